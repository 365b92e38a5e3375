package com.prilevel.arsys.api;

/*
 * Common attributes for all reference objects
 */
public  class ReferenceBase
{
    /**
     * These are the values of m_dataType. ReferenceInfo always passes SYSTEM_REFERENCE.
     */
    public static final int SYSTEM_REFERENCE = 0;
    public static final int EXTERNAL_REFERENCE =1;

    private char []      m_label;
    private char []      m_description;
    private ReferenceType m_referenceType;
    private int          m_dataType;

    /*************************************************************************
     // PUBLIC METHODS
     */

    /**
     * The ReferenceBase constructor allocates memory and copies the label
     * and description from the parameters into the returned object's data members.
     */
    protected ReferenceBase(String label, String description,
                            ReferenceType referenceType, int dataType)
    {
        // The label and description get fixed buffers of 255 and 2000 chars, and the same lengths
        // are passed to StringHelper.toChars as limits.
        m_label         = new char [255];
        m_description   = new char [2000];

        StringHelper.toChars(label, m_label, 255);
        StringHelper.toChars(description, m_description, 2000);

        m_referenceType = referenceType;
        m_dataType      = dataType;
    }

    /**
     * The ReferenceBase constructor stores the given label and description
     * arrays in the returned object's data members.
     */
    ReferenceBase(char []label, char []description, ReferenceType referenceType, int dataType)
    {
        // The arrays are kept, not copied, so the caller and this object share the same storage.
        m_label         = label;
        m_description   = description;
        m_referenceType = referenceType;
        m_dataType      = dataType;
    }

    public Object clone() throws CloneNotSupportedException
    {
        // Both arrays are copied element by element and the reference type is cloned, so changes
        // to the copy do not reach the original.
        ReferenceBase newtmp = (ReferenceBase) super.clone();

        int oldLength = m_label.length;
        newtmp.m_label = new char[oldLength];
        System.arraycopy(m_label, 0, newtmp.m_label, 0, oldLength);

        oldLength = m_description.length;
        newtmp.m_description = new char[oldLength];
        System.arraycopy(m_description, 0, newtmp.m_description, 0, oldLength);

        newtmp.m_referenceType = (ReferenceType) m_referenceType.clone();

        return newtmp;
    }


    public int getDataType () {
        return this.m_dataType;
    }

    /**
     * Returns the reference description.
     */
    public char [] getDescription () {
        // This returns the internal array, so changes made by the caller show up in this object.
        return this.m_description;
    }

    /**
     * Returns the reference label.
     */
    public char [] getLabel () {
        return this.m_label;
    }

    /**
     * The type of reference such as ALL, ESCALATION and so on.
     */
    public ReferenceType getReferenceType () {
        return this.m_referenceType;
    }


    int getReferenceTypeInt () {
        return this.m_referenceType.toInt();
    }


    public void setDataType (int dataType) {
        this.m_dataType = dataType;
    }


    public void setDescription (String description) {
        // toCharArray gives an array sized to the string, unlike the 255 and 2000 char buffers of
        // the String constructor. A null string throws NullPointerException.
        this.setDescription(description.toCharArray());
    }


    public void setDescription (char [] description) {
        this.m_description = description;
    }

    /**
     * Sets the label.
     */
    public void setLabel (String label) {
        this.setLabel(label.toCharArray());
    }


    public void setLabel (char [] label) {
        this.m_label = label;
    }
}
