/*
 * Serializable wrapper around a long ID whose equality and hash both come from that value alone.
 */
package com.prilevel.arsys.api;

import java.io.Serializable;

public class InternalID implements Cloneable, Serializable {
    private long m_id;

    public InternalID() {
        this.m_id = 0;
    }

    public InternalID(long id) {
        this.m_id = id;
    }

    public Object clone() throws CloneNotSupportedException {
        Object serverInfo = null;
        return (InternalID) super.clone();
    }

    @Override // java.lang.Object
    public boolean equals(Object comp) {
        if (this == comp) {
            return true;
        }
        InternalID idcomp;
        // Only another InternalID with the same value matches; null and other types give false.
        if ((comp != null) && (comp instanceof InternalID) &&
                this.m_id == (idcomp = (InternalID) comp).getValue()) {
            return true;
        }
        return false;
    }

    public long getValue() {
        return this.m_id;
    }

    /**
     * The cast keeps the low 32 bits, so 4294967297L hashes to 1. Equal values still always give
     * equal hashes.
     */
    public int hashCode() {
        return (int) this.m_id;
    }

    public void setValue(long id) {
        this.m_id = id;
    }

    /**
     * Copies the number only, so the two objects stay independent afterwards.
     */
    public void setValue(InternalID id) {
        this.m_id = id.getValue();
    }

    long toLong() {
        return this.m_id;
    }

    /**
     * Decimal form of the value, for example "42".
     */
    public String toString() {
        return new Long(this.m_id).toString();
    }
}
