/*
 * Base class for REST services that ties each request to the user's web session and tears that
 * binding down again. init looks up the SessionData stored in the HTTP session, binds it to the
 * current thread and flags the call as REST. It then resolves the locale, checks the secure-token
 * header, and records the target server and a FormContext. Later calls such as setLocale,
 * getServer and validSecurityToken read this thread-bound state, so init must run first and
 * destroy must run when the request ends. Other helpers look up forms and views, check server
 * access, build cache headers and per-server cache ids (using the static cacheFlushTimestamp map),
 * and extend qualifiers by locale.
 */
package com.prilevel.arsys.rest.service;

import com.prilevel.arsys.api.ArithmeticOrRelationalOperand;
import com.prilevel.arsys.api.QualifierInfo;
import com.prilevel.arsys.api.RelationalOperationInfo;
import com.prilevel.arsys.api.Value;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.FormContext;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.LocaleUtil;
import com.prilevel.arsys.goat.cache.Utility;
import com.prilevel.arsys.goat.preferences.ARUserPreferences;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.rest.PWAResponseBuilder;
import com.prilevel.arsys.rest.domain.CacheHeaders;
import com.prilevel.arsys.share.TenantUtil;
import com.prilevel.arsys.stubs.GoatServlet;
import com.prilevel.arsys.stubs.ServerThreadLocal;
import com.prilevel.arsys.stubs.SessionData;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;
import jakarta.ws.rs.core.CacheControl;
import jakarta.ws.rs.core.Response;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

public class Service
{
         protected static Log MLog = Log.get(2);
         /**
          * One mapper is shared by every instance and thread, so each init resets its inclusion
          * setting for all of them.
          */
         protected static ObjectMapper JSONConverter = new ObjectMapper();
         /**
          * Header name checked in validSecurityToken, also used as the key that setSecurityToken
          * adds to the cache-id map.
          */
         private static final String SECURE_TOKEN_HEADER_NAME = "st";
         
         /**
          * Maps a server name to the time of its last cache flush, in milliseconds as a string.
          * Entries are added lazily by generateServerSynchCacheIdMap and overwritten by
          * resetCacheFlushTimestamp; the concurrent map keeps those updates atomic across
          * requests.
          */
         public static Map<String, String> cacheFlushTimestamp = new ConcurrentHashMap();
         public static String appContext = "/arsys";
         
         public void init(HttpServletRequest httpRequest, String server)
                  throws GoatException
         {
                  // Passing false never creates a session; a missing one makes
                  // getSessionDataFromSession throw 9201.
                  HttpSession session = httpRequest.getSession(false);
                  SessionData sessionData = getSessionDataFromSession(session);
                  if (sessionData == null) {
                           throw new GoatException(9201);
                  }
                  // Binding must come before setLocale and validSecurityToken, since both read
                  // SessionData.get().
                  initializeSessionData(sessionData);
                  
                  setLocale(httpRequest.getLocale().toString());
                  
                  // The session data is already bound when this check fails, so callers still need
                  // destroy to clear the thread state.
                  if(!validSecurityToken(httpRequest)){
                           MLog.log(Level.SEVERE, "Possible CSRF Attack detected! user is: " + sessionData.getUserName() + " and Referrer is: " + httpRequest.getHeader("referer"));
                           throw new GoatException(9201);
                  }
                  
                  new ServerThreadLocal();
                  // getServer later returns this value for the rest of the request.
                  ServerThreadLocal.get().setServerInContext(server);
                  
                  new FormContext(null, "../../../../", httpRequest.getContextPath() + "/", httpRequest.getServletContext().getRealPath("/"));
                  
                  setJSONConverterSerializationInclusion();
         }
         
         /**
          * The preferred locale is taken from user preferences (only if configuration enables
          * this), then from the argument, then from the JVM default. Values of up to two
          * characters, such as "fr", are expanded by LocaleUtil to include a country, while longer
          * ones such as "fr_FR" are kept. The result is normalized and then stored on the thread's
          * session data.
          */
         public void setLocale(String locale)
         {
                  ARUserPreferences mPreferences = ARUserPreferences.getUserPreferences();
                  String preflocale = "";
                  Configuration globalCfg = Configuration.getInstance();
                  boolean isLocaleInUserPref = globalCfg.isUsingARUserPreferenceForLocalization();
                  if (isLocaleInUserPref) {
                           preflocale = mPreferences.getUserLocale();
                  }
                  if ((preflocale == null) || (preflocale.trim().equals(""))) {
                           preflocale = locale;
                           if ((preflocale == null) || (preflocale.trim().equals(""))) {
                                    preflocale = java.util.Locale.getDefault().toString();
                           }
                  }
                  assert (preflocale != null);
                  
                  String mLocale = preflocale.length() > 2 ? preflocale : LocaleUtil.mapToLocaleWithCountryCode(preflocale);
                  
                  mLocale = LocaleUtil.getNormalizedLocale(mLocale);
                  
                  SessionData.get().setLocale(mLocale);
         }
         
