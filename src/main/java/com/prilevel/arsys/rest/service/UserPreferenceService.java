/*
 * Builds a UserPreference for the user of the current session on the named server, reading the
 * session's stored preferences and its login for that server. Locale, time zone and the date/time
 * formats are copied only when the matching switch in the global Configuration is on; otherwise
 * they stay at the UserPreference defaults. Group names and IDs, the active-link logging flag,
 * user name, start day of week, date field display mode and currency codes are always filled in.
 * getUserPreferences is static, so callers need no instance from get().
 */
package com.prilevel.arsys.rest.service;

import com.ibm.icu.text.MessageFormat;
import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.goat.CurrencyCodes;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.preferences.ARUserPreferences;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.rest.domain.UserPreference;
import com.prilevel.arsys.stubs.ServerLogin;
import com.prilevel.arsys.stubs.SessionData;

import java.util.Arrays;
import java.util.logging.Level;

public class UserPreferenceService extends Service {
    /**
     * Two separate loggers: MLog records the call start and the full returned preferences, while
     * MInternal records the thread ID and server login cache ID detail.
     */
    protected static Log MLog = Log.get(14);
    protected static Log MInternal = Log.get(11);

    /**
     * Created eagerly when the class loads, so get() can return it without synchronization.
     */
    private static UserPreferenceService userpreferenceService = new UserPreferenceService();

    /**
     * Private constructor for singleton
     */
    private UserPreferenceService() {
    }

    /**
     * Returns the handle to the singleton instance
     * 
     * @return
     */
    public static UserPreferenceService get() {
        return userpreferenceService;
    }

    /**
     * Returns the user preferences
     * 
     * @param serverName
     * @return
     * @throws GoatException
     */
    public static UserPreference getUserPreferences(String serverName) throws GoatException {
        MLog.log(Level.FINE, String.format("Starting UserPreferenceService::getUserPreferences with serverName %s", serverName));
        MInternal.log(Level.FINE, MessageFormat.format("Starting UserPreferenceService::getUserPreferences with serverName {0} :: Thread ID - {1}",
        		new Object[]{serverName, Long.valueOf(Thread.currentThread().getId())}));

        UserPreference userPref = new UserPreference();
        SessionData session = SessionData.get();
        String user = session.getUserName();
        ARUserPreferences up = session.getPreferences();
        ServerLogin serverlogin = session.getServerLogin(serverName);
        
        Configuration globalCfg = Configuration.getInstance();
        boolean isLocaleInUserPref = globalCfg.isUsingARUserPreferenceForLocalization();
        boolean isTimezoneInUserPref = globalCfg.isUsingARUserPreferenceForTimezone();
        boolean isDateTimeFormatInUserPref = globalCfg.isUsingARUserPreferenceForDateTimeFormat();
        //Use locale from user preference only if preferences are enabled
        if (isLocaleInUserPref) {
            userPref.setLocale(session.getLocale());
        }

        //Use timezone from user preference only if preferences are enabled
        if (isTimezoneInUserPref) {
            userPref.setTimeZone(up.getTimeZone());
        }

        //Use date time formats from user preference only if preferences are enabled.
        if (isDateTimeFormatInUserPref) {
            userPref.setDisplayTimeFormat(up.getDisplayTimeFormat());
            userPref.setCustomDateFormat(up.getCustomDateFormatStr());
            userPref.setCustomTimeFormat(up.getCustomTimeFormatStr());
        }

        // Logged before the groups are set so the cache ID and group IDs of this login can be
        // traced per thread.
        MInternal.fine(MessageFormat.format("Returning user preferences group Ids - {0}, for cacheid - {1}, Thread ID - {2}",
        		new Object[]{serverlogin.getUserGroupIDsKeyword(), serverlogin.getCacheId(), Thread.currentThread().getId()}));

        userPref.setGroups(serverlogin.getUserGroupsKeyword());
        userPref.setGroupIDs(serverlogin.getUserGroupIDsKeyword());
        long enableFlag = up.getLogActiveLinks();
        // Only a stored value of exactly 1 turns active-link logging on; 0 or any other number
        // gives false.
        boolean isALEnabled = enableFlag == 1 ? true : false;
        userPref.setALLogEnabled(isALEnabled);
        userPref.setUserName(user);
        userPref.setStartDayOfWeek(up.getStartDayOfWeek());
        userPref.setDateFieldDisplayMode(up.getDateFieldDisplayMode());
        // Currency codes are fetched through the server login on every call.
        userPref.setCurrencyCodes(Arrays.asList(CurrencyCodes.GetAllCurrencyCodes(serverlogin)));

        MLog.log(Level.FINE, "Returning user preferences:" + userPref.toString());
        return userPref;
    }

}
