/*
 * Selects which schema attributes to fetch, as a CriteriaFlags sized for 13 parameters. Each
 * public mask is 2 raised to its private index, so every attribute gets its own bit.
 */
package com.prilevel.arsys.api;

/**
 * Holds fields to use as match criteria on retrieving schema objects.
 */
public class SchemaCriteria extends CriteriaFlags
{
    /**
     * Equals the count of indices below, 0 through 12. Adding an attribute needs a new index, a
     * new mask and a larger total.
     */
    static final int TOTAL_PARAMS = 13;
    private static final int SCHEMA_TYPE_INDEX  = 0;
    private static final int GROUP_LIST_INDEX   = 1;
    private static final int ADMIN_GRP_LIST_INDEX = 2;
    private static final int ENTRYLIST_FIELDLIST_INDEX = 3;
    private static final int SORTLIST_INDEX     = 4;
    private static final int INDEXLIST_INDEX    = 5;
    private static final int HELPTEXT_INDEX     = 6;
    private static final int TIMESTAMP_INDEX    = 7;
    private static final int OWNER_INDEX        = 8;
    private static final int LAST_CHANGED_INDEX = 9;
    private static final int CHANGE_DIARY_INDEX = 10;
    private static final int PROPLIST_INDEX     = 11;
    private static final int DEFAULT_VUI_INDEX  = 12;
    /**
     * Math.pow gives a double, and the cast is exact for these small powers. SCHEMA_TYPE is 1, and
     * further down SORT_LIST is 2^4 = 16 and DEFAULT_VUI is 2^12 = 4096.
     */
    public static final int SCHEMA_TYPE = (int) (Math.pow(2, SCHEMA_TYPE_INDEX));
    public static final int PERMISSIONS = (int) (Math.pow(2, GROUP_LIST_INDEX));
    public static final int ADMIN_GROUP_LIST = (int) (Math.pow(2, ADMIN_GRP_LIST_INDEX));
    public static final int ENTRYLIST_FIELDLIST = (int) (Math.pow(2, ENTRYLIST_FIELDLIST_INDEX));
    public static final int SORT_LIST = (int) (Math.pow(2, SORTLIST_INDEX));
    public static final int INDEX_LIST = (int) (Math.pow(2, INDEXLIST_INDEX));
    public static final int HELP_TEXT = (int) (Math.pow(2, HELPTEXT_INDEX));
    public static final int TIMESTAMP = (int) (Math.pow(2, TIMESTAMP_INDEX));
    public static final int OWNER = (int) (Math.pow(2, OWNER_INDEX));
    public static final int LAST_CHANGED = (int) (Math.pow(2, LAST_CHANGED_INDEX));
    public static final int CHANGE_DIARY = (int) (Math.pow(2, CHANGE_DIARY_INDEX));
    public static final int PROPERTY_LIST = (int) (Math.pow(2, PROPLIST_INDEX));
    public static final int DEFAULT_VUI = (int) (Math.pow(2, DEFAULT_VUI_INDEX));

    /**
     * The flag storage is sized from TOTAL_PARAMS, so the indices 0 to 12 all fit.
     */
    public SchemaCriteria() {
        super(TOTAL_PARAMS);
    }
}
