package com.prilevel.arsys.api;

/**
 * A date without a time, as a Value of type DATE holds it: the number of the day.
 */
public class DateInfo implements Cloneable {
    private int m_date;

    public DateInfo(int date) {
        m_date = date;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean equals(Object obj) {
        return obj instanceof DateInfo && ((DateInfo) obj).m_date == m_date;
    }

    public int hashCode() {
        return m_date;
    }

    public int getValue() {
        return m_date;
    }

    public String toString() {
        return String.valueOf(m_date);
    }
}
