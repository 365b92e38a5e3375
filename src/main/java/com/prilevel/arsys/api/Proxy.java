/*
 * Declares the Java side of a native library: every AR method here is a native method, and a Proxy
 * instance itself keeps only a session id and a last-used time. The constructor runs the native
 * initialization, and ProxyPool.get then configures each new proxy through
 * ARSetSessionConfiguration and, through prepareProxy, reapplies the caller's logging with
 * ARSetLogging. Every call except ARConvertBufferToListMenu receives the caller's ARServerUser, so
 * one pooled proxy can serve different users in turn. ProxyPool.put stamps the last-used time,
 * cleanUp compares it against the idle timeout, and pooled proxies are ended through ARTermination
 * with a null control.
 */
package com.prilevel.arsys.api;

/**
 * The <code>Proxy</code> object.
 * 
 * 
 */
public class Proxy
{

    /** this proxys session id */
    private long m_sessionId;

    /** the last time this proxy was used */
    private long m_lastUsedTime;

    /**
     * Loading runs once, when the class is first initialized. If the arjni50 library cannot be
     * found, the load throws UnsatisfiedLinkError, and later uses of Proxy then fail with
     * NoClassDefFoundError.
     */
    static
    {
        // System.loadLibrary maps the name to a platform file name with System.mapLibraryName, for
        // example libarjni50.so on Linux or arjni50.dll on Windows, and looks for that file on
        // java.library.path.
        System.loadLibrary("arjni50");
    }

    /**
     * Default constructor.
     */
    public Proxy() throws ARException
    {
        // ProxyPool.get runs new Proxy() before it increments its proxy count and records a
        // creation time. An ARException rethrown from here therefore leaves the pool's count and
        // its creation-time map unchanged.
        try
        {
            // If initialization throws, the exception is reported below and construction fails,
            // so a caller never gets an uninitialized Proxy object.
            ARInitialization();

            // Runs only when initialization succeeded. The field default is also 0, so both paths
            // leave the last-used time at 0.
            m_lastUsedTime = 0;
        } catch (ARException ex)
        {
            // The ARException is reported here and rethrown, so construction fails with it and
            // the caller's ARException handling applies.
            ex.describe();
            // The caught object itself is rethrown, not a new one, so the caller gets the same
            // exception with its original stack trace.
            throw ex;
        }
    }

    // ----------------------------------------------------------------
    // service methods (public)
    // ----------------------------------------------------------------

    public native CharMenuInfo ARConvertBufferToListMenu(String value) throws ARException;

    /**
     * Every native method from here on is bound to the library loaded in the static block. Except
     * for ARConvertBufferToListMenu, each takes the ARServerUser as its first argument, and all of
     * them report failure by throwing ARException.
     */
    public native void ARBeginBulkEntryTransaction(ARServerUser control)
            throws ARException;

    /**
     * The create calls from here to ARCreateView each take a single object after the control and
     * return nothing. ARCreateAlertEvent is the only one of them that returns a value, an EntryID.
     */
    public native void ARCreateActiveLink(ARServerUser control,
            ActiveLink activeLink) throws ARException;

    /**
     * Its eight arguments are all positional. schemaName and userName share the NameID type, so
     * the compiler cannot catch those two swapped.
     */
    public native EntryID ARCreateAlertEvent(ARServerUser control,
            AccessNameID accessName, String fieldData, int msgType,
            NameID schemaName, ServerNameID serverName, NameID userName,
            String tag) throws ARException;

    public native void ARCreateContainer(ARServerUser control,
            Container container) throws ARException;

    public native void ARCreateEntry(ARServerUser control, Entry entry)
            throws ARException;

    public native void ARCreateEscalation(ARServerUser control,
            Escalation escalation) throws ARException;

    public native void ARCreateField(ARServerUser control, Field field)
            throws ARException;

    public native void ARCreateFilter(ARServerUser control, Filter filter)
            throws ARException;

    public native void ARCreateMenu(ARServerUser control, Menu menu)
            throws ARException;

    public native void ARCreateSchema(ARServerUser control, Schema schema)
            throws ARException;

    public native void ARCreateSupportFile(ARServerUser control,
            SupportFile supportFile) throws ARException;

    public native void ARCreateView(ARServerUser control, View view)
            throws ARException;

