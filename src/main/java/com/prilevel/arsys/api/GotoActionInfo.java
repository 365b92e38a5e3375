/*
 * Holds a tag and a number that are set and read back unchanged. The four AR_GOTO_ constants (1 to
 * 4) are the tag values this class publishes, but no method here checks a tag against them.
 */
package com.prilevel.arsys.api;

public class GotoActionInfo implements Cloneable {
    public static final int AR_GOTO_ABSOLUTE_ORDER = 2;
    public static final int AR_GOTO_FIELD_XREF = 1;
    public static final int AR_GOTO_OFFSET_BACKWARD = 4;
    public static final int AR_GOTO_OFFSET_FORWARD = 3;
    private long m_fieldIdOrValue;
    private long m_tag;

    public GotoActionInfo() {
    }

    public GotoActionInfo(long tag, long fieldIdOrValue) {
        this.m_tag = tag;
        this.m_fieldIdOrValue = fieldIdOrValue;
    }

    @Override // java.lang.Object
    public Object clone() throws CloneNotSupportedException {
        // Both fields are primitives, so the field copy from super.clone is already a complete
        // copy.
        return (GotoActionInfo) super.clone();
    }

    public long getFieldIdOrValue() {
        return this.m_fieldIdOrValue;
    }

    public long getTag() {
        return this.m_tag;
    }

    public void setFieldIdOrValue(long fieldIdOrValue) {
        this.m_fieldIdOrValue = fieldIdOrValue;
    }

    public void setTag(long tag) {
        this.m_tag = tag;
    }
}
