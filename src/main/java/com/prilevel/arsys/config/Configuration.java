/*
 * Loads the mid-tier's config.properties once, during class initialisation, and serves each
 * setting through typed getters that read the loaded ConfigProperties with a fallback value. The
 * constructor finds the file on the class path and walks two directories up to derive the root
 * path. It then loads the properties and pushes pooling settings into ProxyManager. Writes go
 * through setProperty and deleteProperty, which update the store first and then notify each
 * registered IConfigObserver with the property name. Static maps supply per-cache weight defaults,
 * and the inner ServerInformation reads a server's port and RPC number from the same store.
 */
package com.prilevel.arsys.config;

import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.api.ARServerUser;
import com.prilevel.arsys.api.ProxyManager;
import com.prilevel.arsys.util.ARUtilEgcp;
import com.prilevel.arsys.log.Log;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Level;

import jakarta.servlet.ServletContext;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import net.sf.ehcache.store.MemoryStoreEvictionPolicy;

/**
 * One instance per class loader, built by the static block at the end; every instance field below
 * belongs to that single object.
 */
public class Configuration
{
  // Configuration file name
  public static final String CONFIGURATION_FILENAME = "config.properties";
  /**
   * Stays null if the constructor returns before loading, for example when config.properties is
   * not on the class path; every getter reads through it.
   */
  private ConfigProperties mProperties = null;
  /**
   * Set only as the last step of a successful load, so isLoaded reports false whenever the
   * constructor returned early.
   */
  private boolean isloaded = false;
  /**
   * Canonical mid-tier root derived in the constructor from the configuration file's location;
   * getFilename builds both of its candidate paths from it.
   */
  private String mRootPath = null;
  private static Configuration mInstance;
  /**
   * Null until setServletContext is called; getMimeType switches from the JDK's file name map to
   * the container's MIME table once it is set.
   */
  private ServletContext mContext = null;
  /**
   * Defaults to combined; only setInstallType changes it.
   */
  private boolean mIsCombinedInstall = true;
  /**
   * Both timestamps start at load time; setProperty moves mPrefModTime forward whenever the
   * preference server list is written, and mPluginModTime likewise for the plugin server list.
   */
  private long mPrefModTime;
  private long mPluginModTime;
  /**
   * Guarded by its own monitor in addConfigObserver and sendNotify; the order of registration is
   * the order of notification.
   */
  protected List<IConfigObserver> observers = new ArrayList<IConfigObserver>();
  /**
   * The constructor logs through it, and the final static block sets it back to null once the
   * instance exists.
   */
  protected static Log arLog;
  public static boolean isBirtInit;

  /**
   * Separator for every list-valued property, split by convertStringToList.
   */
  public static final String PROPERTY_LIST_DELIMETER = ",";

  public static final String MIDTIER_ARSERVERS_LIST = "arsystem.arservers_list";

  public static final String CACHE_UPDATE_INTERVAL = "arsystem.cache_update_interval";

  public static final String CACHE_UPDATE_NEEDED = "arsystem.cache_update_needed";

  public final static String RESOURCE_EXPIRY_INTERVAL = "arsystem.resource_expiry_interval";

  public final static String FORM_HTMLJS_EXPIRY_INTERVAL = "arsystem.formhtmljs_expiry_interval";

  public final static String ENABLE_CONTENT_COMPRESSION = "arsystem.enableContentCompression";

  public final static String ENABLE_BACKCHANNEL_COMPRESSION = "arsystem.enableBackChannelCompression";

  /**
   * Keys of the ehcache settings read by the getters further down, each with its own fallback
   * value there.
   */
  public static final String MAX_ELEMENTS_IN_MEMORY   = "arsystem.ehcache.maxElementsInMemory";
  public static final String MAX_ELEMENTS_ON_DISK     = "arsystem.ehcache.maxElementsOnDisk";
  public static final String CACHE_DISKCACHE_MAX_ELEMENTS_IN_MEMORY = "arsystem.ehcache.diskcache.maxElementsInMemory";
  public static final String ETERNAL                  = "arsystem.ehcache.eternal";
  public static final String TIME_TO_IDLE_SECONDS     = "arsystem.ehcache.timeToIdleSeconds";
  public static final String TIME_TO_LIVE_SECONDS     = "arsystem.ehcache.timeToLiveSeconds";
  public static final String OVERFLOW_TO_DISK         = "arsystem.ehcache.overflowToDisk";
  public static final String OVERFLOW_TO_DISK_TEMP    = "arsystem.ehcache.overflowToDiskTemp";
  public static final String DISK_PERSISTENT          = "arsystem.ehcache.diskPersistent";
  public static final String DISK_EXPIRY_THREAD_INTERVALSEC = "arsystem.ehcache.diskExpiryThreadIntervalSeconds";
  public static final String MEM_STORE_EVICTION_POLICY = "arsystem.ehcache.memoryStoreEvictionPolicy";
  public static final String MID_TIER_CACHEDIR        = "arsystem.ehcache.midTierCacheDir";
  public static final String MID_TIER_CACHETEMP_DIR   = "arsystem.ehcache.midTierCacheTempDir";
  public static final String CACHE_PEERLISTENER_SCHEME = "arsystem.ehcache.peerListener.scheme";

  public static final String CACHE_ENABLE_STATISTICS = "arsystem.ehcache.enableStats";
  /**
   * Overall in-memory element budget; getCacheReferenceMaxElementsInMemory falls back to -1 when
   * it is not set.
   */
  public static final String CACHE_REFERENCE_MAXELEMENTS_INMEMORY =
    "arsystem.ehcache.referenceMaxElementsInMemory";
  /**
   * Per-cache weight keys are this prefix plus a suffix, e.g. the forms weight is read from
   * arsystem.ehcache.referenceMaxElementsInMemoryWeight.forms.
   */
  public static final String CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT =
    "arsystem.ehcache.referenceMaxElementsInMemoryWeight";
  public static final String CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT_FORMIMAGES =
    CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT + ".formImages";
  public static final String CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT_ACTIVELINKS =
    CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT + ".activeLinks";
  public static final String CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT_GROUPS =
    CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT + ".groups";
  public static final String CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT_ROLES =
    CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT + ".roles";
  public static final String CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT_JS =
    CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT + ".js";
  public static final String CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT_DISPLAYEDFIELDS =
    CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT + ".displayedFields";
  public static final String CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT_FIELDMAPS =
    CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT + ".fieldMaps";
  public static final String CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT_SYSDATA =
    CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT + ".sysdata";
  public static final String CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT_COMPILEDFORMS =
    CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT + ".compiledForms";
  public static final String CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT_FORMS =
    CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT + ".forms";
  public static final String CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT_HTML =
    CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT + ".html";
  public static final String CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT_FORMFIELDS =
    CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT + ".formFields";
  public static final String CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT_SHAREDRESOURCES =
    CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT + ".sharedResources";
  public static final String CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT_SYNCRELATIONSHIPS =
    CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT + ".syncRelationships";
  public static final String CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT_ACTORVIEWS =
    CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT + ".actorViews";
  public static final String CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT_ACTORVIEWSMAPPING =
    CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT + ".actorViewsMapping";

  /**
   * The data and heap limits are read as byte counts and the resize ratio as a fraction.
   */
  public static final String ATTACHMENT_INMEMORY_DATA_LIMIT = "arsystem.attachments.inmemoryattdatalimit";
  public static final String ATTACHMENT_INMEMORY_HEAPSIZE_MAX = "arsystem.attachments.inmemory.heapsize.max";
  public static final String ATTACHMENT_INMEMORY_HEAPSIZE_RESIZE_RATIO = "arsystem.attachments.inmemory.heapsize.resize.ratio";
  public final static String MAX_RETRIVEVE_FOR_AUTO_COMPLETE_MENU = "arsystem.maxRetrieveForAutoCompleteMenu";
  public final static int DEFAULT_MAX_RETRIVEVE_FOR_AUTO_COMPLETE_MENU = 300;
  public final static String AUTO_COMPLETE_TYPING_TIMEOUT = "arsystem.autoCompleteTypingTimeout";
  public final static int DEFAULT_AUTO_COMPLETE_TYPING_TIMEOUT = 500;

  /**
   * Starting weight for each per-cache weight key, keyed by the full property name;
   * getCacheReferenceMaxElementsInMemoryWeight uses it when the property itself is absent, and a
   * key missing from this map starts at 1.0 instead.
   */
  public static final Map<String, Double> CACHE_REFERENCE_MAXELEMENTS_WEIGHT_DEFAULTS_MAP =
    new HashMap<String, Double>();

