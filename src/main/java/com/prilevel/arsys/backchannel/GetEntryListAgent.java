package com.prilevel.arsys.backchannel;

import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.api.Entry;
import com.prilevel.arsys.api.OutputInteger;
import com.prilevel.arsys.api.QualifierInfo;
import com.prilevel.arsys.goat.ARMidTierErrors;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.rest.domain.EntryResponceData;
import com.prilevel.arsys.rest.domain.MessageAction;
import com.prilevel.arsys.rest.domain.ResponceEmitter;
import com.prilevel.arsys.share.MessageTranslation;
import com.prilevel.arsys.stubs.ServerLogin;
import com.prilevel.arsys.stubs.SessionData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Looks up the matching entries on the server as the session's user. The reply tells the number
 * of matches (numMatches; matchType none, single or multiple) and holds the wanted fields of the
 * match (of the first one when several match and the first is to be used), or, for a pick list,
 * each match's entry id (id) and short description (v). No match, or several, where the action
 * asks for an error, is an error message in the reply.
 */
public class GetEntryListAgent extends NDXGetEntryList
{
	private static final int SHORT_DESCRIPTION = 8;

	public GetEntryListAgent(String argstr)
	{
		super(argstr);
	}

	protected void process() throws GoatException
	{
		QualifierInfo qualInfo = CompileExternalQualificationAgent.compileExternalQualification(mCurrentServer, mCurrentSchema, mCurrentVui,
				mServer, mSchema, mQualification, mQualFieldIds, mQualFieldValues, mQualFieldTypes).extractARQualifierInfo();
		ServerLogin login = getServerLogin(mServer);
		ResponceEmitter emitter = getResponcEmitter();
		boolean pickList = mMultiMatchOpt == MULTI_MATCH_PICKLIST;
		int[] fieldIds = pickList ? new int[] { 1, SHORT_DESCRIPTION } : (mFieldIds.length == 0 ? null : mFieldIds);
		OutputInteger count = new OutputInteger();
		List<Entry> entries;
		try {
			entries = login.getListEntryObjects(mSchema, qualInfo, 0, pickList ? 0 : 1, null, fieldIds, false, count);
		} catch (ARException e) {
			throw new GoatException(e);
		}
		int matches = count.intValue();
		emitter.setNumMatches(matches);
		if (matches == 0) {
			emitter.setMatchType("none");
			if (mNoMatchOpt == NO_MATCH_ERROR)
				error(ARMidTierErrors.AR_WARN_NO_MATCHING_ENTRIES);
			return;
		}
		emitter.setMatchType(matches == 1 ? "single" : "multiple");
		if (matches > 1 && mMultiMatchOpt == MULTI_MATCH_ERROR) {
			error(ARMidTierErrors.AR_WARN_MATCHING_ENTRIES_EXCEED_MAX);
		} else if (matches > 1 && pickList) {
			List<EntryResponceData> list = new ArrayList<EntryResponceData>();
			for (Entry entry : entries) {
				EntryResponceData item = new EntryResponceData();
				item.stringValuePut("id", entry.getEntryId());
				item.stringValuePut("v", entry.get(SHORT_DESCRIPTION) == null ? null : entry.get(SHORT_DESCRIPTION).toString());
				list.add(item);
			}
			emitter.setEntryList(list);
		} else if (matches == 1 || mMultiMatchOpt == MULTI_MATCH_USE_FIRST) {
			if (pickList)
				entries = getEntry(login, entries.get(0).getEntryId());
			emitter.setEntryList(toResponceData(entries.get(0), mFieldIds));
		}
	}

	private List<Entry> getEntry(ServerLogin login, String entryId) throws GoatException
	{
		try {
			return Collections.singletonList(login.getEntry(mSchema, entryId, mFieldIds.length == 0 ? null : mFieldIds));
		} catch (ARException e) {
			throw new GoatException(e);
		}
	}

	/** The error message of the number, localized, as the reply's message. */
	private void error(int messageNum)
	{
		MessageAction message = new MessageAction();
		message.setMessageType(2);
		message.setMessageNumber(messageNum);
		message.setMessageText(MessageTranslation.getLocalizedErrorMessage(SessionData.get().getLocale(), messageNum, null));
		getResponcEmitter().setMessageList(Collections.singletonList(message));
	}
}
