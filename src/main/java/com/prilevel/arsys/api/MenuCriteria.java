/*
 * Chooses which menu attributes a fetch returns, as a CriteriaFlags set sized to 8 slots. Each
 * public constant is a single bit, 2 raised to its slot index. Distinct bits let callers combine
 * the constants with |.
 */
package com.prilevel.arsys.api;


public class MenuCriteria
	extends CriteriaFlags {

	private static final int TOTAL_PARAMS = 8;
	private static final int REFRESH_CODE_INDEX             = 0;
	private static final int MENU_DEF_INDEX                 = 1;
	private static final int HELPTEXT_INDEX                 = 2;
	private static final int TIMESTAMP_INDEX                = 3;
	private static final int OWNER_INDEX                    = 4;
	private static final int LAST_CHANGED_INDEX             = 5;
	private static final int CHANGE_DIARY_INDEX             = 6;
	private static final int PROP_LIST_INDEX                = 7;

	/**
	 * Math.pow returns a double, which is cast back to int. For example, slot 3 gives TIMESTAMP 8
	 * and slot 7 gives PROP_LIST 128, so REFRESH_CODE | OWNER is 1 | 16 = 17.
	 */
	public static final int REFRESH_CODE               = (int)Math.pow (2, REFRESH_CODE_INDEX);
	public static final int MENU_DEFINITION            = (int)Math.pow (2, MENU_DEF_INDEX);
	public static final int HELP_TEXT                  = (int)Math.pow (2, HELPTEXT_INDEX);
	public static final int TIMESTAMP                  = (int)Math.pow (2, TIMESTAMP_INDEX);
	public static final int OWNER                      = (int)Math.pow (2, OWNER_INDEX);
	public static final int LAST_CHANGED               = (int)Math.pow (2, LAST_CHANGED_INDEX);
	public static final int CHANGE_DIARY               = (int)Math.pow (2, CHANGE_DIARY_INDEX);
	public static final int PROP_LIST                  = (int)Math.pow (2, PROP_LIST_INDEX);

	/**
	 * The name alone: it comes with every object, so it needs no bit.
	 */
	public static final int NAME                       = 0;


	public MenuCriteria () {
		// Sizes the flag set to cover slot indices 0-7.
		super (TOTAL_PARAMS);
	}



}
