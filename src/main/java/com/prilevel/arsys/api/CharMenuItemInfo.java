/*
 * One entry of a list menu: a label, plus either a String value (type 1) or a nested menu (type
 * 2). getContents returns whichever one is stored, so callers check getType before casting it.
 */
package com.prilevel.arsys.api;

public class CharMenuItemInfo implements Cloneable {
    public CharMenuItemInfo(NameID nameid, CharMenuInfo charmenuinfo) {
        m_type = 2;
        m_label = nameid;
        m_menu = charmenuinfo;
    }
    public CharMenuItemInfo(NameID nameid, String value) {
        m_type = 1;
        m_label = nameid;
        m_menu = value;
    }
    /**
     * Copies only the label. The String value or nested menu is shared between the copy and the
     * original.
     */
    public Object clone() throws CloneNotSupportedException {
        Object obj = null;
        CharMenuItemInfo charmenuiteminfo = (CharMenuItemInfo)super.clone();
        charmenuiteminfo.m_label = (NameID)m_label.clone();
        return charmenuiteminfo;
    }
    /**
     * Holds a String when getType returns 1, or a CharMenuInfo when it returns 2.
     */
    public Object getContents() {
        return m_menu;
    }
    public NameID getLabel() {
        return m_label;
    }
    public int getType() {
        return m_type;
    }
    private NameID m_label;
    private int m_type;
    private Object m_menu;
}
