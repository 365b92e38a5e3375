/*
 * Plain month, day and year triple with getters only and no range checks. clone gives an
 * independent copy, which LicenseInfo relies on when it stores dates.
 */
package com.prilevel.arsys.api;

public class LicenseDateInfo implements Cloneable {
    private int m_day;
    private int m_month;
    private int m_year;

    public LicenseDateInfo() {
    }

    /**
     * The argument order is month, then day, then year.
     */
    public LicenseDateInfo(int month, int day, int year) {
        this.m_month = month;
        this.m_day = day;
        this.m_year = year;
    }

    @Override // java.lang.Object
    public Object clone() throws CloneNotSupportedException {
        Object serverInfo = null;
        LicenseDateInfo o = (LicenseDateInfo) super.clone();
        // These copies repeat what super.clone already did for the int fields.
        o.m_month = this.m_month;
        o.m_day = this.m_day;
        o.m_year = this.m_year;
        return o;
    }

    public int getDay() {
        return this.m_day;
    }

    public int getMonth() {
        return this.m_month;
    }

    public int getYear() {
        return this.m_year;
    }
}
