/*
 * Names the seventeen active-link properties a fetch can ask for, each with an index from 0 to 16.
 * All but the name also have a bit flag equal to two raised to that index. The constructor hands
 * the property count to CriteriaFlags.
 */
package com.prilevel.arsys.api;

public class ActiveLinkCriteria extends CriteriaFlags
{
  /**
   * Index constants have no access modifier, so only code in this package sees them.
   */
  static final int TOTAL_PARAMS = 17;
  static final int NEWNAME = 0;
  static final int GROUPLIST_INDEX = 1;
  static final int HELPTEXT_INDEX = 2;
  static final int OWNER_INDEX = 3;
  static final int CHANGEDIARY_INDEX = 4;
  static final int ORDER_INDEX = 5;
  static final int WORKFLOW_CONNECT_INDEX = 6;
  static final int EXECUTE_MASK_INDEX = 7;
  static final int CONTROL_FIELD_INDEX = 8;
  static final int FOCUS_FIELD_INDEX = 9;
  static final int ENABLE_INDEX = 10;
  static final int QUERY_INDEX = 11;
  static final int ACTION_LIST_INDEX = 12;
  static final int ELSE_LIST_INDEX = 13;
  static final int TIMESTAMP_INDEX = 14;
  static final int LASTCHANGED_INDEX = 15;
  static final int PROPERTY_LIST_INDEX = 16;
  /**
   * Math.pow returns a double that casts to an exact int here: 2^5 = 32 is the bit for ORDER_INDEX
   * 5. The same rule gives PERMISSIONS 2 at GROUPLIST_INDEX 1 and PROPERTY_LIST 65536 at index 16.
   */
  public static final int ORDER = (int)Math.pow(2.0D, 5.0D);

  public static final int WORKFLOW_CONNECT = (int)Math.pow(2.0D, 6.0D);

  public static final int PERMISSIONS = (int)Math.pow(2.0D, 1.0D);

  public static final int EXECUTE_MASK = (int)Math.pow(2.0D, 7.0D);

  public static final int CONTROL_FIELD = (int)Math.pow(2.0D, 8.0D);

  public static final int FOCUS_FIELD = (int)Math.pow(2.0D, 9.0D);

  public static final int ENABLE = (int)Math.pow(2.0D, 10.0D);

  public static final int QUERY = (int)Math.pow(2.0D, 11.0D);

  public static final int ACTION_LIST = (int)Math.pow(2.0D, 12.0D);

  public static final int ELSE_LIST = (int)Math.pow(2.0D, 13.0D);

  public static final int HELP_TEXT = (int)Math.pow(2.0D, 2.0D);

  public static final int TIMESTAMP = (int)Math.pow(2.0D, 14.0D);

  public static final int OWNER = (int)Math.pow(2.0D, 3.0D);

  public static final int LAST_CHANGED = (int)Math.pow(2.0D, 15.0D);

  public static final int CHANGE_DIARY = (int)Math.pow(2.0D, 4.0D);

  public static final int PROPERTY_LIST = (int)Math.pow(2.0D, 16.0D);

  /**
   * The name alone: it comes with every object, so it needs no bit.
   */
  public static final int NAME = 0;

  public ActiveLinkCriteria()
  {
    // 17 equals TOTAL_PARAMS, one slot for each index from 0 to 16.
    super(17);
  }
}
