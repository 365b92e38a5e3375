/*
 * Holds one action of a filter as an integer code plus eleven members, and the code picks the
 * member in use. The full constructor stores only the argument matching the code. Each typed
 * setter stores its value, sets the code and nulls the other ten members, so after any setter at
 * most one member is non-null. clone copies only the member for the current code, while equals
 * compares all members. Filter.clone calls clone on every element of its action and else lists.
 */
package com.prilevel.arsys.api;

import java.util.Objects;

/**
 * A single filter action. Only the member matching the action code is set:
 * 1 notify, 2 message, 3 log file, 4 field list, 5 process, 6 push fields,
 * 7 SQL command, 8 goto action, 9 call guide, 10 exit guide, 11 goto guide label.
 */
public class FilterActionInfo implements Cloneable
{

	/**
	 * Action code from 1 to 11; any other value selects no member in either the constructor or
	 * clone.
	 */
	private int m_action;

	private NotifyActionInfo m_notify;

	private FilterStatusInfo m_message;

	private String m_logFile;

	private FieldAssignInfo[] m_fieldList;

	private String m_process;

	private PushFieldsInfo[] m_pushFieldsList;

	private SQLInfo m_sqlCommand;

	private GotoActionInfo m_gotoAction;

	private CallGuideInfo m_callGuide;

	private ExitGuideInfo m_exitGuide;

	private GotoGuideLabelInfo m_gotoGuideLabel;

	public FilterActionInfo()
	{
	}

	public FilterActionInfo( int action,
			NotifyActionInfo notify,
			FilterStatusInfo message,
			String logFile,
			FieldAssignInfo[] fieldList,
			String process,
			PushFieldsInfo[] pushFieldsList,
			SQLInfo sqlCommand,
			GotoActionInfo gotoAction,
			CallGuideInfo callGuide,
			ExitGuideInfo exitGuide,
			GotoGuideLabelInfo gotoGuideLabel )
	{
		// Arguments for other codes are dropped. For example, action 3 with a non-null notify
		// keeps only logFile, and an action outside 1 to 11 leaves every member null.
		m_action = action;
		switch(m_action)
		{
		case 1:
			m_notify = notify;
			break;
		case 2:
			m_message = message;
			break;
		case 3:
			m_logFile = logFile;
			break;
		case 4:
			m_fieldList = fieldList;
			break;
		case 5:
			m_process = process;
			break;
		case 6:
			m_pushFieldsList = pushFieldsList;
			break;
		case 7:
			m_sqlCommand = sqlCommand;
			break;
		case 8:
			m_gotoAction = gotoAction;
			break;
		case 9:
			m_callGuide = callGuide;
			break;
		case 10:
			m_exitGuide = exitGuide;
			break;
		case 11:
			m_gotoGuideLabel = gotoGuideLabel;
			break;
		}
	}

	/**
	 * Makes a copy of the FilterActionInfo object.
	 * 
	 * @return Returns a copy of the object.
	 * @exception CloneNotSupportedException
	 */
	public Object clone() throws CloneNotSupportedException
	{
		FilterActionInfo item = (FilterActionInfo) super.clone();

		// null all elements in clone which are in the original
		item.m_notify = null;
		item.m_message = null;
		item.m_logFile = null;
		item.m_fieldList = null;
		item.m_process = null;
		item.m_pushFieldsList = null;
		item.m_sqlCommand = null;
		item.m_gotoAction = null;
		item.m_callGuide = null;
		item.m_exitGuide = null;
		item.m_gotoGuideLabel = null;

		// Only the member for m_action is copied, so a member that no longer matches the code is
		// not carried to the copy. The member for the code must be non-null, because clone is
		// called on it directly.
		switch(m_action)
		{
		case 1:
			item.m_notify = (NotifyActionInfo) m_notify.clone();
			break;
		case 2:
			item.m_message = (FilterStatusInfo) m_message.clone();
			break;
		case 3:
			// Strings are immutable, so the reference is shared rather than copied.
			item.m_logFile = m_logFile;
			break;
		case 4:
			// count is declared here, but the whole switch body is one scope, so case 6 below
			// assigns and reuses it. Each element is cloned, so the array and all its elements
			// must be non-null.
			int count = m_fieldList.length;
			FieldAssignInfo[] fai = new FieldAssignInfo[count];
			for(int i = 0; i < count; i++)
				fai[i] = (FieldAssignInfo) m_fieldList[i].clone();
			item.m_fieldList = fai;
			break;
		case 5:
			item.m_process = m_process;
			break;
		case 6:
			count = m_pushFieldsList.length;
			PushFieldsInfo[] pfi = new PushFieldsInfo[count];
			for(int i = 0; i < count; i++)
				pfi[i] = (PushFieldsInfo) m_pushFieldsList[i].clone();
			item.m_pushFieldsList = pfi;
			break;
		case 7:
			item.m_sqlCommand = (SQLInfo) m_sqlCommand.clone();
			break;
		case 8:
			item.m_gotoAction = (GotoActionInfo) m_gotoAction.clone();
			break;
		case 9:
			item.m_callGuide = (CallGuideInfo) m_callGuide.clone();
			break;
		case 10:
			item.m_exitGuide = (ExitGuideInfo) m_exitGuide.clone();
			break;
		case 11:
			item.m_gotoGuideLabel = (GotoGuideLabelInfo) m_gotoGuideLabel.clone();
			break;
		}
		return item;
	}

