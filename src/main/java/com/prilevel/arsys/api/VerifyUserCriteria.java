package com.prilevel.arsys.api;

/**
 * Selects which of the user's flags (administrator, sub-administrator, customize) a verification
 * fetches, one flag each; by default none.
 */
public class VerifyUserCriteria extends CriteriaFlags {
    static final int TOTAL_PARAMS = 3;

    public VerifyUserCriteria() {
        super(TOTAL_PARAMS);
    }
}
