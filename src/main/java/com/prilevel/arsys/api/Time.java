package com.prilevel.arsys.api;

/**
 * A time of day without a date, as a Value of type TIME_OF_DAY holds it: seconds since midnight.
 */
public class Time implements Cloneable {
    private long m_time;

    public Time(long time) {
        m_time = time;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean equals(Object obj) {
        return obj instanceof Time && ((Time) obj).m_time == m_time;
    }

    public int hashCode() {
        return (int) m_time;
    }

    public long getValue() {
        return m_time;
    }

    public String toString() {
        return String.valueOf(m_time);
    }
}
