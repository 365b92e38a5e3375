/*
 * Names the flag positions and matching bit masks for filter attributes. Filter's setters mark a
 * position by calling setParameter with an index constant, and store passes those flags to the
 * server call.
 */
package com.prilevel.arsys.api;

/**
 * FilterCriteria defines which attributes of an object will be retrieved from
 * the server.
 * 
 */
public class FilterCriteria extends CriteriaFlags

{

	/**
	 * Total number of parameters in this object.
	 */
	static final int TOTAL_PARAMS = 15;
	
	/**
	 * Positions run from 0 to 14. No constant here names position 1, and NEWNAME has no mask.
	 */
	static final int NEWNAME = 0;
	static final int HELPTEXT_INDEX = 2;
	static final int OWNER_INDEX = 3;
	static final int CHANGEDIARY_INDEX = 4;
	static final int ORDER_INDEX = 5;
	static final int WORKFLOWCONNECT_INDEX = 6;
	static final int OPSET_INDEX = 7;
	static final int ENABLE_INDEX = 8;
	static final int QUERY_INDEX = 9;
	static final int ACTION_LIST_INDEX = 10;
	static final int ELSE_LIST_INDEX = 11;
	static final int TIMESTAMP_INDEX = 12;
	static final int LASTCHANGED_INDEX = 13;
	static final int PROPERTY_LIST_INDEX = 14;

	/**
	 * Each public mask is 2 raised to the matching index, so ORDER is 2^5 = 32 for ORDER_INDEX 5
	 * and PROPERTY_LIST is 2^14 = 16384. Math.pow is exact for these small powers, so the int cast
	 * loses nothing.
	 */
	public final static int ORDER = (int) Math.pow( 2, (double) 5 );

	public final static int WORKFLOW_CONNECT = (int) Math.pow( 2, (double) 6 );

	public final static int OPERATION_SET = (int) Math.pow( 2, (double) 7 );

	public final static int ENABLE = (int) Math.pow( 2, (double) 8 );

	public final static int QUERY = (int) Math.pow( 2, (double) 9 );

	public final static int ACTION_LIST = (int) Math.pow( 2, (double) 10 );

	public final static int ELSE_LIST = (int) Math.pow( 2, (double) 11 );

	public final static int HELP_TEXT = (int) Math.pow( 2, (double) 2 );

	public final static int TIMESTAMP = (int) Math.pow( 2, (double) 12 );

	public final static int OWNER = (int) Math.pow( 2, (double) 3 );

	public final static int LAST_CHANGED = (int) Math.pow( 2, (double) 13 );

	public final static int CHANGE_DIARY = (int) Math.pow( 2, (double) 4 );

	public final static int PROPERTY_LIST = (int) Math.pow( 2, (double) 14 );

    /**
     * Creates a new FilterCriteria object
     */
    public FilterCriteria()
    {
    	// TOTAL_PARAMS, 15, is one more than the highest index, 14.
    	super(TOTAL_PARAMS );
    }

}
