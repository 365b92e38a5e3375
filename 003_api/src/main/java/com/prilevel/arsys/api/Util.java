/*
 * Static wrappers send server operations through a Proxy borrowed from the shared ProxyManager,
 * and two helpers map the JVM's file.encoding to a Windows code page name. Each wrapper rejects a
 * null ARServerUser, reads its isProxyInContext flag once, gets a Proxy from getProxy, forwards
 * its arguments and returns the proxy with releaseProxy in a finally block. The same flag value
 * goes to getProxy and releaseProxy, so each release is made in the mode the proxy was obtained
 * in. ARException reaches the caller unchanged, and the class keeps no state between calls. The
 * encoding helpers read only a system property and the default locale and never touch a proxy.
 */
package com.prilevel.arsys.api;

import java.util.Locale;

/**
 * Declares no fields and only static methods, so callers write Util.ARGetServerInfo(...) and the
 * like; extending Object explicitly changes nothing, since every Java class already does.
 */
public class Util extends Object {
	
	/**
	 * Converts a menu buffer through the proxy; unlike the wrappers below, the proxy call gets
	 * only menuBuffer, so serverUser serves here only to choose and return the proxy.
	 */
	public static CharMenuInfo ARConvertStringToListMenu(ARServerUser serverUser,
			String menuBuffer) throws ARException {

		Proxy serverProxy = null;

		// This check runs before any proxy is taken, so a null user fails with
		// NullPointerException and there is nothing to release.
		if (serverUser == null)
			throw new NullPointerException("Invalid ARServerUser object");


		CharMenuInfo menuInfo = null;
		// Read once and reused in the finally block, so releaseProxy gets the same mode value that
		// getProxy was called with.
		boolean isProxyInContext = serverUser.isProxyInContext();

		// getProxy sits before the try here: if it throws, the finally block is never entered, so
		// no release is attempted for a proxy that was never handed out.
		serverProxy = ProxyManager.getProxyManager().getProxy(serverUser, isProxyInContext);
		try {
			menuInfo = serverProxy.ARConvertBufferToListMenu(menuBuffer);
		}catch (ARException arex) {
			throw arex;
		}
		finally {
			// Runs on normal return, on ARException and on any unchecked exception from the proxy,
			// so the proxy goes back to the manager on every exit from the try.
			ProxyManager.getProxyManager().releaseProxy(serverProxy, serverUser, isProxyInContext);
		}

		return menuInfo;

	}//end ARConvertStringToListMenu
	
	/**
	 * Forwards commandLine and capture unchanged and returns the proxy's ProcessResult as is; the
	 * result is null only if the proxy itself returns null, because a failure leaves by exception
	 * before the return.
	 */
	public static ProcessResult ARExecuteProcess(ARServerUser serverUser,
												 String commandLine,
												 boolean capture) throws ARException {
		
		Proxy serverProxy = null;
		
		if (serverUser == null)
			throw new NullPointerException("Invalid ARServerUser object");
		
		
		ProcessResult processResult = null;
		boolean isProxyInContext = serverUser.isProxyInContext();
		
		
		serverProxy = ProxyManager.getProxyManager().getProxy(serverUser, isProxyInContext);
		try {	
			processResult = serverProxy.ARExecuteProcess(serverUser, commandLine, capture);
		}catch (ARException arex) {
			throw arex;
		}
		finally {
			ProxyManager.getProxyManager().releaseProxy(serverProxy, serverUser, isProxyInContext);
		}
		
		return processResult;
		
	}//end ARExecuteProcess
	
	/**
	 * Same acquire, forward and release cycle as ARExecuteProcess, but with the active-link
	 * context (schema, server, captureOutput, request, timeout, values, rowVals) passed ahead of
	 * capture, in the order the proxy method declares.
	 */
	public static ProcessResult ARExecuteProcessForActiveLink(ARServerUser serverUser,
			NameID schema,
			int server,
			int captureOutput,
			InternalID request,
			Timestamp timeout,
			EntryItem[] values,
			EntryItem[] rowVals,
			boolean capture) throws ARException {
		
		Proxy serverProxy = null;

		if (serverUser == null)
			throw new NullPointerException("Invalid ARServerUser object");


		ProcessResult processResult = null;
		boolean isProxyInContext = serverUser.isProxyInContext();

		serverProxy = ProxyManager.getProxyManager().getProxy(serverUser, isProxyInContext);
		try {	
			processResult = serverProxy.ARExecuteProcessForActiveLink(serverUser, schema, server, captureOutput,
					request, timeout, values, rowVals, capture);
		}catch (ARException arex) {
			throw arex;
		}
		finally {
			ProxyManager.getProxyManager().releaseProxy(serverProxy, serverUser, isProxyInContext);
		}

		return processResult;

	}//end ARExecuteProcessForActiveLink
	
	/**
	 * Passes all seven alert arguments plus the user to the proxy in declaration order; entryID
	 * arrives as a String and an EntryID comes back, and no conversion between the two happens in
	 * this method.
	 */
	public static EntryID ARCreateAlertEvent(ARServerUser serverUser,
			AccessNameID listAdmin,
			String msg,
			int subCommand,
			NameID schema,
			ServerNameID reqServer,
			NameID form,
			String entryID) throws ARException {

		Proxy serverProxy = null;

		if (serverUser == null)
			throw new NullPointerException("Invalid ARServerUser object");


		EntryID returnValue = null;
		boolean isProxyInContext = serverUser.isProxyInContext();

		serverProxy = ProxyManager.getProxyManager().getProxy(serverUser, isProxyInContext);
		try {
			returnValue = serverProxy.ARCreateAlertEvent(serverUser, listAdmin, msg,
					subCommand, schema, reqServer, form, entryID);
		}catch (ARException arex) {
			throw arex;
		}
		finally {
			ProxyManager.getProxyManager().releaseProxy(serverProxy, serverUser, isProxyInContext);
		}

		return returnValue;

	}	//	ARCreateAlertEvent 
	
