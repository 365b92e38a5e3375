/*
 * A menu of type 3 (FILE) that takes its entries from a named file at an int-coded location.
 */
package com.prilevel.arsys.api;

public class CharMenuFileInfo extends CharMenuInfo implements Cloneable {
    public CharMenuFileInfo(int location, String fileName) {
        m_location = location;
        m_fileName = fileName;
        m_type = 3;
    }
    /**
     * An int and a String are the only fields, so the copy from CharMenuInfo.clone needs nothing
     * more.
     */
    public Object clone() throws CloneNotSupportedException {
        Object obj = null;
        CharMenuFileInfo charmenufileinfo = (CharMenuFileInfo)super.clone();
        return charmenufileinfo;
    }
    public String getFileName() {
        return m_fileName;
    }
    public int getLocation() {
        return m_location;
    }
    private int m_location;
    private String m_fileName;
}
