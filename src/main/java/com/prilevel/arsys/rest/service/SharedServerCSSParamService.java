/*
 * Every public getter first makes sure the server's settings are loaded, then reads one setting
 * name from a shared two-level map and turns it into a boolean or a string, falling back to a
 * default. Loading runs one query with an admin login, built from a fixed qualification string,
 * and turns the returned rows into a name-to-value map. A timer started with the singleton
 * refreshes servers already in the map every five minutes. It keeps the old values when a fetch
 * returns nothing and drops servers that are no longer configured. Writes to the map take the
 * instance lock, but reads in the two value helpers do not.
 */
package com.prilevel.arsys.rest.service;

import com.prilevel.arsys.api.Entry;
import com.prilevel.arsys.api.QualifierInfo;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.stubs.ServerLogin;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;

/**
 * Lazily created singleton that caches settings from the component-setting form, keyed by server
 * and then by setting name. A server is fetched on its first lookup and then refreshed by a timer.
 */
public class SharedServerCSSParamService
{
         /**
          * The field is volatile so that the double-checked locking in getInstance() hands other
          * threads a fully constructed instance.
          */
         public static volatile SharedServerCSSParamService sharedServerCSSParamService = null;
         
         /**
          * The outer key is the server name exactly as the caller passed it, and the inner map
          * holds setting name to value text. It is a plain HashMap, written under the instance
          * lock and read without one.
          */
         private static Map<String, Map<String, String>> mapSharedCCSParam = null;
         protected static Log MLog = Log.get(2);
         
         /**
          * The timer is built with the no-argument Timer constructor, so its thread is not a
          * daemon thread.
          */
         Timer timer = null;
         public static final int SETTING_NAME_FIELDID = 3204;
         public static final int SETTING_VALUE_FIELDID = 3205;
         /**
          * This is the field that getQualString() filters on to choose a component group, though
          * that method writes the id as the literal '3201' rather than using this constant.
          */
         private static final int COMPONENT_TYPE_FIELDID = 3201;
         /**
          * The three component types name the groups in getQualString(), which repeats their text
          * as literals inside new Value(...), so changing one here needs the same change there.
          */
         private static final String COMPONENT_TYPE = "com.bmc.arsys.server.shared";
         
         private static final String COMPONENT_SERVER_TYPE = "com.bmc.arsys.server";
         private static final String COMPONENT_TYPE_SMARTIT = "com.bmc.arsys.smartit";
         /**
          * The same form name is used both to parse the qualification and to list the entries, so
          * both calls target one form.
          */
         public static final String AR_CCS_FORM_NAME = "AR System Configuration Component Setting";
         /**
          * Most getters below pass the setting text as a literal instead of these constants, and
          * getQualString() does the same for several names, so renaming a setting means editing
          * the constant, the getter and the query string.
          */
         private static final String ENABLE_PROGRESSIVE_VIEWS = "Enable-Progressive-Views";
         public static final String PWA_ANALYTICS_TRACKING_ID = "arsystem.pwa_analytics_tracking_id";
         public static final String EXECUTE_WINCLOSEUNDISPLAY_ACTLINK = "Execute-Window-Close-Undisplay-Activelinks";
         public static final String USE_OLD_GET_LIST_GROUP = "Use-Old-Get-List-Group";
         public static final String ENABLE_ANALYTICS = "arsystem.enableAnalytics";
         private static final String ALLOW_DIRECTSQL = "arsystem.allow.directsql";
         private static final String ENABLE_HSSO_TOKEN_LOG = "arsystem.enable.hssotknlog";
         private static final String GAINSIGHT_IFRAME_MODE_ENABLED = "gainsight.iframeModeEnabled";
         private static final String HELIXGPT_ASSISTANT_SERVICE_URL = "HelixGPT-Assistant-Service-URL";
         private static final String GAINSIGHT_ALLOW_BLANK_SRC = "gainsight.allowBlankSrc";
         private static final String ACCENT_INSENSITIVE_SEARCH = "Full-Text-Accent-Chars-Ascii-Convert";
         private static final String ENABLE_IS_NAV_BAR = "enableISNavbar";
         private static final String SMARTIT_BASE_URL = "smartit.url";
         private static final String INNOVATION_SUITE_BASE_URL = "innovation_suite.base.url";
         /**
          * The constructor is private, so only getInstance() builds an instance, and therefore
          * setTimer() is started once.
          */
         private SharedServerCSSParamService()
         {
         }
         
