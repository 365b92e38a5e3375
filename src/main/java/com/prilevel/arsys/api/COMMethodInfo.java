/*
 * Describes one method in an automation call: its name, identifier, numeric type, a return value
 * description and an ordered parameter list. clone deep-copies the value and every parameter, so
 * the tree under an AutomationInfo can be duplicated as a whole.
 */
package com.prilevel.arsys.api;

public class COMMethodInfo implements Cloneable {
    /**
     * Leaves the value and the parameter list null; both must be set before clone, which
     * dereferences them.
     */
    public COMMethodInfo() {
    }
    public COMMethodInfo(String methodName, String methodIId, long methodType, COMValueInfo methodValue, COMMethodParmInfo parameterList[]) {
        m_methodName = methodName;
        m_methodIId = methodIId;
        m_methodType = methodType;
        m_methodValue = methodValue;
        m_parameterList = parameterList;
    }
    /**
     * The numeric method type comes across through super.clone. The return value and each
     * parameter are cloned separately, so the copy shares no mutable parts with the original. An
     * empty parameter array gives an empty copy.
     */
    public Object clone() throws CloneNotSupportedException {
        COMMethodInfo commethodinfo = (COMMethodInfo)super.clone();
        commethodinfo.m_methodName = m_methodName;
        commethodinfo.m_methodIId = m_methodIId;
        commethodinfo.m_methodValue = (COMValueInfo)m_methodValue.clone();
        int length = m_parameterList.length;
        commethodinfo.m_parameterList = new COMMethodParmInfo[length];
        for(int i = 0; i < length; i++)
            commethodinfo.m_parameterList[i] = (COMMethodParmInfo)m_parameterList[i].clone();
        return commethodinfo;
    }
    public String getMethodIId() {
        return m_methodIId;
    }
    public String getMethodName() {
        return m_methodName;
    }
    public long getMethodType() {
        return m_methodType;
    }
    public COMValueInfo getMethodValue() {
        return m_methodValue;
    }
    /**
     * Returns the stored array, not a copy.
     */
    public COMMethodParmInfo[] getParameterList() {
        return m_parameterList;
    }
    public void setMethodIId(String methodIId) {
        m_methodIId = methodIId;
    }
    public void setMethodName(String methodName) {
        m_methodName = methodName;
    }
    public void setMethodType(long methodType) {
        m_methodType = methodType;
    }
    public void setMethodValue(COMValueInfo methodValue) {
        m_methodValue = methodValue;
    }
    public void setParameterList(COMMethodParmInfo parameterList[]) {
        m_parameterList = parameterList;
    }
    private String m_methodName;
    private String m_methodIId;
    private long m_methodType;
    private COMValueInfo m_methodValue;
    private COMMethodParmInfo m_parameterList[];
}
