/*
 * Describes one named, typed parameter of a method and its value. clone copies the value
 * description so that a parameter copy is independent of the original.
 */
package com.prilevel.arsys.api;

public class COMMethodParmInfo implements Cloneable {
    public COMMethodParmInfo() {
    }
    public COMMethodParmInfo(String parmName, long parmType, COMValueInfo parmValue) {
        m_parmName = parmName;
        m_parmType = parmType;
        m_parmValue = parmValue;
    }
    /**
     * The name String is shared and the type is copied by super.clone. The value must be non-null,
     * because it is cloned here; the no-arg constructor leaves it null.
     */
    public Object clone() throws CloneNotSupportedException {
        COMMethodParmInfo commethodparminfo = (COMMethodParmInfo)super.clone();
        commethodparminfo.m_parmName = m_parmName;
        commethodparminfo.m_parmValue = (COMValueInfo)m_parmValue.clone();
        return commethodparminfo;
    }
    public String getParmName() {
        return m_parmName;
    }
    public long getParmType() {
        return m_parmType;
    }
    public COMValueInfo getParmValue() {
        return m_parmValue;
    }
    public void setParmName(String parmName) {
        m_parmName = parmName;
    }
    public void setParmType(long parmType) {
        m_parmType = parmType;
    }
    public void setParmValue(COMValueInfo parmValue) {
        m_parmValue = parmValue;
    }
    private String m_parmName;
    private long m_parmType;
    private COMValueInfo m_parmValue;
}