  /**
   * Filled during class initialisation, before the final static block builds the instance.
   */
  static
  {
    CACHE_REFERENCE_MAXELEMENTS_WEIGHT_DEFAULTS_MAP.put(
      CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT_FORMIMAGES, 0.104);
    CACHE_REFERENCE_MAXELEMENTS_WEIGHT_DEFAULTS_MAP.put(
      CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT_ACTIVELINKS, 4.904);
    CACHE_REFERENCE_MAXELEMENTS_WEIGHT_DEFAULTS_MAP.put(
      CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT_GROUPS, 0.025);
    CACHE_REFERENCE_MAXELEMENTS_WEIGHT_DEFAULTS_MAP.put(
      CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT_ROLES, 0.036);
    CACHE_REFERENCE_MAXELEMENTS_WEIGHT_DEFAULTS_MAP.put(
      CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT_JS, 0.195);
    CACHE_REFERENCE_MAXELEMENTS_WEIGHT_DEFAULTS_MAP.put(
      CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT_DISPLAYEDFIELDS, 0.157);
    CACHE_REFERENCE_MAXELEMENTS_WEIGHT_DEFAULTS_MAP.put(
      CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT_FIELDMAPS, 0.323);
    CACHE_REFERENCE_MAXELEMENTS_WEIGHT_DEFAULTS_MAP.put(
      CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT_SYSDATA, 1.202);
    CACHE_REFERENCE_MAXELEMENTS_WEIGHT_DEFAULTS_MAP.put(
      CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT_COMPILEDFORMS, 1.140);
    CACHE_REFERENCE_MAXELEMENTS_WEIGHT_DEFAULTS_MAP.put(
      CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT_FORMS, 0.235);
    CACHE_REFERENCE_MAXELEMENTS_WEIGHT_DEFAULTS_MAP.put(
      CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT_HTML, 0.195);
    CACHE_REFERENCE_MAXELEMENTS_WEIGHT_DEFAULTS_MAP.put(
      CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT_FORMFIELDS, 28.577);
    CACHE_REFERENCE_MAXELEMENTS_WEIGHT_DEFAULTS_MAP.put(
      CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT_SHAREDRESOURCES, 0.10);
    CACHE_REFERENCE_MAXELEMENTS_WEIGHT_DEFAULTS_MAP.put(
      CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT_SYNCRELATIONSHIPS, 0.40);
    CACHE_REFERENCE_MAXELEMENTS_WEIGHT_DEFAULTS_MAP.put(
      CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT_ACTORVIEWS, 0.32);
    CACHE_REFERENCE_MAXELEMENTS_WEIGHT_DEFAULTS_MAP.put(
      CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT_ACTORVIEWSMAPPING, 0.32);
  }

  /**
   * Cache names starting with one of these prefixes get the mapped weight directly, with no
   * property lookup; any name beginning with UserActors yields -1.0.
   */
  public static final Map<String, Double> CACHE_GOATNAME_PREFIX_DEFAULTS_MAP =
    new HashMap<String, Double>();

  static
  {
    CACHE_GOATNAME_PREFIX_DEFAULTS_MAP.put("UserActors", -1.0);
  }

  /**
   * Maps a cache's display name, matched exactly and case-sensitively, to the property key holding
   * its weight; a name absent here falls through to the prefix map and then to a key built from
   * the name itself.
   */
  public static final Map<String, String> CACHE_GOATNAME_TO_WEIGHTNAME_MAP =
    new HashMap<String, String>();

  static
  {
    CACHE_GOATNAME_TO_WEIGHTNAME_MAP.put("Form images", CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT_FORMIMAGES);
    CACHE_GOATNAME_TO_WEIGHTNAME_MAP.put("Active links", CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT_ACTIVELINKS);
    CACHE_GOATNAME_TO_WEIGHTNAME_MAP.put("Groups", CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT_GROUPS);
    CACHE_GOATNAME_TO_WEIGHTNAME_MAP.put("Roles", CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT_ROLES);
    CACHE_GOATNAME_TO_WEIGHTNAME_MAP.put("Js", CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT_JS);
    CACHE_GOATNAME_TO_WEIGHTNAME_MAP.put("Displayed fields", CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT_DISPLAYEDFIELDS);
    CACHE_GOATNAME_TO_WEIGHTNAME_MAP.put("Field maps", CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT_FIELDMAPS);
    CACHE_GOATNAME_TO_WEIGHTNAME_MAP.put("Sysdata", CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT_SYSDATA);
    CACHE_GOATNAME_TO_WEIGHTNAME_MAP.put("Compiled forms", CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT_COMPILEDFORMS);
    CACHE_GOATNAME_TO_WEIGHTNAME_MAP.put("Forms", CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT_FORMS);
    CACHE_GOATNAME_TO_WEIGHTNAME_MAP.put("Html", CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT_HTML);
    CACHE_GOATNAME_TO_WEIGHTNAME_MAP.put("Form fields", CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT_FORMFIELDS);
    CACHE_GOATNAME_TO_WEIGHTNAME_MAP.put("SharedResourceList", CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT_SHAREDRESOURCES);
    CACHE_GOATNAME_TO_WEIGHTNAME_MAP.put("Sync relationships", CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT_SYNCRELATIONSHIPS);
    CACHE_GOATNAME_TO_WEIGHTNAME_MAP.put("ActorViews", CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT_ACTORVIEWS);
    CACHE_GOATNAME_TO_WEIGHTNAME_MAP.put("ActorViewsMapping", CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT_ACTORVIEWSMAPPING);
  }

  /**
   * The two list keys among these hold comma-separated server names, while the home page and
   * authentication keys hold a single name.
   */
  public static final String HOME_PAGE_SERVER_KEY = "arsystem.homepage_server";

  public static final String AUTHENTICATION_SERVER_KEY = "arsystem.authentication_server";
  
  public static final String PREFERENCE_SERVERS_KEY = "arsystem.preference_servers_list";

  public static final String PLUGIN_SERVERS_KEY = "arsystem.plugin_servers_list";

  /**
   * getSessionTimeoutInMinutes reads this key and returns -1 as its fallback.
   */
  public static final String SESSION_TIMEOUT_KEY = "arsystem.session_timeout";

  public static final String LICENSERELEASE_TIMEOUT_KEY = "arsystem.licenserelease_timeout";
  
  public static final String MAX_CONNECTION_PER_SERVER = "arsystem.pooling_max_connections_per_server";

  public static final String PREFER_NATIVE_VIEWS = "arsystem.prefer_native_views";

  public static final String OBJECT_LIST = "arsystem.objectlist";

  public static final String RPT_PROP_BASEDIR = "arsystem.crt_working_dir";
  public static final String RPT_PROP_CRTXILOCATION = "arsystem.crtXI_location";
  public static final String RPT_PROP_CRTDEPLOY = "arsystem.crt_report_deploy";
  // anonymous user
  public static final String WS_USER = "arsystem.ws_anonymous_user";
  // anonymous password
  public static final String WS_PWD = "arsystem.ws_anonymous_pwd";

  /**
   * Seconds, so 3600 is one hour.
   */
  public static final int DEFAULT_CACHE_UPDATE_INTERVAL = 3600;
  
  public static final String SHOW_WAITING_CURSOR = "arsystem.show_waiting_cursor";
  
  public static final String WAITING_CURSOR_INNERHTML = "arsystem.waiting_cursor_innerhtml";
  
  public static final String WINDOWS_IIS_INSTALLED = "arsystem.windowiis.installed";

  public static final String HOVER_WAIT_TIME = "arsystem.hover_wait_time";
  
  public static final String ENABLE_HTTP_TRACE = "arsystem.enableHttpTrace";
  
  // my report form and report cache limit properties
  public final static String QUICK_REPORT_FORM_CACHE = "arsystem.myreport.form_cache_limit";
  public final static String QUICK_REPORT_REPORT_CACHE = "arsystem.myreport.report_cache_limit";
  
  public static final String ENABLE_SKINS = "arsystem.enableSkins";
  
  public final static String ENABLE_MIDTIER_PERF_MBEAN = "arsystem.enableMidTierPerfMBean";

  public static final String ENABLE_RESPONSE_HOSTIP = "arsystem.response.hostip";

  public static final String ALLOW_RETURNBACK_URL = "arsystem.allow.returnback.url";

  // set the priority of the daemon threads
  public static final String DAEMONTHREAD_PRIORITY = "arsystem.daemonthread_priority";
  
  /**
   * Fallback used both when the property is missing and when it lies outside Thread.MIN_PRIORITY
   * to Thread.MAX_PRIORITY.
   */
  private static final int DEFAULT_DAEMONTHREAD_PRIORITY = 4;
  
  public static final String USE_CONNECTIONPOOLING = "arsystem.use_connectionpooling";
  
  public static final String USE_LOADBALANCEINTERVAL = "arsystem.use_loadbalanceinterval";

  public static final String USE_LOADBALANCEINTERVALLIMIT = "arsystem.use_loadbalanceinterval_limit";
  
  public static final String MIN_CONNECTION_PER_SERVER = "arsystem.pooling_min_connections_per_server";

  public static final String PROXY_IDLE_TIME_PER_SERVER = "arsystem.proxy_idle_time_per_server";
  
  public static final String XMLHTTP_GET = "arsystem.xmlhttp.get";
  
  public static final int CONFIG_TOOL_PW_LOWER_BOUND=5;
  public static final int CONFIG_TOOL_PW_UPPER_BOUND=21;
  
  /**
   * Not final: the constructor overwrites these four from the first connection pool ProxyManager
   * reports, before any getter that uses them runs.
   */
  private boolean DEFAULT_USE_LOADBALANCEINTERVAL = false;
  
  /**
   * Minutes, like the idle time below; the constructor turns both into milliseconds for
   * ProxyManager.
   */
  private int DEFAULT_USE_LOADBALANCEINTERVALLIMIT = 10;
  
  private int DEFAULT_MIN_CONNECTION_PER_SERVER = 5;
  
  private int DEFAULT_PROXY_IDLE_TIME_PER_SERVER = 120;
  
  // LICENSERELEASE_TIMEOUT_KEY limits
  public static final int LICENSERELEASE_MIN = 30;
  public static final int LICENSERELEASE_MAX = 300;
  public static final int LICENSERELEASE_DEFAULT = 60;
  
