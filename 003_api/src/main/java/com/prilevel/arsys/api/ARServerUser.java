/*
 * Holds one user's login context for a server: name, password, authentication, language, server
 * name, a cache id and the status of the last call. Server calls go through a Proxy from
 * ProxyManager. The pool flag passed when getting and when releasing it is isProxyInContext(), so
 * both calls see the same value. The server's version string is fetched lazily and cached, and
 * feature support is judged from it. setServer drops that cache and the flags derived from it.
 */
package com.prilevel.arsys.api;

public class ARServerUser {
  /**
   * The user's name.
   */
  private AccessNameID m_user;
  /**
   * The user's password.
   */
  private AccessNameID m_password;
  /**
   * The authentication information to use for this particular system API
   * operation.
   */
  private String m_authentication;
  /**
   * The language for which this user should receive messages.
   */
  private String m_language;
  /**
   * The server name.
   */
  private String m_server;
  /**
   * The cache id used for caching an ARServerUser.
   */
  private long m_cacheId;
  /**
   * The time used for time critical system operations.
   */
  private Timestamp m_operationTime;
  /**
   * The status information returned after a system call.
   */
  private StatusInfo[] m_lastStatus;
  /**
   * The adminFlag indicating whether this user has administrative priveledges.
   */
  private boolean m_adminFlag;
  /**
   * The subAdminFlag indicating whether this user has sub-administrative priveledges.
   */
  private boolean m_subAdminFlag;
  /**
   * The customFlag indicating whether this user has custom priveledges.
   */
  private boolean m_customFlag;
  /**
   * The logging information
   */
  private LoggingInfo m_loggingInfo;

  /**
   * When non-null, isProxyInContext reports true, and ProxyManager receives that value as the pool
   * flag.
   */
  private Proxy m_proxy;

  /**
   * These feature flags are set to true only by their version checks, and only setServer resets
   * them to false.
   */
  private boolean m_isGetMultipleFieldSupported = false;
  private boolean m_isGetMultipleActlinkSupported = false;
  private boolean m_isPooledSessionSupported = false;
  private String m_versionString = null;

  public ARServerUser() {
    init();
  }

  /**
   * Authentication becomes the empty string and the cache id keeps its default of 0, so clear will
   * not contact the server for this user. A user or password longer than 30 characters makes
   * AccessNameID throw IllegalArgumentException.
   */
  public ARServerUser(String user, String password, String language, String server) {
    init();
    setUser(new AccessNameID(user));
    setPassword(new AccessNameID(password));
    setAuthentication("");
    setLanguage(language);
    setServer(server);
    setLastStatus(null);

  }

  public ARServerUser(String user, String password, String language, String server, long cacheId) {
    init();
    setCacheId(cacheId);
    setUser(new AccessNameID(user));
    setPassword(new AccessNameID(password));
    setAuthentication("");
    setLanguage(language);
    setServer(server);
    setLastStatus(null);

  }

  public ARServerUser(String user, String password, String authentication, String language, String server, long cacheId) {
    init();
    setCacheId(cacheId);
    setUser(new AccessNameID(user));
    setPassword(new AccessNameID(password));
    setAuthentication(authentication);
    setLanguage(language);
    setServer(server);
    setLastStatus(null);

  }

  /**
   * A non-zero cache id means a server-side session exists, so it is released through a proxy
   * first. Any ARException from that release is ignored, and the proxy is returned in finally
   * either way. After that only the identity, session and proxy fields are reset; the privilege
   * flags, logging info and cached version stay.
   */
  public void clear() {
    if (m_cacheId != 0) {
      Proxy proxy = null;
      boolean poolFlag = isProxyInContext();
      try {
        proxy = ProxyManager.getProxyManager().getProxy(this, poolFlag);
        proxy.releaseARServerUser(this);
      } catch (ARException arex) {

      } finally {
        ProxyManager.getProxyManager().releaseProxy(proxy, this, poolFlag);
      }
    }
    m_cacheId = 0;
    m_operationTime = null;
    m_user = null;
    m_password = null;
    m_language = null;
    m_authentication = null;
    m_server = null;
    m_lastStatus = null;
    m_proxy = null;
  }

  public boolean getAdminFlag() {
    return m_adminFlag;
  }

  public String getAuthentication() {
    return m_authentication;
  }

  public long getCacheId() {
    return m_cacheId;
  }

  public boolean getCustomFlag() {
    return m_customFlag;
  }

  public String getLanguage() {
    return m_language;
  }

  public StatusInfo[] getLastStatus() {
    return m_lastStatus;
  }

  public LoggingInfo getLogging() {
    return m_loggingInfo;
  }

  public Timestamp getOperationTime() {
    return m_operationTime;
  }

  public AccessNameID getPassword() {
    return m_password;
  }

  public Proxy getProxy() {
    return m_proxy;
  }

  public String getServer() {
    return m_server;
  }

  public boolean getSubAdminFlag() {
    return m_subAdminFlag;
  }

  public AccessNameID getUser() {
    return m_user;
  }

  /**
   * Asks the server once for the single info item listed in iArray and caches the text of the
   * first value returned. If the call throws, the error is dropped and null is returned. Since
   * nothing is cached, the next call asks again.
   */
  public String getVersionString() {

    if (m_versionString == null) {
      int iArray[] = new int[] { 4 };
      ServerInfo[] serverInfo = null;
      try {
        serverInfo = Util.ARGetServerInfo(this, iArray);
      } catch (ARException ex) {
      }

      if (serverInfo != null) {
        m_versionString = serverInfo[0].getValue().toString();
      }
    }
    return m_versionString;

  }