	/**
	 * messageLength travels separately from message; this method neither computes it nor compares
	 * it with message.length(), so the caller supplies both.
	 */
	public static AlertMessageInfo ARDecodeAlertMessage(ARServerUser serverUser,
			AlertMessageCriteria criteria,
			String message,
			int messageLength) throws ARException {

		Proxy serverProxy = null;

		if (serverUser == null)
			throw new NullPointerException("Invalid ARServerUser object");


		AlertMessageInfo messageInfo = null;
		boolean isProxyInContext = serverUser.isProxyInContext();

		serverProxy = ProxyManager.getProxyManager().getProxy(serverUser, isProxyInContext);
		try {
			messageInfo = serverProxy.ARDecodeAlertMessage(serverUser, criteria, message, messageLength);
		}catch (ARException arex) {
			throw arex;
		}
		finally {
			ProxyManager.getProxyManager().releaseProxy(serverProxy, serverUser, isProxyInContext);
		}

		return messageInfo;

	}//end ARDecodeAlertMessage
	
	/**
	 * Returns nothing, so success shows only as the absence of an ARException; clientPort and
	 * registrationFlags reach the proxy without any range check here.
	 */
	public static void ARRegisterForAlerts(ARServerUser serverUser,
			int clientPort,
			int registrationFlags) throws ARException {

		Proxy serverProxy = null;

		if (serverUser == null)
			throw new NullPointerException("Invalid ARServerUser object");


		boolean isProxyInContext = serverUser.isProxyInContext();

		serverProxy = ProxyManager.getProxyManager().getProxy(serverUser, isProxyInContext);
		try {
			serverProxy.ARRegisterForAlerts(serverUser, clientPort, registrationFlags);
		}catch (ARException arex) {
			throw arex;
		}
		finally {
			ProxyManager.getProxyManager().releaseProxy(serverProxy, serverUser, isProxyInContext);
		}

	}//end ARRegisterForAlerts
	
	/**
	 * Counterpart of ARRegisterForAlerts with the same void contract; pid is forwarded unchecked.
	 */
	public static void ARDeregisterForAlerts(ARServerUser serverUser,
			int pid) throws ARException {

		Proxy serverProxy = null;

		if (serverUser == null)
			throw new NullPointerException("Invalid ARServerUser object");


		boolean isProxyInContext = serverUser.isProxyInContext();

		serverProxy = ProxyManager.getProxyManager().getProxy(serverUser, isProxyInContext);
		try {
			serverProxy.ARDeregisterForAlerts(serverUser, pid);
		}catch (ARException arex) {
			throw arex;
		}
		finally {
			ProxyManager.getProxyManager().releaseProxy(serverProxy, serverUser, isProxyInContext);
		}

	}//end ARDeregisterForAlerts
	
	/**
	 * Needs no input besides the user, so the list returned depends only on serverUser and the
	 * server the proxy reaches.
	 */
	public static AccessNameID[] ARGetListAlertUser(ARServerUser serverUser) throws ARException {

		Proxy serverProxy = null;

		if (serverUser == null)
			throw new NullPointerException("Invalid ARServerUser object");


		AccessNameID[] alertUsers = null;
		boolean isProxyInContext = serverUser.isProxyInContext();

		serverProxy = ProxyManager.getProxyManager().getProxy(serverUser, isProxyInContext);
		try {
			alertUsers = serverProxy.ARGetListAlertUser(serverUser);
		}catch (ARException arex) {
			throw arex;
		}
		finally {
			ProxyManager.getProxyManager().releaseProxy(serverProxy, serverUser, isProxyInContext);
		}

		return alertUsers;

	}//end ARGetListAlertUser
	
	
	/**
	 * Asks the proxy to build a QualifierInfo from fieldIdList and the two Field arrays,
	 * forwarding qualifierType unchanged.
	 */
	public static QualifierInfo ARGetQualifier(ARServerUser serverUser,
			String fieldIdList,
			Field[] fieldList,
			Field[] dataList,
			int qualifierType) throws ARException {

		Proxy serverProxy = null;

		if (serverUser == null)
			throw new NullPointerException("Invalid ARServerUser object");


		QualifierInfo action = null;
		boolean isProxyInContext = serverUser.isProxyInContext();

		try {
			// getProxy sits inside the try in this method, so if it throws, the finally block
			// still runs and calls releaseProxy with serverProxy still null.
			serverProxy = ProxyManager.getProxyManager().getProxy(serverUser, isProxyInContext);
			action = serverProxy.ARGetQualifier(serverUser, fieldIdList, fieldList, dataList, qualifierType);
		}catch (ARException arex) {
			throw arex;
		}
		finally {
			ProxyManager.getProxyManager().releaseProxy(serverProxy, serverUser, isProxyInContext);
		}

		return action;

	}//end ARGetQualifier
	
	/**
	 * Reverse of ARGetQualifier: a QualifierInfo goes in and text comes out, with useLabels passed
	 * straight to the proxy; the proxy is again obtained inside the try.
	 */
	public static String ARGetQualifierString(ARServerUser serverUser,
			QualifierInfo qualifier,
			Field[] fieldList,
			Field[] dataList,
			int qualifierType,
			boolean useLabels) throws ARException {

		Proxy serverProxy = null;

		if (serverUser == null)
			throw new NullPointerException("Invalid ARServerUser object");


		String qualifierString = null;
		boolean isProxyInContext = serverUser.isProxyInContext();

		try {
			serverProxy = ProxyManager.getProxyManager().getProxy(serverUser, isProxyInContext);
			qualifierString = serverProxy.ARGetQualifierString(serverUser, qualifier, fieldList, dataList,
					qualifierType, useLabels);
		}catch (ARException arex) {
			throw arex;
		}
		finally {
			ProxyManager.getProxyManager().releaseProxy(serverProxy, serverUser, isProxyInContext);
		}

		return qualifierString;

	}//end ARGetQualifierString
	
	
	/**
	 * Counts alerts matching qualifier by asking the proxy; the int result is returned with no
	 * adjustment.
	 */
	public static int ARGetAlertCount(ARServerUser serverUser,
			QualifierInfo qualifier) throws ARException {

		Proxy serverProxy = null;

		if (serverUser == null)
			throw new NullPointerException("Invalid ARServerUser object");


		boolean isProxyInContext = serverUser.isProxyInContext();
		// Declared without a value; Java's definite-assignment rule still allows the return,
		// because the catch always rethrows and any path that reaches the return has run the
		// assignment.
		int returnValue;

		serverProxy = ProxyManager.getProxyManager().getProxy(serverUser, isProxyInContext);
		try {
			returnValue = serverProxy.ARGetAlertCount(serverUser, qualifier);
		}catch (ARException arex) {
			throw arex;
		}
		finally {
			ProxyManager.getProxyManager().releaseProxy(serverProxy, serverUser, isProxyInContext);
		}

		return returnValue;

	}//end ARGetAlertCount
	
	
	/**
	 * maxRetrieve is a boxed Integer, so null is a legal argument and is passed to the proxy as
	 * is; nothing here unboxes it, so no NullPointerException can come from this method for it.
	 */
	public static CompactQueryResult ARGetCompactEntryList(ARServerUser serverUser, 
																   EntryListCriteria entryCriteria,
																   EntryCriteria entryInfo,
																   Integer maxRetrieve) throws ARException {
		
		Proxy serverProxy=null;
		
		if (serverUser == null)
			throw new NullPointerException("Invalid ARServerUser object");
		
		
		CompactQueryResult result=null;
		boolean isProxyInContext = serverUser.isProxyInContext();
		
		
		serverProxy = ProxyManager.getProxyManager().getProxy(serverUser, isProxyInContext);
		try {
			result = serverProxy.ARGetCompactEntryList(serverUser, entryCriteria, entryInfo, maxRetrieve);
		} catch (ARException ex) {
			throw ex;
		}finally {
			ProxyManager.getProxyManager().releaseProxy(serverProxy, serverUser, isProxyInContext);
		}
		return result;
		
	}	// END ARGetCompact Entry List
	