         /**
          * The first call creates the map and starts the timer. The timer's first run has zero
          * delay.
          */
         public static SharedServerCSSParamService getInstance()
         {
                  // After the first call this unlocked check skips the lock, and the volatile read
                  // makes a published instance visible.
                  if (sharedServerCSSParamService == null) {
                           synchronized (SharedServerCSSParamService.class){
                                    if (sharedServerCSSParamService == null)
                                    {
                                             // The map is created before the instance is assigned,
                                             // so any thread that sees the instance also finds a
                                             // non-null map.
                                             mapSharedCCSParam = new HashMap();
                                             sharedServerCSSParamService = new SharedServerCSSParamService();
                                             // The timer's immediate first run finds the map empty
                                             // and fetches nothing. Servers enter the map only
                                             // through verifyServerInMap(), and the timer
                                             // refreshes them afterwards.
                                             sharedServerCSSParamService.setTimer();
                                    }
                           }
                  }
                  return sharedServerCSSParamService;
         }
         
         /**
          * Each getter follows the same two steps: load the server on first use, then read with a
          * default. For a server whose fetch keeps coming back empty, every call repeats the
          * remote query.
          */
         public boolean isPWAEnable(String server)
         {
                  verifyServerInMap(server);
                  
                  return getBooleanValue("Enable-Progressive-Views", server, false);
         }
         
         public boolean isEnableAnalytics(String server)
         {
                  verifyServerInMap(server);
                  
                  return getBooleanValue("arsystem.enableAnalytics", server, false);
         }
         
         /**
          * The default here is an empty string, so callers cannot tell a missing tracking id from
          * an empty one.
          */
         public String getPwaAnalyticsTrackingId(String server)
         {
                  verifyServerInMap(server);
                  
                  return getStringValue("arsystem.pwa_analytics_tracking_id", server, "");
         }
         
         public boolean isExecuteWincloseUndisplayActlinkEnabled(String server)
         {
                  verifyServerInMap(server);
                  
                  return getBooleanValue("Execute-Window-Close-Undisplay-Activelinks", server, false);
         }
         
         public boolean isOldGetListGroup(String server)
         {
                  verifyServerInMap(server);
                  
                  return getBooleanValue("Use-Old-Get-List-Group", server, false);
         }
         
         public boolean isGainsightIframeModeEnable(String server)
         {
                  verifyServerInMap(server);
                  
                  return getBooleanValue("gainsight.iframeModeEnabled", server, false);
         }
         /**
          * Unlike the other string getters, this one returns null rather than "" when the setting
          * is absent.
          */
         public String getHelixGPTAssistantServiceURL(String server)
         {
                  verifyServerInMap(server);
                  
                  return getStringValue("HelixGPT-Assistant-Service-URL", server, null);
         }
         public boolean isGainsightAllowBlankSrc(String server)
         {
                  verifyServerInMap(server);
                  
                  return getBooleanValue("gainsight.allowBlankSrc", server, false);
         }
         /**
          * This name is fetched only under the second component group in getQualString(), not the
          * shared one.
          */
         public boolean getAccentInsensitiveCCS(String server)
         {
                  verifyServerInMap(server);
                  
                  return getBooleanValue("Full-Text-Accent-Chars-Ascii-Convert", server, false);
         }
         
