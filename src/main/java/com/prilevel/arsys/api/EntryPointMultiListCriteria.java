package com.prilevel.arsys.api;

import java.util.List;

/**
 * What one look-up of the entry points of several applications asks for: the applications, the
 * reference types to return, the view type and tag to match, whether hidden forms count, and the
 * time after which changes are of interest. The server reads the fields that have no getter.
 */
public class EntryPointMultiListCriteria {
    private long m_changedSince;
    private List<String> m_appKeys;
    private int[] m_refTypes;
    private int m_vuiType;
    private String m_vuiTag;
    private boolean m_hidden;

    public EntryPointMultiListCriteria(long changedSince, List<String> appKeys, int[] refTypes, int vuiType,
            String vuiTag, boolean hidden) {
        m_changedSince = changedSince;
        m_appKeys = appKeys;
        m_refTypes = refTypes;
        m_vuiType = vuiType;
        m_vuiTag = vuiTag;
        m_hidden = hidden;
    }

    public List<String> getAppKeys() {
        return m_appKeys;
    }
}