	/**
	 * Returns void; attachment is handed to the proxy as the caller's own reference, and this
	 * method makes no copy of it.
	 */
	public static void ARGetEntryBlob(ARServerUser serverUser,
			NameID schema,
			EntryID entryId,
			FieldID fieldId,
			AttachmentInfo attachment) throws ARException {

		Proxy serverProxy = null;

		if (serverUser == null)
			throw new NullPointerException("Invalid ARServerUser object");


		boolean isProxyInContext = serverUser.isProxyInContext();

		serverProxy = ProxyManager.getProxyManager().getProxy(serverUser, isProxyInContext);
		try {
			serverProxy.ARGetEntryBlob(serverUser, schema, entryId, fieldId, attachment);
		}catch (ARException arex) {
			throw arex;
		}
		finally {
			ProxyManager.getProxyManager().releaseProxy(serverProxy, serverUser, isProxyInContext);
		}

	}//end ARGetEntryBlob
	
	/**
	 * statistic is an int code and groupByList an array of InternalID; both go through unchecked
	 * and the proxy's array is returned as the same reference.
	 */
	public static StatisticsResultInfo[] ARGetEntryStatistics(ARServerUser serverUser,
			SchemaKey schema,
			QualifierInfo qualifier,
			ArithmeticOrRelationalOperand target,
			int statistic,
			InternalID[] groupByList) throws ARException {

		Proxy serverProxy = null;

		if (serverUser == null)
			throw new NullPointerException("Invalid ARServerUser object");


		StatisticsResultInfo[] statistics = null;
		boolean isProxyInContext = serverUser.isProxyInContext();

		serverProxy = ProxyManager.getProxyManager().getProxy(serverUser, isProxyInContext);
		try {
			statistics = serverProxy.ARGetEntryStatistics(serverUser, schema, qualifier, target,
					statistic, groupByList);
		}catch (ARException arex) {
			throw arex;
		}
		finally {
			ProxyManager.getProxyManager().releaseProxy(serverProxy, serverUser, isProxyInContext);
		}

		return statistics;

	}//end ARGetEntryStatistics
	
	/**
	 * Decode side of a pair with AREncodeARQualifierStruct: a String buffer goes in and a
	 * QualifierInfo comes out, with the proxy obtained inside the try.
	 */
	public static QualifierInfo ARDecodeARQualifierStruct(ARServerUser serverUser,
																  String structInBuf)	throws ARException {
		
		Proxy serverProxy=null;
		
		if (serverUser == null) 
			throw new NullPointerException("Invalid ARServerUser object");
		
		
		QualifierInfo qinfo = null;

		boolean isProxyInContext = serverUser.isProxyInContext();		
		
		try {
			serverProxy = ProxyManager.getProxyManager().getProxy(serverUser, isProxyInContext);
			qinfo = serverProxy.ARDecodeARQualifierStruct(serverUser, structInBuf);
		}catch (ARException arex) {
			throw arex;
		}finally {
			ProxyManager.getProxyManager().releaseProxy(serverProxy, serverUser, isProxyInContext);
		}
		
		return qinfo;
		
	}//end ARDecodeARQualifierStruct
	
	/**
	 * Encode side of the ARDecodeARQualifierStruct pair, turning a QualifierInfo into the String
	 * form the decoder reads back.
	 */
	public static String AREncodeARQualifierStruct(ARServerUser serverUser,
			   											   QualifierInfo qualifierInfo) throws ARException {
		
		Proxy serverProxy = null;
		
		if (serverUser == null)
			throw new NullPointerException("Invalid ARServerUser object");
		
		
		String encodedStruct = null;
		boolean isProxyInContext = serverUser.isProxyInContext();
		
		
		try {
			serverProxy = ProxyManager.getProxyManager().getProxy(serverUser, isProxyInContext);
			encodedStruct = serverProxy.AREncodeARQualifierStruct(serverUser, qualifierInfo);
		}catch (ARException arex) {
			throw arex;
		}finally {
			ProxyManager.getProxyManager().releaseProxy(serverProxy, serverUser, isProxyInContext);
		}

		return encodedStruct;
		
	}// END AREncodeARQualifierStruct
	
	/**
	 * Decode side of a pair with AREncodeARAssignStruct: the String in structInBuf becomes an
	 * AssignInfo through the proxy.
	 */
	public static AssignInfo ARDecodeARAssignStruct(ARServerUser serverUser,
																 String structInBuf)	throws ARException {
		
		Proxy serverProxy=null;
		
		if (serverUser == null) 
			throw new NullPointerException("Invalid ARServerUser object");
		
		
		AssignInfo structOut=null;
		boolean isProxyInContext = serverUser.isProxyInContext();
		
		
		try {
			serverProxy = ProxyManager.getProxyManager().getProxy(serverUser, isProxyInContext);
			structOut = serverProxy.ARDecodeARAssignStruct(serverUser, structInBuf);
		}catch (ARException arex) {
			throw arex;
		}finally {
			ProxyManager.getProxyManager().releaseProxy(serverProxy, serverUser, isProxyInContext);
		}
		
		return structOut;
		
	}//end ARDecodeARAssignStruct
	
