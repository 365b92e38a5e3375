package com.prilevel.arsys.api;

/**
 * This class extends <code>ReferenceBase</code> by adding a list of admin
 * groups and a value.
 */
public class ExternalReferenceInfo extends ReferenceBase implements Cloneable
{
    /** List of admin group IDs */
    private InternalID[] m_adminGroupList;
    /** Value of the external object */
    private Value m_value;

    /**
     * Constructor
     *
     * @param name
     *            The external object name
     * @param data
     *            The data of the external object
     * @param type
     *            The type of the external object
     * @param group
     *            The admin group list
     * @param value
     *            The external object value
     */
    public ExternalReferenceInfo(String name, String data, ReferenceType type, InternalID[] group, Value value)
    {
        // From this class, the fourth argument to ReferenceBase is always 1.
        super(name, data, type, 1);
        // The array and the value are stored by reference, so later changes made by the caller
        // show through here.
        m_adminGroupList = group;
        m_value = value;
    }

    /**
     * This method is here to allow the use of pure int referenceType values.
     * The dateLastChanged argument is not used.
     */
    ExternalReferenceInfo(char[] name, char[] description, int type, int dateLastChanged, InternalID[] adminGroupList, Value value)
    {
        // dateLastChanged is dropped. The int type is converted to a ReferenceType before the call
        // is passed on.
        this(name, description, ReferenceType.toReferenceType(type), adminGroupList, value);
    }

    /**
     * Constructor
     *
     * @param name
     *            The external object name
     * @param data
     *            The data of the external object
     * @param type
     *            The type of the external object
     * @param group
     *            The admin group list
     * @param value
     *            The external object value
     */
    public ExternalReferenceInfo(char[] name, char[] data, ReferenceType type, InternalID[] group, Value value)
    {
        super(name, data, type, 1);
        m_adminGroupList = group;
        m_value = value;
    }

    /**
     * Gets the admin group list.
     *
     * @return array of admin group IDs
     */
    public InternalID[] getAdminGroupList()
    {
        return m_adminGroupList;
    }

    /**
     * Gets the external object value.
     *
     * @return external object value
     */
    public Value getValue()
    {
        return m_value;
    }

    /**
     * Sets the admin group list.
     *
     * @param list
     *            new admin group list
     */
    public void setAdminGroupList(InternalID[] list)
    {
        m_adminGroupList = list;
    }

    /**
     * Sets a new external object value.
     *
     * @param value
     *            new value
     */
    public void setValue(Value value)
    {
        m_value = value;
    }

    /**
     * Returns a string representation of the calling object.
     *
     * @return the string representation
     */
    public String toString()
    {
        // If the value is null, the text "null" is appended.
        StringBuffer tmpString = new StringBuffer("External ref: value is");
        tmpString.append(m_value);

        return tmpString.toString();
    }

    /**
     * Clones the object and its contents.
     *
     * @return an clone of the object
     * @throws CloneNotSupportedException
     */
    public Object clone() throws CloneNotSupportedException
    {
        // super.clone() copies the ReferenceBase part. The admin list and value are then replaced
        // with copies, so the list, each of its entries and the value must all be non-null.
        ExternalReferenceInfo info = (ExternalReferenceInfo) super.clone();

        /* Clone the admin list. */
        int numAdminGroups = m_adminGroupList.length;
        // A new array keeps the clone from sharing slots with the original. An empty list gives an
        // empty array.
        info.m_adminGroupList = new InternalID[numAdminGroups];
        for (int i = 0; i < numAdminGroups; i++)
        {
            info.m_adminGroupList[i] = (InternalID) m_adminGroupList[i].clone();
        }

        /* Clone the value. */
        info.m_value = (Value) m_value.clone();

        return info;
    }
}
