/*
 * The shared base for data-dictionary menus, whose menu type is 6 (DD). It holds the server, a
 * name type and a value format, and its subclasses set the structure type to tell forms (1) from
 * fields (2).
 */
package com.prilevel.arsys.api;

public class CharMenuDDInfo extends CharMenuInfo implements Cloneable {
    public CharMenuDDInfo() {
        m_server = new ServerNameID();
        m_nameType = 0;
        m_valueFormat = 0;
        m_type = 6;
    }
    public CharMenuDDInfo(ServerNameID servernameid, int nameType, int valueFormat) {
        m_server = servernameid;
        m_nameType = nameType;
        m_valueFormat = valueFormat;
        // Both constructors set menu type 6 so that getMenuType reports DD for every subclass.
        m_type = 6;
    }
    /**
     * Copies the server name so that a copy does not share it. The server must be non-null; the
     * no-arg constructor creates an empty one for this reason.
     */
    public Object clone() throws CloneNotSupportedException {
        Object obj = null;
        CharMenuDDInfo charmenuddinfo = (CharMenuDDInfo)super.clone();
        charmenuddinfo.m_server = (ServerNameID)m_server.clone();
        return charmenuddinfo;
    }
    public int getNameType() {
        return m_nameType;
    }
    public ServerNameID getServer() {
        return m_server;
    }
    public int getStructType() {
        return m_structType;
    }
    public int getValueFormat() {
        return m_valueFormat;
    }
    private ServerNameID m_server;
    private int m_nameType;
    private int m_valueFormat;
    /**
     * Set only by subclasses; an instance of this class itself keeps 0.
     */
    protected int m_structType;
}