	/**
	 * Encode side of the assign pair; the proxy, not this method, produces the String.
	 */
	public static String AREncodeARAssignStruct(ARServerUser serverUser,
			   											   AssignInfo structItem) throws ARException {
		
		Proxy serverProxy = null;
		
		if (serverUser == null)
			throw new NullPointerException("Invalid ARServerUser object");
		
		
		String encodedStruct = null;
		boolean isProxyInContext = serverUser.isProxyInContext();
		
		
		try {
			serverProxy = ProxyManager.getProxyManager().getProxy(serverUser, isProxyInContext);
			encodedStruct = serverProxy.AREncodeARAssignStruct(serverUser, structItem);
		}catch (ARException arex) {
			throw arex;
		}finally {
			ProxyManager.getProxyManager().releaseProxy(serverProxy, serverUser, isProxyInContext);
		}

		return encodedStruct;
		
	}// END AREncodeARAssignStruct
	
	/**
	 * Turns a diary String into an array of DiaryInfo entries through the proxy; AREncodeDiary
	 * goes the other way.
	 */
	public static DiaryInfo[] ARDecodeDiary(ARServerUser serverUser,
			String diaryString) throws ARException {

		Proxy serverProxy = null;

		if (serverUser == null)
			throw new NullPointerException("Invalid ARServerUser object");


		DiaryInfo[] diaryList = null;
		boolean isProxyInContext = serverUser.isProxyInContext();

		try {
			serverProxy = ProxyManager.getProxyManager().getProxy(serverUser, isProxyInContext);
			diaryList = serverProxy.ARDecodeDiary(serverUser, diaryString);
		}catch (ARException arex) {
			throw arex;
		}finally {
			ProxyManager.getProxyManager().releaseProxy(serverProxy, serverUser, isProxyInContext);
		}

		return diaryList;

	}//end ARDecodeDiary
	
	/**
	 * Joins a DiaryInfo array back into one diary String through the proxy; an empty or null array
	 * is passed on unchanged.
	 */
	public static String AREncodeDiary(ARServerUser serverUser,
			DiaryInfo[] diaryList) throws ARException {

		Proxy serverProxy = null;

		if (serverUser == null)
			throw new NullPointerException("Invalid ARServerUser object");


		String diaryString = null;
		boolean isProxyInContext = serverUser.isProxyInContext();

		try {
			serverProxy = ProxyManager.getProxyManager().getProxy(serverUser, isProxyInContext);
			diaryString = serverProxy.AREncodeDiary(serverUser, diaryList);
		}catch (ARException arex) {
			throw arex;
		}finally {
			ProxyManager.getProxyManager().releaseProxy(serverProxy, serverUser, isProxyInContext);
		}

		return diaryString;

	}//end AREncodeDiary
	
	/**
	 * Splits a status-history String into StatusHistoryInfo entries through the proxy;
	 * AREncodeStatusHistory is its reverse.
	 */
	public static StatusHistoryInfo[] ARDecodeStatusHistory(ARServerUser serverUser,
			String statHistString) throws ARException {

		Proxy serverProxy = null;

		if (serverUser == null)
			throw new NullPointerException("Invalid ARServerUser object");


		StatusHistoryInfo[] statHistList = null;
		boolean isProxyInContext = serverUser.isProxyInContext();

		try {
			serverProxy = ProxyManager.getProxyManager().getProxy(serverUser, isProxyInContext);
			statHistList = serverProxy.ARDecodeStatusHistory(serverUser, statHistString);
		}catch (ARException arex) {
			throw arex;
		}finally {
			ProxyManager.getProxyManager().releaseProxy(serverProxy, serverUser, isProxyInContext);
		}

		return statHistList;

	}//end ARDecodeStatusHistory
	
	/**
	 * Encode side of the status-history pair; statHistList is forwarded as given and the proxy's
	 * String is returned.
	 */
	public static String AREncodeStatusHistory(ARServerUser serverUser,
			StatusHistoryInfo[] statHistList) throws ARException {

		Proxy serverProxy = null;

		if (serverUser == null)
			throw new NullPointerException("Invalid ARServerUser object");


		String statHistString = null;
		boolean isProxyInContext = serverUser.isProxyInContext();

		try {
			serverProxy = ProxyManager.getProxyManager().getProxy(serverUser, isProxyInContext);
			statHistString = serverProxy.AREncodeStatusHistory(serverUser, statHistList);
		}catch (ARException arex) {
			throw arex;
		}finally {
			ProxyManager.getProxyManager().releaseProxy(serverProxy, serverUser, isProxyInContext);
		}

		return statHistString;

	}//end AREncodeStatusHistory
	
	/**
	 * sqlCommand goes to the proxy exactly as given, with no escaping or checking here;
	 * maxRetrieve is a primitive int here, unlike the Integer in ARGetCompactEntryList, so it
	 * cannot be null.
	 */
	public static SQLResult ARGetListSQL(ARServerUser serverUser,
			String sqlCommand,
			int maxRetrieve,
			boolean retrieveNumMatches) throws ARException {

		Proxy serverProxy = null;

		if (serverUser == null)
			throw new NullPointerException("Invalid ARServerUser object");


		SQLResult sqlResult = null;
		boolean isProxyInContext = serverUser.isProxyInContext();

		serverProxy = ProxyManager.getProxyManager().getProxy(serverUser, isProxyInContext);
		try {
			sqlResult = serverProxy.ARGetListSQL(serverUser, sqlCommand, maxRetrieve, retrieveNumMatches);
		}catch (ARException arex) {
			throw arex;
		}
		finally {
			ProxyManager.getProxyManager().releaseProxy(serverProxy, serverUser, isProxyInContext);
		}

		return sqlResult;

	}//end ARGetListSQL
	
	/**
	 * Takes ARExecuteProcessForActiveLink's context minus request, plus maxAlertCount, and returns
	 * the proxy's SQLResult.
	 */
	public static SQLResult ARGetListSQLForActiveLink(ARServerUser serverUser,
			NameID schema,
			int server,
			int captureOutput,
			Timestamp timeout,
			EntryItem[] values,
			EntryItem[] rowValues,
			int maxAlertCount,
			boolean capture) throws ARException {

		Proxy serverProxy = null;

		if (serverUser == null)
			throw new NullPointerException("Invalid ARServerUser object");


		SQLResult sqlResult = null;
		boolean isProxyInContext = serverUser.isProxyInContext();

		serverProxy = ProxyManager.getProxyManager().getProxy(serverUser, isProxyInContext);
		try {	
			sqlResult = serverProxy.ARGetListSQLForActiveLink(serverUser, schema, server, captureOutput,
					timeout, values, rowValues, maxAlertCount, capture);
		}catch (ARException arex) {
			throw arex;
		}
		finally {
			ProxyManager.getProxyManager().releaseProxy(serverProxy, serverUser, isProxyInContext);
		}

		return sqlResult;

	}	//	ARGetListSQLForActiveLink
	
