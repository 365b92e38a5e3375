/*
 * Describes an automation call: a server name, an identifier, an action, a visibility flag and an
 * ordered list of method descriptions. clone copies the tree down through each method, so the copy
 * can be changed without touching the original.
 */
package com.prilevel.arsys.api;

public class AutomationInfo implements Cloneable {
    /**
     * Leaves every field empty, including a null method list, so setMethodList must be called
     * before clone.
     */
    public AutomationInfo() {
    }
    public AutomationInfo(String autoServerName, String clsId, String action, boolean visible, COMMethodInfo methodList[]) {
        m_autoServerName = autoServerName;
        m_clsId = clsId;
        m_action = action;
        m_isVisible = visible;
        m_methodList = methodList;
    }
    /**
     * Strings are shared, since they cannot change, and the visibility flag comes across through
     * super.clone. Each COMMethodInfo is cloned into a new array of the same length, so a list of
     * 2 methods yields 2 fresh copies.
     */
    public Object clone() throws CloneNotSupportedException {
        AutomationInfo automationinfo = (AutomationInfo)super.clone();
        automationinfo.m_autoServerName = m_autoServerName;
        automationinfo.m_clsId = m_clsId;
        automationinfo.m_action = m_action;
        int length = m_methodList.length;
        automationinfo.m_methodList = new COMMethodInfo[length];
        for(int i = 0; i < length; i++)
            automationinfo.m_methodList[i] = (COMMethodInfo)m_methodList[i].clone();
        return automationinfo;
    }
    public String getAction() {
        return m_action;
    }
    public String getAutoServerName() {
        return m_autoServerName;
    }
    public String getClsId() {
        return m_clsId;
    }
    public boolean getIsVisible() {
        return m_isVisible;
    }
    /**
     * Returns the stored array itself, so changes made to its elements by the caller show up in
     * this object.
     */
    public COMMethodInfo[] getMethodList() {
        return m_methodList;
    }
    public void setAction(String action) {
        m_action = action;
    }
    public void setAutoServerName(String autoServerName) {
        m_autoServerName = autoServerName;
    }
    public void setClsId(String clsId) {
        m_clsId = clsId;
    }
    public void setIsVisible(boolean visible) {
        m_isVisible = visible;
    }
    public void setMethodList(COMMethodInfo methodList[]) {
        m_methodList = methodList;
    }
    private String m_autoServerName;
    private String m_clsId;
    private String m_action;
    private boolean m_isVisible;
    private COMMethodInfo m_methodList[];
}
