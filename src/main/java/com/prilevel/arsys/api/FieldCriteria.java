package com.prilevel.arsys.api;

/**
 * Selects which field properties a load fetches, one bit per *_INDEX position below.
 */
public class FieldCriteria extends CriteriaFlags {
    static final int TOTAL_PARAMS = 2;
    private static final int FIELD_NAME_INDEX = 0;
    private static final int INSTANCE_LIST_INDEX = 1;

    /**
     * Each flag is 2 raised to its index, so flags combine with bitwise OR.
     */
    public static final int FIELD_NAME = (int) Math.pow(2, FIELD_NAME_INDEX);
    public static final int INSTANCE_LIST = (int) Math.pow(2, INSTANCE_LIST_INDEX);

    public FieldCriteria() {
        super(TOTAL_PARAMS);
    }
}