         /**
          * This name and the two base URLs below come from the third component group of the query.
          */
         public boolean isEnableISNavBar(String server)
         {
                  verifyServerInMap(server);
                  
                  return getBooleanValue("enableISNavbar", server, false);
         }
         
         public String getSmartItBaseURL(String server)
         {
                  verifyServerInMap(server);
                  
                  return getStringValue("smartit.url", server, "");
         }
         
         public String getInnovationSuiteBaseURL(String server)
         {
                  verifyServerInMap(server);
                  
                  return getStringValue("innovation_suite.base.url", server, "");
         }
         
         /**
          * Reads the settings with an admin login. Field 3204 holds the name and 3205 the value.
          * Rows missing either field are skipped, and a later row with the same name overwrites an
          * earlier one. A null login or any exception gives an empty map, and exceptions are
          * logged at INFO.
          */
         private synchronized Map<String, String> getCCSParamForServer(String server)
         {
                  // A new map is built on every call, so the shared map never holds a half-filled
                  // result.
                  Map<String, String> mapCCSParams = new HashMap();
                  try
                  {
                           // A null admin login skips the query and returns the empty map, which
                           // callers treat the same as a failed fetch.
                           ServerLogin context = ServerLogin.getAdmin(server);
                           if (context != null)
                           {
                                    String qual = getQualString();
                                    // Only names listed in getQualString() are fetched. A getter
                                    // for any other name always returns its default.
                                    QualifierInfo qualifierForCCSForm = context.parseQualification(AR_CCS_FORM_NAME, qual);
                                    
                                    // The field list asks for only the value and name fields, and
                                    // those are the only two fields read from each Entry below.
                                    List<Entry> existingEntryList = context.getListEntryObjects(AR_CCS_FORM_NAME, qualifierForCCSForm, 0, 0, null, new int[] { SETTING_VALUE_FIELDID, SETTING_NAME_FIELDID }, false, null);
                                    if ((existingEntryList != null) && (!existingEntryList.isEmpty()))
                                    {
                                             for (int i = 0; i < existingEntryList.size(); i++)
                                             {
                                                      Entry entry = existingEntryList.get(i);
                                                      if (entry != null)
                                                      {
                                                               Value value = entry.get(Integer.valueOf(SETTING_VALUE_FIELDID));
                                                               Value key = entry.get(Integer.valueOf(SETTING_NAME_FIELDID));
                                                               if ((value != null) && (key != null))
                                                               {
                                                                        mapCCSParams.put(key.toString(), value.toString());
                                                               }
                                                      }
                                             }
                                    }
                           }
                  }
                  catch (Exception e)
                  {
                           MLog.log(Level.INFO, "Problem while fetching key value for PWA from CCS, please check CCS entry.", e);
                  }
                  return mapCCSParams;
         }
         
         /**
          * Refreshes only servers already in the map. Servers no longer in the configuration are
          * dropped.
          */
         public synchronized void syncSharedCCSParam()
         {
                  if ((mapSharedCCSParam != null) && (mapSharedCCSParam.keySet() != null))
                  {
                           // Servers are checked with an exact, case-sensitive contains on the
                           // default configuration's list. A map key spelled differently from that
                           // list, such as a different letter case, is removed on the next run.
                           List<String> lstAllMTServer = Configuration.getInstance().getServers();
                           for (Iterator<String> i = mapSharedCCSParam.keySet().iterator(); i.hasNext();)
                           {
                                    String serverName = i.next();
                                    if (lstAllMTServer.contains(serverName))
                                    {
                                             // The instance lock is held across the remote fetch
                                             // for every server. A first-use fetch or put from
                                             // verifyServerInMap() therefore waits until the whole
                                             // refresh ends.
                                             Map<String, String> ccsProperties = getCCSParamForServer(serverName);
                                             // An empty fetch keeps the previous values, so a
                                             // failed read does not reset the settings to their
                                             // defaults.
                                             if ((ccsProperties != null) && (!ccsProperties.isEmpty())) {
                                                      // Replacing the value of a key that already exists
                                                      // is not a structural change, so the iterator over
                                                      // keySet() stays valid during this put.
                                                      mapSharedCCSParam.put(serverName, ccsProperties);
                                             } else {
                                                      MLog.warning("Could not get CCS parameters, leaving last time's values");
                                             }
                                    }
                                    else
                                    {
                                             // Removing through the iterator keeps the loop over
                                             // keySet() valid.
                                             i.remove();
                                    }
                           }
                  }
         }
         
