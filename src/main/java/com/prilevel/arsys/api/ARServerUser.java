package com.prilevel.arsys.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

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
    private String      m_authToken = null;
    private boolean     m_validateWithAuthToken = false;
    private String      m_impersonatedUser = null;
    private String      m_traceId = null;
    private int         m_trCounter = 0;
    private boolean     m_trCounterLocked = false;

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
        boolean             inContext = false;

        // If a proxy is already attached, inContext is passed as true to ProxyManager.
        inContext = isProxyInContext();

        // A failure to release the server-side session is ignored, so the fields below are reset
        // even when the server call fails. The proxy is handed back in finally either way.
        try
        {
            proxy = ProxyManager.getProxyManager().getProxy(this, inContext);
            proxy.releaseARServerUser(this);
        }
        catch (ARException e) {}
        finally
        {
            ProxyManager.getProxyManager().releaseProxy(proxy, this, inContext);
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
        m_authToken = null;
        m_impersonatedUser = null;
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
    public void setCacheId(long cacheId)                { m_cacheId = cacheId; }
    public Timestamp getOperationTime()                  { return m_operationTime; }
    void setOperationTime(Timestamp operTime)                { m_operationTime = operTime; } // Internal use only.
    /**
     * Gets the name to login with. 
     * @see #setUser
     * @return the user name
     */
    public String getUser()                                      { return m_user == null ? null : m_user.toString(); }
    /**
     * Sets the AccessNameID object to login with.
     */
    public void setUser(AccessNameID user)                      { m_user = user; }
    public void setUser(String user)                            { m_user = new AccessNameID(user); }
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
    public void setPassword(String password)                         { m_password = new AccessNameID(password); }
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
        boolean             inContext = false;
        boolean[]           flags = null;

        // The proxy goes back to the manager in finally, whether verification succeeds or throws.
        inContext = isProxyInContext();
        flags = criteria.getParameters();

        // If getProxy throws, the exception propagates before the try, so no release is attempted.
        proxy = ProxyManager.getProxyManager().getProxy(this, inContext);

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
            ProxyManager.getProxyManager().releaseProxy(proxy, this, inContext);
        }
    }

    /**
     * Verifies the user against the server with the default criteria; the server hands back an
     * authentication token (see getAuthToken).
     */
    public void verifyUser() throws ARException
    {
        verifyUser(new VerifyUserCriteria());
    }

    /** The authentication token the server handed out at the last verification. */
    public String getAuthToken()                                { return m_authToken; }
    public void setAuthToken(String authToken)                  { m_authToken = authToken; }
    /** With true, the server checks the authentication token instead of the password. */
    public void setValidateWithAuthToken(boolean value)         { m_validateWithAuthToken = value; }
    /** The user that the server runs the calls as (null: this user); only an administrator may. */
    public void setImpersonatedUser(String user)                { m_impersonatedUser = user; }
    public void impersonateUser(String user)                    { setImpersonatedUser(user); }
    /** The trace id and counter that go with the calls, for the server's log. */
    public void setTraceId(String traceId)                      { m_traceId = traceId; }
    public void setTRCounter(int counter)                       { m_trCounter = counter; }
    public void setTRCounterLocked(boolean locked)              { m_trCounterLocked = locked; }
    public static String generateTRCoreId()                     { return UUID.randomUUID().toString().replace("-", ""); }
    public boolean isSubAdministrator() throws ARException      { return getSubAdminFlag(); }

    /** The ids of the user's groups, ';'-separated, or null when the server cannot tell. */
    public String getUserGroupIDsKeyword()
    {
        return userGroups(true);
    }

    /** The names of the user's groups, ';'-separated, or null when the server cannot tell. */
    public String getUserGroupsKeyword()
    {
        return userGroups(false);
    }

    private String userGroups(boolean ids)
    {
        List<String> groups = new ArrayList<String>();
        try
        {
            for (GroupInfo group : Util.ARGetListGroup(this, new AccessNameID(getUser()), null))
                groups.add(ids ? String.valueOf(group.getGroupID().getValue()) : group.getGroupName()[0].toString());
        }
        catch (ARException e)
        {
            return null;
        }
        return String.join(";", groups);
    }

    /** A call of the proxy's natives, made by withProxy. */
    private interface ProxyCall<T>
    {
        T call(Proxy proxy) throws ARException;
    }

    /** Gets a proxy, makes the call and releases the proxy, as the API's other calls do. */
    private <T> T withProxy(ProxyCall<T> call) throws ARException
    {
        boolean inContext = isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy(this, inContext);
        try
        {
            return call.call(proxy);
        }
        finally
        {
            ProxyManager.getProxyManager().releaseProxy(proxy, this, inContext);
        }
    }

    private static EntryKey entryKey(String formName, String entryId)
    {
        return new EntryKey(new NameID(formName), new EntryID(entryId));
    }

    /**
     * Lists the entries of a form that meet the qualification (null: all), in the sort order,
     * from match number firstRetrieve (0: the first) on and at most maxRetrieve of them (0: no
     * limit), with the given fields (null: all). count, when given, gets the number of all matches.
     * useLocale asks for a locale-aware search, which these list criteria cannot carry.
     */
    public List<Entry> getListEntryObjects(String formName, QualifierInfo qualification, int firstRetrieve, int maxRetrieve,
            List<SortInfo> sortList, int[] fieldIds, boolean useLocale, OutputInteger count) throws ARException
    {
        SortInfo[] sort = sortList == null ? null : sortList.toArray(new SortInfo[0]);
        EntryListCriteria criteria = new EntryListCriteria(new NameID(formName), qualification, firstRetrieve, maxRetrieve, null, sort, null);
        EntryCriteria entryCriteria = new EntryCriteria();
        entryCriteria.setFieldIds(fieldIds);
        Entry[] entries = withProxy(proxy -> proxy.ARGetListEntryWithFields(this, criteria, entryCriteria, maxRetrieve));
        if (count != null)
        {
            EntryListCriteria all = new EntryListCriteria(new NameID(formName), qualification, 0, null, null, null);
            count.setValue(withProxy(proxy -> proxy.ARGetListEntry(this, all, null, null)).length);
        }
        return new ArrayList<Entry>(Arrays.asList(entries));
    }

    /** Parses qualification text for a form (field names or ids in single quotes). */
    public QualifierInfo parseQualification(String formName, String qualification) throws ARException
    {
        return Util.ARGetQualifier(this, qualification, getListFieldObjects(formName).toArray(new Field[0]), null, 0);
    }

    /** Reads an entry with the given fields (null: all). */
    public Entry getEntry(String formName, String entryId, int[] fieldIds) throws ARException
    {
        Entry entry = new Entry();
        EntryCriteria criteria = new EntryCriteria();
        criteria.setFieldIds(fieldIds);
        withProxy(proxy -> { proxy.ARGetEntry(this, entryKey(formName, entryId), criteria, entry); return null; });
        return entry;
    }

    /** Creates the entry in the form and returns its new id, which the entry then also holds. */
    public String createEntry(String formName, Entry entry) throws ARException
    {
        entry.setSchemaID(new NameID(formName));
        withProxy(proxy -> { proxy.ARCreateEntry(this, entry); return null; });
        return entry.getEntryId();
    }

    /**
     * Changes the entry's fields to the values given. A getTime other than 0 refuses the change when
     * the entry changed after it; option is one of Entry's AR_JOIN_SETOPTION_* values.
     */
    public void setEntry(String formName, String entryId, Entry entry, Timestamp getTime, int option) throws ARException
    {
        entry.setKey(entryKey(formName, entryId));
        withProxy(proxy -> { proxy.ARSetEntry(this, entry, getTime, option); return null; });
    }

    /** Deletes the entry; option is for join forms, which this call does not reach. */
    public void deleteEntry(String formName, String entryId, int option) throws ARException
    {
        withProxy(proxy -> { proxy.ARDeleteEntry(this, entryKey(formName, entryId)); return null; });
    }

    /**
     * Runs the form's service: the server takes the entry (entryId; null: none) with the input
     * values over it, runs its service filters on them and returns the output fields (null: all).
     */
    public Entry serviceEntry(String formName, String entryId, Entry input, int[] outputFieldIds) throws ARException
    {
        Entry output = new Entry();
        withProxy(proxy -> { proxy.ARServiceEntry(this, new NameID(formName), entryId == null ? null : new EntryID(entryId), input, outputFieldIds, output); return null; });
        return output;
    }

    /** The contents of an attachment field of an entry. */
    public byte[] getEntryBlob(String formName, String entryId, int fieldId) throws ARException
    {
        AttachmentInfo attachment = new AttachmentInfo("", 0, 0, new byte[0]);
        Util.ARGetEntryBlob(this, new NameID(formName), new EntryID(entryId), new FieldID(fieldId), attachment);
        return (byte[]) attachment.getValue();
    }

    /** Runs one of the server's processes. */
    public ProcessResult executeProcess(String command, boolean waitFlag) throws ARException
    {
        return Util.ARExecuteProcess(this, command, waitFlag);
    }

    /** A form's definition. */
    public Form getForm(String formName, FormCriteria criteria) throws ARException
    {
        Form form = new Form();
        withProxy(proxy -> { proxy.ARGetSchema(this, new SchemaKey(formName), criteria, form); return null; });
        return form;
    }

    /** The names of all forms changed since the time given (0: all forms). */
    public List<String> getListForm(long changedSince) throws ARException
    {
        return getListForm(changedSince, FormType.ALL.toInt(), null, null);
    }

    /**
     * The names of the forms of a type (FormType, +1024 for hidden ones too) changed since the time
     * given, the one form of that name, or (fieldIds) those that have all these fields.
     */
    public List<String> getListForm(long changedSince, int formType, String formName, int[] fieldIds) throws ARException
    {
        InternalID[] ids = null;
        if (fieldIds != null)
        {
            ids = new InternalID[fieldIds.length];
            for (int i = 0; i < ids.length; i++)
                ids[i] = new InternalID(fieldIds[i]);
        }
        SchemaListCriteria criteria = new SchemaListCriteria(null, false, new Timestamp(changedSince), formName == null ? null : new NameID(formName), ids);
        criteria.m_schemaType = formType;
        return names(withProxy(proxy -> proxy.ARGetListSchema(this, criteria)));
    }

    private static List<String> names(NameID[] keys)
    {
        List<String> names = new ArrayList<String>();
        for (NameID key : keys)
            names.add(key.toString());
        return names;
    }

    /** All fields of a form. */
    public List<Field> getListFieldObjects(String formName) throws ARException
    {
        return Arrays.asList(FieldFactory.findObjects(this, new FieldListCriteria(new NameID(formName), null, 0), null));
    }

    /** The fields of a form with these ids. */
    public List<Field> getListFieldObjects(String formName, int[] fieldIds, FieldCriteria criteria) throws ARException
    {
        FieldID[] ids = new FieldID[fieldIds.length];
        for (int i = 0; i < ids.length; i++)
            ids[i] = new FieldID(fieldIds[i]);
        return Arrays.asList(FieldFactory.findObjects(this, new FieldListCriteria(new NameID(formName), ids), criteria));
    }

    /** One field of a form. */
    public Field getField(String formName, int fieldId, FieldCriteria criteria) throws ARException
    {
        return FieldFactory.findByKey(this, new FieldKey(new NameID(formName), new FieldID(fieldId)), criteria);
    }

    /** The data of an image object of the server. */
    public byte[] getImage(String imageName) throws ARException
    {
        return withProxy(proxy -> proxy.ARGetImage(this, new NameID(imageName)));
    }

    /** A menu's definition. */
    public Menu getMenu(String menuName, MenuCriteria criteria) throws ARException
    {
        Menu menu = new Menu();
        withProxy(proxy -> { proxy.ARGetMenu(this, new MenuKey(menuName), criteria, menu); return null; });
        return menu;
    }

    /**
     * The names of the menus changed since the time given, of the forms given (null: of all
     * forms); properties, to select menus by their object properties, cannot be carried by these
     * list criteria.
     */
    public List<String> getListMenu(long changedSince, List<String> formNames, ObjectPropertyMap properties) throws ARException
    {
        MenuListCriteria criteria = new MenuListCriteria(new Timestamp(changedSince));
        criteria.setForms(formNames);
        return names(withProxy(proxy -> proxy.ARGetListMenu(this, criteria)));
    }

    /**
     * Runs a query menu: the items, at most maxRetrieve of them (0: all); matches, when given,
     * gets the number of all items. Values of the screen and keywords are already in the menu's
     * qualification (the caller puts them there), so keywords and qualItems are not read again.
     */
    public List<MenuItem> expandMenu(QueryMenu menu, Entry keywords, Entry qualItems, int maxRetrieve, OutputInteger matches) throws ARException
    {
        FieldID[] labels = new FieldID[menu.getLabelFields().size()];
        for (int i = 0; i < labels.length; i++)
            labels[i] = new FieldID(menu.getLabelFields().get(i));
        return expandMenu(new CharMenuQueryInfo(new NameID(menu.getForm()), new ServerNameID(menu.getServer()), menu.getQualification(),
                labels, new FieldID(menu.getValueField()), menu.isSortOnLabel()), maxRetrieve, matches);
    }

    /** Runs an SQL menu, as expandMenu(QueryMenu, ...) a query menu. */
    public List<MenuItem> expandMenu(SqlMenu menu, Entry keywords, Entry qualItems, int maxRetrieve, OutputInteger matches) throws ARException
    {
        int[] labels = new int[menu.getLabelIndex().size()];
        for (int i = 0; i < labels.length; i++)
            labels[i] = menu.getLabelIndex().get(i);
        return expandMenu(new CharMenuSQLInfo(new ServerNameID(menu.getServer()), menu.getSQLCommand(), labels, menu.getValueIndex()), maxRetrieve, matches);
    }

    private List<MenuItem> expandMenu(CharMenuInfo menu, int maxRetrieve, OutputInteger matches) throws ARException
    {
        CharMenuItemInfo[] items = ((CharMenuListInfo) withProxy(proxy -> proxy.ARExpandMenu(this, menu))).getItems();
        if (matches != null)
            matches.setValue(items.length);
        if (maxRetrieve > 0 && items.length > maxRetrieve)
            items = Arrays.copyOf(items, maxRetrieve);
        return menuItems(items);
    }

    private static List<MenuItem> menuItems(CharMenuItemInfo[] items)
    {
        List<MenuItem> list = new ArrayList<MenuItem>();
        for (CharMenuItemInfo item : items)
        {
            if (item.getType() == 1)
                list.add(new MenuItem(1, item.getLabel().toString(), item.getContents(), null));
            else
                list.add(new MenuItem(item.getType(), item.getLabel().toString(), null,
                        menuItems(((CharMenuListInfo) item.getContents()).getItems())));
        }
        return list;
    }

    /** The names of the active links of a form changed since the time given. */
    public List<String> getListActiveLink(String formName, long changedSince) throws ARException
    {
        return names(withProxy(proxy -> proxy.ARGetListActiveLink(this, new WorkflowObjectListCriteria(formName, changedSince))));
    }

    /** The active links of these names. */
    public List<ActiveLink> getListActiveLinkObjects(List<String> names, ActiveLinkCriteria criteria) throws ARException
    {
        return getListActiveLinkObjects(names, 0, criteria);
    }

    /** The active links of these names (none: all) changed since the time given. */
    public List<ActiveLink> getListActiveLinkObjects(List<String> names, long changedSince, ActiveLinkCriteria criteria) throws ARException
    {
        NameID[] ids = new NameID[names.size()];
        for (int i = 0; i < ids.length; i++)
            ids[i] = new NameID(names.get(i));
        return activeLinks(new WorkflowObjectListCriteria(ids.length == 0 ? null : ids, null, changedSince), criteria);
    }

    /** The active links of a form changed since the time given. */
    public List<ActiveLink> getListActiveLinkObjects(String formName, long changedSince, ActiveLinkCriteria criteria) throws ARException
    {
        return activeLinks(new WorkflowObjectListCriteria(formName, changedSince), criteria);
    }

    private List<ActiveLink> activeLinks(WorkflowObjectListCriteria list, ActiveLinkCriteria criteria) throws ARException
    {
        return new ArrayList<ActiveLink>(Arrays.asList(withProxy(proxy -> proxy.ARGetListActiveLinkObjects(this, list, criteria))));
    }

    /**
     * The names of the containers of these types (ContainerType codes; 0: all) changed since the
     * time given, hidden ones too when hidden, of these owners (null: any); properties, to select
     * containers by their object properties, cannot be carried by these list criteria.
     */
    public List<String> getListContainer(long changedSince, int[] types, boolean hidden, List<ContainerOwner> owners,
            ObjectPropertyMap properties) throws ARException
    {
        ContainerListCriteria criteria = new ContainerListCriteria(new Timestamp(changedSince));
        ContainerType[] containerTypes = new ContainerType[types.length];
        for (int i = 0; i < types.length; i++)
            containerTypes[i] = ContainerType.toContainerType(types[i]);
        criteria.setTypes(containerTypes);
        criteria.setAttribute(hidden);
        criteria.setOwner(owners == null ? null : owners.toArray(new ContainerOwner[0]));
        List<String> names = new ArrayList<String>();
        for (ContainerListInfo info : withProxy(proxy -> proxy.ARGetListContainer(this, criteria)))
            names.add(info.getKey().toString());
        return names;
    }

    /** The containers of these names. */
    public List<Container> getListContainerObjects(List<String> names) throws ARException
    {
        List<Container> containers = new ArrayList<Container>();
        for (String name : names)
        {
            Container container = new Container();
            withProxy(proxy -> { proxy.ARGetContainer(this, new ContainerKey(name), new ContainerCriteria(), container); return null; });
            containers.add(container);
        }
        return containers;
    }

    /**
     * The entry points of the applications given (null: all) changed since the time given, with
     * the reference types given, for views of this type and tag; hidden ones too when hidden.
     */
    public List<EntryPointInfo> getListEntryPoint(long changedSince, List<String> applications, int[] refTypes, int vuiType,
            String vuiTag, boolean hidden) throws ARException
    {
        EntryPointInfo[] entryPoints = Util.ARGetMultipleEntryPoints(this,
                new EntryPointMultiListCriteria(changedSince, applications, refTypes, vuiType, vuiTag, hidden), null);
        return new ArrayList<EntryPointInfo>(Arrays.asList(entryPoints));
    }

    /** When forms (1), active links (6), menus (8) and containers (12) last changed, by object kind. */
    public HashMap<Integer, ObjectOperationTimes> getObjectChangeTimes() throws ARException
    {
        return withProxy(proxy -> proxy.ARGetObjectChangeTimes(this));
    }

    /**
     * What changed around the form since the times given (null: since ever); fails when the form
     * does not exist.
     */
    public ValidateFormCacheInfo getValidateFormCache(String formName, Timestamp activeLinkSince, Timestamp menuSince,
            Timestamp guideSince) throws ARException
    {
        return withProxy(proxy -> proxy.ARGetValidateFormCache(this, formName, activeLinkSince, menuSince, guideSince));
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