	/**
	 * The C-style array parameter (StructItemInfo structItemList[]) is the same type as
	 * StructItemInfo[]; navStyle and fileName are forwarded and no file is opened in this method.
	 */
	public static void ARImport(ARServerUser serverUser,
			StructItemInfo structItemList[],
			int navStyle,
			String fileName) throws ARException {
		
		Proxy serverProxy = null;
		
		if (serverUser == null)
			throw new NullPointerException("Invalid ARServerUser object");
		
		
		boolean isProxyInContext = serverUser.isProxyInContext();
		
		
		serverProxy = ProxyManager.getProxyManager().getProxy(serverUser, isProxyInContext);
		try {	
			serverProxy.ARImport(serverUser, structItemList, navStyle, fileName);
		}catch (ARException arex) {
			throw arex;
		}
		finally {
			ProxyManager.getProxyManager().releaseProxy(serverProxy, serverUser, isProxyInContext);
		}
		
	}//end ARImport
	
	/**
	 * The returned String is kept in filePath; listSize is passed separately from structItemList
	 * and is never compared with its length here.
	 */
	public static String ARExport(ARServerUser serverUser,
			StructItemInfo structItemList[],
			NameID objList,
			int listSize) throws ARException {
		
		Proxy serverProxy = null;
		
		if (serverUser == null)
			throw new NullPointerException("Invalid ARServerUser object");
		
		
		String filePath = null;
		boolean isProxyInContext = serverUser.isProxyInContext();
		
		
		serverProxy = ProxyManager.getProxyManager().getProxy(serverUser, isProxyInContext);
		try {	
			filePath = serverProxy.ARExport(serverUser, structItemList, objList, listSize);
		}catch (ARException arex) {
			throw arex;
		}
		finally {
			ProxyManager.getProxyManager().releaseProxy(serverProxy, serverUser, isProxyInContext);
		}
		
		return filePath;
		
	}//end ARExport
	
	/**
	 * Forwards requestList to the proxy and returns its FullTextInfo array as is.
	 */
	public static FullTextInfo[] ARGetFullTextInfo(ARServerUser serverUser,
			int[] requestList) throws ARException {

		Proxy serverProxy = null;

		if (serverUser == null)
			throw new NullPointerException("Invalid ARServerUser object");


		FullTextInfo[] fullTextInfo = null;
		boolean isProxyInContext = serverUser.isProxyInContext();

		serverProxy = ProxyManager.getProxyManager().getProxy(serverUser, isProxyInContext);
		try {
			fullTextInfo = serverProxy.ARGetFullTextInfo(serverUser, requestList);
		}catch (ARException arex) {
			throw arex;
		}
		finally {
			ProxyManager.getProxyManager().releaseProxy(serverProxy, serverUser, isProxyInContext);
		}

		return fullTextInfo;

	}//end ARGetFullTextInfo
	
	/**
	 * Setter paired with ARGetFullTextInfo; the proxy is obtained inside the try, so releaseProxy
	 * also runs when getProxy throws.
	 */
	public static void ARSetFullTextInfo(ARServerUser serverUser,
			FullTextInfo[] fullTextInfo) throws ARException {

		Proxy serverProxy = null;

		if (serverUser == null)
			throw new NullPointerException("Invalid ARServerUser object");


		boolean isProxyInContext = serverUser.isProxyInContext();

		try {
			serverProxy = ProxyManager.getProxyManager().getProxy(serverUser, isProxyInContext);
			serverProxy.ARSetFullTextInfo(serverUser, fullTextInfo);
		}catch (ARException arex) {
			throw arex;
		}
		finally {
			ProxyManager.getProxyManager().releaseProxy(serverProxy, serverUser, isProxyInContext);
		}

	}//end ARSetFullTextInfo
	
	/**
	 * schemaType is forwarded as an int code and the proxy's CompoundSchemaInfo array is returned.
	 */
	public static CompoundSchemaInfo[] ARGetListExtSchemaCandidates(ARServerUser serverUser,
			int schemaType) throws ARException {

		Proxy serverProxy = null;

		if (serverUser == null)
			throw new NullPointerException("Invalid ARServerUser object");


		CompoundSchemaInfo[] candidates = null;
		boolean isProxyInContext = serverUser.isProxyInContext();

		serverProxy = ProxyManager.getProxyManager().getProxy(serverUser, isProxyInContext);
		try {
			candidates = serverProxy.ARGetListExtSchemaCandidates(serverUser, schemaType);
		}catch (ARException arex) {
			throw arex;
		}
		finally {
			ProxyManager.getProxyManager().releaseProxy(serverProxy, serverUser, isProxyInContext);
		}

		return candidates;

	}//end ARGetListExtSchemaCandidates
	
	/**
	 * Takes one CompoundSchemaInfo, such as an entry from ARGetListExtSchemaCandidates, and
	 * returns the proxy's field candidates for it.
	 */
	public static ExtFieldCandidatesInfo[] ARGetMultipleExtFieldCandidates(ARServerUser serverUser,
			CompoundSchemaInfo schema) throws ARException {

		Proxy serverProxy = null;

		if (serverUser == null)
			throw new NullPointerException("Invalid ARServerUser object");


		ExtFieldCandidatesInfo[] candidates = null;
		boolean isProxyInContext = serverUser.isProxyInContext();

		serverProxy = ProxyManager.getProxyManager().getProxy(serverUser, isProxyInContext);
		try {
			candidates = serverProxy.ARGetMultipleExtFieldCandidates(serverUser, schema);
		}catch (ARException arex) {
			throw arex;
		}
		finally {
			ProxyManager.getProxyManager().releaseProxy(serverProxy, serverUser, isProxyInContext);
		}

		return candidates;

	}//end ARGetMultipleExtFieldCandidates
	