    /**
     * Takes the String form and returns an AssignInfo. AREncodeARAssignStruct declares the
     * opposite direction, from AssignInfo back to String.
     */
    public native AssignInfo ARDecodeARAssignStruct(ARServerUser control,
            String bufAssignStruct) throws ARException;

    /**
     * Takes a String and returns a QualifierInfo tree; AREncodeARQualifierStruct turns a
     * QualifierInfo back into a String.
     */
    public native QualifierInfo ARDecodeARQualifierStruct(ARServerUser control,
            String bufQualifierStruct) throws ARException;

    /**
     * alertMessage is declared as Object, so the compiler accepts any reference here; the int type
     * is passed along with it to the native side.
     */
    public native AlertMessageInfo ARDecodeAlertMessage(ARServerUser control,
            AlertMessageCriteria alertMessageCriteria,
            Object alertMessage, int type) throws ARException;

    /**
     * Returns an array; AREncodeDiary takes a DiaryInfo array and returns a single String.
     */
    public native DiaryInfo[] ARDecodeDiary(ARServerUser control,
            String alertMessageString) throws ARException;

    /**
     * AREncodeStatusHistory has the opposite signature, a StatusHistoryInfo array in and a String
     * out.
     */
    public native StatusHistoryInfo[] ARDecodeStatusHistory(
            ARServerUser control, String coreString) throws ARException;

    /**
     * The delete calls for active links, escalations, filters and menus take a NameID. Those for
     * containers, entries and support files take a key object instead.
     */
    public native void ARDeleteActiveLink(ARServerUser control, NameID name)
            throws ARException;

    public native void ARDeleteContainer(ARServerUser control,
            ContainerKey containerKey) throws ARException;

    /**
     * The parameter named entryID has the type EntryKey, not EntryID.
     */
    public native void ARDeleteEntry(ARServerUser control, EntryKey entryID)
            throws ARException;

    public native void ARDeleteEscalation(ARServerUser control, NameID name)
            throws ARException;

    /**
     * Along with the schema NameID, this takes a primitive long field id and an int option.
     */
    public native void ARDeleteField(ARServerUser control, NameID name,
            long fieldId, int option) throws ARException;

    public native void ARDeleteFilter(ARServerUser control, NameID name)
            throws ARException;

    public native void ARDeleteMenu(ARServerUser control, NameID name)
            throws ARException;

    /**
     * Field ids are passed as a primitive long array, not as the FieldID objects that other calls
     * such as ARGetListField return.
     */
    public native void ARDeleteMultipleFields(ARServerUser control,
            NameID schemaName, long[] fieldIdList, int deleteOption)
            throws ARException;

    /**
     * deleteOption is an int here and in ARDeleteMultipleFields.
     */
    public native void ARDeleteSchema(ARServerUser control, NameID name,
            int deleteOption) throws ARException;

    public native void ARDeleteSupportFile(ARServerUser control,
            SupportFileKey supportFile) throws ARException;

    /**
     * deleteOption is a long here, unlike the int of ARDeleteSchema. A long variable therefore
     * needs an explicit cast before it can be passed to ARDeleteSchema, while an int widens to
     * this parameter on its own.
     */
    public native void ARDeleteView(ARServerUser control, NameID viewName,
            long deleteOption) throws ARException;

    /**
     * Takes the same int port as ARRegisterForAlerts, which also takes an applicationID.
     */
    public native void ARDeregisterForAlerts(ARServerUser control, int aPort)
            throws ARException;

    public native String AREncodeARAssignStruct(ARServerUser control,
            AssignInfo assignInfo) throws ARException;

    public native String AREncodeARQualifierStruct(ARServerUser control,
            QualifierInfo qualifier) throws ARException;

    public native String AREncodeDiary(ARServerUser control,
            DiaryInfo[] diaryList) throws ARException;

    public native String AREncodeStatusHistory(ARServerUser control,
            StatusHistoryInfo[] statusHistory) throws ARException;

    /**
     * Returns a ProcessResult. waitFlag is passed through unchanged.
     */
    public native ProcessResult ARExecuteProcess(ARServerUser control,
            String command, boolean waitFlag) throws ARException;

