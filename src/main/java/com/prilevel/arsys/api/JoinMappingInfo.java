/*
 * Field mapping for a join that records which member schema a field comes from, as an index, and
 * that field's real ID. Both constructors set the inherited field type to 2. clone deep-copies the
 * real ID.
 */
package com.prilevel.arsys.api;

public class JoinMappingInfo extends FieldMappingInfo implements Cloneable {
    private FieldID m_realId;
    private int m_schemaIndex;

    /**
     * Package-private form that wraps a raw long in a new FieldID.
     */
    JoinMappingInfo(int schemaIndex, long realId) {
        this.m_fieldType = 2;
        this.m_schemaIndex = schemaIndex;
        this.m_realId = new FieldID(realId);
    }

    public JoinMappingInfo(int schemaIndex, FieldID realId) {
        this.m_fieldType = 2;
        this.m_schemaIndex = schemaIndex;
        // Stores the caller's FieldID object itself, not a copy.
        this.m_realId = realId;
    }

    @Override // java.lang.Object
    public Object clone() throws CloneNotSupportedException {
        Object serverInfo = null;
        JoinMappingInfo o = (JoinMappingInfo) super.clone();
        // Cloned without a null check, so clone needs a non-null real ID.
        o.m_realId = (FieldID) this.m_realId.clone();
        return o;
    }

    public FieldID getFieldID() {
        return this.m_realId;
    }

    /**
     * Throws NullPointerException if no real ID is set.
     */
    public long getFieldIDAsLong() {
        return this.m_realId.toLong();
    }

    public int getIndex() {
        return this.m_schemaIndex;
    }

    public void setFieldID(FieldID realId) {
        this.m_realId = realId;
    }

    public void setIndex(int schemaIndex) {
        this.m_schemaIndex = schemaIndex;
    }
}
