package com.prilevel.arsys.api;

//
// This class contains ARSystem login information and caching information
// in order to store the user/password information for doing a logout and
// if required - for finding out the proxy used.
//

/**
  * ARServerUser object used to contain user connection information for an AR System server.
  * @see         SessionInfo  The SessionInfo entity requires an object of this type.
**/
public class ARServerUser
{
    private long        m_cacheId;
    private Timestamp   m_operationTime;
    private AccessNameID            m_user;
    private AccessNameID            m_password;
    private String      m_authentication;
    private String      m_locale;
    private String      m_timeZone;
    private String      m_customDateFormat; // user's preferred internal date format
    private String      m_customTimeFormat; // user's preferred internal time format
    private String      m_server;
    private int         m_port;
    private StatusInfo[]        m_lastStatus; // The ARStatusList for this object.
    private boolean     m_adminFlag;
    private boolean     m_subAdminFlag;
    private boolean     m_customFlag;
    private LoggingInfo m_loggingInfo;
    private StringBuffer m_logBuffer;
    /**
     * -1 means not yet known for the current server. setServer resets all four flags to -1.
     */
    private int         m_isGetMultipleFieldSupported = -1;
    private int         m_isGetMultipleActlinkSupported = -1;
    private int         m_isGetMultipleContainersSupported = -1;
    /**
     * Only the server reset writes this flag; there is no public setter for it.
     */
    private int         m_isPooledSessionSupported = -1;
    private String      m_versionString = null;
    private Proxy       m_proxy = null;
    private int         m_chunkResponseSize = 500000;
    private int         m_timeoutNormal = 120;
    private int         m_timeoutLong = 300;
    private int         m_timeoutXLong = 1800;
    private long        m_lockToSocketNumber = 0L;
    private int         m_clientType = 0;
    private int         m_vuiType = 0;
    private int         m_overridePrevIP = 0;
    private String      m_reservedParam1 = null;

   /**
     * Constructor
     */
    public ARServerUser()  // Default constructor.
    {
        init();
    }
    
    /**
     * Constructor 
     * @param userName The name of the user for logging in.
     * @param password The password for the account to login with.
     * @param locale   The locale to use when logging into the server.
     * @param server   The server to log into. 
     */
    public ARServerUser(String userName, String password, String locale, String server)
    {
        init();
        // The password is wrapped in AccessNameID just like the user name. Constructors without a
        // reserved value leave the cache id at 0.
        setUser(new AccessNameID(userName));
        setPassword(new AccessNameID(password));
        setAuthentication("");
        setLocale(locale);
        setServer(server);
        // Passing null only clears the status list. Any existing log buffer is left untouched.
        setLastStatus(null);
    }

    /** 
     * Constructor 
     */
    public ARServerUser(String userName, String password, String locale, String server, long reserved)
    {
        init();
        // A non-zero cache id is what makes finalize() call clear().
        setCacheId(reserved);
        setUser(new AccessNameID(userName));
        setPassword(new AccessNameID(password));
        setAuthentication("");
        setLocale(locale);
        setServer(server);
        setLastStatus(null);
    }

    /**
     * Constructor
     * @param userName The name of the user for logging in.
     * @param password The password for the account to login with.
     * @param locale   The locale to use when logging into the server.
     * @param server   The server to log into. 
     * @param port     The port to connect to the server.
     */
    public ARServerUser(String userName, String password, String locale, String server, int port)
    {
        init();
        setUser(new AccessNameID(userName));
        setPassword(new AccessNameID(password));
        setAuthentication("");
        setLocale(locale);
        setServer(server);
        setPort(port);
        setLastStatus(null);
    }

    /**
     * Constructor
     * @param userName       The name of the user for logging in.
     * @param password       The password for the account to login with.
     * @param authentication The authentication string for authenticating with the server where required.
     * @param locale         The locale to use when logging into the server.
     * @param server         The server to log into. 
     * @param reserved       Stored as the cache id.
     */
    public ARServerUser(String userName, String password, String authentication, String locale, String server, long reserved)
    {
        init();
        setCacheId(reserved);
        setUser(new AccessNameID(userName));
        setPassword(new AccessNameID(password));
        setAuthentication(authentication);
        setLocale(locale);
        setServer(server);
        setLastStatus(null);
    }

