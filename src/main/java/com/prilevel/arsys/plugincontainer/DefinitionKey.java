/*
 * Identifies a definition by a name and an optional type, so it can serve as a map or cache key:
 * equality compares both parts, and hashing goes through the cached string form.
 */
package com.prilevel.arsys.plugincontainer;

import java.io.Serializable;

/**
 * Represents definition key consists of two main parts: name and type.
 * </p><p></p>
 *
 * @see DefinitionService
 * @see Definition
 * @see DefinitionFactory
 *
 */
public class DefinitionKey implements Serializable, Cloneable
{
    private String mName;
    private String mDefType;
    private String mStrVal;

    public DefinitionKey(String name) {
        mName = name;
    }

    public DefinitionKey(String name, String defType) {
        mName = name;
        mDefType = defType;
    }

    public String getName() {
        return mName;
    }

    public String getType() {
        return mDefType;
    }

    /**
     * Hashes the name:type string, so keys that are equal under equals always get the same hash.
     */
    public int hashCode() {
        return toString().hashCode();
    }

    public boolean equals(Object o) {
        if (o instanceof DefinitionKey) {
            DefinitionKey ot = (DefinitionKey) o;
            // A null name never matches, not even another null name; types match when both are
            // null or equal.
            return (ot.mName != null && ot.mName.equals(mName) &&
                    ((ot.mDefType == null && mDefType == null) ||
                    (ot.mDefType != null && ot.mDefType.equals(mDefType))));
        }
        return false;
    }

    public String toString() {
        // Built once and then reused: name Form1 with type xml gives Form1:xml, and a null or
        // empty type gives just Form1.
        if (mStrVal == null) {
            mStrVal = mName;
            if (mDefType != null && mDefType.length() > 0)
                mStrVal = mStrVal + ':' + mDefType;
        }
        return mStrVal;
    }

    public Object clone() {
        try {
            return super.clone();
        }
        catch (CloneNotSupportedException e) {
            assert(false);
            return null;
        }
    }
}