         /**
          * Builds three groups joined by OR, each on field 3201: shared-server settings, one
          * server setting and three smartit settings. A new setting needs its name added to the
          * right group here as well as a getter.
          */
         private String getQualString()
         {
                  // The result has the shape (C1 And (N1 Or … Or N10) ) OR (C2 And (N11) ) Or(C3
                  // And (N12 Or N13 Or N14) ), where C is a component-type test on 3201 and N a
                  // name test on 3204.
                  String qual = "('3201'=\"" + new Value("com.bmc.arsys.server.shared") + "\"";
                  
                  qual = qual + " And ";
                  
                  qual = qual + " (";
                  
                  qual = qual + "'3204'=\"Enable-Progressive-Views\"";
                  qual = qual + " Or ";
                  qual = qual + "'3204'=\"arsystem.enableAnalytics\"";
                  qual = qual + " Or ";
                  qual = qual + "'3204'=\"arsystem.pwa_analytics_tracking_id\"";
                  qual = qual + " Or ";
                  qual = qual + "'3204'=\"Execute-Window-Close-Undisplay-Activelinks\"";
                  qual = qual + " Or ";

                  qual = qual + "'3204'=\"Use-Old-Get-List-Group\"";
                  
                  qual = qual + " Or ";
                  qual = qual + "'3204'=\"" + ALLOW_DIRECTSQL + "\"";
                  qual = qual + " Or ";
                  qual = qual + "'3204'=\"" + ENABLE_HSSO_TOKEN_LOG + "\"";
                  qual = qual + " Or ";
                  qual = qual + "'3204'=\"" + GAINSIGHT_IFRAME_MODE_ENABLED + "\"";
                  qual = qual + " Or ";
                  qual = qual + "'3204'=\"" + HELIXGPT_ASSISTANT_SERVICE_URL + "\"";
                  qual = qual + " Or ";
                  qual = qual + "'3204'=\"" + GAINSIGHT_ALLOW_BLANK_SRC + "\"";
                  
                  // This closes the ten-name list and the first group. The first Or between groups
                  // is written in capitals and the second in mixed case.
                  qual = qual + ") ) OR ";
                  qual = qual + "('3201'=\"" + new Value("com.bmc.arsys.server") + "\"";
                  
                  qual = qual + " And ";
                  
                  qual = qual + " (";
                  
                  qual = qual + "'3204'=\"Full-Text-Accent-Chars-Ascii-Convert\"";
                  qual = qual + ") )";
                  // No space follows this Or, so the text reads "Or(" before the third group
                  // opens.
                  qual = qual + " Or";
                  qual = qual + "('3201'=\"" + new Value("com.bmc.arsys.smartit") + "\"";

                  qual = qual + " And ";

                  qual = qual + " (";
                 
                  qual = qual + "'3204'=\"" + ENABLE_IS_NAV_BAR + "\"";
                  
                  qual = qual + " Or ";
                  qual = qual + "'3204'=\"" + SMARTIT_BASE_URL + "\"";
                  
                  qual = qual + " Or ";
                  qual = qual + "'3204'=\"" + INNOVATION_SUITE_BASE_URL + "\"";                 
                  
                  qual = qual + ") )";
                  return qual;
         }
         