    /**
      * Constructor
      * @param userName         The name of the user for logging in.
      * @param password         The password for the account to login with.
      * @param authentication   The authentication string for authenticating with the server where required.
      * @param locale           The locale to use when logging into the server.
      * @param timeZone         Not used.
      * @param customDateFormat The date format to be used (if different from the server).
      * @param customTimeFormat The time format to be used (if different from the server).
      * @param server           The server to log into. 
      * @param reserved         Stored as the cache id.
      */
    public ARServerUser(String userName, String password, String authentication, String locale,
                        String timeZone, String customDateFormat, String customTimeFormat, String server, long reserved)
    {
        init();
        setCacheId(reserved);
        setUser(new AccessNameID(userName));
        setPassword(new AccessNameID(password));
        setAuthentication(authentication);
        setLocale(locale);
        setServer(server);
        setLastStatus(null);
        setCustomDateFormat(customDateFormat);
        setCustomTimeFormat(customTimeFormat);
    }

    /**
     * Verifies a the user with the server and establishes a connection
     * @throws ARException The <b>ARException</b> is an encapsulation of 
     * one or more StatusInfo's. 
     */
    public void login() throws ARException
    {
        // Uses default verification criteria, and any ARException reaches the caller unchanged.
        try
        {
            VerifyUserCriteria criteria = new VerifyUserCriteria();
            verifyUser(criteria);
        }
        catch (ARException arEx)
        {
            throw arEx;
        }
    }

    /**
     * Clears all the member data for this object. 
     */
    public void logout()
    {
        clear();
    }

    /*
     * Initialize the internal state of the object.
     */
    private void init()
    {
        // Capability flags, timeouts and chunk size are not touched here; their field initializers
        // already set them.
        m_proxy = null;
        m_timeZone = null;
        m_locale = null;
        m_customDateFormat = null;
        m_customTimeFormat = null;
        m_logBuffer = null;
    }

    /**
     * Clears all the member data for this object. 
     */
    public void clear()
    {
        Proxy               proxy = null;
        boolean             multiThreadBlock = false;

        // If a proxy is already attached, multiThreadBlock is passed as true to ProxyManager.
        multiThreadBlock = isProxyInContext();

        // A failure to release the server-side session is ignored, so the fields below are reset
        // even when the server call fails. The proxy is handed back in finally either way.
        try
        {
            proxy = ProxyManager.getProxyManager().getProxy(this, multiThreadBlock);
            proxy.releaseARServerUser(this);
        }
        catch (ARException e) {}
        finally
        {
            ProxyManager.getProxyManager().releaseProxy(proxy, this, multiThreadBlock);
        }

        // Port, admin/custom flags, capability flags, version string, timeouts, time zone and
        // logging info survive clear(), so a reused instance keeps them. Resetting the cache id to
        // 0 stops finalize() from clearing again.
        m_cacheId = 0;
        m_operationTime = null;
        m_user = null;
        m_password = null;
        m_locale = null;
        m_authentication = null;
        m_server = null;
        m_lastStatus = null;
        m_logBuffer = null;
        m_proxy = null;
        m_customDateFormat = null;
        m_customTimeFormat = null;
        m_reservedParam1 = null;
    }

    /**
     * Gets the cacheId for this object.
     * @see #setCacheId
     * @return the cache id
     */
    public long getCacheId()                                 { return m_cacheId; }
    /**
     * Sets the cacheId for this object.
     * @see #getCacheId
     */
    void setCacheId(long cacheId)                       { m_cacheId = cacheId; } // Internal use only.
    public Timestamp getOperationTime()                  { return m_operationTime; }
    void setOperationTime(Timestamp operTime)                { m_operationTime.setValue(operTime); } // Internal use only.
    /**
     * Gets the AccessNameID object to login with. 
     * @see #setUser
     * @return the access name
     */
    public AccessNameID getUser()                                { return m_user; }
    /**
     * Sets the AccessNameID object to login with.
     */
    public void setUser(AccessNameID user)                      { m_user = user; }
    /**
     * Gets the Password object for the user to login with. 
     * @see #setPassword
     * @return the password
     */
    public AccessNameID getPassword()                                 { return m_password; }
    /**
     * Sets the password object to login with. 
     */
    public void setPassword(AccessNameID password)                   { m_password = password; }
    /** 
     * Gets the authentication string. 
     * @see #setAuthentication
     * @return the authentication string
     */
    public String getAuthentication()                           { return m_authentication; }
    /** 
     * Sets the authentication string to be passed in with the login call. 
     */
    public void setAuthentication(String authentication)        { m_authentication = authentication; }
    /** 
     * Gets the locale string. 
     * @see #setLocale
     * @return the locale string
     */
    public String getLocale()                                    { return m_locale; }
    /** 
     * Sets the locale string to login with. 
     */
    public void setLocale(String locale)                         { m_locale = locale; }
    /** 
     * Gets the user's prefered time zone
     */
    public String getTimeZone()                             { return m_timeZone; } 
    /** 
     * Sets the user's prefered timezone.
     */
    public void setTimeZone(String timeZone)                { m_timeZone = timeZone; } 
    
