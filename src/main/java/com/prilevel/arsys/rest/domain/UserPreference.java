/*
 * Carries one user's display and session preferences as a ResourceResponse: locale, time zone,
 * group names and ids, user name, a logging flag, date and time display settings, custom format
 * strings and a list of currency details. Every field is read and written only through its
 * accessor pair, and toString prints all of them in declaration order.
 */
package com.prilevel.arsys.rest.domain;

import com.prilevel.arsys.api.CurrencyDetail;

import java.util.ArrayList;
import java.util.List;

public class UserPreference extends ResourceResponse {
    private String locale;
    private String timeZone;
    /**
     * Groups and their ids are each a single String, not a list; any separator format comes from
     * whoever fills them.
     */
    private String groups;
    private String groupIDs;
    private boolean isALLogEnabled;
    private String userName;
    /**
     * These three are boxed Longs, so an unset value reads as null rather than 0, unlike the
     * primitive boolean flag, which reads false.
     */
    private Long dateFieldDisplayMode;
    private Long startDayOfWeek;
    private Long displayTimeFormat;
    private String customDateFormat;
    private String customTimeFormat;
    /**
     * Starts as an empty ArrayList, so the getter returns a non-null list unless setCurrencyCodes
     * is given null. The getter hands out the live list, so callers that add to it change this
     * object.
     */
    private List<CurrencyDetail> currencyCodes = new ArrayList<CurrencyDetail>();

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getGroups() {
        return groups;
    }

    public void setGroups(String groups) {
        this.groups = groups;
    }

    public String getGroupIDs() {
        return groupIDs;
    }

    public void setGroupIDs(String groupIDs) {
        this.groupIDs = groupIDs;
    }

    public boolean isALLogEnabled() {
        return isALLogEnabled;
    }

    public void setALLogEnabled(boolean isALLogEnabled) {
        this.isALLogEnabled = isALLogEnabled;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Long getDateFieldDisplayMode() {
        return dateFieldDisplayMode;
    }

    public void setDateFieldDisplayMode(Long dateFieldDisplayMode) {
        this.dateFieldDisplayMode = dateFieldDisplayMode;
    }

    public Long getStartDayOfWeek() {
        return startDayOfWeek;
    }

    public void setStartDayOfWeek(Long startDayOfWeek) {
        this.startDayOfWeek = startDayOfWeek;
    }

    public List<CurrencyDetail> getCurrencyCodes() {
        return currencyCodes;
    }

    public void setCurrencyCodes(List<CurrencyDetail> currencyCodes) {
        this.currencyCodes = currencyCodes;
    }

    public Long getDisplayTimeFormat() {
        return displayTimeFormat;
    }

    public void setDisplayTimeFormat(Long displayTimeFormat) {
        this.displayTimeFormat = displayTimeFormat;
    }

    public String getCustomDateFormat() {
        return customDateFormat;
    }

    public void setCustomDateFormat(String customDateFormat) {
        this.customDateFormat = customDateFormat;
    }

    public String getCustomTimeFormat() {
        return customTimeFormat;
    }

    public void setCustomTimeFormat(String customTimeFormat) {
        this.customTimeFormat = customTimeFormat;
    }

    /**
     * currencyCodes is rendered by the list's own toString, which calls each CurrencyDetail's
     * toString; an empty list prints as [].
     */
    @Override
    public String toString() {
        return "UserPreference [locale=" + locale + ", timeZone=" + timeZone + ", groups=" + groups + ", groupIDs="
                + groupIDs + ", isALLogEnabled=" + isALLogEnabled + ", userName=" + userName + ", dateFieldDisplayMode="
                + dateFieldDisplayMode + ", startDayOfWeek=" + startDayOfWeek + ", displayTimeFormat="
                + displayTimeFormat + ", customDateFormat=" + customDateFormat + ", customTimeFormat="
                + customTimeFormat + ", currencyCodes=" + currencyCodes + "]";
    }

}