    /**
     * Shares the schema name, Timestamp timenow and the two EntryItem arrays, current and old,
     * with ARGetListSQLForActiveLink. fieldId is an InternalID, not a FieldID.
     */
    public native ProcessResult ARExecuteProcessForActiveLink(
            ARServerUser control, NameID schemaName, int actionListType,
            int actionIndex, InternalID fieldId, Timestamp timenow,
            EntryItem[] entryItems, EntryItem[] oldEntryItems,
            boolean waitFlag) throws ARException;

    /**
     * Takes an int actionType after the control and returns an array of BulkEntryReturn.
     */
    public native BulkEntryReturn[] AREndBulkEntryTransaction(
            ARServerUser control, int actionType) throws ARException;

    /**
     * Takes a CharMenuInfo and returns a CharMenuInfo, the type that ARConvertBufferToListMenu
     * also returns.
     */
    public native CharMenuInfo ARExpandMenu(ARServerUser control,
            CharMenuInfo menu) throws ARException;

    /**
     * Private and called only from the constructor, where the returned long is not stored.
     */
    private native long ARInitialization() throws ARException;

    /**
     * Has two overloads, and Java picks one by argument count. This one has no WorkflowLockInfo
     * parameter.
     */
    public native String ARExport(ARServerUser control,
            StructItemInfo[] structItemList, NameID defaultWorkFlowObject,
            int exportOption) throws ARException;

    /**
     * The same as the overload above, with a WorkflowLockInfo as the fifth argument.
     */
    public native String ARExport(ARServerUser control,
            StructItemInfo[] structItemList, NameID defaultWorkFlowObject,
            int exportOption, WorkflowLockInfo workflowLock)
            throws ARException;

    /**
     * Several get-by-key methods such as this one return void, and the caller supplies the target
     * object as the last argument.
     */
    public native void ARGetActiveLink(ARServerUser control,
            ActiveLinkKey name, ActiveLinkCriteria criteria,
            ActiveLink activeLinkout) throws ARException;

    /**
     * Returns HostID objects, while ARGetLocalHostID returns a plain String.
     */
    public native HostID[] ARGetAllLocalHostIDs(ARServerUser control)
            throws ARException;

    public native int ARGetAlertCount(ARServerUser control,
            QualifierInfo qualifier) throws ARException;

    /**
     * maxRetrieve is a boxed Integer here and in the list-entry calls, so null can be passed. What
     * null means is decided on the native side.
     */
    public native String ARGetApplicationRequestedInfo(ARServerUser control,
            String appName) throws ARException;

    /**
     * Has the same parameters as ARGetListEntry and ARGetListEntryWithFields. Only the result type
     * differs: CompactQueryResult here, EntryListInfo[] and Entry[] there.
     */
    public native CompactQueryResult ARGetCompactEntryList(ARServerUser control,
            EntryListCriteria entryListCriteria,
            EntryCriteria activeLinkCriteria, Integer maxRetrieve)
            throws ARException;

    /**
     * Returns void and takes the Container to fill as its last argument, in the same way as
     * ARGetActiveLink.
     */
    public native void ARGetContainer(ARServerUser control,
            ContainerKey name, ContainerCriteria criteria,
            Container container) throws ARException;

    /**
     * entryId has the type EntryKey, and the Entry that receives the result is the caller's last
     * argument.
     */
    public native void ARGetEntry(ARServerUser control, EntryKey entryId,
            EntryCriteria criteria, Entry entry) throws ARException;

    /**
     * Identifies the entry by three separate values (NameID, EntryID, FieldID) rather than one key
     * object. Like the get-by-key calls, it returns void and takes a caller-supplied object last.
     */
    public native void ARGetEntryBlob(ARServerUser control, NameID schemaName,
            EntryID entryId, FieldID fieldId, AttachmentInfo attachment)
            throws ARException;

    /**
     * Statistics are requested through an InternalID array together with an int resultCount.
     */
    public native StatisticsResultInfo[] ARGetEntryStatistics(
            ARServerUser control, SchemaKey schemaName,
            QualifierInfo qualifier, ArithmeticOrRelationalOperand context,
            int resultCount, InternalID[] stats) throws ARException;

    public native void ARGetEscalation(ARServerUser control,
            EscalationKey name, EscalationCriteria criteria,
            Escalation escalation) throws ARException;

    public native void ARGetField(ARServerUser control, FieldKey fieldId,
            FieldCriteria criteria, Field field) throws ARException;

