/*
 * Describes one structure item by its integer type, its name and an optional list of selected
 * element names. The constructor copies the name and each element.
 */
package com.prilevel.arsys.api;

public class StructItemInfo
{
    /**
     * Leaves the type at 0, which matches none of the constants below, and the name and element
     * list null.
     */
    public StructItemInfo()
    {
    }

    public StructItemInfo(int type, NameID name, NameID selectedElements[])
    {
        m_type = type;
        // Copies the name into a new NameID, so later changes to the caller's object do not reach
        // this one.
        m_name = new NameID(name);
        if(selectedElements != null)
        {
            m_selectedElements = new NameID[selectedElements.length];
            // Each element is rebuilt from its value. A null entry in the array throws
            // NullPointerException, while a null array is kept as null.
            for(int i = 0; i < selectedElements.length; i++)
                m_selectedElements[i] = new NameID(selectedElements[i].getValue());

        } else
        {
            m_selectedElements = null;
        }
    }

    public NameID getName()
    {
        return m_name;
    }

    public NameID[] getSelectedElements()
    {
        return m_selectedElements;
    }

    public int getType()
    {
        return m_type;
    }

    private int m_type;
    private NameID m_name;
    private NameID m_selectedElements[];
    /**
     * Type codes 1 to 14 are numbered in order, with VUI_2 set apart at 103. The constructor
     * accepts any int for type and does not check it against these codes.
     */
    public static final int SCHEMA = 1;
    public static final int SCHEMA_DEFN = 2;
    public static final int SCHEMA_VIEW = 3;
    public static final int SCHEMA_MAIL = 4;
    public static final int FILTER = 5;
    public static final int ACTIVE_LINK = 6;
    public static final int ADMIN_EXT = 7;
    public static final int CHAR_MENU = 8;
    public static final int ESCALATION = 9;
    public static final int DIST_MAP = 10;
    public static final int SCHEMA_VIEW_MIN = 11;
    public static final int CONTAINER = 12;
    public static final int DIST_POOL = 13;
    public static final int VUI = 14;
    public static final int VUI_2 = 103;
}
