package com.prilevel.arsys.api;

/**
 * This class contains information concerning the characteristics of a field
 */
public class FieldCharacteristicsInfo implements Cloneable
{
    /** The menu to use on a character field */
    private String m_charMenu;
    /** The focus field for a form */
    private long m_focus;
    /** The access options for this field */
    private long m_accessOption;
    /** The field properties */
    private PropInfo[] m_props;
    /** The internal ID of the field */
    private InternalID m_fieldId;

    /**
     * Constructor.
     */
    public FieldCharacteristicsInfo()
    {
    }

    /**
     * Constructor.
     */
    public FieldCharacteristicsInfo(long fieldId,
                                    String charMenu,
                                    PropInfo[] props,
                                    long focus,
                                    long accessOption)
    {
        // The long ID is wrapped in a new InternalID. The menu and the props array are stored by
        // reference.
        m_fieldId = new InternalID(fieldId);
        m_charMenu = charMenu;
        m_props = props;
        m_focus = focus;
        m_accessOption = accessOption;
    }

    /**
     * Make a manual clone of the object and all of its members.
     *
     * @return the clone.
     * @throws CloneNotSupportedException
     */
    public Object clone() throws CloneNotSupportedException
    {
        /* Create a basic clone. */
        FieldCharacteristicsInfo clone = (FieldCharacteristicsInfo) super.clone();

        /* Copy the internal ID. */
        clone.m_fieldId = (InternalID) m_fieldId.clone();

        /* Copy the character menu. */
        clone.m_charMenu = m_charMenu;

        /* Clone the property array. */
        int listSize = m_props.length;
        // A new array keeps the clone from sharing slots with the original. The ID, the props
        // array and every entry must be non-null; an empty array gives an empty copy.
        clone.m_props = new PropInfo[listSize];
        for (int i = 0; i < listSize; i++)
        {
            clone.m_props[i] = (PropInfo) m_props[i].clone();
        }

        // Sharing the menu String is enough because String is immutable. Focus and access option
        // were already copied by super.clone().
        return clone;
    }

    /**
     * @return The access option
     */
    public long getAccessOption()
    {
        return m_accessOption;
    }

    /**
     * @return The character menu
     */
    public String getCharMenu()
    {
        return m_charMenu;
    }

    /**
     * @return The field's internal ID
     */
    public InternalID getFieldId()
    {
        return m_fieldId;
    }

    /**
     * @return The field focus
     */
    public long getFocus()
    {
        return m_focus;
    }

    /**
     * @return Properties for the field
     */
    public PropInfo[] getProps()
    {
        // This returns the stored array itself, so changes to its entries show in this object.
        return m_props;
    }

    /**
     * Sets the access option
     *
     * @param fieldAttr
     *            The new access option
     */
    public void setAccessOption(long fieldAttr)
    {
        m_accessOption = fieldAttr;
    }

    /**
     * Sets a character menu to a field that this object will represent
     *
     * @param menu
     *            charMenu
     */
    public void setCharMenu(String menu)
    {
        m_charMenu = menu;
    }

    /**
     * Sets the internal ID for the field represented by the current instance to
     * the input InternalID
     *
     * @param inid
     *            New internal ID
     */
    public void setFieldId(InternalID inid)
    {
        m_fieldId = inid;
    }

    /**
     * Sets the focus field for a form
     *
     * @param newFocus
     *            new focus field
     */
    public void setFocus(long newFocus)
    {
        m_focus = newFocus;
    }

    /**
     * Sets the current instance's properties to the input PropInfo
     *
     * @param props
     *            The set of props
     */
    public void setProps(PropInfo[] props)
    {
        m_props = props;
    }

}
