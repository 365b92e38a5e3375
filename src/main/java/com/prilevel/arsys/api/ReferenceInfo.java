package com.prilevel.arsys.api;

/**
 * Provides information about the origin of object. ReferenceInfo is
 * used with objects such as schema, escalation, filter and
 * activelink.
 */
public class  ReferenceInfo extends ReferenceBase implements  Cloneable
{
    private NameID m_name;

    /*************************************************************************
     // PUBLIC METHODS
     */

    /**
     * The ReferenceInfo constructor copies the label and description
     * from the parameters into the returned object's data members.
     */
    public ReferenceInfo(String label, String description, ReferenceType referenceType, NameID aName)
    {
        // toCharArray makes fresh arrays, so the object shares no storage with the caller. A null
        // label or description throws NullPointerException.
        this(label.toCharArray(), description.toCharArray(), referenceType, aName);
    }

    /**
     * The ReferenceInfo constructor converts the integer reference type;
     * the data type argument is ignored.
     */
    ReferenceInfo(char []label, char []description, int referenceType, int dataType, NameID aName) {
        // toReferenceType returns null for an unknown code, and that null is stored as the
        // reference type.
        this(label, description, ReferenceType.toReferenceType(referenceType), aName);
    }

    /**
     * The ReferenceInfo constructor stores the label and description
     * from the parameters into the returned object's data members.
     */
    public ReferenceInfo(char []label, char []description, ReferenceType referenceType, NameID aName)
    {
        // This class always uses SYSTEM_REFERENCE as its data type.
        super(label, description, referenceType, SYSTEM_REFERENCE);
        m_name = aName;
    }

    public Object clone() throws CloneNotSupportedException
    {
        ReferenceInfo newtmp = (ReferenceInfo) super.clone();

        // The name is cloned so that the copy does not share its NameID with the original.
        newtmp.m_name = (NameID) m_name.clone();

        return newtmp;
    }

    /**
     * This is the name of the object to which this reference pertains.
     */
    public NameID getName () {
        return this.m_name;
    }

    /**
     * Sets the name.
     */
    public void setName (NameID name) {
        this.m_name = name;
    }

    public String toString() {
        // The result is "System ref" followed directly by the name's string form, with no
        // separator. A null name appends "null".
        StringBuffer tmp = new StringBuffer("System ref");
        tmp.append(this.m_name);
        return tmp.toString();
    }

}
