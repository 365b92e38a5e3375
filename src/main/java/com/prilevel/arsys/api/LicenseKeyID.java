/*
 * License key held in a fixed 30-character buffer. Input longer than 30 characters is cut off, and
 * shorter input leaves trailing '\0' characters, which toString removes with trim. Equality
 * compares all 30 characters.
 */
package com.prilevel.arsys.api;

public class LicenseKeyID implements Cloneable {
    /**
     * Fresh instances start as 30 '\0' characters, so an empty key prints as "".
     */
    char[] m_name = new char[30];

    public LicenseKeyID() {
    }

    public LicenseKeyID(LicenseKeyID licenseKeyID) {
        // toCharArray returns the source's own buffer, but the char[] constructor copies it into
        // this object's buffer, so the two keys stay separate.
        this(licenseKeyID.toCharArray());
    }

    public LicenseKeyID(String name) {
        StringHelper.toChars(name, this.m_name, 30);
    }

    public LicenseKeyID(char[] name) {
        // Copies at most 30 characters; for example, 35 characters keep only the first 30.
        if (name.length < 30) {
            System.arraycopy(name, 0, this.m_name, 0, name.length);
        } else {
            System.arraycopy(name, 0, this.m_name, 0, 30);
        }
    }

    public Object clone() throws CloneNotSupportedException {
        LicenseKeyID o = (LicenseKeyID) super.clone();
        o.m_name = new char[30];
        // A new buffer keeps the clone's characters apart from this one's.
        System.arraycopy(this.m_name, 0, o.m_name, 0, 30);
        return o;
    }

    public boolean equals(Object comp) {
        if (this == comp) {
            return true;
        }
        if ((comp == null) || !(comp instanceof LicenseKeyID)) {
            return false;
        }
        int i = this.m_name.length;
        char[] compName = ((LicenseKeyID) comp).m_name;
        // Walks from index 29 down to 0 and returns true once every position has matched; the
        // first difference returns false.
        do {
            int i2 = i;
            i = i2 - 1;
            if (i2 == 0) {
                return true;
            }
        } while (this.m_name[i] == compName[i]);
        return false;
    }

    public String getValue() {
        return toString();
    }

    /**
     * The name must be at most 30 characters, or getChars throws IndexOutOfBoundsException.
     * Shorter names leave '\0' padding.
     */
    public void setValue(String name) {
        this.m_name = new char[30];
        name.getChars(0, name.length(), this.m_name, 0);
    }

    /**
     * Returns the internal buffer, not a copy, so writes into it change this key.
     */
    public char[] toCharArray() {
        return this.m_name;
    }

    /**
     * trim drops the '\0' padding along with any leading or trailing spaces.
     */
    public String toString() {
        return new String(this.m_name).trim();
    }
}