    /**
     * Gets the user's preffered date format 
     */
    public String getCustomDateFormat()                     { return m_customDateFormat; }
    /** 
     * Sets the user's preferred date format.
     */
    public void setCustomDateFormat(String value)           { m_customDateFormat = value; }
    /** 
     * Gets the user's preffered time format
     */
    public String getCustomTimeFormat()                     { return m_customTimeFormat; }
    /** 
     * Sets the user's preferred time format
     */
    public void setCustomTimeFormat(String value)           { m_customTimeFormat = value; }
    /**
     * Gets the port for the server to connect to.
     * @see #setPort
     * @return the port
     */
    public int getPort()                                        { return m_port; }
    /**
     * Sets the port used to connect to the server.  
     * @see #getPort
     */
    public void setPort(int port)                               { m_port = port; }
    
    /** 
     * Returns the name of the server for a connection.
     * @see #setServer
     * @return the server name
     */
    public String getServer()                                   { return m_server; }
    /** 
     * Sets the name of the server for a connection.
     * @see #getServer
     */
    public void setServer(String server)                
    { 
        // The version string and the capability flags describe one server, so changing the server
        // invalidates them. A later query then asks the new server.
        m_server = server;
        m_versionString = null;
        m_isGetMultipleFieldSupported = -1;
        m_isGetMultipleActlinkSupported = -1;
        m_isGetMultipleContainersSupported = -1;
        m_isPooledSessionSupported = -1;
    }


    public void setVersionString(String version) { m_versionString = version; }
    public void setIsGetMultipleFieldSupported(int isGMFS) { m_isGetMultipleFieldSupported = isGMFS; }
    public void setIsGetMultipleActlinkSupported(int isGMALS) { m_isGetMultipleActlinkSupported = isGMALS; }
    public void setIsGetMultipleContainersSupported(int isGMALS) { m_isGetMultipleContainersSupported = isGMALS; }
    
    /** 
     * Returns the last status from ARS for the current object.
     * @see #setLastStatus
     * @return the last status
     */
    public StatusInfo[]  getLastStatus()                        { return m_lastStatus; }
    /** 
     * Sets the last status from ARS for the current object.
     * Message texts with number 8914 are appended to the log buffer.
     * @see #getLastStatus
     */
    void setLastStatus(StatusInfo[] lastStatus)
    {
        int                i;
        
        // Only messages numbered 8914 are appended, and they accumulate across calls until
        // clearLogBuffer(). The buffer is created lazily on the first non-empty status list; null
        // or empty lists leave it as it was.
        m_lastStatus = lastStatus;
        if (null != lastStatus && 0 < lastStatus.length)
        {
            if (null == m_logBuffer)
                m_logBuffer = new StringBuffer();
            if (null != m_logBuffer)
            {
                for (i = 0; i < lastStatus.length; ++i)
                {
                    if (lastStatus[i].getMessageNum() == 8914)
                        m_logBuffer.append(lastStatus[i].getMessageText());
                }
            }
        }
    }

    /**
     * Returns true boolean if user has administrator status.
     * @see #setAdminFlag
     * @return true if admin user
     */
    public boolean   getAdminFlag()                             { return m_adminFlag; }

    /** 
     * Sets the user as administrator status. 
     * @see #getAdminFlag
     */
    void setAdminFlag(boolean adminFlag)                         { m_adminFlag = adminFlag; }

    /**
     * Returns true boolean if user has sub-administrator status.
     * @see #setSubAdminFlag
     * @return true if user is a subadmin 
     */
    public boolean   getSubAdminFlag()                          { return m_subAdminFlag; }

    /** 
     * Sets the user as a sub-administrator status. 
     * 
     * @see #getSubAdminFlag
     */
    void setSubAdminFlag(boolean subAdminFlag)                   { m_subAdminFlag = subAdminFlag; }

    /**
     * Returns true boolean if user has custom status.
     * 
     * @see #setCustomFlag
     * @return true if user is custom. 
     */
    public boolean   getCustomFlag()                            { return m_customFlag; }
    /**
     * Sets the user as a "custom" status.  
     * 
     * @see #getCustomFlag
     */
    void setCustomFlag(boolean customFlag)                       { m_customFlag = customFlag; }

    /**
     * Returns the LoggingInfo object for the connection. 
     *  
     */
     public LoggingInfo getLogging()                             { return m_loggingInfo; } 
    /**
     * Sets the logging info entity.
     */
    public void        setLogging(LoggingInfo value)             { m_loggingInfo = value; } 

