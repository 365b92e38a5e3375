package com.prilevel.arsys.goat.action;

import com.prilevel.arsys.api.ActiveLinkActionInfo;
import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.goat.GoatException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The actions of one branch (if or else) of an active link, in execution order.
 */
public class ActionList implements Serializable
{
	private static final long serialVersionUID = 1L;

	private List<Action> mActions;

	/**
	 * The actions of a server's action list that the web client runs (see Action.create), their
	 * field references bound to the fields of the field map.
	 */
	public ActionList(ActiveLinkActionInfo[] actions, String server, String activeLinkName, long lastUpdateTime,
			Map<Integer, Field> fieldMap) throws GoatException
	{
		mActions = new ArrayList<Action>();
		for (int i = 0; actions != null && i < actions.length; i++) {
			Action action = Action.create(actions[i], server, activeLinkName, i, lastUpdateTime, fieldMap);
			if (action != null)
				mActions.add(action);
		}
	}

	public List<Action> getActions()
	{
		return mActions;
	}

	@Override
	public String toString()
	{
		return mActions.toString();
	}
}