    public native void ARGetFilter(ARServerUser control, FilterKey name,
            FilterCriteria criteria, Filter filter) throws ARException;

    /**
     * Takes an int array of tags. ARSetFullTextInfo takes a FullTextInfo array, the element type
     * this call returns.
     */
    public native FullTextInfo[] ARGetFullTextInfo(ARServerUser control,
            int[] tags) throws ARException;

    /**
     * The key-list calls for active links, containers, escalations, fields, filters, menus,
     * schemas, support files and views each have an Objects partner with the same list criteria
     * type. The partner returns an array of the full object type and adds a second criteria
     * argument, or a boolean exclude array in the case of fields.
     */
    public native ActiveLinkKey[] ARGetListActiveLink(ARServerUser control,
            WorkflowObjectListCriteria context) throws ARException;

    public native ActiveLink[] ARGetListActiveLinkObjects(ARServerUser control,
            WorkflowObjectListCriteria alistCriteria,
            ActiveLinkCriteria alCriteria) throws ARException;

    public native AccessNameID[] ARGetListAlertUser(ARServerUser control)
            throws ARException;

    public native ContainerListInfo[] ARGetListContainer(ARServerUser control,
            ContainerListCriteria context) throws ARException;

    public native Container[] ARGetListContainerObjects(ARServerUser control,
            ContainerListCriteria criteria, ContainerCriteria context)
            throws ARException;

    /**
     * The same parameters as ARGetCompactEntryList, with the result returned as an EntryListInfo
     * array.
     */
    public native EntryListInfo[] ARGetListEntry(ARServerUser control,
            EntryListCriteria entryListCriteria,
            EntryCriteria activeLinkCriteria, Integer maxRetrieve)
            throws ARException;

    /**
     * The same parameters again; the result is an array of whole Entry objects.
     */
    public native Entry[] ARGetListEntryWithFields(ARServerUser control,
            EntryListCriteria entryListCriteria,
            EntryCriteria activeLinkCriteria, Integer maxRetrieve)
            throws ARException;

    public native EscalationKey[] ARGetListEscalation(ARServerUser control,
            WorkflowObjectListCriteria context) throws ARException;

    public native Escalation[] ARGetListEscalationObjects(ARServerUser control,
            WorkflowObjectListCriteria criteria, EscalationCriteria context)
            throws ARException;

    public native CompoundSchemaInfo[] ARGetListExtSchemaCandidates(
            ARServerUser control, int externalSchemaType) throws ARException;

    public native FieldID[] ARGetListField(ARServerUser control,
            FieldListCriteria context) throws ARException;

    /**
     * Has exactly the same parameter list and return type as ARGetMultipleFields.
     */
    public native Field[] ARGetListFieldObjects(ARServerUser control,
            FieldListCriteria context, boolean[] excludeArray)
            throws ARException;

    public native FilterKey[] ARGetListFilter(ARServerUser control,
            WorkflowObjectListCriteria context) throws ARException;

    public native Filter[] ARGetListFilterObjects(ARServerUser control,
            WorkflowObjectListCriteria criteria, FilterCriteria context)
            throws ARException;

    /**
     * Takes two AccessNameID values, uBuffer and cBuffer, in that order.
     */
    public native GroupInfo[] ARGetListGroup(ARServerUser control,
            AccessNameID uBuffer, AccessNameID cBuffer) throws ARException;

    public native LicenseInfo[] ARGetListLicense(ARServerUser control,
            LicenseNameID licenseName) throws ARException;

    public native MenuKey[] ARGetListMenu(ARServerUser control,
            MenuListCriteria context) throws ARException;

    public native Menu[] ARGetListMenuObjects(ARServerUser control,
            MenuListCriteria criteria, MenuCriteria context) throws ARException;

    public native RoleInfo[] ARGetListRole(ARServerUser control,
            NameID serverName, AccessNameID userName,
            AccessNameID computedRoleType) throws ARException;

    /**
     * maxRetrieve is a primitive int here, unlike the Integer of the entry-list calls, so null
     * cannot be passed.
     */
    public native SQLResult ARGetListSQL(ARServerUser control,
            String sqlCommand, int maxRetrieve, boolean isValueDescriptor)
            throws ARException;

