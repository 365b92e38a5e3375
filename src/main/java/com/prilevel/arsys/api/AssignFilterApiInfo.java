/*
 * Holds a service name, the AssignInfo inputs passed to it and a value index. equals walks the
 * inputs with the workflow widget strings, and the static form handles nulls on either side.
 */
package com.prilevel.arsys.api;

import java.util.Objects;

public class AssignFilterApiInfo implements Cloneable {
    private String m_service;
    private AssignInfo[] m_inputValues;
    private long m_valueIndex;

    public AssignFilterApiInfo() {
    }

    public AssignFilterApiInfo(String service, AssignInfo[] inputValues, long valueIndex) {
        m_service = service;
        m_inputValues = inputValues;
        m_valueIndex = valueIndex;
    }

    public Object clone() throws CloneNotSupportedException {
        AssignFilterApiInfo copy = (AssignFilterApiInfo) super.clone();

        copy.m_service = m_service;
        copy.m_inputValues = m_inputValues;

        return copy;
    }

    /**
     * Compares the service, the value index and the input values; the four widget strings of the
     * workflow comparison (Util.equals) are passed on to the input values.
     */
    public boolean equals(AssignFilterApiInfo other, String dateWidget, String timeWidget,
            String timeOfDayWidget, String currencyWidget) {
        // Cheap checks come first, the service by Objects.equals and then the index, before
        // Util.equals compares the input arrays with the widget strings.
        return other != null && Objects.equals(m_service, other.m_service) && m_valueIndex == other.m_valueIndex
                && Util.equals(m_inputValues, other.m_inputValues, dateWidget, timeWidget, timeOfDayWidget, currencyWidget);
    }

    /**
     * Two nulls are equal and a null against an object is not; otherwise the instance equals
     * decides.
     */
    static boolean equals(AssignFilterApiInfo info1, AssignFilterApiInfo info2, String dateWidget, String timeWidget,
            String timeOfDayWidget, String currencyWidget) {
        return info1 == null ? info2 == null : info1.equals(info2, dateWidget, timeWidget, timeOfDayWidget, currencyWidget);
    }

    /**
     * Returns the stored array, and setInputValues keeps the caller's array, so element changes
     * are shared both ways.
     */
    public AssignInfo[] getInputValues() {
        return m_inputValues;
    }

    public String getService() {
        return m_service;
    }

    public long getValueIndex() {
        return m_valueIndex;
    }

    public void setInputValues(AssignInfo[] values) {
        m_inputValues = values;
    }

    public void setService(String s) {
        m_service = s;
    }

    public void setValueIndex(long value) {
        m_valueIndex = value;
    }

}
