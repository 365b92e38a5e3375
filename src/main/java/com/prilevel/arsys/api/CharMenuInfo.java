/*
 * The abstract base of every character menu description. Each subclass stores one of the constants
 * below in the package-private type field, and getMenuType reports it.
 */
package com.prilevel.arsys.api;

public abstract class CharMenuInfo implements Cloneable {
    public CharMenuInfo() {
    }
    public Object clone() throws CloneNotSupportedException {
        Object obj = null;
        CharMenuInfo charmenuinfo = (CharMenuInfo)super.clone();
        return charmenuinfo;
    }
    public int getMenuType() {
        return m_type;
    }
    /**
     * Written by subclass constructors: 1 for lists, 2 for queries, 3 for files, 6 for
     * data-dictionary menus.
     */
    int m_type;
    public static final int NONE = 0;
    public static final int LIST = 1;
    public static final int QUERY = 2;
    public static final int FILE = 3;
    public static final int SQL = 4;
    public static final int SS = 5;
    public static final int DD = 6;
}