	/**
	 * userName and password are forwarded as AccessNameID objects exactly as received; this method
	 * neither reads nor logs them.
	 */
	public static GroupInfo[] ARGetListGroup(ARServerUser serverUser,
			AccessNameID userName,
			AccessNameID password) throws ARException {

		Proxy serverProxy = null;

		if (serverUser == null)
			throw new NullPointerException("Invalid ARServerUser object");


		GroupInfo[] groups = null;
		boolean isProxyInContext = serverUser.isProxyInContext();

		serverProxy = ProxyManager.getProxyManager().getProxy(serverUser, isProxyInContext);
		try {
			groups = serverProxy.ARGetListGroup(serverUser, userName, password);
		}catch (ARException arex) {
			throw arex;
		}
		finally {
			ProxyManager.getProxyManager().releaseProxy(serverProxy, serverUser, isProxyInContext);
		}

		return groups;

	}//end ARGetListGroup
	
	/**
	 * userListType and changedSince go to the proxy without checks, including a null changedSince.
	 */
	public static UserInfo[] ARGetListUser(ARServerUser serverUser,
			int userListType,
			Timestamp changedSince) throws ARException {

		Proxy serverProxy = null;

		if (serverUser == null)
			throw new NullPointerException("Invalid ARServerUser object");


		UserInfo[] users = null;
		boolean isProxyInContext = serverUser.isProxyInContext();

		serverProxy = ProxyManager.getProxyManager().getProxy(serverUser, isProxyInContext);
		try {
			users = serverProxy.ARGetListUser(serverUser, userListType, changedSince);
		}catch (ARException arex) {
			throw arex;
		}
		finally {
			ProxyManager.getProxyManager().releaseProxy(serverProxy, serverUser, isProxyInContext);
		}

		return users;

	}//end ARGetListUser
	
	/**
	 * Needs only the user, so the server list comes entirely from the proxy call.
	 */
	public static ServerNameID[] ARGetListServer(ARServerUser serverUser) throws ARException {

		Proxy serverProxy = null;

		if (serverUser == null)
			throw new NullPointerException("Invalid ARServerUser object");


		ServerNameID[] servers = null;
		boolean isProxyInContext = serverUser.isProxyInContext();

		serverProxy = ProxyManager.getProxyManager().getProxy(serverUser, isProxyInContext);
		try {
			servers = serverProxy.ARGetListServer(serverUser);
		}catch (ARException arex) {
			throw arex;
		}
		finally {
			ProxyManager.getProxyManager().releaseProxy(serverProxy, serverUser, isProxyInContext);
		}

		return servers;

	}//end ARGetListServer
	
	/**
	 * licenseType is forwarded unchanged and the proxy's LicenseInfo array is returned.
	 */
	public static LicenseInfo[] ARGetListLicense(ARServerUser serverUser,
			LicenseNameID licenseType) throws ARException {

		Proxy serverProxy = null;

		if (serverUser == null)
			throw new NullPointerException("Invalid ARServerUser object");


		LicenseInfo[] licenses = null;
		boolean isProxyInContext = serverUser.isProxyInContext();

		serverProxy = ProxyManager.getProxyManager().getProxy(serverUser, isProxyInContext);
		try {
			licenses = serverProxy.ARGetListLicense(serverUser, licenseType);
		}catch (ARException arex) {
			throw arex;
		}
		finally {
			ProxyManager.getProxyManager().releaseProxy(serverProxy, serverUser, isProxyInContext);
		}

		return licenses;

	}//end ARGetListLicense
	
	/**
	 * Single-license form of ARValidateMultipleLicense; the proxy's answer comes back as one
	 * LicenseValidInfo.
	 */
	public static LicenseValidInfo ARValidateLicense(ARServerUser serverUser,
			LicenseNameID licenseType) throws ARException {

		Proxy serverProxy = null;

		if (serverUser == null)
			throw new NullPointerException("Invalid ARServerUser object");


		LicenseValidInfo licenseValid = null;
		boolean isProxyInContext = serverUser.isProxyInContext();

		serverProxy = ProxyManager.getProxyManager().getProxy(serverUser, isProxyInContext);
		try {
			licenseValid = serverProxy.ARValidateLicense(serverUser, licenseType);
		}catch (ARException arex) {
			throw arex;
		}
		finally {
			ProxyManager.getProxyManager().releaseProxy(serverProxy, serverUser, isProxyInContext);
		}

		return licenseValid;

	}//end ARValidateLicense
	
	public static LicenseValidInfo[] ARValidateMultipleLicense(ARServerUser serverUser,
			LicenseNameID[] licenseTypes) throws ARException {

		Proxy serverProxy = null;

		if (serverUser == null)
			throw new NullPointerException("Invalid ARServerUser object");


		LicenseValidInfo[] licenseValidList = null;
		boolean isProxyInContext = serverUser.isProxyInContext();

		serverProxy = ProxyManager.getProxyManager().getProxy(serverUser, isProxyInContext);
		try {
			// The proxy method is ARValidateMultipleLicenses, plural, while this wrapper is
			// ARValidateMultipleLicense; renaming either one means updating this call.
			licenseValidList = serverProxy.ARValidateMultipleLicenses(serverUser, licenseTypes);
		}catch (ARException arex) {
			throw arex;
		}
		finally {
			ProxyManager.getProxyManager().releaseProxy(serverProxy, serverUser, isProxyInContext);
		}

		return licenseValidList;

	}//end ARValidateMultipleLicense
	
	/**
	 * Returns the proxy's host id String as is; nothing in this method reads the local machine
	 * directly.
	 */
	public static String ARGetLocalHostID(ARServerUser serverUser) throws ARException {

		Proxy serverProxy = null;

		if (serverUser == null)
			throw new NullPointerException("Invalid ARServerUser object");


		String hostID = null;
		boolean isProxyInContext = serverUser.isProxyInContext();

		serverProxy = ProxyManager.getProxyManager().getProxy(serverUser, isProxyInContext);
		try {
			hostID = serverProxy.ARGetLocalHostID(serverUser);
		}catch (ARException arex) {
			throw arex;
		}
		finally {
			ProxyManager.getProxyManager().releaseProxy(serverProxy, serverUser, isProxyInContext);
		}

		return hostID;

	}//end ARGetLocalHostID
	