    /**
     * The same shape as ARExecuteProcessForActiveLink, with the int workflowConnectStruct and
     * querySelectStruct arguments in place of the action type and index, and with an int
     * maxRetrieve.
     */
    public native SQLResult ARGetListSQLForActiveLink(ARServerUser control,
            NameID schemaName, int workflowConnectStruct, int querySelectStruct,
            Timestamp timenow, EntryItem[] entryItems, EntryItem[] oldEntryItems,
            int maxRetrieve, boolean isValueDescriptor) throws ARException;

    public native SchemaKey[] ARGetListSchema(ARServerUser control,
            SchemaListCriteria schemaCriteria) throws ARException;

    public native Schema[] ARGetListSchemaObjects(ARServerUser control,
            SchemaListCriteria criteria, SchemaCriteria context)
            throws ARException;

    public native SchemaAliasInfo[] ARGetListSchemaWithAlias(
            ARServerUser control, SchemaAliasesCriteria criteria)
            throws ARException;

    /**
     * Takes only the control and returns an array of ServerNameID.
     */
    public native ServerNameID[] ARGetListServer(ARServerUser control)
            throws ARException;

    public native InternalID[] ARGetListSupportFile(ARServerUser control,
            SupportFileListCriteria criteria) throws ARException;

    public native SupportFile[] ARGetListSupportFileObjects(
            ARServerUser control, SupportFileListCriteria criteria,
            SupportFileCriteria context) throws ARException;

    /**
     * isAdminString is an int despite its name. loadTime is a Timestamp.
     */
    public native UserInfo[] ARGetListUser(ARServerUser control,
            int isAdminString, Timestamp loadTime) throws ARException;

    public native FieldID[] ARGetListView(ARServerUser control,
            ViewListCriteria context) throws ARException;

    public native View[] ARGetListViewObjects(ARServerUser control,
            ViewListCriteria vlistCriteria, ViewCriteria context)
            throws ARException;

    public native String ARGetLocalHostID(ARServerUser control)
            throws ARException;

    public native LocalizedValueInfo ARGetLocalizedValue(ARServerUser control,
            LocalizedValueCriteria valueCriteria, LocalizedRequestInfo request)
            throws ARException;

    public native void ARGetMenu(ARServerUser control, MenuKey name,
            MenuCriteria criteria, Menu menu) throws ARException;

    /**
     * The entry-list parameters without maxRetrieve, with a result array of Entry objects.
     */
    public native Entry[] ARGetMultipleEntries(ARServerUser control,
            EntryListCriteria entryListCriteria,
            EntryCriteria activeLinkCriteria) throws ARException;

    /**
     * Takes an array of Timestamp and returns an array of String.
     */
    public native String[] ARGetMultipleCurrencyRatioSets(ARServerUser control,
            Timestamp[] ratioTimestamps) throws ARException;

    public native ExtFieldCandidatesInfo[] ARGetMultipleExtFieldCandidates(
            ARServerUser control, CompoundSchemaInfo extSchemaId)
            throws ARException;

    /**
     * Has the same parameters and result type as ARGetListFieldObjects.
     */
    public native Field[] ARGetMultipleFields(ARServerUser control,
            FieldListCriteria context, boolean[] excludeArray)
            throws ARException;

    /**
     * The array form of ARGetLocalizedValue: a LocalizedRequestInfo array in and a
     * LocalizedValueInfo array out, with one criteria shared by all of them.
     */
    public native LocalizedValueInfo[] ARGetMultipleLocalizedValues(
            ARServerUser control, LocalizedValueCriteria criteria,
            LocalizedRequestInfo[] requestList) throws ARException;

    /**
     * When forms (1), active links (6), menus (8) and containers (12) were last changed, created
     * and deleted, by object kind.
     */
    public native java.util.HashMap<Integer, ObjectOperationTimes> ARGetObjectChangeTimes(
            ARServerUser control) throws ARException;

    /**
     * Parses a String into a QualifierInfo. ARGetQualifierString takes the same Field arrays and
     * int validFlags for the opposite direction.
     */
    public native QualifierInfo ARGetQualifier(ARServerUser control,
            String qualString, Field[] context, Field[] evalFields,
            int validFlags) throws ARException;

    /**
     * Takes one extra boolean, isARQualifierStruct, that ARGetQualifier does not take.
     */
    public native String ARGetQualifierString(ARServerUser control,
            QualifierInfo qualifier, Field[] context, Field[] evalFields,
            int validFlags, boolean isARQualifierStruct) throws ARException;

