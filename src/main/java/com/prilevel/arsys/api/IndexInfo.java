/*
 * Describes an index by its name, its uniqueness flag and an array of field IDs. The
 * package-private constructor builds from raw longs, and the public one takes ready-made objects.
 * clone copies every non-null slot and keeps empty slots as null.
 */
package com.prilevel.arsys.api;

public class IndexInfo implements Cloneable {
    private InternalID[] m_fieldIds;
    private NameID m_indexName;
    private boolean m_unique;

    /**
     * Wraps each long in an InternalID within a fixed 16-slot array; unused slots stay null. For
     * example, {7, 9} fills slots 0 and 1 and leaves slots 2 to 15 null. More than 16 IDs makes
     * the loop throw ArrayIndexOutOfBoundsException.
     */
    IndexInfo(long[] fieldIds, boolean isUnique, String indexName) {
        this.m_fieldIds = new InternalID[16];
        for (int i = 0; i < fieldIds.length; i++) {
            this.m_fieldIds[i] = new InternalID(fieldIds[i]);
        }
        this.m_unique = isUnique;
        this.m_indexName = new NameID(indexName);
    }

    public IndexInfo(InternalID[] fieldIds, boolean isUnique, NameID indexName) {
        this.m_fieldIds = new InternalID[16];
        // The caller's array itself is what is kept, so its length is whatever the caller passed.
        this.m_fieldIds = fieldIds;
        this.m_unique = isUnique;
        this.m_indexName = indexName;
    }

    /**
     * Clones the name and every non-null field ID, and sizes the new array to the current one.
     */
    public Object clone() throws CloneNotSupportedException {
        Object serverInfo = null;
        IndexInfo o = (IndexInfo) super.clone();
        // The name is cloned without a null check, so clone needs a non-null name.
        o.m_indexName = (NameID) this.m_indexName.clone();
        o.m_fieldIds = new InternalID[this.m_fieldIds.length];
        for (int i = 0; i < this.m_fieldIds.length; i++) {
            // The null test matters for arrays from the long-based constructor, whose unused slots
            // are null.
            o.m_fieldIds[i] = this.m_fieldIds[i] == null ? null : (InternalID) this.m_fieldIds[i].clone();
        }
        return o;
    }

    /**
     * Returns the live array, which may include trailing null slots.
     */
    public InternalID[] getIndexFields() {
        return this.m_fieldIds;
    }

    public NameID getIndexName() {
        return this.m_indexName;
    }

    public boolean isUnique() {
        return this.m_unique;
    }

    public void setIndexFields(InternalID[] fieldIds) {
        this.m_fieldIds = fieldIds;
    }

    public void setIndexName(NameID name) {
        this.m_indexName = name;
    }

    public void setIsUniqueFlag(boolean isUnique) {
        this.m_unique = isUnique;
    }
}
