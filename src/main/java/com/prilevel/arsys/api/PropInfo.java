package com.prilevel.arsys.api;

/**
 * One property of an object: its tag and its value.
 */
public class PropInfo implements Cloneable {
    private int m_propertyTag;
    private Value m_propertyValue;

    public PropInfo(int propertyTag, Value propertyValue) {
        m_propertyTag = propertyTag;
        m_propertyValue = propertyValue;
    }

    /**
     * The value is cloned, so the copy can be changed without touching this property.
     */
    public Object clone() throws CloneNotSupportedException {
        PropInfo copy = (PropInfo) super.clone();
        if (m_propertyValue != null) {
            copy.m_propertyValue = (Value) m_propertyValue.clone();
        }
        return copy;
    }

    public int getPropertyTag() {
        return m_propertyTag;
    }

    public Value getPropertyValue() {
        return m_propertyValue;
    }

    public void setPropertyValue(Value propertyValue) {
        m_propertyValue = propertyValue;
    }
}
