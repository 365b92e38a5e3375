/*
 * Holds the limits for a character field: maximum length, menu style, QBE match operation, the
 * attached menu name, a pattern and full-text options. It tags the inherited data type as CHAR.
 * clone copies the menu name, so a copy can rename its menu without affecting the original.
 */
package com.prilevel.arsys.api;

public class CharLimitInfo extends FieldLimitInfo implements Cloneable {
    private int m_maxLength;
    private int m_menuStyle;
    private int m_qbeMatchOperation;
    private NameID m_charMenu;
    private String m_pattern;
    /**
     * Package-private, so code in the same package can read and write it directly as well as
     * through getFullTextOption and setFullTextOption.
     */
    int m_fullTextOptions;
    public CharLimitInfo(int maxLength, int menuStyle, int qbeMatchOperation, NameID charMenu, String pattern, int fullTextOptions) {
        m_dataType = DataType.CHAR;
        m_maxLength = maxLength;
        m_menuStyle = menuStyle;
        m_qbeMatchOperation = qbeMatchOperation;
        m_charMenu = charMenu;
        m_pattern = pattern;
        m_fullTextOptions = fullTextOptions;
    }
    /**
     * The menu name must be non-null, because it is cloned here. The pattern String is shared, and
     * the int fields come from the copy made by the superclass.
     */
    public Object clone() throws CloneNotSupportedException {
        Object obj = null;
        CharLimitInfo charlimitinfo = (CharLimitInfo)super.clone();
        charlimitinfo.m_charMenu = (NameID)m_charMenu.clone();
        return charlimitinfo;
    }
    public NameID getCharMenu() {
        return m_charMenu;
    }
    /**
     * The getter and setter names are singular but read and write the full-text options field.
     */
    public int getFullTextOption() {
        return m_fullTextOptions;
    }
    public int getMaxLength() {
        return m_maxLength;
    }
    public int getMenuStyle() {
        return m_menuStyle;
    }
    public String getPattern() {
        return m_pattern;
    }
    public int getQBEMatch() {
        return m_qbeMatchOperation;
    }
    public void setCharMenu(NameID charMenu) {
        m_charMenu = charMenu;
    }
    public void setFullTextOption(int fullTextOptions) {
        m_fullTextOptions = fullTextOptions;
    }
    public void setMaxLength(int maxLength) {
        m_maxLength = maxLength;
    }
    public void setMenuStyle(int menuStyle) {
        m_menuStyle = menuStyle;
    }
    public void setPattern(String pattern) {
        m_pattern = pattern;
    }
    public void setQBEMatch(int qbeMatchOperation) {
        m_qbeMatchOperation = qbeMatchOperation;
    }
}
