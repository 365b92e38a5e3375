package com.prilevel.arsys.api;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.StringTokenizer;

/**
  * Util provides a set of utility method to perform
  * some specific functions that proxy uses.
  */
public class Util {
    
    /**
     * Get the value of a blob field from an entry
     *
     * @param user The server user account
     * @param schema The name of the form
     * @param entry The entry ID
     * @param field The field ID
     * @param attachment The AttachmentInfo object
     * @throws ARException a general API exception 
     */
    public static void ARGetEntryBlob(ARServerUser user, NameID schema,
        EntryID entry, FieldID field, AttachmentInfo attachment) throws ARException {
        
        // Each wrapper here rejects a null user before any proxy is acquired, so this
        // NullPointerException never leaves a proxy checked out.
        if ( user == null ) {
            throw new NullPointerException("Invalid ARServerUser object");
        }

        // The atomic flag read from the user decides how the proxy is obtained. Every method
        // passes the same flag to releaseProxy, and the two values must stay paired.
        boolean atomic = user.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy( user, atomic );
    
        // The catch only rethrows. The finally is what returns the proxy on every path, including
        // unchecked exceptions from the proxy call.
        try {
            proxy.ARGetEntryBlob( user, schema, entry, field, attachment );
        } catch ( ARException e ) {
            // re-throw the exception
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
        }
    }