    /**
     * Returns the given StringBuffer.
     * Property: LogBuffer             R/W    Logging information (if configured).
     */
    public StringBuffer getLogBuffer()                          { return m_logBuffer; }
    /**
     * Resets the log buffer and sets it to null.
     */
    public void        clearLogBuffer()                          { m_logBuffer = null; }

    /**
     * Returns field status information for the server.
     */
    private int         isGetMultipleFieldSupported()    { return m_isGetMultipleFieldSupported; }
    /**
     * Returns status information on active links for the server.
     */
    private int         isGetMultipleActlinkSupported()  { return m_isGetMultipleActlinkSupported; }
    /**
     * Returns status information on containers for the server.
     */
    private int         isGetMultipleContainersSupported()  { return m_isGetMultipleContainersSupported; }
    /**
     * @return a proxy
     * @see #setProxy
     */
    public Proxy getProxy() { return m_proxy;}
    /**
     * @param proxy 
     * @see #getProxy
     */
    public void  setProxy(Proxy proxy) {m_proxy = proxy;}

    protected boolean isProxyInContext()
    {
        if (null != m_proxy)
            return true;
        else
            return false;
    }

    /**
     * Returns status information on user/connection pooling.
     */
    private int         isPooledSessionSupported()       { return m_isPooledSessionSupported; }
    /**
     * Returns the version of the AR System server the connection is linked to.
     */
     public String      getVersionString() { return m_versionString; }

    public String getVersionStringFromServer() 
    { 
        // The version is fetched once and then cached. If the call fails or returns nothing, the
        // value stays null and the next call tries again; callers see null rather than an
        // exception.
        if (m_versionString == null)
        {
            int[] ids = new int[1];
            ids[0] = 4; // server version string
            ServerInfo[] info = null;
            try {
                info = Util.ARGetServerInfo(this, ids);
            }
            catch (ARException e) {}
            if (null != info)
                m_versionString = info[0].getValue().toString();
        }
        return m_versionString;
    }

    /**
     * Calls the proxy's ARVerifyUser to verify this ARServerUser object
     * against a server.
     */
    public void verifyUser(VerifyUserCriteria criteria) throws ARException
    {
        Proxy               proxy = null;
        boolean             multiThreadBlock = false;
        boolean[]           flags = null;

        // The proxy goes back to the manager in finally, whether verification succeeds or throws.
        multiThreadBlock = isProxyInContext();
        flags = criteria.getParameters();

        // If getProxy throws, the exception propagates before the try, so no release is attempted.
        proxy = ProxyManager.getProxyManager().getProxy(this, multiThreadBlock);

        try
        {
            proxy.ARVerifyUser(this, flags);
        }
        catch (ARException arEx)
        {
            throw arEx;
        }
        finally
        {
            ProxyManager.getProxyManager().releaseProxy(proxy, this, multiThreadBlock);
        }
    }

    /**
     * Clears the object when called by Garbage Collector.
     */
    public void finalize()
    {
        // Only objects with a non-zero cache id release their session during garbage collection.
        // Instances built without one are never cleared here.
        if (m_cacheId != 0)
            clear();
    }
  
    /**
     * These values are stored exactly as given, with no range check.
     */
    public void setChunkResponseSize(int value) { m_chunkResponseSize = value; }
    public int  getChunkResponseSize()          { return m_chunkResponseSize; }
    public void setTimeoutNormal(int value)     { m_timeoutNormal = value; }
    public int  getTimeoutNormal()              { return m_timeoutNormal; }
    public void setTimeoutLong(int value)       { m_timeoutLong = value; }
    public int  getTimeoutLong()                { return m_timeoutLong; }
    public void setTimeoutXLong(int value)      { m_timeoutXLong = value; }
    public int  getTimeoutXLong()               { return m_timeoutXLong; }
    public void setLockToSocketNumber(long value) { m_lockToSocketNumber = value; }
    public long getLockToSocketNumber()           { return m_lockToSocketNumber; }
    public void setClientType(int value)          { m_clientType = value; }
    public int  getClientType()                   { return m_clientType; }
    public void setVUIType(int value)             { m_vuiType = value; }
    public int  getVUIType()                      {return m_vuiType; }
    public void setOverridePrevIP(int value)      { m_overridePrevIP = value; }
    public int  getOverridePrevIP()               { return m_overridePrevIP; }
    public void setReservedParam1(String value)   { m_reservedParam1 = value; }
    public String  getReservedParam1()            { return m_reservedParam1; }
}
