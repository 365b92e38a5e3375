package com.prilevel.arsys.goat.action;

import com.prilevel.arsys.api.ActiveLinkActionInfo;
import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.Keyword;
import com.prilevel.arsys.goat.Operand;
import com.prilevel.arsys.goat.field.type.GoatType;
import com.prilevel.arsys.share.JSWriter;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One action of an active link, as the web tier keeps it in its cache and emits it.
 */
public abstract class Action implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * The action of a server's active link action, its field references bound to the fields of
	 * the field map; null for an action the web client does not run (macro, DDE, OLE automation,
	 * direct SQL).
	 *
	 * @param server the server of the active link
	 * @param activeLinkName the active link's name
	 * @param index the action's place in its list (from 0)
	 * @param lastUpdateTime when the active link last changed (the server's seconds)
	 */
	public static Action create(ActiveLinkActionInfo info, String server, String activeLinkName, int index, long lastUpdateTime,
			Map<Integer, Field> fieldMap) throws GoatException
	{
		switch (info.getAction()) {
		case ActiveLinkActionInfo.AR_ACTIVE_LINK_ACTION_FIELDS:
			return new ActionSetFields(info.getFieldList(), fieldMap);
		case ActiveLinkActionInfo.AR_ACTIVE_LINK_ACTION_PROCESS:
			return new ActionProcess(info.getProcess(), activeLinkName, index, lastUpdateTime);
		case ActiveLinkActionInfo.AR_ACTIVE_LINK_ACTION_MESSAGE:
			return new ActionMessage(info.getMessage());
		case ActiveLinkActionInfo.AR_ACTIVE_LINK_ACTION_SET_CHAR:
			return new ActionChangeFields(info.getCharacteristics());
		case ActiveLinkActionInfo.AR_ACTIVE_LINK_ACTION_FIELDP:
			return new ActionPushFields(info.getPushFieldsList(), server, fieldMap);
		case ActiveLinkActionInfo.AR_ACTIVE_LINK_ACTION_OPENDLG:
			return new ActionOpenDialog(info.getOpenDlg(), server, activeLinkName, index, fieldMap);
		case ActiveLinkActionInfo.AR_ACTIVE_LINK_ACTION_COMMITC:
			return new ActionCommit();
		case ActiveLinkActionInfo.AR_ACTIVE_LINK_ACTION_CLOSEWND:
			return new ActionCloseWindow(info.getCloseWnd().getCloseAll());
		case ActiveLinkActionInfo.AR_ACTIVE_LINK_ACTION_CALLGUIDE:
			return new ActionCallGuide(info.getCallGuide(), server);
		case ActiveLinkActionInfo.AR_ACTIVE_LINK_ACTION_EXITGUIDE:
			return new ActionExitGuide(info.getExitGuide().getCloseAll());
		case ActiveLinkActionInfo.AR_ACTIVE_LINK_ACTION_GOTOGUIDELABEL:
			return new ActionGotoGuide(info.getGotoGuide().getLabel());
		case ActiveLinkActionInfo.AR_ACTIVE_LINK_ACTION_GOTOACTION:
			return new ActionGoto(info.getGotoAction().getTag(), info.getGotoAction().getFieldIdOrValue());
		default:
			return null;
		}
	}

	/** Writes the action as a script object literal {t: kind, ...} for the client's workflow. */
	public abstract void emitJS(JSWriter jw);

	/** The expression as a script literal: a tree of {o: operator, l/r: side}, a side an operand {t,d,v} or an expression; null for none. */
	public static String expressionJS(Expression e)
	{
		if (e == null)
			return "null";
		JSWriter jw = new JSWriter();
		jw.openObj().property("o", e.getOp());
		if (e.getLeftExpression() != null)
			jw.append(",l:").append(expressionJS(e.getLeftExpression()));
		else if (e.getLeftOperand() != null)
			jw.append(",l:").append(operandJS(e.getLeftOperand()));
		if (e.getRightExpression() != null)
			jw.append(",r:").append(expressionJS(e.getRightExpression()));
		else if (e.getRightOperand() != null)
			jw.append(",r:").append(operandJS(e.getRightOperand()));
		return jw.closeObj().toString();
	}

	/** The operand as a script literal {t: kind, d: data type, v: value (a field ID, a keyword index or the text of a constant)}. */
	static String operandJS(Operand operand)
	{
		JSWriter jw = new JSWriter();
		jw.openObj().property("t", operand.getObjectType()).property("d", operand.getDataType());
		Object v = operand.getValue();
		jw.append(",v:");
		if (v instanceof Integer)
			jw.append(v.toString());
		else if (v instanceof Keyword)
			jw.append(String.valueOf(((Keyword) v).getIndex()));
		else if (v instanceof GoatType)
			jw.appendqs(((GoatType) v).toValue().toString());
		else if (v instanceof List) {
			jw.openList();
			for (Object each : (List<?>) v) {
				jw.listSep();
				jw.appendqs(((GoatType) each).toValue().toString());
			}
			jw.closeList();
		} else
			jw.appendqs(v == null ? null : v.toString());
		return jw.closeObj().toString();
	}
}