    public native void ARGetSchema(ARServerUser control, SchemaKey name,
            SchemaCriteria criteria, Schema schema) throws ARException;

    /**
     * Takes an int array of requests and returns ServerInfo objects. ARSetServerInfo takes an
     * array of the same type.
     */
    public native ServerInfo[] ARGetServerInfo(ARServerUser control,
            int[] requestsStruct) throws ARException;

    /**
     * Has the same parameter and result types as ARGetServerInfo.
     */
    public native ServerInfo[] ARGetServerStatistics(ARServerUser control,
            int[] valueList) throws ARException;

    /**
     * Takes the int request that ARSetSessionConfiguration also takes, and returns the Value type
     * that ARSetSessionConfiguration accepts.
     */
    public native Value ARGetSessionConfiguration(ARServerUser control,
            int request) throws ARException;

    public native void ARGetSupportFile(ARServerUser control,
            SupportFileKey supportFileKey, SupportFileCriteria criteria,
            SupportFile supportFile) throws ARException;

    /**
     * Takes an int message number and returns the text as a String.
     */
    public native String ARGetTextForErrorMessage(ARServerUser control,
            int messageNumber) throws ARException;

    /**
     * What changed around the form since the given active link, menu and guide times (null: since
     * ever); fails when the form does not exist.
     */
    public native ValidateFormCacheInfo ARGetValidateFormCache(ARServerUser control,
            String formName, Timestamp activeLinkSince, Timestamp menuSince,
            Timestamp guideSince) throws ARException;

    /** The data of an image object of the server; fails when the server has no such image. */
    public native byte[] ARGetImage(ARServerUser control, NameID name) throws ARException;

    /**
     * The ViewCriteria parameter is named fields, and the View to fill is named vui.
     */
    public native void ARGetView(ARServerUser control, ViewKey name,
            ViewCriteria fields, View vui) throws ARException;

    /**
     * Takes the StructItemInfo array type that ARExport uses, plus an int overwrite option and the
     * String wfObj.
     */
    public native void ARImport(ARServerUser control,
            StructItemInfo[] structItemList, int objOverwriteOption,
            String wfObj) throws ARException;

    public native void ARMergeEntry(ARServerUser control, Entry entry,
            SchemaKey entryOperation, int mergeOption) throws ARException;

    public native EntryPointInfo[] ARMultipleEntryPoints(ARServerUser control,
            EntryPointMultiListCriteria requests,
            EntryPointMultiCriteria queryString) throws ARException;

    /**
     * Takes the same int port as ARDeregisterForAlerts, plus an applicationID.
     */
    public native void ARRegisterForAlerts(ARServerUser control, int aPort,
            int applicationID) throws ARException;

    /**
     * The set calls differ in their last argument. Active links, escalations, filters and support
     * files take a criteria object; fields, menus, schemas and views take a boolean exclude array;
     * containers take neither.
     */
    public native void ARSetActiveLink(ARServerUser control,
            ActiveLink activeLink, ActiveLinkCriteria criteria)
            throws ARException;

    public native void ARSetContainer(ARServerUser control,
            Container container) throws ARException;

    /**
     * Besides the Entry, takes a Timestamp modifiedDate and an int changeType.
     */
    public native void ARSetEntry(ARServerUser control, Entry entry,
            Timestamp modifiedDate, int changeType) throws ARException;

    /**
     * Takes two Entry objects, input and output, plus an int array of output field ids.
     */
    public native void ARServiceEntry(ARServerUser control, NameID schemaName,
            EntryID entryId, Entry input, int[] outputFieldIds, Entry output)
            throws ARException;

    public native void ARSetEscalation(ARServerUser control,
            Escalation escalation, EscalationCriteria criteria)
            throws ARException;

    public native void ARSetField(ARServerUser control, Field field,
            boolean[] excludeArray) throws ARException;

    public native void ARSetFilter(ARServerUser control, Filter filter,
            FilterCriteria criteria) throws ARException;

    public native void ARSetFullTextInfo(ARServerUser control,
            FullTextInfo[] ftiBlock) throws ARException;

    /**
     * ProxyPool.prepareProxy calls this with the control's log type, write-to-file-or-status value
     * and path.
     */
    public native void ARSetLogging(ARServerUser control, long flags,
            long traceApi, String logFilename) throws ARException;