  // Quick Report form cache default limit
  public final static int QUICK_REPORT_FORM_CACHE_LIMIT = 5 ; 
  // Quick Report report cache default limit
  public final static int QUICK_REPORT_REPORT_CACHE_LIMIT = 20; 

  public static final String MAX_NUMBER_OF_PREFETCH_THREAD = "arsystem.max_number_of_prefetch_thread";

  /**
   * Fallback thread count when max_number_of_prefetch_thread is not set.
   */
  private static final int DEFAULT_NUMBER_OF_PREFETCH_THREAD = 4;

  //Minimum number of entries required for streaming
  public static final String MIN_ENTERIES_FOR_STREAMING = "arsystem.min_entries_for_streaming";

  //Interval for the checking the AlertSchema property.
  public static final String SERVERINFO_ALERT_SCHEMA_UPDATE_INTERVAL = "arsystem.serverinfo.alertschema.update.interval";

  // Install type "combined". vs "separate."
  private static final String COMBINED = "combined";
  /**
   * Only COMBINED is compared in setInstallType; any other string, SEPARATE included, marks the
   * install as separate.
   */
  private static final String SEPARATE = "separate";
  // the config system can notify the observers
  // when a property is changed or deleted.
  // data returned is the property name.
  public static final int CONFIG_NOTIFY_PROPERTY_CHANGE = 0;
  /**
   * Codes passed as the state argument of IConfigObserver.notify; setProperty and deleteProperty
   * send the first two with the property name as data.
   */
  public static final int CONFIG_NOTIFY_PROPERTY_REMOVE = 1;
  public static final int CONFIG_NOTIFY_SERVER_ADD = 2;
  public static final int CONFIG_NOTIFY_SERVER_REMOVE = 3;

  /**
   * Starts true; read and written through the synchronized pair isNewAuthenticationServer and
   * setNewAuthenticationServer.
   */
  private boolean mNewAuthenticationServer = true;

  /**
   * Private, so the static block is the only place an instance is made. Construction stops,
   * logging SEVERE and leaving isloaded false, if the file cannot be located or loaded; the
   * pooling adjustments run only after a successful load.
   */
  private Configuration()
  {
    // The resource is looked up through this class's own loader, so the file must be visible on
    // the same class path as this class.
    ClassLoader classLoader = getClass().getClassLoader();
    mRootPath = null;
    arLog = Log.get(3);
    try
    {
      // get the configuration file from the classpath
      URL url = classLoader.getResource( CONFIGURATION_FILENAME);
      // The URL is logged even when null, which means the file was not found; the root path check
      // below then ends the load.
      arLog.log(Level.INFO, "CONFIG: configuration located at " +
            url);

      // Example: a file at /opt/mt/WEB-INF/classes/config.properties has the parent
      // /opt/mt/WEB-INF/classes, and going up two levels gives the root /opt/mt once
      // getCanonicalPath resolves the .. segments.
      if (url != null) {
        String href = url.toString();
        // escape spaces so the URI can be parsed
        href = href.replaceAll(" ", "%20");
        URI uri = null;
        uri = new URI(href);
        // getPath returns null for an opaque URI, such as one with a jar: scheme, which sends
        // control to the URL path branch below.
        String filePath = uri.getPath();
        arLog.log(Level.INFO, "CONFIG: Got URI path=" + filePath);
        File file = null;
        if (filePath != null) {
          // File(URI) accepts only the file scheme and throws IllegalArgumentException otherwise,
          // so a vfsfile location is rebuilt as a file URI from its path first.
          if (uri.getScheme().equalsIgnoreCase("vfsfile"))
          {
            URI fileUri = new URI("file", null, filePath, null);
            file = new File(fileUri);
          } else {
            file = new File(uri);
          }
        } else {
          // Fallback for opaque URIs; the raw URL path is used as a file name without decoding.
          String filepath = url.getPath();
          arLog.log(Level.INFO, "CONFIG: Got URL path=" + filepath);
          file = new File(filepath);
        }

        // walk up from the directory holding the configuration file to the mid-tier root
        mRootPath = new File(file.getParentFile(), "../..").getCanonicalPath();
      }
    } catch (URISyntaxException e) {
      // Each failure, including the IllegalArgumentException from File(URI) caught as Throwable,
      // is only printed; mRootPath stays null and the check below ends construction.
      e.printStackTrace();
    } catch (IOException e) {
    //Unable to get file from URL
      e.printStackTrace();
    } catch (Throwable e) {
      e.printStackTrace();
    }

    // Without a root path no file can be resolved, so construction stops with mProperties still
    // null.
    if(mRootPath == null) {
      arLog.log(Level.SEVERE, "CONFIG: Failed to locate configuration properties files");
      return;
    }

    arLog.log(Level.INFO, "Midtier root = " + mRootPath);

    // getFilename tries the root's WEB-INF/classes first and then the root itself, so the file
    // loaded may be a different copy from the class path one used to derive the root.
    String propertiesLoc = getFilename(CONFIGURATION_FILENAME);
    if(propertiesLoc == null) {
      arLog.log(Level.SEVERE, "CONFIG: Failed to locate configuration properties files");
      return;
    }
    
    // Built from the resolved file path and the JVM system properties; nothing is read until load
    // is called.
    mProperties = new ConfigProperties(propertiesLoc, null, System.getProperties());

    try{
      // Any exception from load, checked or not, leaves isloaded false and skips the pooling setup
      // below.
      mProperties.load(false);

    } catch(Exception e) {
      arLog.log(Level.SEVERE, "CONFIG: Failed to load configuration properties files");
      return;
    }

    // One timestamp is shared, so both modification times start equal at load.
    mPrefModTime = mPluginModTime = System.currentTimeMillis();
    isloaded = true;

    /*Adjust connectionpooling related variables*/
    ProxyManager.PoolInfo[] poolInfoArray = ProxyManager.getPoolInformation();
    // Only the first pool's settings seed the defaults; with no pools the field initialisers (5
    // connections, 120 minutes idle, a 10-minute limit, interval off) stay.
    if(poolInfoArray.length>0)
    {
      DEFAULT_MIN_CONNECTION_PER_SERVER = poolInfoArray[0].getIdleConnectionsPerServer();
      // Milliseconds to whole minutes by integer division, e.g. a timeout of 7,200,000 ms gives
      // 120; anything under one minute truncates to 0.
      DEFAULT_PROXY_IDLE_TIME_PER_SERVER = (int)(poolInfoArray[0].getPoolConnectionTimeout()/(60*1000));
      DEFAULT_USE_LOADBALANCEINTERVALLIMIT = (int)(ProxyManager.getConnectionLifespanMilliSec()/(60*1000));
      // Interval use defaults on only when the lifespan is at least one minute, e.g. 600,000 ms
      // gives a limit of 10 and true, while 59,999 ms gives 0 and false.
      DEFAULT_USE_LOADBALANCEINTERVAL = DEFAULT_USE_LOADBALANCEINTERVALLIMIT > 0;
    }
    // The properties, falling back to the defaults just derived, are pushed back into
    // ProxyManager; the idle time goes from minutes to milliseconds, e.g. 120 becomes 7,200,000.
    ProxyManager.PoolInfo info = new ProxyManager.PoolInfo(getMaxConnectionslLimit(),
                                    getMinConnectionslLimit(),
                                    getProxyIdleTime()*60*1000, null);
    ProxyManager.adjustConnectionPoolVariables(info);
    ProxyManager.setUseConnectionPooling(getEnableUseConnectionPooling());
    
    // The lifespan is set only when interval use is on; a limit of 10 minutes is passed as 600,000
    // ms.
    if(getEnableUseLoadbalancingInterval())
    {
      ProxyManager.setConnectionLifespan(getLoadbalancingIntervalLimit()*60*1000, null);
    }
  }

  // singleton
  public static Configuration getInstance()
  {
    // Returns the object created during class initialisation whether or not its load succeeded;
    // isLoaded tells the two apart.
    return mInstance;
  }

  // one configuration serves every tenant
  public static Configuration getInstance(String tenant)
  {
    // The tenant argument is not consulted; every name, null included, gets the same object.
    return mInstance;
  }

  // status of the external configuration directory (BMC_CONFIG_PATH), kept in the system
  // property EXTERNAL_CONFIG_STATUS by the application context listener
  public enum EXTERNAL_CONFIG_STATUS { VALID, INVALID }

  public boolean isLoaded() {
    return isloaded;
  }

  /**
   * Registration is idempotent under equals: adding the same observer twice leaves one entry, so
   * it is notified once per change.
   */
  public void addConfigObserver(IConfigObserver observer) {
    synchronized(observers) {
      if(!observers.contains(observer)) {
        observers.add(observer);
      }
    }
  }

  protected void sendNotify(int state) {
    sendNotify(state, null);
  }

  /**
   * Notifies synchronously on the caller's thread while holding the observers lock, in
   * registration order; an observer that registers another one from inside notify changes the list
   * mid-iteration, which the ArrayList iterator rejects with ConcurrentModificationException.
   */
  protected void sendNotify(int state, Object data) {
    synchronized(observers) {
      for(IConfigObserver observer : observers) {
        observer.notify(Configuration.this, state, data);
      }
    }
  }

  /**
   * Exposes the live store, so writes made directly through it change neither modification time
   * and notify no observer.
   */
  public ConfigProperties getProperties() {
    return mProperties;
  }

  // get the property
  public String getProperty(String name)
  {
    // Returns whatever the store holds, which may be null or empty; the overload below maps both
    // to a default.
    return mProperties.get(name);
  }