    /**
     * Set the session configurable parameters for an existing session
     *
     * @param user The server user account
     * @param option The configuration option
     * @param value The value of the configuration option
     * @throws ARException a general API exception 
     */
    public static void ARSetSessionConfiguration(ARServerUser user, int option, Value value) 
        throws ARException {
            
        if ( user == null ) {
            throw new NullPointerException("Invalid ARServerUser object");
        }

        // Same acquire/release pairing as the other wrappers. Here the release is delayed until
        // after the mirroring step that follows a successful set.
        boolean atomic = user.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy( user, atomic );

        try {
            proxy.ARSetSessionConfiguration( user, option, value );
            // when session option 6 is set, mirror the new value on the user object
            Value value2 = proxy.ARGetSessionConfiguration(user, 6);
            int override = value2.getIntValue();
            // Only a reported value of exactly 1 copies the option onto the user object. Any other
            // value leaves the user's cached settings as they were.
            if (override == 1) { 
                // The case labels are the option codes passed in. An option without a case here,
                // including 6 itself, is sent to the server but not mirrored on the user.
                switch(option)
                {
                  case 1:
                    user.setChunkResponseSize(value.getIntValue());
                    break;
                  case 2:
                    user.setTimeoutNormal(value.getIntValue());
                    break;
                  case 3:
                    user.setTimeoutLong(value.getIntValue());
                    break;
                  case 4:
                    user.setTimeoutXLong(value.getIntValue());
                    break;
                  case 5:
                    // Option 5 is read with getLongValue, unlike the other numeric options, which
                    // are read as int.
                    user.setLockToSocketNumber(value.getLongValue());
                    break;
                  case 7:
                    user.setClientType(value.getIntValue());
                    break;
                  case 8:
                    user.setVUIType(value.getIntValue());
                    break;
                  case 9:
                    user.setOverridePrevIP(value.getIntValue());
                    break;
                  case 1960:
                    // Option 1960 is stored as the value's string form rather than as a number.
                    user.setReservedParam1(value.toString());
                    break;
                }
            }           
        } catch ( ARException e ) {
            // re-throw the exception
            throw e;
        }
        finally {
            // Release comes last so that the follow-up query above still has the proxy obtained
            // for this call.
            ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic );
        }
    }

    /**
     * Get the values of the configurable parameter for an existing session
     *
     * @param user The server user account
     * @param option The configuration option
     * @return The value of the parameter requested
     * @throws ARException a general API exception 
     */
    public static Value ARGetSessionConfiguration(ARServerUser user, 
        int option) throws ARException {

        if ( user == null ) {
            throw new NullPointerException("Invalid ARServerUser object");
        }

        boolean atomic = user.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy( user, atomic );
        // Assigned only by a successful proxy call. When the call throws, the exception propagates
        // and this method returns nothing.
        Value value = null;

        try {
            value = proxy.ARGetSessionConfiguration( user, option );
        } catch ( ARException e ) {
            // re-throw the exception
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
        }

        return value;
    }
    
    /**
     * Export definitions from one AR System server
     * 
     * @param user The server user account
     * @param definitions The array of definition objects to be exported
     * @param serverName The name of the server from which the
     * definitions should be exported
     * @param export The export option
     * @param workflowLock The workflow lock information
     * @return The exported definitions
     * @throws ARException a general API exception 
     */
    public static String ARExport( ARServerUser user,
                                   StructItemInfo definitions[],
                                   NameID serverName,
                                   int export,
                                   WorkflowLockInfo workflowLock )
        throws ARException
    {
        if ( user == null ) {
            throw new NullPointerException( "Invalid ARServerUser object" );
        }

        String fileName = null;

        boolean atomic = user.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy( user, atomic );

        try {
            // The proxy's string result is returned unchanged. Despite the local name, nothing
            // here reads or writes a file.
            fileName = proxy.ARExport( user,
                                       definitions,
                                       serverName,
                                       export,
                                       workflowLock );
        } catch ( ARException e ) {
            // re-throw the exception
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic );
        }

        return fileName;
    }

    /**
     * Import definitions into an AR System server
     * 
     * @param user The server user account
     * @param definitions The array of definition objects to be imported
     * @param operation Indicates how existing definitions should be treated
     * @param xmlDoc Holds the XML document
     * @throws ARException a general API exception 
     */
    public static void ARImport( ARServerUser user,
                                 StructItemInfo definitions[],
                                 int operation,
				 String xmlDoc )
        throws ARException
    {
        if ( user == null ) {
            throw new NullPointerException( "Invalid ARServerUser object" );
        }

        boolean atomic = user.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy( user, atomic );

        try {
            // The definitions, operation code and XML text are forwarded as given. No parsing or
            // validation happens before the server sees them.
            proxy.ARImport( user, definitions, operation, xmlDoc );
        } catch ( ARException e ) {
            // re-throw the exception
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
        }
    }


    /**
     * Get information about the server
     * 
     *
     * @param user The server user account
     * @param types Indicates the type of information to be retrieved
     * @return The array of ServerInfo objects
     * @throws ARException a general API exception 
     */
    public static ServerInfo[] ARGetServerInfo( ARServerUser user,
                                                int types[] )
        throws ARException
    {
        if ( user == null ) {
            throw new NullPointerException( "Invalid ARServerUser object" );
        }

        ServerInfo returnInfo[] = null;
        
        boolean atomic = user.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy( user, atomic );

        try {
            // The types array is passed through without checks. A null or empty array reaches the
            // proxy as is.
            returnInfo = proxy.ARGetServerInfo( user, types );
        } catch ( ARException e ) {
            // re-throw the exception
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
        }
 
        return returnInfo;
    }

    /**
     * Set information about the server to set values.
     * 
     * @param user The server user account
     * @param info The array of ServerInfo objects which specifies the
     *        type of information and values to be set by the  server.
     * @throws ARException a general API exception 
     */
    public static void ARSetServerInfo( ARServerUser user,
                                        ServerInfo info[] )
        throws ARException
    {
        if ( user == null ) {
            throw new NullPointerException( "Invalid ARServerUser object" );
        }

        boolean atomic = user.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy( user, atomic );

        try {
            // All entries of info are sent in one proxy call, and the proxy is released only after
            // that call returns or throws.
            proxy.ARSetServerInfo( user, info );
        } catch ( ARException e ) {
            // re-throw the exception
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
        }
    }

    /**
     * Get the list of servers in this AR system cluster
     * 
     * @return The list of servers
     * @param user The server user account
     * @throws ARException a general API exception
     */
    public static ServerNameID[] ARGetListServer( ARServerUser user )
        throws ARException
    {
        if ( user == null ) {
            throw new NullPointerException( "Invalid ARServerUser object" );
        }

        ServerNameID returnList[] = null;
        
        boolean atomic = user.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy( user, atomic );

        try {
            // Takes no filter arguments. The user alone identifies which server the proxy asks.
            returnList = proxy.ARGetListServer( user );
        } catch ( ARException e ) {
            // re-throw the exception
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
        }
 
        return returnList;
    }

    /**
     * Get server statistics information about the server
     * 
     * @param user The server user account
     * @param statSelect Indicates the type of statistics information to
     * be retrieved
     * @return The array of ServerInfo objects, or null if statSelect is null
     * @throws ARException general API exception
     */
    public static ServerInfo[] ARGetServerStatistics( ARServerUser user,
                                                      int statSelect[] )
        throws ARException
    {

        if ( user == null ) {
            throw new NullPointerException( "Invalid ARServerUser object" );
        }

        ServerInfo returnInfo[] = null;
        
        // A null statSelect returns null without acquiring a proxy or contacting the server. This
        // is the only wrapper with such a short cut.
        if ( statSelect != null ) {
            boolean atomic = user.isProxyInContext();
            Proxy proxy = ProxyManager.getProxyManager().getProxy( user, atomic );
        
            try {
                returnInfo = proxy.ARGetServerStatistics( user, statSelect );
            } catch ( ARException e ) {
                // re-throw the exception
                throw e;
            } finally {
                ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
                }
        }
 
        return returnInfo;
    }

    /**
     * Set the secondary port on which the server should 
     * listen for RPC requests
     * 
     * @param user The server user account
     * @param server The server on which to set the port
     * @param portType1 The first port argument
     * @param portType2 The second port argument
     * @throws ARException - general API exception
     */
    public static void ARSetServerPort( ARServerUser user,
                                        NameID server,
                                        int portType1, 
                                        int portType2 )
        throws ARException
    {
        if ( user == null ) {
            throw new NullPointerException( "Invalid ARServerUser object" );
        }

        boolean atomic = user.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy( user, atomic );

        try {
            // Both port arguments go to the server in the order given. The proxy is released even
            // if the server refuses the port change.
            proxy.ARSetServerPort( user, server, portType1, portType2 );
        } catch ( ARException e ) {
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
        }

    }

    /**
     * Get information about groups defined on the server
     * 
     * @param user The server user account
     * @param userName Indicates the user whose groups should be returned
     * @param computedGroupType Indicates the types of computed groups
     * that should be returned
     * @return The list of groups
     * @throws ARException - general API exception
     */
    public static GroupInfo[] ARGetListGroup( ARServerUser user,
                                              AccessNameID userName,
                                              AccessNameID computedGroupType )
        throws ARException
    {
        if ( user == null ) {
            throw new NullPointerException( "Invalid ARServerUser object" );
        }

        GroupInfo returnList[] = null;

        boolean atomic = user.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy( user, atomic );

        try {
            // The user being queried is passed separately from the calling account, so the two may
            // differ.
            returnList = proxy.ARGetListGroup( user, userName, computedGroupType );
        } catch ( ARException e ) {
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
        }

        return returnList;
    }

    /**
     * Get list of administration roles defined on the server
     * 
     * @param user The server user account
     * @param server Indicates the server for which the administration
     * roles should be returned
     * @param userName Indicates the user, using the function
     * @param computedRoleType Indicates the types of computed administration
     * roles that should be returned
     * @return RoleInfo objects
     * @throws ARException - general API exception
     */
    public static RoleInfo[] ARGetListRole( ARServerUser user,
                             NameID server,
                             AccessNameID userName,
                             AccessNameID computedRoleType )
        throws ARException
    {
        if ( user == null ) {
            throw new NullPointerException( "Invalid ARServerUser object" );
        }

        RoleInfo returnList[] = null;

        boolean atomic = user.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy( user, atomic );

        try {
            // The server argument is passed to the proxy call separately from the connection the
            // user already describes.
            returnList = proxy.ARGetListRole( user, server, userName, computedRoleType );
        } catch ( ARException e ) {
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
        }

        return returnList;
    }

    /**
     * Get a list of users that meet the requested criteria
     * 
     * @param user The server user account
     * @param listType Indicates the type of user information to be retrieved
     * @param gteTimestamp The user information should be retrieved if
     * it has been modified greater than or equal to the specified time
     * @return The list of users that met the specified criteria
     * @throws ARException - general API exception
     */
    public static UserInfo[] ARGetListUser( ARServerUser user,
                                            int listType,
                                            Timestamp gteTimestamp )
        throws ARException
    {
        if ( user == null ) {
            throw new NullPointerException( "Invalid ARServerUser object" );
        }

        UserInfo returnList[] = null;

        boolean atomic = user.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy( user, atomic );

        try {
            // gteTimestamp is forwarded unchanged, with no local filtering of the returned users.
            returnList = proxy.ARGetListUser( user, listType, gteTimestamp );
        } catch ( ARException e ) {
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
        }

        return returnList;
    }

    /**
     * Retrieve the full text index information on the server
     * 
     * @param user The server user account
     * @param fullTextFlag Indicates the types of full text information
     * that should be returned
     * @return The full text index information
     * @throws ARException - general API exception
     */
    public static FullTextInfo[] ARGetFullTextInfo( ARServerUser user,
                                                    int fullTextFlag[] )
        throws ARException
    {
        if ( user == null ) {
            throw new NullPointerException( "Invalid ARServerUser object" );
        }

        FullTextInfo returnInfo[] = null;

        boolean atomic = user.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy( user, atomic );

        try {
            // The flag array selects what the server returns. No local check is made on its length
            // or contents.
            returnInfo = proxy.ARGetFullTextInfo( user, fullTextFlag );
        } catch ( ARException e ) {
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
        }

        return returnInfo;
    }

    /**
     * Modify the full text search indexer parameters
     * 
     * @param user The server user account
     * @param fullTextInfo The full text information including the code
     * indicating what full test information should be modified.
     * @throws ARException - general API exception
     */
    public static void ARSetFullTextInfo( ARServerUser user,
                                          FullTextInfo fullTextInfo[] )
        throws ARException
    {
        if ( user == null ) {
            throw new NullPointerException( "Invalid ARServerUser object" );
        }

        boolean atomic = user.isProxyInContext();
        Proxy proxy = null;

        try {
            // The proxy is obtained inside the try, so if getProxy throws, releaseProxy still runs
            // with proxy still null.
            proxy = ProxyManager.getProxyManager().getProxy( user, atomic );
            proxy.ARSetFullTextInfo( user, fullTextInfo );
        } catch ( ARException e ) {
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
        }

    }

    /**
     * Get text for server's error message
     *
     * @param user The server user account
     * @return Error Message
     * @param messageNum The error message number of the message for 
     * which the text should be retrieved
     * @throws ARException - general API exception
     */
    public static String ARGetTextForErrorMessage( ARServerUser user,
                                                   int messageNum )
        throws ARException
    {
        if ( user == null ) {
            throw new NullPointerException( "Invalid ARServerUser object" );
        }

        String returnText = null;

        boolean atomic = user.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy( user, atomic );

        try {
            // The message number is passed unchanged. Any error from the lookup comes back as
            // ARException after the proxy is released.
            returnText = proxy.ARGetTextForErrorMessage( user, messageNum );
        } catch ( ARException e ) {
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
        }

        return returnText;
    }

    /**
     * Get the statistics of a collection of entries
     * 
     * @param user The server user account
     * @param schema The name of the form
     * @param qualifier An object with which the qualification array 
     * and the boolean operation code are encapsulated
     *
     * This argument can be null
     * @param groupByField The field by which the retrieved data should be grouped
     * @param aggregateFunction the aggregate function that is applied
     * @param sortFields an array of the fields in the sorted order so that 
     * the retuned data can be sorted
     * @return the result array of statistics information
     * @throws ARException general API exception
     */
    public static StatisticsResultInfo[] ARGetEntryStatistics( ARServerUser user,
            SchemaKey schema, QualifierInfo qualifier, ArithmeticOrRelationalOperand groupByField,
            int aggregateFunction, InternalID sortFields[] )
            throws ARException {
        if ( user == null ) {
            throw new NullPointerException( "Invalid ARServerUser object" );
        }

        StatisticsResultInfo returnInfo[] = null;

        boolean atomic = user.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy( user, atomic );

        try {
            // The qualifier may be null, as documented, and is passed through unchanged along with
            // the grouping and sort arguments.
            returnInfo = proxy.ARGetEntryStatistics( user, schema, qualifier, groupByField,
                aggregateFunction, sortFields );
        } catch ( ARException e ) {
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
        }

        return returnInfo;
    }



    /**
     * Allow API entries to be retrieved using an SQL command
     *
     * @param user The server user account
     * @param sqlCommand The SQL command to be executed
     * @param maxRetrieve The maximum number of entries that should be
     * returned
     * @param getCount An indication as to whether the number of entries
     * in a result set should be returned instead of the entries themselves
     * @return The entries selected by the SQL statement
     * @throws ARException general API exception
     */
    public static SQLResult ARGetListSQL( ARServerUser user,
                               String sqlCommand,
                               int maxRetrieve,
                               boolean getCount )
        throws ARException
    {
        if ( user == null ) {
            throw new NullPointerException( "Invalid ARServerUser object" );
        }

        SQLResult returnList = null;

        boolean atomic = user.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy( user, atomic );

        try {
            // maxRetrieve and getCount are forwarded unchanged. No limit or count handling is
            // applied on this side.
            returnList = proxy.ARGetListSQL( user, sqlCommand, maxRetrieve, getCount );
        } catch ( ARException e ) {
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
        }

        return returnList;
    }

    /**
     * Execute a filter API process and retrieve the result
     * 
     * @param user The server user account
     * @param processCommand The process command to be executed
     * @param outFlag An indication of whether the current buffered data
     * should be passed out
     * @throws ARException general API exception
     */
    public static ProcessResult ARExecuteProcess( ARServerUser user,
                                        String processCommand,
                                        boolean outFlag )
        throws ARException
    {
        if ( user == null ) {
            throw new NullPointerException( "Invalid ARServerUser object" );
        }

        ProcessResult returnResult = null;

        boolean atomic = user.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy( user, atomic );

        try {
            // outFlag is forwarded as given. Buffered output handling is left entirely to the
            // proxy.
            returnResult = proxy.ARExecuteProcess( user, processCommand, outFlag );
        } catch ( ARException e ) {
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
        }

        return returnResult;
    }

    /**
     * Take an ARQualifierStruct buffer and return an equivalent
     * QualifierInfo.
     * 
     * @param user The server user account
     * @param qualifier The ARQualifierStruct (encoded qualifier expression)
     * @param fields Array for the main schema 
     * @param relatedFields Array for the possible related schemas 
     * No assumption on the order
     * @param schemaSequence 0 = main schema as related schema.
     * Greater than 0 means look in the list of related schemas. The order 
     * of the search is based on the schemaSequence order
     * @throws ARException general API exception
     */
    public static QualifierInfo ARGetQualifier( ARServerUser user,
                        String qualifier,
                        Field fields[],
                        Field relatedFields[],
                        int schemaSequence )
        throws ARException
    {
        if ( user == null ) {
            throw new NullPointerException( "Invalid ARServerUser object" );
        }

        QualifierInfo returnInfo = null;

        boolean atomic = user.isProxyInContext();
        Proxy proxy = null;

        try {
            // getProxy is inside the try here as well, so a failed acquisition still reaches
            // releaseProxy, with proxy null.
            proxy = ProxyManager.getProxyManager().getProxy( user, atomic );
            returnInfo = proxy.ARGetQualifier( user, qualifier, fields, relatedFields, schemaSequence );
        } catch ( ARException e ) {
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
        }

        return returnInfo;
    }

    /**
     * Take a qualifier structure and return an equivalent string.
     * 
     * @param user The server user account
     * @param qualifier The QualifierInfo (unencoded qualifier expression)
     * @param fields Array for the main schema 
     * @param relatedFields Array for the possible related schemas 
     * No assumption on the order
     * @param schemaSequence 0 = main schema as related schema.
     * Greater than 0 means look in the list of related schemas. The order 
     * of the search is based on the schemaSequence order
     * @param strictParens Indicates whether the qualifier string should
     * have "outer set of parentheses" (i.e., parentheses around the
     * entire string)
     * @throws ARException general API exception
     */
    public static String ARGetQualifierString( ARServerUser user,
                                 QualifierInfo qualifier,
                                 Field fields[],
                                 Field relatedFields[],
                                 int schemaSequence,
                                 boolean strictParens )
        throws ARException
    {
        if ( user == null ) {
            throw new NullPointerException( "Invalid ARServerUser object" );
        }

        String returnInfo = null;

        boolean atomic = user.isProxyInContext();
        Proxy proxy = null;

        try {
            // As in ARGetQualifier, acquisition is inside the try, so the finally runs even when
            // getProxy itself throws.
            proxy = ProxyManager.getProxyManager().getProxy( user, atomic );
            returnInfo = proxy.ARGetQualifierString( user,
                                                                 qualifier,
                                                                 fields,
                                                                 relatedFields,
                                                                 schemaSequence,
                                                                 strictParens  );
        } catch ( ARException e ) {
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
        }

        return returnInfo;
    }

    /** 
     * Register for events
     * 
     * @param user The server user account
     * @param eventType Indicates the type of event
     * @param portNumber The port on which the client is notified
     * @throws ARException general API exception
     */

    public static void ARRegisterForAlerts( ARServerUser user,
                             int eventType,
                             int portNumber )
        throws ARException
    {
        if ( user == null ) {
            throw new NullPointerException( "Invalid ARServerUser object" );
        }

        boolean atomic = user.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy( user, atomic );

        try {
            proxy.ARRegisterForAlerts( user, eventType, portNumber );
        } catch ( ARException e ) {
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
        }

    }

    /**
     * Deregister for events
     * 
     * @param user The server user account
     * @param eventType Indicates the type of event
     * @throws ARException general API exception
     */
    public static void ARDeregisterForAlerts( ARServerUser user,
                               int eventType )
        throws ARException
    {
        if ( user == null ) {
            throw new NullPointerException( "Invalid ARServerUser object" );
        }

        boolean atomic = user.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy( user, atomic );

        try {
            proxy.ARDeregisterForAlerts( user, eventType );
        } catch ( ARException e ) {
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
        }

    }

    /**
     * Generate an alert from external applications
     * 
     * @param user The server user account
     * @param schema The type of alert list (global, private
     * or individual) with which the application is associated
     * @param action The action the client used
     * @param priority The relative priority of this application
     * @param user2 The user to whom the message is to be sent
     * @param server The server from which the message is
     * to be sent
     * @param form The form associated with the alert
     * @param message The message that the client is sending to 
     * the other users
     * @return The event ID of the saved information
     * @throws ARException a general API exception
     */
    public static EntryID ARCreateAlertEvent( ARServerUser user,
                               AccessNameID schema,
                               String action,
                               int priority,
                               NameID user2,
                               ServerNameID server,
                               NameID form,
                               String message )
        throws ARException
    {
        if ( user == null ) {
            throw new NullPointerException( "Invalid ARServerUser object" );
        }

        EntryID returnID = null;

        boolean atomic = user.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy( user, atomic );

        try {
            returnID = proxy.ARCreateAlertEvent( user, schema, action, priority,
                                                               user2, server, form, message );
        } catch ( ARException e ) {
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
        }

        return returnID;
    }

    /**
     * Get list of user names from the alert list
     * 
     * @param user The server user account
     * @return The list of user names from the alert list
     * @throws ARException general API exception
     */
    public static AccessNameID[] ARGetListAlertUser( ARServerUser user )
        throws ARException
    {
        if ( user == null ) {
            throw new NullPointerException( "Invalid ARServerUser object" );
        }

        AccessNameID returnList[] = null;
        
        boolean atomic = user.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy( user, atomic );

        try {
            returnList = proxy.ARGetListAlertUser( user );
        } catch ( ARException e ) {
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
        }
 
        return returnList;
    }

    /**
     * Get the number of alerts that match the qualifier
     * @return The number of matching alerts
     * @param user The server user account
     * @param qualifier An object with which the qualification 
     * array and the boolean operation code are encapsulated
     * This argument can be null
     * @throws ARException a general API exception
     */
    public static int ARGetAlertCount( ARServerUser user,
                        QualifierInfo qualifier )
        throws ARException
    {
        if ( user == null ) {
            throw new NullPointerException( "Invalid ARServerUser object" );
        }

        int returnCount = 0;

        boolean atomic = user.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy( user, atomic );

        try {
            // The initial 0 is only a placeholder. The return below is reached only after this
            // call has assigned the count.
            returnCount = proxy.ARGetAlertCount( user, qualifier );
        } catch ( ARException e ) {
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
        }

        return returnCount;
    }

    /**
     * Return qualifier structure encoded into a buffer.
     * 
     * @param user The server user account
     * @param qualifier The QualifierInfo  (unencoded qualifier) expression
     * @throws ARException general API exception
     */
    public static String AREncodeARQualifierStruct( ARServerUser user,
                                   QualifierInfo qualifier )
        throws ARException
    {
        if ( user == null ) {
            throw new NullPointerException( "Invalid ARServerUser object" );
        }

        String returnInfo = null;

        boolean atomic = user.isProxyInContext();
        Proxy proxy = null;

        try {
            // Acquisition is inside the try, so releaseProxy runs with proxy null if getProxy
            // throws.
            proxy = ProxyManager.getProxyManager().getProxy( user, atomic );
            returnInfo = proxy.AREncodeARQualifierStruct( user, qualifier  );
        } catch ( ARException e ) {
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
        }

        return returnInfo;
    }

    /** 
     * Take an ARQualifierStruct buffer and return a QualifierInfo.
     * 
     * @param user  The server user account
     * @param buffer contains the encoded ARQualifierStruct
     * @throws ARException general API exception
     */
    public static QualifierInfo ARDecodeARQualifierStruct( ARServerUser user,
                                         String buffer )
        throws ARException
    {
        if ( user == null ) {
            throw new NullPointerException( "Invalid ARServerUser object" );
        }

        QualifierInfo returnInfo = null;

        boolean atomic = user.isProxyInContext();
        Proxy proxy = null;

        try {
            // Acquisition is inside the try, so releaseProxy runs with proxy null if getProxy
            // throws.
            proxy = ProxyManager.getProxyManager().getProxy( user, atomic );
            returnInfo = proxy.ARDecodeARQualifierStruct( user, buffer );
        } catch ( ARException e ) {
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
        }

        return returnInfo;
    }


    /**
     * Return ARAssignInfo object encoded into a buffer.
     * 
     * @param user   The server user account
     * @param assignInfo ARAssignInfo object of the encoded buffer
     * @throws ARException a general API exception
     */
    public static String AREncodeARAssignStruct( ARServerUser user,
                                   AssignInfo assignInfo )
        throws ARException
    {
        if ( user == null ) {
            throw new NullPointerException( "Invalid ARServerUser object" );
        }

        String returnBuffer = null;

        boolean atomic = user.isProxyInContext();
        Proxy proxy = null;

        try {
            // Acquisition is inside the try, so releaseProxy runs with proxy null if getProxy
            // throws.
            proxy = ProxyManager.getProxyManager().getProxy( user, atomic );
            returnBuffer = proxy.AREncodeARAssignStruct( user, assignInfo  );
        } catch ( ARException e ) {
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
        }

        return returnBuffer;
    }

    /** 
     * Take an ARAssignStruct buffer and returns AssignInfo object.
     * 
     * @param user The server user account
     * @param buff contains the encoded buffer for the struct
     * @throws ARException a general API exception
     */
    public static AssignInfo ARDecodeARAssignStruct( ARServerUser user,
                                         String buff )
        throws ARException
    {
        if ( user == null ) {
            throw new NullPointerException( "Invalid ARServerUser object" );
        }

        AssignInfo returnInfo = null;

        boolean atomic = user.isProxyInContext();
        Proxy proxy = null;

        try {
            // Acquisition is inside the try, so releaseProxy runs with proxy null if getProxy
            // throws.
            proxy = ProxyManager.getProxyManager().getProxy( user, atomic );
            returnInfo = proxy.ARDecodeARAssignStruct( user, buff );
        } catch ( ARException e ) {
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
        }

        return returnInfo;
    }


    /**
     * Return StatusHistoryInfo objects encoded into a buffer.
     * 
     * @param user The server user account
     * @param histInfo StatusHistoryInfo objects
     * @throws ARException a general API exception
     */
    public static String AREncodeStatusHistory( ARServerUser user,
                                   StatusHistoryInfo histInfo[] )
        throws ARException
    {
        if ( user == null ) {
            throw new NullPointerException( "Invalid ARServerUser object" );
        }

        String returnBuffer = null;

        boolean atomic = user.isProxyInContext();
        Proxy proxy = null;

        try {
            // Acquisition is inside the try, so releaseProxy runs with proxy null if getProxy
            // throws.
            proxy = ProxyManager.getProxyManager().getProxy( user, atomic );
            returnBuffer = proxy.AREncodeStatusHistory( user, histInfo  );
        } catch ( ARException e ) {
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
        }

        return returnBuffer;
    }

    /** 
     * Take an ARStatusHistoryStruct buffer and return 
     * a StatusHistoryInfo object.
     * 
     * @param user The server user account
     * @param buff contains the encoded ARStatusHistoryStruct
     * @throws ARException a general API exception
     */
    public static StatusHistoryInfo[] ARDecodeStatusHistory( ARServerUser user,
                                                             String buff )
        throws ARException
    {
        if ( user == null ) {
            throw new NullPointerException( "Invalid ARServerUser object" );
        }

        StatusHistoryInfo returnInfo[] = null;

        boolean atomic = user.isProxyInContext();
        Proxy proxy = null;

        try {
            // Acquisition is inside the try, so releaseProxy runs with proxy null if getProxy
            // throws.
            proxy = ProxyManager.getProxyManager().getProxy( user, atomic );
            returnInfo = proxy.ARDecodeStatusHistory( user, buff );
        } catch ( ARException e ) {
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
        }

        return returnInfo;
    }


    /**
     * Return Diary objects encoded into a buffer.
     * 
     * @param user The server user account
     * @param diaryInfo DiaryInfo objects
     * @throws ARException a general API exception
     */
    public static String AREncodeDiary( ARServerUser user,
                                   DiaryInfo diaryInfo[] )
        throws ARException
    {
        if ( user == null ) {
            throw new NullPointerException( "Invalid ARServerUser object" );
        }

        String returnBuffer = null;

        boolean atomic = user.isProxyInContext();
        Proxy proxy = null;

        try {
            // Acquisition is inside the try, so releaseProxy runs with proxy null if getProxy
            // throws.
            proxy = ProxyManager.getProxyManager().getProxy( user, atomic );
            returnBuffer = proxy.AREncodeDiary( user, diaryInfo  );
        } catch ( ARException e ) {
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
        }

        return returnBuffer;
    }

    /** 
     * Take an ARDiaryStruct buffer and return DiaryInfo object.
     * 
     * @param user The server user account
     * @param buff contains the encoded ARDiaryStruct
     * @throws ARException a general API exception
     */
    public static DiaryInfo[] ARDecodeDiary( ARServerUser user,
                                                             String buff )
        throws ARException
    {
        if ( user == null ) {
            throw new NullPointerException( "Invalid ARServerUser object" );
        }

        DiaryInfo returnInfo[] = null;

        boolean atomic = user.isProxyInContext();
        Proxy proxy = null;

        try {
            // Acquisition is inside the try, so releaseProxy runs with proxy null if getProxy
            // throws.
            proxy = ProxyManager.getProxyManager().getProxy( user, atomic );
            returnInfo = proxy.ARDecodeDiary( user, buff );
        } catch ( ARException e ) {
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
        }

        return returnInfo;
    }

    /**
     * To retrieve localized value for input key and locale
     * 
     * Act as a Facade for the local proxy and the remote one
     * @param user The server user account
     * @param otkInfo key for the localized value
     * @param rcInfo app requested Value
     * @return localized value
     * @throws ARException a general API exception
     */
    public static LocalizedValueInfo ARGetLocalizedValue( ARServerUser user,
                                   LocalizedValueCriteria otkInfo,
                                   LocalizedRequestInfo rcInfo )
        throws ARException
    {
        if ( user == null ) {
            throw new NullPointerException( "Invalid ARServerUser object" );
        }

        LocalizedValueInfo returnInfo = null;

        boolean atomic = user.isProxyInContext();
        Proxy proxy = null;

        try {
            // Whether the lookup is served locally or remotely depends on which proxy the manager
            // hands back, not on this method.
            proxy = ProxyManager.getProxyManager().getProxy( user, atomic );
            returnInfo = proxy.ARGetLocalizedValue( user, otkInfo, rcInfo );
        } catch ( ARException e ) {
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
        }

        return returnInfo;
    }

    /**
     * To retrieve multiple localized values for input key and locale
     * 
     * @param user The server user account
     * @param keyList key list for the localized value
     * @param rcList app requested Value
     * @return localized values
     * @throws ARException a general API exception
     */
    public static LocalizedValueInfo[] ARGetMultipleLocalizedValues( ARServerUser user,
                                   LocalizedValueCriteria keyList,
                                   LocalizedRequestInfo rcList[] )
        throws ARException
    {
        if ( user == null ) {
            throw new NullPointerException( "Invalid ARServerUser object" );
        }

        LocalizedValueInfo returnInfo[] = null;

        boolean atomic = user.isProxyInContext();
        Proxy proxy = null;

        try {
            // Acquisition is inside the try, so releaseProxy runs with proxy null if getProxy
            // throws.
            proxy = ProxyManager.getProxyManager().getProxy( user, atomic );
            returnInfo = proxy.ARGetMultipleLocalizedValues( user, keyList, rcList );
        } catch ( ARException e ) {
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
        }

        return returnInfo;
    }

    /**
     * Get a list of entries using the SQL interface of an active link
     * @param user The server user account
     * @param start The position of the first record to retrieve
     * @param getCount An indication as to whether the number of entries
     * in a result set should be returned instead of the entries themselves
     * @return The entries selected by the SQL statement
     * @throws ARException a general API exception 
     */
    public static SQLResult ARGetListSQLForActiveLink( 
        ARServerUser user, 
        NameID alNameID, 
        int    operation, 
        int    order, 
        Timestamp timestamp, 
        EntryItem[] input, 
        EntryItem[] output, 
        int start, 
        boolean getCount ) 
        throws ARException {
            
        if ( user == null ) {
            throw new NullPointerException( "Invalid ARServerUser object" );
        }

        SQLResult result = null;
        
        boolean atomic = user.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy( user, atomic );

        try {
            // The active-link name, operation, order, timestamp and field lists are forwarded in
            // this order, with start and getCount last.
            result = proxy.ARGetListSQLForActiveLink( 
                user, alNameID, operation, order, timestamp, input, output, start, getCount );
        } catch ( ARException e ) {
            // re-throw the exception
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
        }

        return  result;
    }
    
    
    /**
     * Execute an active link process and retrieve the result
     * @param user The server user account
     * @param outFlag An indication of whether the current buffered data
     * should be passed out
     * @return The result of the process
     * @throws ARException a general API exception
     */
    public static ProcessResult ARExecuteProcessForActiveLink( 
        ARServerUser user, 
        NameID alNameID, 
        int    operation, 
        int    order, 
        InternalID request, 
        Timestamp timestamp, 
        EntryItem[] input, 
        EntryItem[] output, 
        boolean outFlag ) 
        throws ARException {

            if ( user == null ) {
                throw new NullPointerException( "Invalid ARServerUser object" );
            }

            ProcessResult result = null;
        
            boolean atomic = user.isProxyInContext();
            Proxy proxy = ProxyManager.getProxyManager().getProxy( user, atomic );

            try {
                 // Unlike ARGetListSQLForActiveLink, this call also carries the request ID and
                 // passes outFlag in place of start and getCount.
                 result = proxy.ARExecuteProcessForActiveLink( 
                    user, alNameID, operation, order, request, timestamp, input, output, outFlag );
            } 
            catch ( ARException e ) {
                // re-throw the exception
                 throw e;
            }
            finally {
                ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
            }

            return  result;
    }

    
    /**
     * Get the candidates for fields in a compound Schema
     * @param user The server user account
     * @param schema The compound schema
     * @throws ARException a general API exception
     */
    public static ExtFieldCandidatesInfo[] ARGetMultipleExtFieldCandidates( 
        ARServerUser user, 
        CompoundSchemaInfo schema ) 
        throws ARException {

            if ( user == null ) {
                throw new NullPointerException( "Invalid ARServerUser object" );
            }

            ExtFieldCandidatesInfo result[] = null;
        
            boolean atomic = user.isProxyInContext();
            Proxy proxy = ProxyManager.getProxyManager().getProxy( user, atomic );

            try {
                 // The compound schema is forwarded as given. The result holds whatever candidates
                 // the server returns for it.
                 result = proxy.ARGetMultipleExtFieldCandidates( user, schema );
            } 
            catch ( ARException e ) {
                // re-throw the exception
                 throw e;
            }
            finally {
                ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
            }

            return  result;
    }

    /**
     * Get the definition information for compound Schemas from the server
     * @param user The server user account
     * @param schemaType The type of schema
     * @throws ARException a general API exception
     */
    public static CompoundSchemaInfo[] ARGetListExtSchemaCandidates( 
        ARServerUser user, 
        int schemaType) 
        throws ARException {

            if ( user == null ) {
                throw new NullPointerException( "Invalid ARServerUser object" );
            }

            CompoundSchemaInfo result[] = null;
        
            boolean atomic = user.isProxyInContext();
            Proxy proxy = ProxyManager.getProxyManager().getProxy( user, atomic );

            try {
                 // schemaType is passed unchanged, and no filtering of the returned schemas
                 // happens here.
                 result = proxy.ARGetListExtSchemaCandidates( user, schemaType );
            } 
            catch ( ARException e ) {
                // re-throw the exception
                 throw e;
            }
            finally {
                ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
            }

            return  result;
    }
     
    
    /**
     * Return the content of an alert object into a Structure.
     * The encoding value determines the structure to be returned.
     * 
     * @param user The server user account
     * @param alertMessageCriteria The criteria to select the required alert 
     *  string or ARAlertMessageStruct
     * @param alertMessage The alert string or ARAlertMessageStruct
     * @param encoding The configuration/encoding information
     * @throws ARException a general API exception
     */
    public static AlertMessageInfo ARDecodeAlertMessage( 
        ARServerUser user, 
        AlertMessageCriteria alertMessageCriteria,
        Object alertMessage, 
        int encoding ) throws ARException {
        
            if ( user == null ) {
                throw new NullPointerException( "Invalid ARServerUser object" );
            }
            
            // Only a String or a byte[] is accepted. A null message also fails both tests and is
            // rejected here, before any proxy is acquired.
            if ( !(alertMessage instanceof String) && !(alertMessage instanceof byte[]) ) {
                throw new IllegalArgumentException( "Invalid message object type" );
            }

            AlertMessageInfo result = null;
        
            boolean atomic = user.isProxyInContext();
            Proxy proxy = ProxyManager.getProxyManager().getProxy( user, atomic );

            try {
                result = proxy.ARDecodeAlertMessage( 
                    user, 
                    alertMessageCriteria, 
                    alertMessage, 
                    encoding  );
            } 
            catch ( ARException e ) {
                // re-throw the exception
                 throw e;
            }
            finally {
                ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
            }

            return  result;
    }

    
    /**
     * Get the host ID of the machine
     * @param user The server user account
     * @return The hostID of the machine
     * @throws ARException general API exception
     */
    public static String ARGetLocalHostID( ARServerUser user) throws ARException {

        if ( user == null ) {
            throw new NullPointerException( "Invalid ARServerUser object" );
        }

        String result = null;
        
        boolean atomic = user.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy( user, atomic );

        try {
            // The host ID comes from the proxy, not from this JVM, so a remote proxy may report a
            // different machine.
            result = proxy.ARGetLocalHostID( user );
        } catch ( ARException e ) {
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
        }

        return result;
    }


    /**
     *  Get a list of host IDs of the machine
     *  @param user The server user account
     *  @return All Host Ids
     *  @throws ARException general API exception
     */
     public static HostID[] ARGetAllLocalHostIDs( ARServerUser user) throws ARException {

         if ( user == null ) {
             throw new NullPointerException( "Invalid ARServerUser object" );
         }

         HostID result[] = null;

         boolean atomic = user.isProxyInContext();
         Proxy proxy = ProxyManager.getProxyManager().getProxy( user, atomic );

         try {
             // Returns every host ID the proxy reports, in the order it reports them.
             result = proxy.ARGetAllLocalHostIDs( user );
         } catch ( ARException e ) {
             throw e;
         } finally {
             ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
         }

         return result;
     }


    /**
     * Whether the caller has a valid license for the specified application
     * @param user The server user account
     * @param licenseTag The license tag
     * @return Return valid, expired, invalid, or no server
     * @throws ARException general API exception
     */
    public static LicenseValidInfo ARValidateLicense( ARServerUser user,
                                                      LicenseNameID licenseTag ) throws ARException {

        if ( user == null ) {
            throw new NullPointerException( "Invalid ARServerUser object" );
        }

        LicenseValidInfo result = null;
        
        boolean atomic = user.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy( user, atomic );

        try {
            // A single license tag is checked, and the result is returned as the proxy produced
            // it.
            result = proxy.ARValidateLicense( user, licenseTag );
        } catch ( ARException e ) {
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
        }

        return result;
    }


    /**
     * Whether the caller has a valid license for the specified applications
     * @param user The server user account
     * @param licenseTag The license tags
     * @return The license status for each license tag in the input	   
     * @throws ARException general API exception
     */
    public static LicenseValidInfo[] ARValidateMultipleLicense( ARServerUser user,
                                                                LicenseNameID licenseTag[] ) throws ARException {

        if ( user == null ) {
            throw new NullPointerException( "Invalid ARServerUser object" );
        }

        LicenseValidInfo result[] = null;
        
        boolean atomic = user.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy( user, atomic );

        try {
            // The public method name is singular, while the proxy method it calls is
            // ARValidateMultipleLicenses.
            result = proxy.ARValidateMultipleLicenses( user, licenseTag );
        } catch ( ARException e ) {
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
        }

        return result;
    }


    /**
     * Retrieves the licenses installed on the server
     * @param user The server user account
     * @param licenseType The type of licenses to retrieve
     * @return The list of licenses installed of this type
     * @throws ARException general API exception
     */ 
    public static LicenseInfo[] ARGetListLicense( ARServerUser user,
                                                  LicenseNameID licenseType ) throws ARException {
        

        if ( user == null ) {
            throw new NullPointerException( "Invalid ARServerUser object" );
        }

        LicenseInfo result[] = null;
        
        boolean atomic = user.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy( user, atomic );

        try {
            // licenseType is forwarded unchanged to select which installed licenses are listed.
            result = proxy.ARGetListLicense( user, licenseType );
        } catch ( ARException e ) {
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
        }

        return result;
    }


    /**
     * Script is in the text format and returned in the structure 
     * 
     * @param user The server user account
     * @param script Script is provided in string format
     * @return script Returns it in natvie structure format
     * @throws ARException general API exception
     */
    public static CharMenuInfo ARConvertStringToListMenu( ARServerUser user, 
                                                          String       script ) throws ARException {

        if ( user == null ) {
            throw new NullPointerException( "Invalid ARServerUser object" );
        }

        CharMenuInfo result = null;
        
        boolean atomic = user.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy( user, atomic );

        try {
            // The user is not passed to the conversion. It is used only to choose and release the
            // proxy.
            result = proxy.ARConvertBufferToListMenu( script );
        } catch ( ARException e ) {
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
        }

        return result;
    }

    /**
     * Get the list of copmact entrises from a mapped schema
     * 
     * @param user The server user account
     * @param listCriteria The list criteria
     * @param entryCriteria The entry critieria
     * @param localSessionFlag local session flag
     * @return the list of entries
     * @throws ARException general API exception
     */
    public static CompactQueryResult ARGetCompactEntryList( ARServerUser user, 
                                                            EntryListCriteria listCriteria,
                                                            EntryCriteria entryCriteria,
                                                            Integer localSessionFlag ) throws ARException {

        if ( user == null ) {
            throw new NullPointerException( "Invalid ARServerUser object" );
        }

        CompactQueryResult result = null;
        
        boolean atomic = user.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy( user, atomic );

        try {
            // localSessionFlag is an Integer and is passed through as given, so null reaches the
            // proxy unchanged.
            result = proxy.ARGetCompactEntryList( user, listCriteria, entryCriteria, localSessionFlag  );
        } catch ( ARException e ) {
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
        }

        return result;
    }


    /**
     * Create an entry from an XML request
     *
     * @param user The server user account
     * @param server The server name
     * @param schema The name of the form must be non-null
     * @param entryIn An XML string that represents the
     * create request
     */
    public static String ARXMLCreateEntry(  ARServerUser user, 
                                            String server,
                                            String schema, 
                                            String entryIn, 
                                            String entryOut ) throws ARException {
                                                
        if ( user == null ) {
            throw new NullPointerException( "Invalid ARServerUser object" );
        }
        
        String result = null;
        
        boolean atomic = user.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy( user, atomic );

        try {
            // Both entryIn and entryOut are XML strings forwarded as given. The server's reply is
            // returned as a string.
            result = proxy.ARXMLCreateEntry( user, server, schema, entryIn, entryOut );
        } catch ( ARException e ) {
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
        }

        return result;
    }

    /**
     * Set one entry into a form
     * 
     * @param  user The server user account
     * @param  server Otpional -- The name of the server
     * @param  schema The name of the form must be non-null
     * @param  qualifier An object not null with which the
     * qualification array and the boolean operation code
     * @param formatName The formatName (any XlateXML keyword can 
     * be used here)
     * @param entryIn It is the input XML structure
     * @param entryOut Specifies the attributes to be returned
     * 
     */
    public static String ARXMLSetEntry( ARServerUser user, 
                                        String server,
                                        String schema,
                                        String qualifier, 
                                        String formatName, 
                                        String entryIn, 
                                        String entryOut ) throws ARException {
        
        if ( user == null ) {
            throw new NullPointerException( "Invalid ARServerUser object" );
        }
        
        String result = null;
        
        boolean atomic = user.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy( user, atomic );

        try {
            // The qualifier and formatName are forwarded without checks, even though the form name
            // is documented as required.
            result = proxy.ARXMLSetEntry( user, server, schema, qualifier, formatName, entryIn, entryOut );
        } catch ( ARException e ) {
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
        }

        return result;
    }

    /**
     * Get a list of entries that match the qualifier criteria
     * 
     * @param  user The server user account
     * @param  server The name of the server
     * @param  schema The name of the form must be non-null
     * @param  qualifier An object with which the
     * qualification array and the boolean operation code
     * @param structure The XML structure of the result
     */
    public static String ARXMLGetEntry( ARServerUser user, 
                                                   String       server, 
                                                   String       schema, 
                                                   String       qualifier, 
                                                   String      structure ) throws ARException {
        if ( user == null ) {
            throw new NullPointerException( "Invalid ARServerUser object" );
        }
        
        String result = null;
        
        boolean atomic = user.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy( user, atomic );

        try {
            // The structure string shapes the XML result, and the reply is returned without
            // parsing.
            result = proxy.ARXMLGetEntry( user, server, schema, qualifier, structure );
        } catch ( ARException e ) {
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
        }

        return result;
    }





    /**
     * Maps the JVM's file.encoding to a Java Windows code page name, but only for names containing
     * "8859". Any other platform encoding yields an empty string. If the property is unset,
     * indexOf throws NullPointerException.
     */
    public static String getConvertedEncoding() {
        String platformEncoding = System.getProperty("file.encoding");
        if (platformEncoding.indexOf("8859") != -1) {
            // The tests are substring matches tried in order, and the first match decides.
            // Example: "ISO-8859-5" contains "9-5" and gives Cp1251. "ISO8859_1" matches none of
            // them and falls through to Cp1252.
            if (platformEncoding.indexOf("13") != -1) {
                return("Cp1257");
            } else if (platformEncoding.indexOf("4") != -1) {
                return("Cp1257");
	    } else if (platformEncoding.indexOf("2") != -1) {
                return("Cp1250");
            } else if (platformEncoding.indexOf("9-5") != -1) {
                return("Cp1251");
            } else if (platformEncoding.indexOf("9_5") != -1) {
                return("Cp1251");
            } else if (platformEncoding.toLowerCase().indexOf("koi8") != -1) {
                return("Cp1251");
            } else if (platformEncoding.toLowerCase().indexOf("7") != -1) {
                return("Cp1253");
            } else if (platformEncoding.toLowerCase().indexOf("6") != -1) {
                return("Cp1256");
            } else if (platformEncoding.toLowerCase().indexOf("9-8") != -1) {
                return("Cp1255");
            } else if (platformEncoding.toLowerCase().indexOf("9_8") != -1) {
                return("Cp1255");
            } else if (platformEncoding.toLowerCase().indexOf("9-9") != -1) {
                return("Cp1254");
            } else if (platformEncoding.toLowerCase().indexOf("9_9") != -1) {
                return("Cp1254");
            } else if (Locale.getDefault().toString().equals("et_EE")) {
                return("Cp1257");
            } else {
                return("Cp1252");
            }
        } else {
            // Callers receive an empty string, never null, for encodings without "8859" in their
            // name.
            return("");
        }
    }

    /**
     * The "8859" branch follows the same ordered substring tests as getConvertedEncoding. Names
     * without "8859" get a second, shorter table. An empty string means no mapping was found.
     */
    public static String getConvertedEncodingForDeploy() {
        String platformEncoding = System.getProperty("file.encoding");
        if (platformEncoding.indexOf("8859") != -1) {
            if (platformEncoding.indexOf("13") != -1) {
                return("Cp1257");
            } else if (platformEncoding.indexOf("4") != -1) {
                return("Cp1257");
	    } else if (platformEncoding.indexOf("2") != -1) {
                return("Cp1250");
            } else if (platformEncoding.indexOf("9-5") != -1) {
                return("Cp1251");
            } else if (platformEncoding.indexOf("9_5") != -1) {
                return("Cp1251");
            } else if (platformEncoding.indexOf("7") != -1) {
                return("Cp1253");
            } else if (platformEncoding.indexOf("6") != -1) {
                return("Cp1256");
            } else if (platformEncoding.indexOf("9-8") != -1) {
                return("Cp1255");
            } else if (platformEncoding.indexOf("9_8") != -1) {
                return("Cp1255");
            } else if (platformEncoding.indexOf("9-9") != -1) {
                return("Cp1254");
            } else if (platformEncoding.indexOf("9_9") != -1) {
                return("Cp1254");
            } else if (Locale.getDefault().toString().equals("et_EE")) {
                return("Cp1257");
            } else {
                return("Cp1252");
            }
        } else {
	// Names without "8859" are matched in lower case, so "KOI8-R" and "koi8-r" both give Cp1251.
	String lowerEncoding = platformEncoding.toLowerCase(); 
	if (lowerEncoding.indexOf("koi8") != -1) {
                return("Cp1251");
            } else if (lowerEncoding.indexOf("euc") != -1
                    && lowerEncoding.indexOf("kr") == -1
                    && lowerEncoding.indexOf("cn") == -1){
                return("SJIS");
            } else {
                return("");
            }
        }
    }

    /**
     * Same idea as getConvertedEncodingForDeploy, but it returns web charset names such as
     * windows-1252, shift_jis, big5, gb2312 and euc-kr. It also recognizes Windows code page
     * numbers and several East Asian encodings. An empty string means no mapping.
     */
    public static String getWebEncodingForDeploy() {
        String platformEncoding = System.getProperty("file.encoding");
        // Within the "8859" branch the order and results match the other two methods, only spelled
        // as windows-125x. Example: "ISO-8859-2" gives windows-1250.
        if (platformEncoding.indexOf("8859") != -1) {
            if (platformEncoding.indexOf("13") != -1) {
                return("windows-1257");
            } else if (platformEncoding.indexOf("4") != -1) {
                return("windows-1257");
	    } else if (platformEncoding.indexOf("2") != -1) {
                return("windows-1250");
            } else if (platformEncoding.indexOf("9-5") != -1) {
                return("windows-1251");
            } else if (platformEncoding.indexOf("9_5") != -1) {
                return("windows-1251");
            } else if (platformEncoding.indexOf("7") != -1) {
                return("windows-1253");
            } else if (platformEncoding.indexOf("6") != -1) {
                return("windows-1256");
            } else if (platformEncoding.indexOf("9-8") != -1) {
                return("windows-1255");
            } else if (platformEncoding.indexOf("9_8") != -1) {
                return("windows-1255");
            } else if (platformEncoding.indexOf("9-9") != -1) {
                return("windows-1254");
            } else if (platformEncoding.indexOf("9_9") != -1) {
                return("windows-1254");
            } else if (Locale.getDefault().toString().equals("et_EE")) {
                return("windows-1257");
            } else {
                return("windows-1252");
            }
        } else {
	// Windows code page numbers are found as substrings, so "Cp1250" and "windows-1250" both give
	// windows-1250.
	if (platformEncoding.indexOf("1257") != -1) {
                return("windows-1257");
        } else if (platformEncoding.indexOf("1250") != -1) {
                return("windows-1250");
        } else if (platformEncoding.indexOf("1251") != -1) {
                return("windows-1251");
        } else if (platformEncoding.indexOf("1253") != -1) {
                return("windows-1253");
        } else if (platformEncoding.indexOf("1254") != -1) {
                return("windows-1254");
        } else if (platformEncoding.indexOf("1256") != -1) {
                return("windows-1256");
        } else if (platformEncoding.indexOf("1255") != -1) {
                return("windows-1255");
        } else if (platformEncoding.indexOf("1258") != -1) {
                return("windows-1258");
        } else if (platformEncoding.indexOf("1252") != -1) {
                // As in the "8859" branch, the et_EE default locale turns the Latin-1 code page
                // into windows-1257.
                if (Locale.getDefault().toString().equals("et_EE")) {
                    return("windows-1257");
	} else {
                    return("windows-1252");
            }
        } else {
	String lowerEncoding = platformEncoding.toLowerCase(); 
	if (lowerEncoding.indexOf("koi8") != -1) {
                return("windows-1251");
            } else if (lowerEncoding.indexOf("euc") != -1) {
		// Within EUC names, "kr" gives euc-kr and "cn" gives gb2312. Anything else, such as
		// "EUC-JP", gives shift_jis.
		if (lowerEncoding.indexOf("kr") != -1) {
                    return("euc-kr");
		} else if (lowerEncoding.indexOf("cn") != -1) {
                    return("gb2312");
		} else {
                    return("shift_jis");
                }
            } else if (lowerEncoding.indexOf("932") != -1) {
                // Code page 932 names such as "MS932" map to shift_jis, as do names containing
                // "sjis".
                return("shift_jis");
            } else if (lowerEncoding.indexOf("sjis") != -1) {
                return("shift_jis");
            } else if (lowerEncoding.indexOf("950") != -1) {
                // Both "MS950" and "Big5" end up as big5. The numeric test simply comes first.
                return("big5");
            } else if (lowerEncoding.indexOf("big5") != -1) {
                return("big5");
            } else if (lowerEncoding.indexOf("936") != -1) {
                return("gb2312");
                } else if (lowerEncoding.indexOf("gb") != -1
                           && lowerEncoding.indexOf("mac") == -1) {
                // A name containing "gb", such as "GBK" or "GB18030", maps to gb2312 unless it
                // also contains "mac".
                return("gb2312");
            } else if (lowerEncoding.indexOf("949") != -1){
                // Code page 949 names such as "MS949" map to euc-kr. This test runs only after
                // every other test above failed.
                return("euc-kr");
            } else {
                return("");
            }
        }
        }
    }

    /**
     * Get a list of currency unit ratios for given timestamp
     * @param user The server user account
     * @param timeArray An array of times
     * @return Returns a list of ratio sets. A ratio is the ratio between the
     * source (first) currency type and the destination (second) currency type.
     * @throws ARException a general API exception
     */
    public static String[] ARGetMultipleCurrencyRatioSets( ARServerUser user,
							   Timestamp timeArray[] ) throws ARException {
    
	String[] result = null;
	if  ( user == null ) {
	    throw new NullPointerException( "Invalid ARServerUser object" );
	}

	boolean atomic = user.isProxyInContext();
	// Same acquire/release pairing as the other wrappers, with the null check made before the
	// proxy is obtained.
	Proxy proxy = ProxyManager.getProxyManager().getProxy( user, atomic );

	try {
	    result = proxy.ARGetMultipleCurrencyRatioSets( user, timeArray );
	} catch ( ARException e ) {
	    throw e;
	} finally {
	    ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
	}
	return result;
    }

    /**
     * Get currency ratio for given source currency code, dest currency code
     * within a set of ratios
     * @param currencyRatioSet the ratio set within which the search is done.
     * @param sourceCurrencyCode sourceCurrencyCode to be searched
     * @param destCurrencyCode destCurrencyCode to be searched
     * @return Returns ratio for given source currency code, dest curreny code if found
     * @throws ARException a general API exception
     */
    public static BigDecimal ARGetCurrencyRatio( String currencyRatioSet,
						 String sourceCurrencyCode,
						 String destCurrencyCode ) throws ARException {
	BigDecimal ratio = null;

	// The set is a list of entries separated by '/'. Each entry holds a three-character source
	// code, a three-character destination code, then the ratio text. Example:
	// "USDEUR0.92/EURUSD1.09" with source "EUR" and destination "USD" yields 1.09.
	StringTokenizer tokens = new StringTokenizer(currencyRatioSet, "/"); 
	while (tokens.hasMoreTokens()) {
	    String ratioStr = tokens.nextToken(); 
	    // Codes are compared exactly and case-sensitively against positions 0–3 and 3–6. An entry
	    // shorter than six characters throws StringIndexOutOfBoundsException before the comparison
	    // can succeed.
	    if ((sourceCurrencyCode.compareTo(ratioStr.substring(0,3)) == 0) && 
		(destCurrencyCode.compareTo(ratioStr.substring(3,6)) == 0)) {
		// Everything after the sixth character must parse as a BigDecimal, or
		// NumberFormatException is thrown. In "USDEUR0.92" that text is "0.92".
		ratio = new BigDecimal(ratioStr.substring(6));
		// The first matching entry wins, so later entries for the same pair are ignored.
		break;
	    }
	}
	// Returns null when no entry matches, which includes a set with no tokens. Nothing in this
	// method throws ARException itself.
	return ratio;
    }

    /**
     * Retrieve application requested information through the API.
     * @param user The server user account
     * @param appName Name of the application
     * @return Returns the requested information
     * @throws ARException a general API exception
     */
    public static String ARGetApplicationRequestedInfo( ARServerUser user,
							String appName ) throws ARException {

	String result = null;
	if  ( user == null ) {
	    throw new NullPointerException( "Invalid ARServerUser object" );
	}
	boolean atomic = user.isProxyInContext();
	Proxy proxy = ProxyManager.getProxyManager().getProxy( user, atomic );

	try {
	    // appName is forwarded unchanged, and the proxy's reply is returned as is.
	    result = proxy.ARGetApplicationRequestedInfo( user, appName );
	} catch ( ARException e ) {
	    throw e;
	} finally {
	    ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
	}
	return result;
    }

    /**
     * Compares two arrays element by element, passing the four widget strings to each element's
     * equals. The same array, or two nulls, counts as equal. Otherwise both arrays must share
     * runtime class and length.
     */
    static boolean equals(ArithOpAssignInfo[] array1,
        ArithOpAssignInfo[] array2, String dateWidget,
        String timeWidget, String timeOfDayWidget,
        String currencyWidget) { 
        // When only array1 is null, the arguments are swapped into the two-argument Object[]
        // overload. That call returns false because its second array is then null. The case where
        // both are null was already settled by the identity test above.
        if(array1 == array2)
            return true;
        else if(array1 == null)
            return equals(array2, array1); 
        else if((array2 != null) && (array2.getClass().equals(array1.getClass()))) { 
            // This point is reached only when both arrays are non-null and have the same runtime
            // class. An array declared with a subclass element type therefore never equals one of
            // the base type, even when the contents match.
            int size = array1.length;
            if(size != array2.length)
                return false;
            // Order matters: the same elements in a different order compare unequal. A null
            // element matches only a null element at the same index.
            for(int i = 0; i < size; i++)
                if(array1[i] == null ? array2[i] != null : !(array1[i].equals(array2[i],dateWidget,timeWidget,timeOfDayWidget,currencyWidget)))
                    return false; 
            return true;
        } else { 
            return false;
        }
    }

    /**
     * Same rules as the ArithOpAssignInfo[] overload, applied to AssignFieldInfo elements with
     * their widget-aware equals. A null array against a non-null one is false.
     */
    static boolean equals(AssignFieldInfo[] array1,
        AssignFieldInfo[] array2, String dateWidget,
        String timeWidget, String timeOfDayWidget,
        String currencyWidget) { 
        if(array1 == array2)
            return true;
        else if(array1 == null)
            return equals(array2, array1); 
        else if((array2 != null) && (array2.getClass().equals(array1.getClass()))) { 
            int size = array1.length;
            if(size != array2.length)
                return false;
            for(int i = 0; i < size; i++)
                if(array1[i] == null ? array2[i] != null : !(array1[i].equals(array2[i],dateWidget,timeWidget,timeOfDayWidget,currencyWidget)))
                    return false; 
            return true;
        } else { 
            return false;
        }
    }

    /**
     * Same rules as the ArithOpAssignInfo[] overload, applied to AssignInfo elements. Identical
     * runtime class and length are required before any element is compared.
     */
    static boolean equals(AssignInfo[] array1,
        AssignInfo[] array2, String dateWidget,
        String timeWidget, String timeOfDayWidget,
        String currencyWidget) { 
        if(array1 == array2)
            return true;
        else if(array1 == null)
            return equals(array2, array1); 
        else if((array2 != null) && (array2.getClass().equals(array1.getClass()))) { 
            int size = array1.length;
            if(size != array2.length)
                return false;
            for(int i = 0; i < size; i++)
                if(array1[i] == null ? array2[i] != null : !(array1[i].equals(array2[i],dateWidget,timeWidget,timeOfDayWidget,currencyWidget)))
                    return false; 
            return true;
        } else { 
            return false;
        }
    }

    /**
     * Same rules as the ArithOpAssignInfo[] overload, applied to FieldAssignInfo elements. A null
     * element equals only a null element.
     */
    static boolean equals(FieldAssignInfo[] array1,
        FieldAssignInfo[] array2, String dateWidget,
        String timeWidget, String timeOfDayWidget,
        String currencyWidget) { 
        if(array1 == array2)
            return true;
        else if(array1 == null)
            return equals(array2, array1); 
        else if((array2 != null) && (array2.getClass().equals(array1.getClass()))) { 
            int size = array1.length;
            if(size != array2.length)
                return false;
            for(int i = 0; i < size; i++)
                if(array1[i] == null ? array2[i] != null : !(array1[i].equals(array2[i],dateWidget,timeWidget,timeOfDayWidget,currencyWidget)))
                    return false; 
            return true;
        } else { 
            return false;
        }
    }

    /**
     * Same rules as the ArithOpAssignInfo[] overload, applied to PushFieldsInfo elements. Element
     * order is significant.
     */
    static boolean equals(PushFieldsInfo[] array1,
        PushFieldsInfo[] array2, String dateWidget,
        String timeWidget, String timeOfDayWidget,
        String currencyWidget) { 
        if(array1 == array2)
            return true;
        else if(array1 == null)
            return equals(array2, array1); 
        else if((array2 != null) && (array2.getClass().equals(array1.getClass()))) { 
            int size = array1.length;
            if(size != array2.length)
                return false;
            for(int i = 0; i < size; i++)
                if(array1[i] == null ? array2[i] != null : !(array1[i].equals(array2[i],dateWidget,timeWidget,timeOfDayWidget,currencyWidget)))
                    return false; 
            return true;
        } else { 
            return false;
        }
    }

    /**
     * Same rules as the ArithOpAssignInfo[] overload, applied to ActiveLinkActionInfo elements.
     * The widget strings are passed unchanged to every element comparison.
     */
    static boolean equals(ActiveLinkActionInfo[] array1,
        ActiveLinkActionInfo[] array2, String dateWidget,
        String timeWidget, String timeOfDayWidget,
        String currencyWidget) { 
        if(array1 == array2)
            return true;
        else if(array1 == null)
            return equals(array2, array1); 
        else if((array2 != null) && (array2.getClass().equals(array1.getClass()))) { 
            int size = array1.length;
            if(size != array2.length)
                return false;
            for(int i = 0; i < size; i++)
                if(array1[i] == null ? array2[i] != null : !(array1[i].equals(array2[i],dateWidget,timeWidget,timeOfDayWidget,currencyWidget)))
                    return false; 
            return true;
        } else { 
            return false;
        }
    }

    /**
     * Same rules as the ArithOpAssignInfo[] overload, applied to FilterActionInfo elements. A null
     * array against a non-null one is false.
     */
    static boolean equals(FilterActionInfo[] array1,
        FilterActionInfo[] array2, String dateWidget,
        String timeWidget, String timeOfDayWidget,
        String currencyWidget) { 
        if(array1 == array2)
            return true;
        else if(array1 == null)
            return equals(array2, array1); 
        else if((array2 != null) && (array2.getClass().equals(array1.getClass()))) { 
            int size = array1.length;
            if(size != array2.length)
                return false;
            for(int i = 0; i < size; i++)
                if(array1[i] == null ? array2[i] != null : !(array1[i].equals(array2[i],dateWidget,timeWidget,timeOfDayWidget,currencyWidget)))
                    return false; 
            return true;
        } else { 
            return false;
        }
    }

    /**
     * Plain element-wise comparison using each element's equals(Object). The widget-aware
     * overloads fall back to this one when their first array is null.
     */
    static boolean equals(Object[] array1, Object[] array2) { 
        if(array1 == array2)
            return true;
        else if(array1 == null)
            return equals(array2, array1); 
        else if((array2 != null) && (array2.getClass().equals(array1.getClass()))) { 
            int size = array1.length;
            if(size != array2.length)
                return false;
            for(int i = 0; i < size; i++)
                if(array1[i] == null ? array2[i] != null : !(array1[i].equals(array2[i])))
                    return false; 
            return true;
        } else { 
            return false;
        }
    }

    /**
     * For int arrays, null against non-null is false in either order. The class test always holds
     * for two int[] values, so only length and values decide.
     */
    static boolean equals(int[] array1, int[] array2) { 
        if(array1 == array2)
            return true;
        else if(array1 == null)
            return false;
        else if((array2 != null) && (array2.getClass().equals(array1.getClass()))) { 
            int size = array1.length;
            if(size != array2.length)
                return false;
            for(int i = 0; i < size; i++)
                if(array1[i] != array2[i])
                    return false; 
            return true;
        } else { 
            return false;
        }
    }

    /** 
     * Get a list of results from filter APIs
     *
     * @param user The server user account
     * @param requests List of requests to filter APIs
     * @param queryString The query criteria
     * @return   A list of results from filter APIs
     *
     * @throws ARException a general API exception
     */
    public static EntryPointInfo[] ARGetMultipleEntryPoints( ARServerUser user,
        EntryPointMultiListCriteria requests,
        EntryPointMultiCriteria queryString ) throws ARException {
	    
	    EntryPointInfo[] result = null;
	    
	    if ( user == null ) {
		throw new NullPointerException( "Invalid ARServerUser object" );
	    }

	    boolean atomic = user.isProxyInContext();
	    Proxy proxy = ProxyManager.getProxyManager().getProxy( user, atomic );
	    
	    try {
		// The proxy method is named ARMultipleEntryPoints, without "Get", unlike this wrapper.
		result = proxy.ARMultipleEntryPoints( user, requests, queryString );
	    } catch ( ARException e ) {
		// re-throw the exception
		throw e;
	    } finally {
		ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic );
	    }

	    return result;
    }

    /**
     * Begins a bulk entry transaction. On success the proxy is deliberately not released here. It
     * stays cached on the user through setProxy, and AREndBulkEntryTransaction releases it.
     */
    public static void ARBeginBulkEntryTransaction( ARServerUser user ) throws ARException {
        if ( user == null ) {
            throw new NullPointerException( "Invalid ARServerUser object" );
        }

        boolean atomic = user.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy( user, atomic );

        try {
            // setProxy runs only after the server accepted the begin call, so a failed begin never
            // leaves a proxy cached on the user.
            proxy.ARBeginBulkEntryTransaction( user );
            // cache the proxy object on server user
            user.setProxy( proxy );
        } catch ( ARException e ) {
            // On failure the proxy is released here, because nothing was cached on the user for a
            // later release. No finally block is used, since the success path must keep the proxy.
            ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
            // re-throw the exception
            throw e;
        }
    }
    
    /**
     * Ends the bulk transaction started by ARBeginBulkEntryTransaction, passing status to the
     * server unchanged. Cleanup in the finally runs whether the end call succeeds or throws.
     */
    public static BulkEntryReturn[] AREndBulkEntryTransaction( ARServerUser user, int status ) throws ARException {
        if ( user == null ) {
            throw new NullPointerException( "Invalid ARServerUser object" );
        }

        BulkEntryReturn result[] = null;
        boolean atomic = user.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy( user, atomic );

        try {
            result = proxy.AREndBulkEntryTransaction( user, status );
        } catch ( ARException e ) {
            // re-throw the exception
            throw e;
        } finally {
            // the pooling manager keeps the proxy cached on the user; drop it
            if ( ProxyManager.getProxyManager().
                getClass() == PoolingProxyManager.class ) {
                // The exact class comparison means only PoolingProxyManager itself, not a
                // subclass, clears the cached proxy. Clearing happens before the release, on
                // success and on failure alike.
                user.setProxy( null );
            }
            ProxyManager.getProxyManager().releaseProxy( proxy, user, atomic  );
        }

        return result;
    }
}