         public void setJSONConverterSerializationInclusion()
         {
                  JSONConverter.setSerializationInclusion(JsonInclude.Include.NON_NULL);
         }
         
         /**
          * Reverses initializeSessionData's REST flag and clears per-request values. The null
          * check covers threads where no session data was bound.
          */
         public void resetIsRest()
         {
                  SessionData.setRestCall(false);
                  if (SessionData.get() != null) {
                           SessionData.get().setRequestURI(null);
                  }
                  SessionData.setActivelinkExecId(null);
         }
         
         /**
          * A null session throws 9201. A session without the attribute returns null, and init
          * turns that into the same error.
          */
         public SessionData getSessionDataFromSession(HttpSession httpSession)
                  throws GoatException
         {
                  SessionData sessionData = null;
                  if (httpSession == null) {
                           throw new GoatException(9201);
                  }
                  if (httpSession != null) {
                           sessionData = (SessionData)httpSession.getAttribute("com.prilevel.arsys.stubs.sessionData");
                  }
                  return sessionData;
         }
         
         protected void initializeSessionData(SessionData sessionData)
         {
                  SessionData.setRestCall(true);
                  SessionData.set(sessionData);
         }
         
         /**
          * Infers the form's view for the client type and returns its label. An exception is
          * thrown if the form is missing, no view is found or the label is empty.
          */
         public String getViewName(String serverName, String formName, String clientType)
                  throws Exception
         {
                  Form form = getForm(serverName, formName);
                  
                  Form.ViewInfo viewInfo = form.getViewInfoByInference(clientType, false, false);
                  
                  return getViewName(form, viewInfo);
         }
         
         private String getViewName(Form form, Form.ViewInfo viewInfo)
                  throws Exception
         {
                  String viewName = null;
                  if (viewInfo != null) {
                           viewName = viewInfo.getLabel();
                  }
                  if ((viewName == null) || (viewName.isEmpty())) {
                           throw new Exception("Couldn't find appropriate view for form: " + form.getName());
                  }
                  return viewName;
         }
         
         protected Form getForm(String serverName, String formName)
                  throws Exception
         {
                  try
                  {
                           return Form.get(serverName, formName);
                  }
                  catch (GoatException e)
                  {
                           throw new Exception("Couldn't find form: " + formName + ", error:" + e.getMessage());
                  }
         }
         
         /**
          * Call at the end of every request that went through init, so thread-bound session state
          * does not leak to the next request on this thread.
          */
         public void destroy()
         {
                  resetIsRest();
                  GoatServlet.teardownSessionData();
         }
         
         protected String getServer()
         {
                  return ServerThreadLocal.get().getServerInContext();
         }
         
         /**
          * The name must not be null. It is trimmed, lowercased and turned into a long name before
          * being looked up in the tenant's server list. For example, " Srv " is checked as the
          * long name of "srv", and a miss throws 9280 with that normalized name.
          */
         protected void checkifServerAccessible(String server)
                  throws GoatException
         {
                  List<String> servers = Configuration.getInstance(TenantUtil.getTenantFromContext()).getServers();
                  server = server.trim().toLowerCase();
                  server = Configuration.getInstance().getLongName(server);
                  if ((servers != null) && (servers.contains(server))) {
                           return;
                  }
                  throw new GoatException(9280, server);
         }
         
         public boolean isPWAEnabled(String server)
                  throws GoatException
         {
                  // An inaccessible server throws an exception rather than returning false.
                  checkifServerAccessible(server);
                  
                  return SharedServerCSSParamService.getInstance().isPWAEnable(server);
         }
         
         public Response getErrorResponse(PWAResponseBuilder responseBuilder, String server, String requestURI)
         {
                  // The error is logged at SEVERE, then returned as a 404 with a fixed message.
                  MLog.log(Level.SEVERE, "Progressive Views not enabled for Server: " + server + ", " + "Request URI: " + requestURI);
                  
                  return responseBuilder.buildErrorResponse("Progressive Views is not enabled.", Response.Status.NOT_FOUND);
         }
         
         /**
          * Data responses get max-age 0 and no Last-Modified or Expires header. Other responses
          * use the configured expiry, e.g. 3600 seconds gives an Expires value one hour after the
          * Last-Modified time.
          */
         public CacheHeaders generateCacheHeaders(boolean dataResponse)
         {
                  CacheHeaders cacheHeaders = new CacheHeaders();
                  int maxAgeSeconds = 0;
                  if (!dataResponse)
                  {
                           Date currentDate = new Date();
                           cacheHeaders.setLastModified(currentDate);
                           
                           maxAgeSeconds = Configuration.getInstance().getFormHTMLJSExpiryInterval();
                           cacheHeaders.setExpires(new Date(currentDate.getTime() + maxAgeSeconds * 1000));
                  }
                  CacheControl cacheControl = new CacheControl();
                  cacheControl.setMaxAge(maxAgeSeconds);
                  cacheHeaders.setCacheControl(cacheControl);
                  
                  return cacheHeaders;
         }
         