    public native void ARSetMenu(ARServerUser control, Menu menu,
            boolean[] excludeArray) throws ARException;

    public native void ARSetSchema(ARServerUser control, Schema schema,
            boolean[] excludeArray) throws ARException;

    public native void ARSetServerInfo(ARServerUser control,
            ServerInfo[] multiServerInfo) throws ARException;

    /**
     * Takes a server NameID, an int port and an int setPortway.
     */
    public native void ARSetServerPort(ARServerUser control,
            NameID serverName, int portNumber, int setPortway)
            throws ARException;

    /**
     * ProxyPool.get calls this on every newly created proxy, with request 11 and Value(1), before
     * the proxy is counted.
     */
    public native void ARSetSessionConfiguration(ARServerUser control,
            int request, Value value) throws ARException;

    public native void ARSetSupportFile(ARServerUser control,
            SupportFile supportFile, SupportFileCriteria criteria)
            throws ARException;

    public native void ARSetView(ARServerUser control, View view,
            boolean[] excludeArray) throws ARException;

    /**
     * Package-private. ProxyPool.clear calls it with a null control, while releaseARServerUser
     * never passes null.
     */
    native long ARTermination(ARServerUser control) throws ARException;

    /**
     * The single-license form; ARValidateMultipleLicenses takes and returns arrays.
     */
    public native LicenseValidInfo ARValidateLicense(ARServerUser control,
            LicenseNameID licenseList) throws ARException;

    public native LicenseValidInfo[] ARValidateMultipleLicenses(
            ARServerUser control, LicenseNameID[] licenseList)
            throws ARException;

    /**
     * fatalErrors is an array, so unlike a plain boolean argument the native code can write into
     * its elements, and the caller sees the result.
     */
    public native void ARVerifyUser(ARServerUser control,
            boolean[] fatalErrors) throws ARException;

    /**
     * The XML calls pass server and schema as plain Strings rather than NameID, and return a
     * String.
     */
    public native String ARXMLCreateEntry(ARServerUser control, String server,
            String schema, String entryIn, String entryOut)
            throws ARException;

    public native String ARXMLGetEntry(ARServerUser control, String server,
            String schema, String qualifier, String structure)
            throws ARException;

    public native String ARXMLSetEntry(ARServerUser control, String server,
            String schema, String qualifier, String formatName,
            String entryIn, String entryOut) throws ARException;

    // ----------------------------------------------------------------
    // service methods (default)
    // ----------------------------------------------------------------

    /**
     * Answers the last time that this Proxy was used.
     * 
     * @return the last time that this Proxy was used.
     */
    long getLastUsedTime()
    {
        // ProxyPool.cleanUp ends a pooled proxy when now minus this value reaches idleTimeout and
        // the stack holds more than minProxies. For example, with idleTimeout 300000, a proxy put
        // back at time t is ended by the first check at or after t plus 300000.
        return m_lastUsedTime;
    }

    /**
     * Answers the session id used by this Proxy.
     * 
     * @return the session id used by this Proxy.
     */
    long getSessionId()
    {
        // Stays 0 until setSessionId is called, because the constructor does not assign it.
        return m_sessionId;
    }

    /**
     * Releases the specified <code>ARServerUser</code> to the native API.
     * 
     * @param control
     *            the <code>ARServerUser</code> to release.
     */
    void releaseARServerUser(ARServerUser control)
    {
        // This changes no field of the proxy and no count in any pool. Only the native termination
        // is attempted.
        try
        {
            // A null control skips termination entirely and leaves this proxy untouched.
            if (control != null)
                ARTermination(control);
        } catch (ARException ex)
        {
            // Termination failures are only reported, so releasing never throws to the caller.
            ex.describe();
        }
    }

    /**
     * Sets the last time that this Proxy was used.
     * 
     * @param time
     *            the last time that this Proxy was used.
     */
    void setLastUsedTime(long time)
    {
        // Stored as given. Nothing in this class reads it back except getLastUsedTime.
        m_lastUsedTime = time;
    }

    /**
     * Sets the session id used by this Proxy.
     * 
     * @param sessionId
     *            the session id used by this Proxy.
     */
    void setSessionId(long sessionId)
    {
        // Stored as given. In this document only getSessionId reads it back.
        m_sessionId = sessionId;
    }
}
