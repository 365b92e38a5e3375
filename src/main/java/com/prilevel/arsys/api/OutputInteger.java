package com.prilevel.arsys.api;

/**
 * An int that a call hands back through its argument, such as the number of matches of a list.
 */
public class OutputInteger {
    private int m_value;

    public OutputInteger() {
    }

    public OutputInteger(int value) {
        m_value = value;
    }

    public int intValue() {
        return m_value;
    }

    public void setValue(int value) {
        m_value = value;
    }
}
