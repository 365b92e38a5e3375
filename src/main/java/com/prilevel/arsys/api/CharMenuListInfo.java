/*
 * A menu of type 1 (LIST) made of an ordered array of items, which can nest menus. clone copies
 * each item, so the array and the labels are not shared.
 */
package com.prilevel.arsys.api;

public class CharMenuListInfo extends CharMenuInfo implements Cloneable {
    public CharMenuListInfo(CharMenuItemInfo menuItems[]) {
        m_menuItems = menuItems;
        m_type = 1;
    }
    /**
     * The item array must be non-null. An empty array clones to an empty array.
     */
    public Object clone() throws CloneNotSupportedException {
        Object obj = null;
        CharMenuListInfo charmenulistinfo = (CharMenuListInfo)super.clone();
        int length = m_menuItems.length;
        charmenulistinfo.m_menuItems = new CharMenuItemInfo[length];
        for(int i = 0; i < length; i++)
            charmenulistinfo.m_menuItems[i] = (CharMenuItemInfo)m_menuItems[i].clone();
        return charmenulistinfo;
    }
    public CharMenuItemInfo[] getItems() {
        return m_menuItems;
    }
    private CharMenuItemInfo m_menuItems[];
}
