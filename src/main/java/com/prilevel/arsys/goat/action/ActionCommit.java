/*
 * Writes the Commit Changes action for the client's workflow as an object holding only its kind,
 * since it has no fields.
 */
package com.prilevel.arsys.goat.action;

import com.prilevel.arsys.share.JSWriter;

/**
 * The Commit Changes action.
 */
public class ActionCommit extends Action
{
	private static final long serialVersionUID = 1L;

	/** {t:"commit"} */
	@Override
	public void emitJS(JSWriter jw)
	{
		// Nothing but "t" is written, so the client can tell this action only by its kind.
		jw.openObj().property("t", "commit").closeObj();
	}

	@Override
	public String toString()
	{
		return "Commit";
	}
}