	/**
	 * requestList goes to the proxy unchanged; unlike ARGetServerStatistics, a null list is not
	 * filtered out here.
	 */
	public static ServerInfo[] ARGetServerInfo(ARServerUser serverUser,
			int[] requestList) throws ARException {

		Proxy serverProxy = null;

		if (serverUser == null)
			throw new NullPointerException("Invalid ARServerUser object");


		ServerInfo[] serverInfo = null;
		boolean isProxyInContext = serverUser.isProxyInContext();

		serverProxy = ProxyManager.getProxyManager().getProxy(serverUser, isProxyInContext);
		try {
			serverInfo = serverProxy.ARGetServerInfo(serverUser, requestList);
		}catch (ARException arex) {
			throw arex;
		}
		finally {
			ProxyManager.getProxyManager().releaseProxy(serverProxy, serverUser, isProxyInContext);
		}

		return serverInfo;

	}//end ARGetServerInfo
	
	/**
	 * Setter paired with ARGetServerInfo; it returns nothing, so success shows only as the absence
	 * of an ARException.
	 */
	public static void ARSetServerInfo(ARServerUser serverUser,
			ServerInfo[] serverInfo) throws ARException {

		Proxy serverProxy = null;

		if (serverUser == null)
			throw new NullPointerException("Invalid ARServerUser object");


		boolean isProxyInContext = serverUser.isProxyInContext();

		serverProxy = ProxyManager.getProxyManager().getProxy(serverUser, isProxyInContext);
		try {
			serverProxy.ARSetServerInfo(serverUser, serverInfo);
		}catch (ARException arex) {
			throw arex;
		}
		finally {
			ProxyManager.getProxyManager().releaseProxy(serverProxy, serverUser, isProxyInContext);
		}

	}//end ARSetServerInfo
	
	/**
	 * A null user is still rejected first; a null requestList then returns null without any call
	 * to ProxyManager, while an empty array still reaches the proxy.
	 */
	public static ServerInfo[] ARGetServerStatistics(ARServerUser serverUser,
			int[] requestList) throws ARException {

		if (serverUser == null)
			throw new NullPointerException("Invalid ARServerUser object");


		ServerInfo[] statistics = null;

		// Without a request list the server is not contacted
		if (requestList != null) {
			// The flag and the proxy are scoped inside the if, so they exist only when a proxy
			// call is actually made.
			boolean isProxyInContext = serverUser.isProxyInContext();

			Proxy serverProxy = ProxyManager.getProxyManager().getProxy(serverUser, isProxyInContext);
			try {
				statistics = serverProxy.ARGetServerStatistics(serverUser, requestList);
			}catch (ARException arex) {
				throw arex;
			}
			finally {
				ProxyManager.getProxyManager().releaseProxy(serverProxy, serverUser, isProxyInContext);
			}
		}

		return statistics;

	}//end ARGetServerStatistics
	
	/**
	 * server, port and rpcProgramNum are forwarded unchecked; a port outside 0 to 65535 is not
	 * caught here.
	 */
	public static void ARSetServerPort(ARServerUser serverUser,
			NameID server,
			int port,
			int rpcProgramNum) throws ARException {

		Proxy serverProxy = null;

		if (serverUser == null)
			throw new NullPointerException("Invalid ARServerUser object");


		boolean isProxyInContext = serverUser.isProxyInContext();

		serverProxy = ProxyManager.getProxyManager().getProxy(serverUser, isProxyInContext);
		try {
			serverProxy.ARSetServerPort(serverUser, server, port, rpcProgramNum);
		}catch (ARException arex) {
			throw arex;
		}
		finally {
			ProxyManager.getProxyManager().releaseProxy(serverProxy, serverUser, isProxyInContext);
		}

	}//end ARSetServerPort
	
	/**
	 * messageNumber is forwarded unchanged and the proxy's text is returned as is.
	 */
	public static String ARGetTextForErrorMessage(ARServerUser serverUser,
			int messageNumber) throws ARException {

		Proxy serverProxy = null;

		if (serverUser == null)
			throw new NullPointerException("Invalid ARServerUser object");


		String messageText = null;
		boolean isProxyInContext = serverUser.isProxyInContext();

		serverProxy = ProxyManager.getProxyManager().getProxy(serverUser, isProxyInContext);
		try {
			messageText = serverProxy.ARGetTextForErrorMessage(serverUser, messageNumber);
		}catch (ARException arex) {
			throw arex;
		}
		finally {
			ProxyManager.getProxyManager().releaseProxy(serverProxy, serverUser, isProxyInContext);
		}

		return messageText;

	}//end ARGetTextForErrorMessage
		
	/**
	 * Getter paired with ARSetSessionConfiguration, keyed by the same int configuration code.
	 */
	public static Value ARGetSessionConfiguration(ARServerUser serverUser,
			int configuration) throws ARException {

		Proxy serverProxy = null;

		if (serverUser == null)
			throw new NullPointerException("Invalid ARServerUser object");

		Value value = null;
		boolean isProxyInContext = serverUser.isProxyInContext();

		serverProxy = ProxyManager.getProxyManager().getProxy(serverUser, isProxyInContext);
		try {	
			value = serverProxy.ARGetSessionConfiguration(serverUser, configuration);
		}catch (ARException arex) {
			throw arex;
		}
		finally {
			ProxyManager.getProxyManager().releaseProxy(serverProxy, serverUser, isProxyInContext);
		}

		return value;
	}
	
	/**
	 * Forwards configuration and value to the proxy; no check is made here that value suits that
	 * configuration.
	 */
	public static void ARSetSessionConfiguration(ARServerUser serverUser,
			int configuration,
			Value value) throws ARException {

		Proxy serverProxy = null;

		if (serverUser == null)
			throw new NullPointerException("Invalid ARServerUser object");

		boolean isProxyInContext = serverUser.isProxyInContext();

		serverProxy = ProxyManager.getProxyManager().getProxy(serverUser, isProxyInContext);
		try {	
			serverProxy.ARSetSessionConfiguration(serverUser, configuration, value);
		}catch (ARException arex) {
			throw arex;
		}
		finally {
			ProxyManager.getProxyManager().releaseProxy(serverProxy, serverUser, isProxyInContext);
		}

	}
	