  private void init() {
    m_proxy = null;
  }

  /**
   * Only the first character of the version is read as the major number, so "5.0.1" gives 5 and
   * the flag becomes true. A true result is cached, but a false one is worked out again on each
   * call. The method also returns false while no version is known.
   */
  private boolean isGetMultipleActlinkSupported() {
    if (m_versionString == null) {
      getVersionString();
    }
    if (m_isGetMultipleActlinkSupported)
      return m_isGetMultipleActlinkSupported;
    else if (m_versionString != null) {
      int majorVersion = new Integer(m_versionString.substring(0, 1)).intValue();
      if (majorVersion >= 5) {
        m_isGetMultipleActlinkSupported = true;
      }
    }
    return m_isGetMultipleActlinkSupported;
  }

  /**
   * Reads the first character as the major version and the characters at positions 2 and 3 as a
   * two-digit minor version. For "4.52.00" that gives major 4 and minor 52, which is above 5, so
   * the result is true. For "4.05" the minor is 5 and the result is false. Any major version above
   * 4 gives true.
   */
  private boolean isGetMultipleFieldSupported() {
    if (m_versionString == null) {
      getVersionString();
    }
    if (m_isGetMultipleFieldSupported)
      return m_isGetMultipleFieldSupported;
    else if (m_versionString != null) {
      int majorVersion = new Integer(m_versionString.substring(0, 1)).intValue();
      int minorVersion = new Integer(m_versionString.substring(2, 4)).intValue();
      if (majorVersion > 4 || (majorVersion == 4 && minorVersion > 5)) {
        m_isGetMultipleFieldSupported = true;
      }
    }
    return m_isGetMultipleFieldSupported;
  }

  /**
   * Uses the same version test as isGetMultipleFieldSupported and caches only a true result.
   */
  private boolean isPooledSessionSupported() {
    if (m_versionString == null) {
      getVersionString();
    }
    if (m_isPooledSessionSupported)
      return m_isPooledSessionSupported;
    else if (m_versionString != null) {
      int majorVersion = new Integer(m_versionString.substring(0, 1)).intValue();
      int minorVersion = new Integer(m_versionString.substring(2, 4)).intValue();
      if (majorVersion > 4 || (majorVersion == 4 && minorVersion > 5)) {
        m_isPooledSessionSupported = true;
      }
    }
    return m_isPooledSessionSupported;
  }

  public boolean isProxyInContext() {
    return (m_proxy != null);
  }

  /**
   * Verifies the user with a freshly built VerifyUserCriteria; verifyUser sends that criteria's
   * parameter mask.
   */
  public void login() throws ARException {
    VerifyUserCriteria verifyUserCriteria = new VerifyUserCriteria();
    verifyUser(verifyUserCriteria);
  }

  public void logout() {
    clear();
  }

  /**
   * These privilege and cache setters are package-private, so only code in this package can set
   * these values.
   */
  void setAdminFlag(boolean adminFlag) {
    m_adminFlag = adminFlag;
  }

  public void setAuthentication(String authentication) {
    m_authentication = authentication;
  }

  void setCacheId(long cacheId) {
    m_cacheId = cacheId;
  }

  void setCustomFlag(boolean customFlag) {
    m_customFlag = customFlag;
  }

  public void setLanguage(String language) {
    m_language = language;
  }

  void setLastStatus(StatusInfo[] lastStatus) {
    m_lastStatus = lastStatus;
  }

  public void setLogging(LoggingInfo logging) {
    m_loggingInfo = logging;
  }

  /**
   * Copies the value into the Timestamp already held here; when none is held, a new Timestamp with
   * that value is kept, never the argument itself.
   */
  void setOperationTime(Timestamp operationTime) {
    if (m_operationTime == null) {
      m_operationTime = new Timestamp(operationTime.getValue());
    } else {
      m_operationTime.setValue(operationTime);
    }
  }

  public void setPassword(AccessNameID password) {
    m_password = password;
  }

  public void setProxy(Proxy proxy) {
    m_proxy = proxy;
  }

  /**
   * Changing the server clears the cached version and every feature flag derived from it, so the
   * next check queries the new server.
   */
  public void setServer(String server) {
    m_server = server;
    m_versionString = null;
    m_isGetMultipleFieldSupported = false;
    m_isGetMultipleActlinkSupported = false;
    m_isPooledSessionSupported = false;
  }

  void setSubAdminFlag(boolean subAdminFlag) {
    m_subAdminFlag = subAdminFlag;
  }

  public void setUser(AccessNameID user) {
    m_user = user;
  }

  /**
   * The proxy is released in finally with the same pool flag used to get it, whether or not the
   * verify call throws.
   */
  public void verifyUser(VerifyUserCriteria verifyUserCriteria) throws ARException {
    boolean poolFlag = isProxyInContext();
    boolean[] applyMask = verifyUserCriteria.getParameters();
    Proxy proxy = ProxyManager.getProxyManager().getProxy(this, poolFlag);
    try {
      proxy.ARVerifyUser(this, applyMask);
    } catch (ARException arex) {
      throw arex;
    } finally {
      ProxyManager.getProxyManager().releaseProxy(proxy, this, poolFlag);
    }
  }
}
