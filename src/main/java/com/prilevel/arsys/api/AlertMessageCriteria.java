/*
 * Defines the eight alert fields that a criteria selection can cover, each as a position index and
 * as a matching bit flag, and sizes the CriteriaFlags base for all eight.
 */
package com.prilevel.arsys.api;

/**
 The AlertMessageCriteria class bundles a set of flags used to select
 criteria for alerts.
 */

public class AlertMessageCriteria extends CriteriaFlags {

    final static int TOTAL_PARAMS = 8;

    final static int TIMESTAMP_INDEX = 0;
    final static int SOURCETYPE_INDEX = 1;
    final static int PRIORITY_INDEX = 2;
    final static int ALERTTEXT_INDEX = 3;
    final static int SOURCETAG_INDEX = 4;
    final static int SERVERNAME_INDEX = 5;
    final static int FORMNAME_INDEX = 6;
    final static int OBJECTID_INDEX = 7;

    /**
     * Each flag is 1 shifted left by its index, e.g. PRIORITY = 1 << 2 = 4, so flags can be ORed
     * together: PRIORITY | ALERTTEXT = 12.
     */
    public final static int TIMESTAMP = 1;
    public final static int SOURCETYPE = 2;
    public final static int PRIORITY = 4;
    public final static int ALERTTEXT = 8;
    public final static int SOURCETAG = 16;
    public final static int SERVERNAME = 32;
    public final static int FORMNAME = 64;
    public final static int OBJECTID = 128;

    /**
     constructor for AlertMessageCriteria
     */
    public AlertMessageCriteria() {
        super(TOTAL_PARAMS);
    }
    
}