         /**
          * Accepts true/t/1 and false/f/0, ignoring case. Any other text, such as "yes", returns
          * the default, as do a missing server or a missing setting.
          */
         private boolean getBooleanValue(String propertyName, String server, boolean defaultValue)
         {
                  // The value is not trimmed before matching. "TRUE" and "T" give true, but "
                  // true" with a leading space falls through to the default.
                  if ((mapSharedCCSParam != null) && (mapSharedCCSParam.get(server) != null))
                  {
                           String value = (String)((Map)mapSharedCCSParam.get(server)).get(propertyName);
                           if (value != null) {
                                    // An empty stored string matches none of the six words and
                                    // also returns the default.
                                    if ((value.equalsIgnoreCase("true")) || (value.equalsIgnoreCase("t")) || (value.equalsIgnoreCase("1"))) {

                                             return true;
                                    } else if ((value.equalsIgnoreCase("false")) || (value.equalsIgnoreCase("f")) || (value.equalsIgnoreCase("0"))) {

                                             return false;
                                    }
                           }
                  }

                  return defaultValue;
         }
         
         /**
          * A stored empty string is returned as it is. The default applies only when the server or
          * the setting is missing.
          */
         private String getStringValue(String propertyName, String server, String defaultValue)
         {
                  if ((mapSharedCCSParam != null) && (mapSharedCCSParam.get(server) != null))
                  {
                           // The value text from the query is returned unchanged, so surrounding
                           // spaces stay in URLs and ids.
                           String value = (String)((Map)mapSharedCCSParam.get(server)).get(propertyName);
                           if (value != null)
                           {
                                    return value;
                           }
                  }
                  return defaultValue;
         }
         
         /**
          * The first lookup for a server fetches its settings synchronously. If the fetch comes
          * back empty, the server stays out of the map, so the next call fetches again and the
          * timer does not refresh it.
          */
         private void verifyServerInMap(String server)
         {
                  // This check runs outside the lock, so two threads can both fetch a new server
                  // at once, and the later put wins.
                  if ((mapSharedCCSParam != null) && (!mapSharedCCSParam.containsKey(server)))
                  {
                           // The fetch starts outside the synchronized block, but
                           // getCCSParamForServer() is itself synchronized, so it waits for any
                           // refresh in progress.
                           Map<String, String> ccsProperties = getCCSParamForServer(server);
                           if ((ccsProperties != null) && (!ccsProperties.isEmpty())) {
                                    synchronized (this) {
                                             mapSharedCCSParam.put(server, ccsProperties);
                                    }
                           } else {
                                    MLog.warning("Could not get CCS parameters, leaving last time's values");
                           }
                  }
         }
         
         private void setTimer()
         {
                  // Runs syncSharedCCSParam immediately and then every 300000 ms, which is five
                  // minutes. Exceptions are caught inside run() so the timer keeps running after a
                  // failed refresh.
                  timer = new Timer();
                  
                  // Timer.schedule with a period uses fixed-delay timing, so a slow refresh pushes
                  // each later run back by the time it overran.
                  timer.schedule(new TimerTask()
                  {
                           public void run()
                           {
                                    try
                                    {
                                             // The task holds a reference to this instance through
                                             // the outer-class reference and calls the
                                             // synchronized refresh on it.
                                             SharedServerCSSParamService.this.syncSharedCCSParam();
                                    }
                                    catch (Exception ex)
                                    {
                                             SharedServerCSSParamService.MLog.log(Level.INFO, "Problem while fetching key value for PWA from CCS, please check CCS entry.", ex);
                                    }
                           }
                  }, 0L, 300000L);
         }
         
         /**
          * This getter and the next pass constants instead of literals, and both names belong to
          * the first component group of the query.
          */
         public boolean isDirectSQLAllowed(String server)
         {
                  verifyServerInMap(server);
                  
                  return getBooleanValue(ALLOW_DIRECTSQL, server, false);
         }
         
         public boolean isHSSOTokenLogEnabled(String server)
         {
                  verifyServerInMap(server);
                  
                  return getBooleanValue(ENABLE_HSSO_TOKEN_LOG, server, false);
         }
}