	/**
	 * Compares the action code and every member. The four widget strings of the workflow
	 * comparison (Util.equals) are passed on to the field assignments and the push-fields list.
	 */
	public boolean equals( FilterActionInfo other, String dateWidget, String timeWidget,
			String timeOfDayWidget, String currencyWidget )
	{
		// Unlike clone, this compares every member, not only the one for the code. Single objects
		// use their own equals, with two nulls counting as equal, while the two arrays go through
		// Util.equals with the widget strings.
		return other != null && m_action == other.m_action && Objects.equals( m_notify, other.m_notify )
				&& Objects.equals( m_message, other.m_message ) && Objects.equals( m_logFile, other.m_logFile )
				&& Util.equals( m_fieldList, other.m_fieldList, dateWidget, timeWidget, timeOfDayWidget, currencyWidget )
				&& Objects.equals( m_process, other.m_process )
				&& Util.equals( m_pushFieldsList, other.m_pushFieldsList, dateWidget, timeWidget, timeOfDayWidget, currencyWidget )
				&& Objects.equals( m_sqlCommand, other.m_sqlCommand ) && Objects.equals( m_gotoAction, other.m_gotoAction )
				&& Objects.equals( m_callGuide, other.m_callGuide ) && Objects.equals( m_exitGuide, other.m_exitGuide )
				&& Objects.equals( m_gotoGuideLabel, other.m_gotoGuideLabel );
	}

	public int getAction()
	{
		return m_action;
	}

	public CallGuideInfo getCallGuide()
	{
		return m_callGuide;
	}

	public ExitGuideInfo getExitGuide()
	{
		return m_exitGuide;
	}

	public FieldAssignInfo[] getFieldList()
	{
		return m_fieldList;
	}

	public GotoActionInfo getGotoAction()
	{
		return m_gotoAction;
	}

	public GotoGuideLabelInfo getGotoGuide()
	{
		return m_gotoGuideLabel;
	}

	public String getLogFile()
	{
		return m_logFile;
	}

	public FilterStatusInfo getMessage()
	{
		return m_message;
	}

	public NotifyActionInfo getNotify()
	{
		return m_notify;
	}

	public String getProcess()
	{
		return m_process;
	}

	public PushFieldsInfo[] getPushFieldsList()
	{
		return m_pushFieldsList;
	}

	public SQLInfo getSqlCommand()
	{
		return m_sqlCommand;
	}

	/**
	 * Changes only the code and clears nothing, so the member for the new code must be set
	 * separately before clone. For example, setAction(2) after setNotify leaves m_message null,
	 * and clone then throws NullPointerException.
	 */
	public void setAction( int i )
	{
		m_action = i;
	}

	public void setCallGuide( CallGuideInfo info )
	{
		// Stores the guide and switches to code 9. The ten other members are nulled so that equals
		// and clone see a single action.
		m_callGuide = info;
		m_action = 9;
		m_notify = null;
		m_message = null;
		m_logFile = null;
		m_fieldList = null;
		m_process = null;
		m_pushFieldsList = null;
		m_sqlCommand = null;
		m_gotoAction = null;
		m_exitGuide = null;
		m_gotoGuideLabel = null;
	}

