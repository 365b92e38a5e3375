/*
 * Index positions and bit masks that name escalation fields; an EscalationCriteria object serves
 * as Escalation's change flags.
 */
package com.prilevel.arsys.api;

public class EscalationCriteria extends CriteriaFlags {
	/**
	 * Fourteen slots cover indices 0 to 13; index 1 has no constant.
	 */
	static final int TOTAL_PARAMS = 14;
    static final int NEWNAME = 0;
	static final int HELPTEXT_INDEX = 2;
	static final int OWNER_INDEX = 3;
	static final int CHANGEDIARY_INDEX = 4;
	static final int ESCALATIONTM_INDEX = 5;
	static final int WORKFLOWCONNECT_INDEX = 6;
	static final int ENABLE_INDEX = 7;
	static final int QUERY_INDEX = 8;
	static final int ACTIONLIST_INDEX = 9;
	static final int ELSELIST_INDEX = 10;
	static final int TIMESTAMP_INDEX = 11;
	static final int LASTCHANGED_INDEX = 12;
	static final int PROPERTY_LIST_INDEX = 13;

	// bit masks
	public static final int ESCALATION_TIME = (int)Math.pow(2, ESCALATIONTM_INDEX);

	/**
	 * Each mask is 2 to the power of its index, e.g. WORKFLOW_CONNECT = 2^6 = 64 and PROPERTY_LIST
	 * = 2^13 = 8192; the int cast of Math.pow is exact at these sizes.
	 */
	public static final int WORKFLOW_CONNECT = (int)Math.pow(2, WORKFLOWCONNECT_INDEX);

	public static final int ENABLE = (int)Math.pow(2, ENABLE_INDEX);

	public static final int QUERY = (int)Math.pow(2, QUERY_INDEX);

	public static final int ACTION_LIST = (int)Math.pow(2, ACTIONLIST_INDEX);

	public static final int ELSE_LIST = (int)Math.pow(2, ELSELIST_INDEX);

	public static final int HELP_TEXT = (int)Math.pow(2, HELPTEXT_INDEX);

	public static final int TIMESTAMP = (int)Math.pow(2, TIMESTAMP_INDEX);

	public static final int OWNER = (int)Math.pow(2, OWNER_INDEX);

	public static final int LAST_CHANGED = (int)Math.pow(2, LASTCHANGED_INDEX);

	public static final int CHANGE_DIARY = (int)Math.pow(2, CHANGEDIARY_INDEX);

	public static final int PROPERTY_LIST = (int)Math.pow(2, PROPERTY_LIST_INDEX);

  	/**
  	 * Sizes the base flag set to all fourteen indices.
  	 */
  	public EscalationCriteria()
	{
		super(TOTAL_PARAMS);
	}
}
