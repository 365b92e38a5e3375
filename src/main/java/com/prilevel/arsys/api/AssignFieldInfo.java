/*
 * Describes an assignment source read from a form: server, schema, qualifier, either a field id or
 * a status history value chosen by the tag, and options for no-match and multi-match results. The
 * tag decides which of the two members the constructor and clone fill. equals compares every
 * member, including both of those whatever the tag.
 */
package com.prilevel.arsys.api;

import java.util.Objects;

public class AssignFieldInfo implements Cloneable {
    private String m_server;
    private NameID m_schema;
    private QualifierInfo m_qualifier;
    private int m_tag;
    private InternalID m_fieldId;
    private StatusHistoryValue m_statHistory;
    private long m_noMatchOption;
    private long m_multiMatchOption;

    public final static int 
        AR_FIELD = 1;
    public final static int
        AR_STAT_HISTORY = 4;

    public AssignFieldInfo() {
    }

    public AssignFieldInfo(String host, String schemaName, QualifierInfo qualifier, int tag, long fid,
                           StatusHistoryValue status, long noMatchOption, long multiMatchOption) {
        m_server = host;
        m_schema = new NameID(schemaName);
        m_qualifier = qualifier;
        m_tag = tag;

        // Only tags 1 (field) and 4 (status history) store anything; for any other tag both fid
        // and status are dropped, and getFieldId then returns 0.
        switch (m_tag) {
        case AR_FIELD: 
            m_fieldId = new InternalID(fid);
            break;
        case AR_STAT_HISTORY:
            m_statHistory = status;
            break;
        }
        setNoMatchOption(noMatchOption);
        setMultiMatchOption(multiMatchOption);
    }

    public Object clone() throws CloneNotSupportedException {
        AssignFieldInfo copy = (AssignFieldInfo) super.clone();
        
        copy.m_server = this.m_server;
        copy.m_schema = this.m_schema == null ? null : (NameID) this.m_schema.clone();
        copy.m_qualifier = this.m_qualifier == null ? null : (QualifierInfo) this.m_qualifier.clone();
        // Both members are reset first so the copy keeps only the one matching the tag; with tag 1
        // and no field id, as after the default constructor and setTag(1), m_fieldId.clone throws
        // NullPointerException.
        copy.m_fieldId = null;
        copy.m_statHistory = null;
        switch (this.m_tag) {
        case AR_FIELD:
            copy.m_fieldId = (InternalID) this.m_fieldId.clone();
            break;
        case AR_STAT_HISTORY:
            copy.m_statHistory = (StatusHistoryValue) this.m_statHistory.clone();
            break;
        }
        return copy;
    }

    /**
     * Compares every member; a field reference holds no assignment, so the four widget strings of
     * the workflow comparison (Util.equals) change nothing here.
     */
    public boolean equals(AssignFieldInfo other, String dateWidget, String timeWidget,
            String timeOfDayWidget, String currencyWidget) {
        // The widget strings are unused here; each object member goes through Objects.equals, so
        // two nulls match, and both long options must be equal.
        return other != null && m_tag == other.m_tag && Objects.equals(m_server, other.m_server)
                && Objects.equals(m_schema, other.m_schema) && Objects.equals(m_qualifier, other.m_qualifier)
                && Objects.equals(m_fieldId, other.m_fieldId) && Objects.equals(m_statHistory, other.m_statHistory)
                && m_noMatchOption == other.m_noMatchOption && m_multiMatchOption == other.m_multiMatchOption;
    }

    static boolean equals(AssignFieldInfo info1, AssignFieldInfo info2, String dateWidget, String timeWidget,
            String timeOfDayWidget, String currencyWidget) {
        return info1 == null ? info2 == null : info1.equals(info2, dateWidget, timeWidget, timeOfDayWidget, currencyWidget);
    }

    public long getFieldId() {
        // With no field id stored, as for a status history tag, this returns 0.
        if (m_fieldId != null)
            return m_fieldId.getValue();
        else
            return 0;
    }

    public long getMultiMatchOption() {
        return m_multiMatchOption;
    }

    public long getNoMatchOption() {
        return m_noMatchOption;
    }

    public QualifierInfo getQualifier() {
        return m_qualifier;
    }

    public NameID getSchema() {
        return m_schema;
    }

    public String getServer() {
        return m_server;
    }

    public StatusHistoryValue getStatHistory() {
        return m_statHistory;
    }

    public int getTag() {
        return m_tag;
    }

    public void setFieldId(long l) {
        m_fieldId = new InternalID(l);
    }

    public void setMultiMatchOption(long multiMatchOption) {
        m_multiMatchOption = multiMatchOption;
    }

    public void setNoMatchOption(long noMatchOption) {
        m_noMatchOption = noMatchOption;
    }

    public void setQualifier(QualifierInfo qualifier) {
        m_qualifier = qualifier;
    }

    /**
     * Unlike the constructor, which builds a new NameID, this keeps the caller's object.
     */
    public void setSchema(NameID schema) {
        m_schema = schema;
    }

    public void setServer(String host) {
        m_server = host;
    }

    public void setStatHistory(StatusHistoryValue hist) {
        m_statHistory = hist;
    }

    /**
     * Changing the tag neither moves nor clears the stored members; clone then copies by the new
     * tag.
     */
    public void setTag(int i) {
        m_tag = i;
    }

}
