/*
 * A menu of type 2 (QUERY) that fills itself from a schema on a server. It uses a qualifier, up to
 * five label fields, a value field and a flag that sorts entries by label. clone copies each
 * member that holds a reference, so copies do not share names or the qualifier.
 */
package com.prilevel.arsys.api;

public class CharMenuQueryInfo extends CharMenuInfo implements Cloneable {
    /**
     * Leaves every member null, so clone cannot run until the members are set.
     */
    protected CharMenuQueryInfo() {
    }
    public CharMenuQueryInfo(NameID nameid, ServerNameID servernameid, QualifierInfo qualifierinfo, FieldID labelField, FieldID valueField, boolean sortOnLabel) {
        m_schema = nameid;
        m_server = servernameid;
        m_qualifier = qualifierinfo;
        // Only the first label field is given; the remaining slots hold field id 0
        m_labelField = new FieldID[5];
        m_labelField[0] = labelField;
        for(int i = 1; i < m_labelField.length; i++)
            m_labelField[i] = new FieldID(0L);

        m_valueField = valueField;
        m_sortOnLabel = sortOnLabel;
        m_type = 2;
    }
    /**
     * Stores the caller's array as it is, with no padding to five slots.
     */
    public CharMenuQueryInfo(NameID nameid, ServerNameID servernameid, QualifierInfo qualifierinfo, FieldID labelFields[], FieldID valueField, boolean sortOnLabel) {
        m_schema = nameid;
        m_server = servernameid;
        m_qualifier = qualifierinfo;
        m_labelField = labelFields;
        m_valueField = valueField;
        m_sortOnLabel = sortOnLabel;
        m_type = 2;
    }
    /**
     * The schema, server, qualifier and value field must all be non-null, because each is cloned
     * here.
     */
    public Object clone() throws CloneNotSupportedException {
        CharMenuQueryInfo charmenuqueryinfo = (CharMenuQueryInfo)super.clone();
        charmenuqueryinfo.m_schema = (NameID)m_schema.clone();
        charmenuqueryinfo.m_server = (ServerNameID)m_server.clone();
        charmenuqueryinfo.m_qualifier = (QualifierInfo)m_qualifier.clone();
        // Array clone gives a new array that holds the same FieldID objects, so replacing a slot
        // in one object leaves the other unchanged, while the FieldIDs themselves are shared.
        charmenuqueryinfo.m_labelField = (FieldID[])m_labelField.clone();
        charmenuqueryinfo.m_valueField = (FieldID)m_valueField.clone();
        return charmenuqueryinfo;
    }
    /**
     * Returns the stored array, not a copy.
     */
    public FieldID[] getLabelField() {
        return m_labelField;
    }
    private long[] getLabelFieldAsLong() {
        long values[] = new long[5];
        for(int i = 0; i < values.length; i++)
            values[i] = m_labelField[i].toLong();

        return values;
    }
    public QualifierInfo getQualification() {
        return m_qualifier;
    }
    public NameID getSchema() {
        return m_schema;
    }
    public ServerNameID getServer() {
        return m_server;
    }
    public boolean getSortOnLabel() {
        return m_sortOnLabel;
    }
    public FieldID getValueField() {
        return m_valueField;
    }
    private long getValueFieldAsLong() {
        return m_valueField.toLong();
    }
    private NameID m_schema;
    private ServerNameID m_server;
    private QualifierInfo m_qualifier;
    private FieldID m_labelField[];
    private FieldID m_valueField;
    private boolean m_sortOnLabel;
}