	public void setExitGuide( ExitGuideInfo info )
	{
		m_exitGuide = info;
		m_action = 10;
		m_notify = null;
		m_message = null;
		m_logFile = null;
		m_fieldList = null;
		m_process = null;
		m_pushFieldsList = null;
		m_sqlCommand = null;
		m_gotoAction = null;
		m_callGuide = null;
		m_gotoGuideLabel = null;
	}

	public void setFieldList( FieldAssignInfo[] info )
	{
		// Code 4. The array is stored as given, not copied, so later changes to its elements show
		// through this action.
		m_fieldList = info;
		m_action = 4;
		m_notify = null;
		m_message = null;
		m_logFile = null;
		m_process = null;
		m_pushFieldsList = null;
		m_sqlCommand = null;
		m_gotoAction = null;
		m_callGuide = null;
		m_exitGuide = null;
		m_gotoGuideLabel = null;
	}

	public void setGotoAction( GotoActionInfo info )
	{
		m_gotoAction = info;
		m_action = 8;
		m_notify = null;
		m_message = null;
		m_logFile = null;
		m_fieldList = null;
		m_process = null;
		m_pushFieldsList = null;
		m_sqlCommand = null;
		m_callGuide = null;
		m_exitGuide = null;
		m_gotoGuideLabel = null;
	}

	public void setGotoGuide( GotoGuideLabelInfo info )
	{
		// Code 11; the getter for this member is getGotoGuide.
		m_gotoGuideLabel = info;
		m_action = 11;
		m_notify = null;
		m_message = null;
		m_logFile = null;
		m_fieldList = null;
		m_process = null;
		m_pushFieldsList = null;
		m_sqlCommand = null;
		m_gotoAction = null;
		m_callGuide = null;
		m_exitGuide = null;
	}

	public void setLogFile( String string )
	{
		// Code 3. The string may be null, and clone then copies it as null without error.
		m_logFile = string;
		m_action = 3;
		m_notify = null;
		m_message = null;
		m_fieldList = null;
		m_process = null;
		m_pushFieldsList = null;
		m_sqlCommand = null;
		m_gotoAction = null;
		m_callGuide = null;
		m_exitGuide = null;
		m_gotoGuideLabel = null;
	}

	public void setMessage( FilterStatusInfo info )
	{
		m_message = info;
		m_action = 2;
		m_notify = null;
		m_logFile = null;
		m_fieldList = null;
		m_process = null;
		m_pushFieldsList = null;
		m_sqlCommand = null;
		m_gotoAction = null;
		m_callGuide = null;
		m_exitGuide = null;
		m_gotoGuideLabel = null;
	}

	public void setNotify( NotifyActionInfo info )
	{
		m_notify = info;
		m_action = 1;
		m_message = null;
		m_logFile = null;
		m_fieldList = null;
		m_process = null;
		m_pushFieldsList = null;
		m_sqlCommand = null;
		m_gotoAction = null;
		m_callGuide = null;
		m_exitGuide = null;
		m_gotoGuideLabel = null;
	}

	public void setProcess( String string )
	{
		m_process = string;
		m_action = 5;
		m_notify = null;
		m_message = null;
		m_logFile = null;
		m_fieldList = null;
		m_pushFieldsList = null;
		m_sqlCommand = null;
		m_gotoAction = null;
		m_callGuide = null;
		m_exitGuide = null;
		m_gotoGuideLabel = null;
	}

	public void setPushFieldsList( PushFieldsInfo[] info )
	{
		// Code 6. As with setFieldList, the array is kept by reference, and clone later needs
		// every element to be non-null.
		m_pushFieldsList = info;
		m_action = 6;
		m_notify = null;
		m_message = null;
		m_logFile = null;
		m_fieldList = null;
		m_process = null;
		m_sqlCommand = null;
		m_gotoAction = null;
		m_callGuide = null;
		m_exitGuide = null;
		m_gotoGuideLabel = null;
	}

	public void setSqlCommand( SQLInfo info )
	{
		// Code 7. The last setter called decides the code, whatever members earlier calls set.
		m_sqlCommand = info;
		m_action = 7;
		m_notify = null;
		m_message = null;
		m_logFile = null;
		m_fieldList = null;
		m_process = null;
		m_pushFieldsList = null;
		m_gotoAction = null;
		m_callGuide = null;
		m_exitGuide = null;
		m_gotoGuideLabel = null;
	}
}