	/**
	 * Forwards the criteria and one request and returns the proxy's single LocalizedValueInfo; the
	 * proxy is obtained inside the try.
	 */
	public static LocalizedValueInfo ARGetLocalizedValue(ARServerUser serverUser,
			LocalizedValueCriteria localizedValueCriteria,
			LocalizedRequestInfo localizedReqInfo) throws ARException {

		Proxy serverProxy = null;

		if (serverUser == null)
			throw new NullPointerException("Invalid ARServerUser object");

		LocalizedValueInfo localizedValueInfo = null;
		boolean isProxyInContext = serverUser.isProxyInContext();


		try {	
			serverProxy = ProxyManager.getProxyManager().getProxy(serverUser, isProxyInContext);
			localizedValueInfo = serverProxy.ARGetLocalizedValue(serverUser,
					localizedValueCriteria, localizedReqInfo);
		}catch (ARException arex) {
			throw arex;
		}
		finally {
			ProxyManager.getProxyManager().releaseProxy(serverProxy, serverUser, isProxyInContext);
		}

		return localizedValueInfo;

	}
	
	/**
	 * Batch form of ARGetLocalizedValue: one criteria object is shared by every entry of ali, and
	 * the proxy's array is returned.
	 */
	public static LocalizedValueInfo[] ARGetMultipleLocalizedValues(ARServerUser serverUser,
			LocalizedValueCriteria lvc,
			LocalizedRequestInfo ali[]) throws ARException {
		
		Proxy serverProxy = null;
		
		if (serverUser == null)
			throw new NullPointerException("Invalid ARServerUser object");

		LocalizedValueInfo lvi[] = null;
		boolean isProxyInContext = serverUser.isProxyInContext();


		try {	
			serverProxy = ProxyManager.getProxyManager().getProxy(serverUser, isProxyInContext);
			lvi = serverProxy.ARGetMultipleLocalizedValues(serverUser, lvc, ali);
		}catch (ARException arex) {
			throw arex;
		}
		finally {
			ProxyManager.getProxyManager().releaseProxy(serverProxy, serverUser, isProxyInContext);
		}

		return lvi;

	}//end ARGetMultipleLocalizedValues
	
	// Maps an ISO 8859 file.encoding to the matching Windows code page;
	// returns an empty string for any other encoding.
	public static String getConvertedEncoding() {
        
        // Read on every call, so a change to the property made at runtime is seen by the next
        // call.
        String fileEncoding = System.getProperty("file.encoding"); //$NON-NLS-1$
        // Only names containing "8859" enter the mapping; for example "UTF-8" or "Cp1252" skip it
        // and get the empty string.
        if(fileEncoding.indexOf("8859") != -1 ) { //$NON-NLS-1$
            // The tests run in order and the first match wins. "8859" itself contains no 1, 2, 4
            // or 7, so those tests only see the part number. Cyrillic is matched as "-5" or "_5"
            // rather than a bare "5", because "8859" holds a 5 and a bare "5" would match every
            // name here. As an example, "ISO-8859-15" contains none of "13", "4", "2", "-5", "_5"
            // or "7", so it reaches the locale test. It yields Cp1252 unless the default locale's
            // toString is exactly "et_EE" (Estonian, Baltic Cp1257); a locale with a variant or
            // script does not match.
            if(fileEncoding.indexOf("13") != -1) //latin7 //$NON-NLS-1$
                return "Cp1257"; //$NON-NLS-1$
            else if(fileEncoding.indexOf("4") != -1) //latin4 //$NON-NLS-1$
                return "Cp1257"; //$NON-NLS-1$
            else if(fileEncoding.indexOf("2") != -1) //Latin2 //$NON-NLS-1$
                return "Cp1250"; //$NON-NLS-1$
            else if(fileEncoding.indexOf("-5") != -1) //Cyrillic //$NON-NLS-1$
                return "Cp1251"; //$NON-NLS-1$
            else if(fileEncoding.indexOf("_5") != -1) //Cyrillic //$NON-NLS-1$
                return "Cp1251"; //$NON-NLS-1$
            else if(fileEncoding.indexOf("7") != -1) //Greek //$NON-NLS-1$
                return "Cp1253";
            else if(Locale.getDefault().toString().equals("et_EE")) //$NON-NLS-1$
              return "Cp1257"; //$NON-NLS-1$
            else
                return "Cp1252"; //$NON-NLS-1$
        }
        // An empty string, not null, means there is no mapping, so a caller tests for length zero
        // rather than for null.
        return ""; //$NON-NLS-1$
    }
	
	// Same mapping as getConvertedEncoding, and additionally maps
	// non-Korean EUC encodings to SJIS.
	public static String getConvertedEncodingForDeploy() {
        
        // Read fresh on each call, as in getConvertedEncoding.
        String fileEncoding = System.getProperty("file.encoding"); //$NON-NLS-1$
        // The 8859 branch is tested first, so an 8859 name never reaches the EUC test below.
        if(fileEncoding.indexOf("8859") != -1 ) { //$NON-NLS-1$
            // Same ordered tests as getConvertedEncoding; for example "ISO8859_2" contains neither
            // "13" nor "4", matches "2" and yields Cp1250.
            if(fileEncoding.indexOf("13") != -1) //latin7 //$NON-NLS-1$
                return "Cp1257"; //$NON-NLS-1$
            else if(fileEncoding.indexOf("4") != -1) //latin4 //$NON-NLS-1$
                return "Cp1257"; //$NON-NLS-1$
            else if(fileEncoding.indexOf("2") != -1) //Latin2 //$NON-NLS-1$
                return "Cp1250"; //$NON-NLS-1$
            else if(fileEncoding.indexOf("-5") != -1) //Cyrillic //$NON-NLS-1$
                return "Cp1251"; //$NON-NLS-1$
            else if(fileEncoding.indexOf("_5") != -1) //Cyrillic //$NON-NLS-1$
                return "Cp1251"; //$NON-NLS-1$
            else if(fileEncoding.indexOf("7") != -1) //Greek //$NON-NLS-1$
                return "Cp1253";
            else if(Locale.getDefault().toString().equals("et_EE")) //$NON-NLS-1$
              return "Cp1257"; //$NON-NLS-1$
            else
                return "Cp1252"; //$NON-NLS-1$
        }
        else if (fileEncoding.toLowerCase().indexOf("euc") != -1 &&
        		 fileEncoding.toLowerCase().indexOf("kr") == -1) {
        		// Both tests work on lower-cased text, so "EUC-JP" and "euc-jp" both give SJIS,
        		// while "EUC-KR" contains "kr" once lower-cased and falls through to the empty
        		// string.
        		return "SJIS";//$NON-NLS-1$
        }
        // Reached for every name that is neither an 8859 name nor a non-Korean EUC name, such as
        // "UTF-8".
        return ""; //$NON-NLS-1$
    }
	
}//end class Util
