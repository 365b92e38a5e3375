package com.prilevel.arsys.api;

/**
 * Selects what a read of entries returns: the ids of the fields to retrieve; none set means the
 * server's default.
 */
public class EntryCriteria {
    private int[] m_fieldIds;

    public EntryCriteria() {
    }

    public int[] getFieldIds() {
        return m_fieldIds;
    }

    public void setFieldIds(int[] fieldIds) {
        m_fieldIds = fieldIds;
    }
}