         /**
          * For each server of the tenant, the user name, the perform_sync property and the flush
          * time are hashed together, e.g. user "u", sync "100", flush "200" hashes "u100200".
          * Changing the property or calling resetCacheFlushTimestamp changes the id.
          */
         public Map<String, String> generateServerSynchCacheIdMap(String user)
         {
                  Map<String, String> serverSynchCacheIdMap = new HashMap();
                  Configuration config = Configuration.getInstance(TenantUtil.getTenantFromContext());
                  List<String> serverList = config.getServers();
                  
                  String performSynchVar = "arsystem.arservers.";
                  String performSynchTail = ".perform_sync";
                  String currentTimeStamp = String.valueOf(System.currentTimeMillis());
                  for (String server : serverList) {
                           String synchTimeStamp = config.getProperty(performSynchVar + server + performSynchTail);
                           if ((synchTimeStamp == null) || (synchTimeStamp.trim().isEmpty())) {
                                    // When the property is unset, the current time is used, so
                                    // that server's id differs on every call.
                                    synchTimeStamp = String.valueOf(System.currentTimeMillis());
                           }
                           // compute runs atomically; it stores this call's timestamp only when
                           // the entry is absent or empty, otherwise it keeps the existing value.
                           String cacheFlushTime = cacheFlushTimestamp.compute(server, (k, v) -> ((v == null) || (v.isEmpty())) ? currentTimeStamp : v);
                           String serverSynchCacheIdHash = Utility.computeHash(user + synchTimeStamp + cacheFlushTime);
                           if (MLog.isInfoEnabled()) {
                                    MLog.log(Level.FINE, "Server:" + server + ", User: " + user + ", perform_sync: " + synchTimeStamp + "serverSynchCacheId: " + serverSynchCacheIdHash);
                           }
                           serverSynchCacheIdMap.put(server, serverSynchCacheIdHash);
                  }
                  return serverSynchCacheIdMap;
         }
         
         /**
          * The locale must have at least two characters, or substring throws. "fr_FR" yields the
          * values "fr_FR" and "fr", while "fr" yields only "fr". The new clause is joined with the
          * given qualifier, which becomes its first operand, and a new qualifier is returned.
          */
         public QualifierInfo langQualifierCreation(String locale, QualifierInfo qualifierInfo)
         {
                  List<Value> valueList = new ArrayList();
                  Value v1 = new Value(locale);
                  valueList.add(v1);
                  if (!locale.substring(0, 2).equals(locale))
                  {
                           Value v2 = new Value(locale.substring(0, 2));
                           valueList.add(v2);
                  }
                  QualifierInfo qualifierInfo1 = new QualifierInfo(new RelationalOperationInfo(8, new ArithmeticOrRelationalOperand(152), new ArithmeticOrRelationalOperand(valueList)));
                  
                  qualifierInfo = new QualifierInfo(1, qualifierInfo, qualifierInfo1);
                  
                  return qualifierInfo;
         }
         
         /**
          * A non-empty name sets or adds that server's entry. A null or empty name updates only
          * entries already in the map; servers added later get their time from
          * generateServerSynchCacheIdMap.
          */
         public static void resetCacheFlushTimestamp(String server)
         {
                  String currentTimeStamp = String.valueOf(System.currentTimeMillis());
                  if ((server != null) && (!server.isEmpty())) {
                           cacheFlushTimestamp.put(server, currentTimeStamp);
                  } else {
                           cacheFlushTimestamp.replaceAll((k, v) -> currentTimeStamp);
                  }
         }
         
         /**
          * The map is left unchanged unless tokens are enabled in configuration and the session
          * has a non-empty token.
          */
         public void setSecurityToken(Map<String, String> cacheIds, SessionData sd)
         {
                  if ((Configuration.getInstance().getSecurityToken()) && (sd != null))
                  {
                           String sToken = sd.getSecureToken();
                           if ((sToken != null) && (!sToken.isEmpty())) {
                                    cacheIds.put("st", sd.getSecureToken());
                           }
                  }
         }
         
         /**
          * With tokens disabled this always returns true. With tokens enabled, it returns true
          * only when the session has a non-empty token and the "st" header exactly equals it;
          * missing session data, an empty token or a missing header all give false.
          */
         private boolean validSecurityToken(HttpServletRequest httpRequest)
         {
                  boolean isValid = false;
                  if (Configuration.getInstance().getSecurityToken())
                  {
                           SessionData sd = SessionData.get();
                           if (sd != null)
                           {
                                    String sToken = sd.getSecureToken();
                                    if ((sToken != null) && (!sToken.isEmpty()))
                                    {
                                             String headerSToken = httpRequest.getHeader("st");
                                             if ((headerSToken != null) && (!headerSToken.isEmpty()) && (sToken.equals(headerSToken)))
                                             {
                                                      isValid = true;
                                             }
                                             else
                                                      isValid = false;
                                    }
                           }
                  }
                  else {
                           isValid = true;
                  }
                  return isValid;
         }
}
