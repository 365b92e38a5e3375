package com.prilevel.arsys.api;

/**
 * Core fields that every regular form has, with their field ids.
 */
public enum CoreFieldId {
    Submitter(2),
    ModifiedDate(6),
    Status(7);

    private final int m_fieldId;

    private CoreFieldId(int fieldId) {
        m_fieldId = fieldId;
    }

    public int getFieldId() {
        return m_fieldId;
    }
}