  // get the property, with a default.
  public String getProperty(String name, String defaultValue)
  {
    String propertyValue = mProperties.get(name);
    // Null and the empty string both count as unset, e.g. a key present as "key=" returns
    // defaultValue.
    if (propertyValue == null || propertyValue.length() == 0) { propertyValue = defaultValue; }
    return propertyValue;
  }

  // get the property, with a default.
  public int getIntProperty(String name, int defaultValue)
  {
    return mProperties.getInteger(name, defaultValue);
  }

  // boolean property
  public boolean getBooleanProperty(String name, boolean defaultValue)
  {
    return mProperties.getBoolean(name, defaultValue);
  }

  public String getPropertyAsFormattedString(String name) {
    //default delimeter of ,
    return getPropertyAsFormattedString(name, PROPERTY_LIST_DELIMETER);
  }

  //will return the property value parsed with spaces for better readability
  public String getPropertyAsFormattedString(String name, String separator) {
    // Example with separator ",": a property "a,b , c" splits into a, b and c and builds "a, b, c,
    // "; deleting the character two from the end removes the final separator, giving "a, b, c "
    // with a trailing space.
    String propertyValue = this.getProperty(name);
    StringBuilder formattedStrBuilder = new StringBuilder();
    Iterator stringIter = convertStringToList(propertyValue).iterator();
    while(stringIter.hasNext()){
      formattedStrBuilder.append(stringIter.next())
                         .append(separator)
                         .append(" ");
    }
    int length = formattedStrBuilder.length();
    // Skips the deletion for an empty result, which stays ""; with a multi-character separator
    // only its last character is removed.
    if (length > 2)
      formattedStrBuilder.deleteCharAt(length - 2);

    return formattedStrBuilder.toString();
  }

  public boolean isCombinedInstall()
  {
    return mIsCombinedInstall;
  }

  public void setProperty(String name, String value) throws IOException
  {
    // The value is stored before the timestamps and the notification, so observers already read
    // the new value.
    mProperties.set(name, value);

    // Store last modified date for the preference server
    if (PREFERENCE_SERVERS_KEY.equals(name)) {
      // Only the exact key PREFERENCE_SERVERS_KEY moves this timestamp, which
      // getPreferenceServerLastModifiedDate returns.
      mPrefModTime = System.currentTimeMillis();
    }

    if (PLUGIN_SERVERS_KEY.equals(name)) {
      mPluginModTime = System.currentTimeMillis();
    }
    sendNotify(CONFIG_NOTIFY_PROPERTY_CHANGE, name);
  }

  /**
   * Applies each entry in the Hashtable's enumeration order, notifying once per key; keys and
   * values must be Strings, and a cast failure stops the loop with earlier entries already stored
   * and announced.
   */
  public void setProperty(Hashtable props) throws IOException
  {
    Enumeration e = props.keys();
    while (e.hasMoreElements())
    {
      String key = (String)e.nextElement();
      mProperties.set(key, (String)props.get(key));
      if (PREFERENCE_SERVERS_KEY.equals(key)) { mPrefModTime = System.currentTimeMillis(); }
      if (PLUGIN_SERVERS_KEY.equals(key)) { mPluginModTime = System.currentTimeMillis(); }
      sendNotify(CONFIG_NOTIFY_PROPERTY_CHANGE, key);
    }
  }

  public void setInstallType(String type)
  {
    // type must not be null; only the exact, case-sensitive "combined" yields true.
    mIsCombinedInstall = type.equals(COMBINED);
  }

  public void deleteProperty(String name) throws IOException
  {
    // The removal happens before the notification, so observers see the key already gone.
    mProperties.remove(name);
    sendNotify(CONFIG_NOTIFY_PROPERTY_REMOVE, name);
  }

  public void deleteProperty(Hashtable props) throws IOException
  {
    // Removes and notifies key by key in enumeration order; a non-String key stops the loop with a
    // ClassCastException after earlier keys are gone.
    Enumeration e = props.keys();
    while (e.hasMoreElements())
    {
      String key = (String)e.nextElement();
      mProperties.remove(key);
      sendNotify(CONFIG_NOTIFY_PROPERTY_REMOVE, key);
    }
  }

  public boolean login(String password)
  {
    // A null password never logs in, even when no configuration password exists.
    if (password == null)
    {
      return false;
    }

    // skip if there is no password
    String cfgPwd = mProperties.getString("arsystem.password");
    // With no arsystem.password configured any non-null password is accepted; otherwise the result
    // is whatever ARUtilEgcp.CCPUtilApp reports for the given and the stored value.
    if (cfgPwd == null || new ARUtilEgcp().CCPUtilApp(password, cfgPwd) == true)
    {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Verifies a session is valid, returns what the request should do.
   *
   */
  public static int isValidSession(HttpSession session, HttpServletRequest request, HttpServletResponse response, String action)
  {
    // Returns -1 after redirecting, or 0 when the request may proceed; a failed redirect is
    // ignored and still yields -1.
    String strCtx = request.getContextPath();
    // A missing session goes to the session timeout page before any authentication check.
    if (null == session)
    {
      try {
        response.sendRedirect(strCtx + "/shared/config/config_session_timeout.jsp");
      } catch (IOException e) {
      }
      return -1;
    }

    // check for authenticated
    String strAuthenticated = (String) session.getAttribute("auth.authenticated");
    // The logon action, matched ignoring case, skips the check so a user can authenticate;
    // otherwise the attribute must be present and not exactly "N", so "Y" or any other value
    // passes.
    if (!action.equalsIgnoreCase("logon") && (strAuthenticated == null || strAuthenticated.equals("N")))
    {
      try {
        response.sendRedirect(strCtx + "/shared/config/config_auth_failed.jsp");
      } catch (IOException e) {
      }
      return -1;
    }

    // the session is ok.
    return 0;
  }

  public String getServerAdminPassword(String server)
  {
    // The server name goes into the key as written, e.g. arsystem.arservers.srv1.admin_password;
    // the result is null when that key is not configured.
    return mProperties.getString("arsystem.arservers." + server + ".admin_password");
  }

  /**
   * getARServerPassword
   *
   * the decoded admin password for the server.
   */
  public String getARServerPassword(String server) {
  	// assert only runs with assertions enabled; without them a null server throws
  	// NullPointerException at trim below.
  	assert(server != null);
  	// get the encoded password.
  	String pw = getServerAdminPassword(server.trim());
  	// A missing password is passed to GCPUtil as the empty string rather than returned as null.
  	if (pw == null) { pw = ""; }
  	// decode the password.
  	return new ARUtilEgcp().GCPUtil(pw);
  }

  /**
   * getServerInformation
   *
   * @return information for a specific Action Request Server.
   */
  public ServerInformation getServerInformation(String key)
  {
    // Matches configured names ignoring case and returns the configured spelling, e.g. key SRV1
    // with srv1 configured gives a ServerInformation named srv1.
    Iterator s = getServers().iterator();
    while (s.hasNext())
    {
      String server = (String)s.next();
      if (server.equalsIgnoreCase(key))
      {
        return new ServerInformation(server);
      }
    }

    // If not part of the config list, see if we can add on the fly
    if (key.length() == 0 || getAllowUnconfiguredServers())
    {
      // Reached for an empty key or when ardev.allow_unconfigured_servers is on; port and RPC then
      // come from keys built from the name as given, falling back to 0.
      return new ServerInformation(key);
    }

    // endpoint is not part of the list
    return null;
  }

  /**
   * getServerPreloadFlag
   *
   * @return whether the server should be preloaded.
   */
  public boolean getServerPreloadFlag(String servername)
  {
    // Preload falls back to true for any server without an explicit flag.
    return mProperties.getBoolean("arsystem.arservers." + servername + ".preload", true);
  }

  /**
   * Inner, non-static class: its constructor reads the enclosing instance's store, and the three
   * values are fixed at construction, so later property changes need a new object.
   */
  public class ServerInformation
  {

    /**
     * getPort
     *
     * @return the port used by the specified ARServer.
     */
    public int getPort()
    {
      // 0 means no port was configured; isCCSSvrReachable then leaves the port unset.
      return mPort;
    }

    /**
     * getRPC
     *
     * @return the rpc_num used by the specified ARServer.
     */
    public int getRPC()
    {
      return mRPC;
    }

    /**
     * getName
     *
     * @return the name of this server. This is the same name passed
     * into the constructor.
     */
    public String getName()
    {
      return mName;
    }

    private ServerInformation(String key)
    {
      // The name is kept as given; getServerInformation passes the configured spelling when it
      // found a match.
      mName = key;
      mPort = mProperties.getInteger("arsystem.arservers." + key + ".port", 0);
      mRPC = mProperties.getInteger("arsystem.arservers." + key + ".rpc", 0);
    }

    private final String mName;
    private final int mPort;
    private final int mRPC;
  }

  /**
   * convertStringToList
   *
   * converts a string based property into a List
   */
  private static List<String> convertStringToList(String prop)
  {
    // Null or empty input gives an immutable empty list.
    if (prop != null && prop.length() > 0)
    {
      // StringTokenizer skips empty fields between adjacent commas and the trim below drops blank
      // ones, e.g. "srv1, ,srv2," becomes [srv1, srv2].
      StringTokenizer tk = new StringTokenizer(prop, PROPERTY_LIST_DELIMETER);
      List<String> retval = new ArrayList<String>(tk.countTokens());
      while (tk.hasMoreElements())
      {
        String obj = tk.nextToken().trim();
        if (obj.length() > 0)
        {
          retval.add(obj);
        }
      }
      // Callers get a read-only view; adding to it throws UnsupportedOperationException.
      return Collections.unmodifiableList(retval);
    } else {
      return Collections.emptyList();
    }
  }

  /**
   * getRootPath
   *
   * Will return the location of where the application lives in the filesystem.
   * The mid-tier root is derived by going up the HIERARCHY from the classpath.
   *
   * The configuration is located in /WEB-INF/classes/config.properties or
   *                                 /<mid-tier root>/config.properties
   */
  public String getRootPath()
  {
    // Null when the configuration file could not be located.
    return mRootPath;
  }

  /**
   * getFilename
   *
   * @param fileName Name of file to locate in the file system.
   *
   * @return the full path to the file name or null of the file does not exist.
   */
  public String getFilename(String fileName) {
    // try /WEB-INF/classes/ first
    String loc = mRootPath + File.separator +
    "WEB-INF" + File.separator + "classes" + File.separator +
    fileName;
    // WEB-INF/classes is checked first, so a copy there wins over one in the root.
    File file = new File(loc);

    // try Home / midtier
    if (!file.exists()) {
      loc = mRootPath + File.separator + fileName;
      file = new File(loc);
    }

    // getCanonicalPath resolves relative segments and links; an IOException here gives null as if
    // the file were missing.
    if (file.exists()) {
      try {
        return file.getCanonicalPath();
      } catch (IOException e) { }
    }

    return null;
  }

  public String getMimeType(String fileName)
  {
    String type = null;

    // The container's MIME table takes over once setServletContext has run.
    if (this.mContext == null) {
      type = URLConnection.getFileNameMap().getContentTypeFor(fileName);
    } else {
      type = this.mContext.getMimeType(fileName);
    }

    // Default to unknown/unknown
    if (type == null) {
    	// Both lookups return null for an unknown extension, and this fallback means callers never
    	// receive null.
    	type =  "unknown/unknown";
    }
    return type;
  }

  public String getClientVersion()
  {
    return "7.6.04 Build 002 201101141059";
  }

  public String getShortClientVersion()
  {
    return "7.6";
  }

  /**
   * getCacheUpdateInterval
   *
   * @return the cache Update interval in seconds. Default is 3600 (1 hour).
   */
  public int getCacheUpdateInterval()
  {
    // Seconds; a value of 0 makes getFormHTMLJSExpiryInterval return 0 when updates are needed.
    return this.getIntProperty(CACHE_UPDATE_INTERVAL, DEFAULT_CACHE_UPDATE_INTERVAL);
  }

  /**
   * getCacheUpdateNeeded
   *
   * @return true if cache update is needed
   */
  public boolean getCacheUpdateNeeded()
  {
    // Absent or empty counts as On; only On in any case gives true, so "Off", "yes" or "true" all
    // give false.
    String s = this.getProperty(CACHE_UPDATE_NEEDED, "On");
    return "On".equalsIgnoreCase(s);
  }

  /**
   * getHomePageServer
   *
   * this is the name of the server used by the home page.
   */
  public String getHomePageServer()
  {
    return mProperties.getString(HOME_PAGE_SERVER_KEY);
  }

  public long getPreferenceServerLastModifiedDate() {
    // Milliseconds since the epoch of the last write to the preference server list, or of load if
    // there was none.
    return mPrefModTime;
  }

  public final boolean getPreferNativeViews()
  {
    return mProperties.getBoolean(PREFER_NATIVE_VIEWS, true);
  }
  /**
   * These return read-only lists; a null or empty property gives an empty list.
   */
  public List getPreferenceServers()
  {
    return getServerList(PREFERENCE_SERVERS_KEY);
  }

  public List getPluginServers()
  {
    return getServerList(PLUGIN_SERVERS_KEY);
  }

  public List<String> getServers()
  {
    return getServerList(MIDTIER_ARSERVERS_LIST);
  }

  /**
   * Reads the raw value and splits it on each call, so the result reflects the current property.
   */
  private final List<String> getServerList(String key)
  {
    String prop = mProperties.get(key);
    return convertStringToList(prop);
  }

  /**
   * Static so callers can split any comma-separated string by the same rules.
   */
  public static List<String> getServerListFromString(String list)
  {
    return convertStringToList(list);
  }

  public int getSessionTimeoutInMinutes()
  {
    // -1 is the fallback passed when the key is not set.
    return mProperties.getInteger(SESSION_TIMEOUT_KEY, -1);
  }

  public String getImageFile(String image)
  {
    return mProperties.getString("arsystem.image." + image);
  }

  public String getFlashImageFile(String image)
  {
    return mProperties.getString("arsystem.flash.image." + image);
  }


  public String getObjectListServer()
  {
    // Returns the home page server only when the object list is switched on; otherwise null,
    // whatever the home page setting.
    boolean useObjectList = mProperties.getBoolean(OBJECT_LIST, false);
    if (useObjectList)
    {
      return getHomePageServer();
    } else {
      return null;
    }
  }

  public boolean getPluginSecurity()
  {
    return mProperties.getBoolean("arsystem.plugin_securitycheck", false);
  }

  public void setServletContext(ServletContext context)
  {
    // Among the methods here only getMimeType reads the context.
    mContext = context;
  }

  public boolean getWorkflowProfiling()
  {
    return mProperties.getBoolean("arsystem.js_profile", false);
  }

  public int getResourceExpiryInterval()
  {
    return mProperties.getInteger(RESOURCE_EXPIRY_INTERVAL, 0);
  }

  public int getFormHTMLJSExpiryInterval()
  {
    // Example: updates needed (absent counts as On) with an update interval of 0 give 0 regardless
    // of formhtmljs_expiry_interval; with an interval of 3600 the property, falling back to 3600,
    // is returned.
    if(getCacheUpdateNeeded() && (getCacheUpdateInterval() == 0))
    {
      return 0;
    }
    else
    {
      return mProperties.getInteger(FORM_HTMLJS_EXPIRY_INTERVAL, 3600);
    }
  }

  public boolean getEnableContentCompression()
  {
    return mProperties.getBoolean(ENABLE_CONTENT_COMPRESSION, true);
  }

  public boolean getEnableBackChannelCompression()
  {
    return mProperties.getBoolean(ENABLE_BACKCHANNEL_COMPRESSION, true);
  }

  public int getMaxElementsInMemory()
  {	
	return mProperties.getInteger(MAX_ELEMENTS_IN_MEMORY, Integer.MAX_VALUE);
  }

  public int getMaxElementsOnDisk()
  {
	return mProperties.getInteger(MAX_ELEMENTS_ON_DISK, 0);
  }

  public int getDiskCacheMaxElementsInMemory()
  {
	// Falls back to 1, unlike the general in-memory limit above, which falls back to
	// Integer.MAX_VALUE.
	return mProperties.getInteger(CACHE_DISKCACHE_MAX_ELEMENTS_IN_MEMORY, 1);
  }

  public boolean getEternal()
  {
	return mProperties.getBoolean(ETERNAL, true);
  }

  public int getTimeToIdleSeconds()
  {
	return mProperties.getInteger(TIME_TO_IDLE_SECONDS, 0);
  }

  public int getTimeToLiveSeconds()
  {
	return mProperties.getInteger(TIME_TO_LIVE_SECONDS, 0);
  }

  public boolean getOverflowToDisk()
  {
	return mProperties.getBoolean(OVERFLOW_TO_DISK, true);
  }

  public boolean getOverflowToDiskTemp()
  {
    return mProperties.getBoolean(OVERFLOW_TO_DISK_TEMP, false);
  }

  public boolean getDiskPersistent()
  {
	return mProperties.getBoolean(DISK_PERSISTENT, false);
  }

  public String getMidTierCacheDir()
  {
	return mProperties.getString(MID_TIER_CACHEDIR);
  }

  public String getMidTierCacheTempDir()
  {
    return mProperties.getString(MID_TIER_CACHETEMP_DIR);
  }

  public String getCachePeerListenerScheme()
  {
    return mProperties.getString(CACHE_PEERLISTENER_SCHEME);
  }

  public boolean getCacheEnableStatistics()
  {
    return mProperties.getBoolean(CACHE_ENABLE_STATISTICS, false);
  }

  public MemoryStoreEvictionPolicy getMemoryStoreEvictionPolicy()
  {
	String sPolicy = mProperties.getString(MEM_STORE_EVICTION_POLICY);
  // LRU is the starting value, kept for a missing, empty or unrecognised name.
  MemoryStoreEvictionPolicy policy = MemoryStoreEvictionPolicy.LRU;
	if (sPolicy != null && sPolicy.length() > 0) {
      // Matching is case-sensitive, so "lfu" stays LRU.
      if (sPolicy.equals("LRU"))
        policy = MemoryStoreEvictionPolicy.LRU;
      else if (sPolicy.equals("LFU"))
        policy = MemoryStoreEvictionPolicy.LFU;
      else if (sPolicy.equals("FIFO"))
        policy = MemoryStoreEvictionPolicy.FIFO;
	}
	return policy;
  }

  public int getDiskExpiryThreadIntervalSeconds()
  {
    // Falls back to 600 seconds between disk expiry runs.
    return mProperties.getInteger(DISK_EXPIRY_THREAD_INTERVALSEC, 600);
  }

  /**
   * Both accessors lock on this instance, so a flag written by one thread is seen by the next
   * reader.
   */
  public synchronized boolean isNewAuthenticationServer()
  {
    return mNewAuthenticationServer;
  }

  public synchronized void setNewAuthenticationServer(boolean b)
  {
    mNewAuthenticationServer = b;
  }

  // getWorkflowAliases
  // returns true if workflow should use aliases
  public boolean getWorkflowAliases()
  {
    return mProperties.getBoolean("ardev.workflow.aliases", true);
  }

  // getWorkflowVerifyImode
  // returns true if workflow should check if the I-mode or S-mode
  public boolean getWorkflowVerifyImode()
  {
    return mProperties.getBoolean("ardev.workflow.verifyimode", false);
  }

  // getJSWriterComments
  // returns true if js writer should write comments
  public boolean getJSWriterComments()
  {
    return mProperties.getBoolean("ardev.jswriter.comments", false);
  }

  // getJSWriterWhitespace
  // returns true if js writer should write whitespace
  public boolean getJSWriterWhitespace()
  {
    return mProperties.getBoolean("ardev.jswriter.whitespace", false);
  }

  // getJSWriterIndent
  // returns the amount an indent the js writer should use
  public int getJSWriterIndent()
  {
    return mProperties.getInteger("ardev.jswriter.indent", 0);
  }

  // getWebWriterComments
  // returns true if web writer should write comments
  public boolean getWebWriterComments()
  {
    return mProperties.getBoolean("ardev.webwriter.comments", false);
  }

  // getWebWriterWhitespace
  // returns true if web writer should write whitespace
  public boolean getWebWriterWhitespace()
  {
    return mProperties.getBoolean("ardev.webwriter.whitespace", false);
  }

  // getWebWriterIndent
  // returns the amount an indent the web writer should use
  public int getWebWriterIndent()
  {
    return mProperties.getInteger("ardev.webwriter.indent", 0);
  }

  // getAllowUnconfiguredServers
  // returns true if unconfigured ars are allowed
  public boolean getAllowUnconfiguredServers()
  {
    // Read by getServerInformation to decide whether a name missing from the server list still
    // gets a ServerInformation.
    return mProperties.getBoolean("ardev.allow_unconfigured_servers", false);
  }

  // getWorkflowLogging
  // returns true if workflow should do logging
  public boolean getWorkflowLogging()
  {
    return mProperties.getBoolean("ardev.workflow.logging", false);
  }

  // getLoginUser
  // returns a string containing the login user
  public String getLoginUser()
  {
    // Goes through getProperty without a default, so the value may be null or empty.
    return getProperty("ardev.login.user");
  }

  // getLoginPassword
  // returns a string containing the login password
  public String getLoginPassword()
  {
    return getProperty("ardev.login.password");
  }

  // getLoginAuth
  // returns a string containing the login authentication
  public String getLoginAuth()
  {
    return getProperty("ardev.login.authentication");
  }

  // getAuthServer
  // returns a string containing the authentication server
  public String getAuthServer()
  {
    return mProperties.getString(AUTHENTICATION_SERVER_KEY);
  }

  public int getWaitCursorMode()
  {
    // 2 is the result for a missing value, "true", a non-number or a number outside 0 to 4.
    int retVal = 2;

    //check to see if attribute exists
    String wait = mProperties.getString(SHOW_WAITING_CURSOR);

    //return if never set
    if( wait == null )
    {
      retVal = 2;
    }

    //return if set to true or false
    else if( wait.equalsIgnoreCase("true") )
    {
      retVal = 2;
    }
    else if( wait.equalsIgnoreCase("false") )
    {
      retVal = 0;
    }

    else
    {
      //convert from string to int
      int val = 0;
      // Example: "3" gives 3, "7" or "-1" gives 2, "abc" gives 2 through the exception path, and
      // "FALSE" gives 0 before parsing is tried.
      try
      {
        val = Integer.parseInt(wait);
      }
      catch (NumberFormatException e)
      {
        retVal = 2;
        return retVal;
      }

      //use the value only if it is in range
      if ((val > -1) && (val < 5))
      {
        retVal = val;
      }
      else
        retVal = 2;
    }

    return retVal;
  }
  
  public boolean getWindowsIISInstalled()
  {
    return mProperties.getBoolean(WINDOWS_IIS_INSTALLED, false);
  }

  public int getHoverWaitTime()
  {
    // Falls back to 1500.
    return mProperties.getInteger(HOVER_WAIT_TIME, 1500);
  }
  
  public boolean getAnimationEffects()
  {
    return mProperties.getBoolean( "arsystem.enable_Animation", true);
  }
 
  public boolean isXMLHTTPGET()
  {
    return mProperties.getBoolean(XMLHTTP_GET, true);
  }
  
  public int getMaxSavedSearches()
  {
	  // Falls back to 90 saved searches.
	  return mProperties.getInteger("arsystem.searches.maxAllowed", 90);
  }

  public int getCacheReferenceMaxElementsInMemory()
  {
    // -1 is returned when no budget is configured.
    return mProperties.getInteger(CACHE_REFERENCE_MAXELEMENTS_INMEMORY, -1);
  }
  /**
   * Resolves a cache's weight in three steps: a known display name reads its mapped key with the
   * built-in default, or 1.0, as fallback; otherwise a matching prefix returns its fixed weight;
   * otherwise the weight prefix plus the name is read with 1.0 as fallback.
   */
  public double getCacheReferenceMaxElementsInMemoryWeight(String goatName)
  {
    double defaultVal = 1.0;
    double returnVal = defaultVal;
    // A null name gets 1.0 without any lookup.
    if (goatName == null) {
      return returnVal;
    }

    String weightName = CACHE_GOATNAME_TO_WEIGHTNAME_MAP.get(goatName);
    if (weightName != null) {
      // start from the built-in default weight for this goat, if there is one

      if (CACHE_REFERENCE_MAXELEMENTS_WEIGHT_DEFAULTS_MAP.containsKey(weightName)) {
        // Example: "Forms" maps to the .forms key, starts at 0.235 and returns the configured
        // double instead when that property is set.
        returnVal = (CACHE_REFERENCE_MAXELEMENTS_WEIGHT_DEFAULTS_MAP.get(weightName)).doubleValue();
      }
      // if it's there fetch that value
      returnVal = mProperties.getDouble(weightName, returnVal);
      return returnVal;
    }

    // find the default goat name prefix if one is configured
    Iterator it = CACHE_GOATNAME_PREFIX_DEFAULTS_MAP.entrySet().iterator();
    // HashMap iteration order is unspecified, so if several prefixes matched, whichever is met
    // first would win; the map holds a single entry here.
    while (it.hasNext()) {
      Map.Entry entry = (Map.Entry) it.next();
      if (goatName.startsWith((String)entry.getKey())) {
        // Returned without reading any property, so a weight key for such a name is never
        // consulted.
        returnVal = (Double)entry.getValue();
        return returnVal;
      }
    }
    // service by request goat names
    weightName = CACHE_REFERENCE_MAXELEMENTS_INMEMORY_WEIGHT + "." + goatName;
    // Example: "Menus" reads arsystem.ehcache.referenceMaxElementsInMemoryWeight.Menus with 1.0 as
    // fallback; the name keeps its case in the key.
    returnVal = mProperties.getDouble(weightName, returnVal);

    return returnVal;
  }
  public int getAttachmentInMemoryDataLimit()
  {
    // 4,194,304 is 4 × 1024 × 1024.
    return mProperties.getInteger(ATTACHMENT_INMEMORY_DATA_LIMIT, 4194304); //4MB in bytes
  }

  public int getAttachmentInMemoryMaxHeapSize()
  {
    // 20,971,520 is 20 × 1024 × 1024, five times the per-attachment fallback above.
    return mProperties.getInteger(ATTACHMENT_INMEMORY_HEAPSIZE_MAX, 20971520);//20MB in bytes
  }

  public double getAttachmentInMemoryHeapSizeResizeRatio()
  {
    // Falls back to 0.75.
    return mProperties.getDouble(ATTACHMENT_INMEMORY_HEAPSIZE_RESIZE_RATIO, 0.75);
  }

  public boolean getEnableMidtierPerfMBean() {
    return mProperties.getBoolean(ENABLE_MIDTIER_PERF_MBEAN, false);
  }

  public int getMaxNumberPrefetchThreads() {
    return mProperties.getInteger(MAX_NUMBER_OF_PREFETCH_THREAD, DEFAULT_NUMBER_OF_PREFETCH_THREAD);
  }

  public boolean getEnableResponseHostIP() {
     return mProperties.getBoolean(ENABLE_RESPONSE_HOSTIP, false);
  }

  public boolean getAllowReturnBackURL() {
    return mProperties.getBoolean(ALLOW_RETURNBACK_URL, true);
  }

  public boolean getAttachmentApplet() {
    // Returns false without reading any property.
    return false;
  }
  
  /*
   *  set priority of daemon threads
   */
  public int getDaemonThreadPriority()
  {
    int priority = mProperties.getInteger(DAEMONTHREAD_PRIORITY, DEFAULT_DAEMONTHREAD_PRIORITY);
    // Thread.MIN_PRIORITY is 1 and Thread.MAX_PRIORITY 10, so 0 or 11 falls back to 4, the same as
    // a missing value.
    if((priority >= Thread.MIN_PRIORITY ) && ( priority <= Thread.MAX_PRIORITY))
    {
      return priority;
    }
    return DEFAULT_DAEMONTHREAD_PRIORITY;
  }

  /**
   * 7*24*3600 is 604,800 seconds.
   */
  public int getServerInfoAlertSchemaCheckInterval() {
   // default is 7 days
   return mProperties.getInteger(SERVERINFO_ALERT_SCHEMA_UPDATE_INTERVAL, 7*24*3600);
  }

  public boolean getEnableUseConnectionPooling()
  {
    // Also read once by the constructor and handed to ProxyManager; changing the property later
    // does not call ProxyManager again from here.
    return mProperties.getBoolean(USE_CONNECTIONPOOLING, true);
  }

  public boolean getEnableUseLoadbalancingInterval()
  {
    // The fallback is the instance default the constructor may have derived from ProxyManager's
    // connection lifespan.
    return mProperties.getBoolean(USE_LOADBALANCEINTERVAL, DEFAULT_USE_LOADBALANCEINTERVAL);
  }


  public int getLoadbalancingIntervalLimit()
  {
    // Minutes; the constructor multiplies by 60,000 before passing it on.
    return mProperties.getInteger(USE_LOADBALANCEINTERVALLIMIT, DEFAULT_USE_LOADBALANCEINTERVALLIMIT);
  }

  public int getMaxConnectionslLimit()
  {
    // Falls back to 80 connections per server; the constructor passes this as the pool maximum.
    return mProperties.getInteger(MAX_CONNECTION_PER_SERVER, 80);
  }

  public int getMinConnectionslLimit()
  {
    // The fallback may be the first pool's idle connection count rather than 5.
    return mProperties.getInteger(MIN_CONNECTION_PER_SERVER, DEFAULT_MIN_CONNECTION_PER_SERVER);
  }

  public int getProxyIdleTime()
  {
    // Minutes; the fallback may be the first pool's timeout converted to minutes rather than 120.
    return mProperties.getInteger(PROXY_IDLE_TIME_PER_SERVER, DEFAULT_PROXY_IDLE_TIME_PER_SERVER);
  }
  
  public int getMaxRetrieveForAutoCompleteMenu(){
	  // Through getIntProperty, which reads the same store with the given fallback.
	  return getIntProperty(MAX_RETRIVEVE_FOR_AUTO_COMPLETE_MENU, DEFAULT_MAX_RETRIVEVE_FOR_AUTO_COMPLETE_MENU);
  }
  
  public int getAutoCompleteTypingTimeout(){
	  return getIntProperty(AUTO_COMPLETE_TYPING_TIMEOUT, DEFAULT_AUTO_COMPLETE_TYPING_TIMEOUT);
  }

  // settings read by the web tier; the key constants follow the "arsystem." naming above
  public static final String AUTHENTICATOR = "arsystem.authenticator";
  /**
   * Prefix completed with a lower-cased host name by getTenantInfoByVirtualHostName.
   */
  public static final String TENANT_VIRTUALHOST = "arsystem.tenant.virtualhost.";
  public static final String SECURITY_TOKEN = "arsystem.securityToken";
  public static final String ANTI_XSS = "arsystem.antiXSS";
  public static final String ATTACHMENT_CHARSET = "arsystem.attachment_charset";
  public static final String PV_CUSTOM_CSS_DIR = "arsystem.pv_custom_css_dir";
  public static final String SAMESITE_COOKIE_ATTRIB = "arsystem.samesite_cookie_attribute";
  public static final String EXCLUDE_AUTOREFRESH_FOR_SESSION_TIMEOUT = "arsystem.exclude_autorefresh_for_session_timeout";
  public static final String WEBREPORT_ONSCREEN_MAX_CONCURRENT_REQUESTS = "arsystem.webreport_onscreen_max_concurrent_requests";
  public static final String RESPONSE_TIME_INDICATOR = "arsystem.enableResponseTimeIndicator";
  public static final String SMART_REPORTING_ENABLE = "arsystem.enableSmartReporting";
  public static final String EMIT_COMPAT_MODE = "arsystem.emit_compat_mode";
  public static final String SHOW_CFG_THEME_FIELD = "arsystem.show_cfg_theme_field";
  public static final String IFRAME_ALLOW_URLS = "arsystem.iframe_allow_urls";
  public static final String PV_MENU_DEBOUNCE_TIME = "arsystem.pv_menu_debounce_time";
  public static final String TRANSPARENT_OVERLAY_CLOSE_TIMER = "arsystem.transparent_overlay_close_timer";
  public static final String PV_ATTACHMENT_TIME = "arsystem.pv_attachment_time";
  public static final String RETAIN_PLAIN_TEXT_FORMATTING_IN_RTF = "arsystem.retain_plain_text_formatting_in_rtf";
  public static final String SESSION_TIMEOUT_POPUP_PV = "arsystem.session_timeout_popup_pv";
  public static final String RELOAD_ON_SESSION_EXPIRY = "arsystem.reload_on_session_expiry";
  public static final String LOADER_ON_WAIT = "arsystem.loader_on_wait";
  public static final String SHOW_MESSAGE_ID = "arsystem.show_message_id";
  public static final String DATE_FIELD_DISPLAY_MODE = "arsystem.date_field_display_mode";
  public static final String START_DAY_OF_WEEK = "arsystem.start_day_of_week";
  public static final String ENABLE_BULK_BACKCHANNEL = "arsystem.enable_bulk_backchannel";
  public static final String PV_TIME_INTERVAL = "arsystem.pv_time_interval";
  public static final String PV_ATTACHMENT_DELETE_CONFIRM = "arsystem.pv_attachment_delete_confirm";
  public static final String LIKE_OPERATOR_FIXED_PV = "arsystem.like_operator_fixed_pv";
  public static final String DISABLE_AUTOLINKER_IF_STARTS_WITH = "arsystem.disable_autolinker_if_starts_with";
  public static final String ESCAPE_DOUBLE_QUOTES_IN_ADVANCED_FILTER = "arsystem.escape_double_quotes_in_advanced_filter";
  public static final String SEND_EVENT_TO_WINDOW_PARENT_ORIGIN = "arsystem.send_event_to_window_parent_origin";
  public static final String SELECTION_DEFAULT_VALUE_BEHAVIOUR = "arsystem.selection_default_value_behaviour";
  public static final String PWA_CHAT_STREAMING = "arsystem.pwa_chat_streaming";
  public static final String DISABLE_INVALID_FIELDID_EVALUATION = "arsystem.disable_invalid_fieldid_evaluation";
  public static final String SQL_MENU_SUPPORTED_PV = "arsystem.sql_menu_supported_pv";
  public static final String USER_PREFERENCE_FOR_LOCALIZATION = "arsystem.user_preference_for_localization";
  public static final String USER_PREFERENCE_FOR_DATETIME_FORMAT = "arsystem.user_preference_for_datetime_format";
  public static final String USER_PREFERENCE_FOR_TIMEZONE = "arsystem.user_preference_for_timezone";
  public static final String DST_TZ_ARRAY = "arsystem.dst_tz_array";
  public static final String NO_DST_TZ_ARRAY = "arsystem.nodst_tz_array";
  public static final String US_DST_TZ_ARRAY = "arsystem.usdst_tz_array";

  /**
   * getTenantInfoByVirtualHostName
   *
   * @return the tenant whose virtual host is the given host name, or null.
   */
  public TenantConfiguration getTenantInfoByVirtualHostName(String hostName)
  {
    // A null host gives null without any lookup.
    if (hostName == null) { return null; }
    // Example: host WebHost reads arsystem.tenant.virtualhost.webhost; its value is passed to
    // TenantConfiguration, and a missing entry gives null.
    String tenant = mProperties.getString(TENANT_VIRTUALHOST + hostName.toLowerCase());
    return (tenant == null) ? null : new TenantConfiguration(tenant);
  }

  public static String getTenantName(HttpServletRequest request)
  {
    // Uses the host name from the request, so the tenant depends on which name the client
    // addressed.
    TenantConfiguration tenant = getInstance().getTenantInfoByVirtualHostName(request.getServerName());
    return (tenant == null) ? null : tenant.getTenantName();
  }

  // the authentication, preference and home page servers of the tenant
  public static Set<String> getAuthenPrefHomepageServers(String tenant)
  {
    // Insertion order gives the authentication server, then the preference servers, then the home
    // page server; duplicates, compared case-sensitively, are kept once, e.g. auth srv1,
    // preferences "srv1,srv2" and home srv2 give [srv1, srv2].
    Configuration cfg = getInstance(tenant);
    Set<String> servers = new LinkedHashSet<String>();
    if (cfg.getAuthServer() != null) { servers.add(cfg.getAuthServer()); }
    servers.addAll(cfg.getServerList(PREFERENCE_SERVERS_KEY));
    if (cfg.getHomePageServer() != null) { servers.add(cfg.getHomePageServer()); }
    return servers;
  }

  // the file of that name in the external configuration directory, once it is validated
  public static File getExternalConfigIfDefined(String fileName)
  {
    // Both system properties must be set: the directory path and a status whose text is VALID, the
    // enum constant's name.
    String path = System.getProperty("BMC_CONFIG_PATH");
    if (path == null || !EXTERNAL_CONFIG_STATUS.VALID.toString().equals(System.getProperty("EXTERNAL_CONFIG_STATUS")))
    {
      return null;
    }
    File file = new File(path, fileName);
    // A directory or a missing entry of that name gives null.
    return file.isFile() ? file : null;
  }

  /**
   * isCCSSvrReachable
   *
   * @return whether the first configured server accepts the mid-tier's log-in; true when no
   * server is configured yet.
   */
  public boolean isCCSSvrReachable()
  {
    // Only the first configured server is tried; an empty list counts as reachable without any
    // call.
    List<String> servers = getServers();
    if (servers.isEmpty()) { return true; }
    String server = servers.get(0);
    ARServerUser user = new ARServerUser();
    try {
      user.setUser("MidTier Service");
      user.setServer(server);
      // The password goes through getARServerPassword, so a missing one is decoded from the empty
      // string.
      user.setPassword(getARServerPassword(server));
      // The name came from the configured list, so getServerInformation finds it and does not
      // return null.
      int port = getServerInformation(server).getPort();
      // With the fallback port 0, setPort is not called at all.
      if (port > 0) { user.setPort(port); }
      user.login();
    } catch (ARException e) {
      // Fetches the logger directly because arLog is null after class initialisation.
      Log.get(3).log(Level.WARNING, "CONFIG: server " + server + " is not reachable: " + e.getMessage());
      return false;
    }
    // logout runs only after a successful login; a failed login returns before it.
    user.logout();
    return true;
  }

  public String getAuthenticator()
  {
    return mProperties.getString(AUTHENTICATOR);
  }

  // a server name without its domain; an IP address stays whole
  public String getShortName(String server)
  {
    if (server == null || server.matches("[0-9.]+") || server.indexOf('.') < 1) { return server; }
    // Example: app.corp.local becomes app.
    return server.substring(0, server.indexOf('.'));
  }

  // the configured name of a server given by its short or full name
  public String getLongName(String server)
  {
    // The first configured name matching in full or by short name, ignoring case, wins, e.g. APP
    // resolves to app.corp.local; unknown names come back as given.
    for (String configured : getServers())
    {
      if (configured.equalsIgnoreCase(server) || getShortName(configured).equalsIgnoreCase(server)) { return configured; }
    }
    return server;
  }

  public List<String> getShortServers()
  {
    List<String> shortServers = new ArrayList<String>();
    // Keeps the configured order in a new list; two servers sharing a short name, such as app.a
    // and app.b, both yield app.
    for (String server : getServers()) { shortServers.add(getShortName(server)); }
    return shortServers;
  }

  // skins are switched on for all servers at once
  public boolean isSkinEnabled(String server)
  {
    // The server argument is not consulted; the same global flag answers for every server.
    return mProperties.getBoolean(ENABLE_SKINS, false);
  }

  // the cache settings apply to all servers
  public int getServerSyncCacheInterval(String server)
  {
    // The server argument is not consulted here or in isCacheUpdateNeeded below.
    return getCacheUpdateInterval();
  }

  public boolean isCacheUpdateNeeded(String server)
  {
    return getCacheUpdateNeeded();
  }

  public boolean getSecurityToken()
  {
    return mProperties.getBoolean(SECURITY_TOKEN, false);
  }

  public boolean getantiXSS()
  {
    return mProperties.getBoolean(ANTI_XSS, false);
  }

  public String getAttactmentCharSet()
  {
    return mProperties.getString(ATTACHMENT_CHARSET);
  }

  // the custom style sheet of that name in the configured directory, or null
  public String getPVCustomCSSFile(String fileName)
  {
    String dir = mProperties.getString(PV_CUSTOM_CSS_DIR);
    // fileName must be a bare name: new File(fileName).getName() drops any directory part, so
    // "css/x.css" or "../x.css" fails the comparison and gives null.
    if (dir == null || fileName == null || !new File(fileName).getName().equals(fileName)) { return null; }
    File file = new File(dir, fileName);
    // Missing and non-regular files give null; the returned path is the directory joined with the
    // name, not canonicalised.
    return file.isFile() ? file.getPath() : null;
  }

  public String getSamesitecookieAttrib()
  {
    // Lax when the key is unset or empty.
    return getProperty(SAMESITE_COOKIE_ATTRIB, "Lax");
  }

  public boolean excludeAutoRefreshForSessionTimeout()
  {
    return mProperties.getBoolean(EXCLUDE_AUTOREFRESH_FOR_SESSION_TIMEOUT, false);
  }

  public int getWebReportOnScreenMaxConcurrentRequests()
  {
    // Falls back to 5 concurrent requests.
    return mProperties.getInteger(WEBREPORT_ONSCREEN_MAX_CONCURRENT_REQUESTS, 5);
  }

  public boolean isResponseTimeIndicatorEnabled()
  {
    return mProperties.getBoolean(RESPONSE_TIME_INDICATOR, false);
  }

  public boolean isSmartReportingEnable()
  {
    return mProperties.getBoolean(SMART_REPORTING_ENABLE, false);
  }

  public String getEmitCompatMode()
  {
    // edge when the key is unset or empty.
    return getProperty(EMIT_COMPAT_MODE, "edge");
  }

  public boolean showCfgThemeField()
  {
    return mProperties.getBoolean(SHOW_CFG_THEME_FIELD, false);
  }

  public String getIframeAllowUrls()
  {
    return mProperties.getString(IFRAME_ALLOW_URLS);
  }

  public int getPVMenuDebounceTime()
  {
    // Falls back to 500.
    return mProperties.getInteger(PV_MENU_DEBOUNCE_TIME, 500);
  }

  public int getTransparentOverlayCloseTimer()
  {
    return mProperties.getInteger(TRANSPARENT_OVERLAY_CLOSE_TIMER, 0);
  }

  public int getPVAttachmentTime()
  {
    // Falls back to 1000.
    return mProperties.getInteger(PV_ATTACHMENT_TIME, 1000);
  }

  public boolean retainPlaintTxtFormattingInRTF()
  {
    return mProperties.getBoolean(RETAIN_PLAIN_TEXT_FORMATTING_IN_RTF, false);
  }

  public boolean isSessionTimeoutPopupEnabledPV()
  {
    return mProperties.getBoolean(SESSION_TIMEOUT_POPUP_PV, false);
  }

  public boolean isReloadOnSessExpiry()
  {
    return mProperties.getBoolean(RELOAD_ON_SESSION_EXPIRY, false);
  }

  public boolean isLoaderEnablementOnWait()
  {
    return mProperties.getBoolean(LOADER_ON_WAIT, false);
  }

  public boolean isShowMessageID()
  {
    return mProperties.getBoolean(SHOW_MESSAGE_ID, false);
  }

  public int getDateFieldDisplayMode()
  {
    return mProperties.getInteger(DATE_FIELD_DISPLAY_MODE, 0);
  }

  public String getStartDayOfWeek()
  {
    // Raw value; null when the key is not set.
    return mProperties.getString(START_DAY_OF_WEEK);
  }

  public boolean isEnableBulkBackchannel()
  {
    return mProperties.getBoolean(ENABLE_BULK_BACKCHANNEL, false);
  }

  public int getPVTimeInterval()
  {
    return mProperties.getInteger(PV_TIME_INTERVAL, 0);
  }

  public boolean isPvAttachmentDeleteConfirmCheck()
  {
    return mProperties.getBoolean(PV_ATTACHMENT_DELETE_CONFIRM, false);
  }

  public boolean isLikeOperatorFixedPV()
  {
    return mProperties.getBoolean(LIKE_OPERATOR_FIXED_PV, false);
  }

  public String getDisableAutolinkerIfStartsWith()
  {
    return mProperties.getString(DISABLE_AUTOLINKER_IF_STARTS_WITH);
  }

  public boolean isEscapeDoubleQuotesInAdvancedFilter()
  {
    return mProperties.getBoolean(ESCAPE_DOUBLE_QUOTES_IN_ADVANCED_FILTER, false);
  }

  public boolean isEnableSendEventToWindowParentOrigin()
  {
    return mProperties.getBoolean(SEND_EVENT_TO_WINDOW_PARENT_ORIGIN, false);
  }

  public boolean isSelectionDefaultValueBehaviourApplied()
  {
    return mProperties.getBoolean(SELECTION_DEFAULT_VALUE_BEHAVIOUR, false);
  }

  public boolean isPWAHelixGPTCHatStreamingEnabled()
  {
    return mProperties.getBoolean(PWA_CHAT_STREAMING, false);
  }

  public boolean isDisableInvalidFieldIdEvaluation()
  {
    return mProperties.getBoolean(DISABLE_INVALID_FIELDID_EVALUATION, false);
  }

  public boolean isSQLMenuSupportedPV()
  {
    return mProperties.getBoolean(SQL_MENU_SUPPORTED_PV, false);
  }

  public boolean isUsingARUserPreferenceForLocalization()
  {
    return mProperties.getBoolean(USER_PREFERENCE_FOR_LOCALIZATION, false);
  }

  public boolean isUsingARUserPreferenceForDateTimeFormat()
  {
    return mProperties.getBoolean(USER_PREFERENCE_FOR_DATETIME_FORMAT, false);
  }

  public boolean isUsingARUserPreferenceForTimezone()
  {
    return mProperties.getBoolean(USER_PREFERENCE_FOR_TIMEZONE, false);
  }

  // time zone lists for the time zone finder page; empty lets the page use its own
  public String getDSTtzArray()
  {
    return getProperty(DST_TZ_ARRAY, "");
  }

  public String getNoDSTtzArray()
  {
    return getProperty(NO_DST_TZ_ARRAY, "");
  }

  public String getUSDSTtzArray()
  {
    return getProperty(US_DST_TZ_ARRAY, "");
  }

  // build the singleton; the static logger reference is cleared afterwards
  static {
    // Runs after every static field initialiser above, because static initialisation follows
    // textual order, so the weight and name maps are already filled when the constructor runs.
    mInstance = new Configuration();
    arLog = null;
    isBirtInit = false;
  }

} // end Configuration
