/*
 * Carries a snapshot of server-side settings as a mutable bean that extends ResourceResponse. Each
 * private field is paired with a plain getter and setter that store and return the value
 * unchanged, with no validation, defaults or values derived from other fields. Because no field
 * depends on another, fields can be set in any order and any subset may be left unset. Until a
 * setter runs, booleans read false, ints and the long read zero, and strings read null. toString
 * builds a one-line summary from most of the fields.
 */
package com.prilevel.arsys.rest.domain;

/**
 * Fields are plain and the setters unsynchronized, so an instance filled on one thread needs some
 * outside happens-before edge, such as safe publication, before another thread reads it.
 */
public class ServerInfo extends ResourceResponse {
	/**
	 * Every flag below defaults to false and carries no logic in this class; what each one
	 * switches is decided by whatever code reads it.
	 */
	private boolean serverCaseSensitive;
	private boolean enableAnalytics;
	private boolean showMessageID;
	/**
	 * Integer settings such as this size and the filter codes are stored exactly as given; no
	 * range check is made, so zero or negative values pass through unchanged.
	 */
	private int maxAttachSize;
	private int attachDispFilter;
	/**
	 * List-like settings are kept as single strings and are never parsed or split here; any
	 * separator format is left to the code that reads them.
	 */
	private String attachDispList;
	private String attachExpList;
	private int attachExtFilter;
	private String attachExtList;
	private int dateFieldDisplayMode;
	private String startDayOfWeek;
	private String analyticsTrackingId;
	private String os;
	/**
	 * Held as a long with no unit or time zone attached, and never compared with the local clock
	 * inside this class.
	 */
	private long serverTimeStamp;
	private String version;
	private int port;
	private String dbType;
	private boolean enableBulkBackchannel;
	/**
	 * The field keeps the is prefix while its accessors drop it, so tools that derive property
	 * names from accessors see adaptRadarEnabled rather than isAdaptRadarEnabled; the same holds
	 * for isLikeOperatorFixed, isAccentInsensitive and isEnableISNavBar.
	 */
	private boolean isAdaptRadarEnabled;
	private int timeIntervalforPrompt;
	private boolean isLikeOperatorFixed;
	private String disableAutolinkerIfStartsWith;
	private boolean escapeDoubleQuotesInAdvancedFilter;
	private boolean gainsightIframeModeEnabled;
	private boolean gainsightAllowBlankSrc;
	private boolean enableSendEventToWindowParentOrigin;
	private boolean selectionDefaultValueBehaviourFixed;
	/**
	 * Read through getUseBmcIt instead of an is-style getter; JavaBeans introspection accepts a
	 * get prefix for a boolean, so the property name is still useBmcIt.
	 */
	private boolean useBmcIt;
	/**
	 * An int code passed through unchanged; this class defines no named values or allowed range
	 * for it.
	 */
	private int deploymentType;
	private String hashUserId;
	private boolean isAccentInsensitive;
	private boolean pvAttachmentDeleteConfirmCheck;
	private boolean helixGptChatStreamingEnabled;
	private boolean disableInvalidFieldIdEvaluation;
	private boolean isEnableISNavBar;
	/**
	 * Both base URLs are stored verbatim, with no parsing, trailing-slash handling or check that
	 * they are well formed.
	 */
	private String smartItBaseURL;
	private String innovationSuiteBaseURL;

	public String getDbType() {
		return dbType;
	}

	public void setDbType(String dbType) {
		this.dbType = dbType;
	}

	/**
	 * @return the port
	 */
	public int getPort() {
		return port;
	}

	/**
	 * @param port the port to set
	 */
	public void setPort(int port) {
		this.port = port;
	}

	/**
	 * @return the version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * @param version the version to set
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * @return the os
	 */
	public String getOs() {
		return os;
	}

	/**
	 * @param os the os to set
	 */
	public void setOs(String os) {
		this.os = os;
	}

	/**
	 * @return the serverTimeStamp
	 */
	public long getServerTimeStamp() {
		return serverTimeStamp;
	}

	/**
	 * @param serverTimeStamp the serverTimeStamp to set
	 */
	public void setServerTimeStamp(long serverTimeStamp) {
		this.serverTimeStamp = serverTimeStamp;
	}

	/**
	 * @return the attachDispFilter
	 */
	public int getAttachDispFilter() {
		return attachDispFilter;
	}

	/**
	 * @param attachDispFilter the attachDispFilter to set
	 */
	public void setAttachDispFilter(int attachDispFilter) {
		this.attachDispFilter = attachDispFilter;
	}

	/**
	 * @return the attachDispList
	 */
	public String getAttachDispList() {
		return attachDispList;
	}

	/**
	 * @param attachDispList the attachDispList to set
	 */
	public void setAttachDispList(String attachDispList) {
		this.attachDispList = attachDispList;
	}

	/**
	 * @return the attachExpList
	 */
	public String getAttachExpList() {
		return attachExpList;
	}

	/**
	 * @param attachExpList the attachExpList to set
	 */
	public void setAttachExpList(String attachExpList) {
		this.attachExpList = attachExpList;
	}

	/**
	 * @return the attachExtFilter
	 */
	public int getAttachExtFilter() {
		return attachExtFilter;
	}

	/**
	 * @param attachExtFilter the attachExtFilter to set
	 */
	public void setAttachExtFilter(int attachExtFilter) {
		this.attachExtFilter = attachExtFilter;
	}

	/**
	 * @return the attachExtList
	 */
	public String getAttachExtList() {
		return attachExtList;
	}

	/**
	 * @param attachExtList the attachExtList to set
	 */
	public void setAttachExtList(String attachExtList) {
		this.attachExtList = attachExtList;
	}

	/**
	 * @return the maxAttachSize
	 */
	public int getMaxAttachSize() {
		return maxAttachSize;
	}

	/**
	 * @param maxAttachSize the maxAttachSize to set
	 */
	public void setMaxAttachSize(int maxAttachSize) {
		this.maxAttachSize = maxAttachSize;
	}

	/**
	 * @return the enableAnalytics
	 */
	public final boolean isEnableAnalytics() {
		return enableAnalytics;
	}

	/**
	 * @param enableAnalytics the enableAnalytics to set
	 */
	public final void setEnableAnalytics(boolean enableAnalytics) {
		this.enableAnalytics = enableAnalytics;
	}

	/**
	 * @return the serverCaseSensitive
	 */
	public boolean isServerCaseSensitive() {
		return serverCaseSensitive;
	}

	/**
	 * @param serverCaseSensitive the serverCaseSensitive to set
	 */
	public void setServerCaseSensitive(boolean serverCaseSensitive) {
		this.serverCaseSensitive = serverCaseSensitive;
	}

	/**
	 * @return the showMessageID
	 */
	public boolean isShowMessageID() {
		return showMessageID;
	}

	/**
	 * @param showMessageID the showMessageID to set
	 */
	public void setShowMessageID(boolean showMessageID) {
		this.showMessageID = showMessageID;
	}

	/**
	 * @return the dateFieldDisplayMode
	 */
	public int getDateFieldDisplayMode() {
		return dateFieldDisplayMode;
	}

	/**
	 * @param dateFieldDisplayMode the dateFieldDisplayMode to set
	 */
	public void setDateFieldDisplayMode(int dateFieldDisplayMode) {
		this.dateFieldDisplayMode = dateFieldDisplayMode;
	}

	/**
	 * @return the startDayOfWeek
	 */
	public String getStartDayOfWeek() {
		return startDayOfWeek;
	}

	/**
	 * @param startDayOfWeek the startDayOfWeek to set
	 */
	public void setStartDayOfWeek(String startDayOfWeek) {
		this.startDayOfWeek = startDayOfWeek;
	}

	/**
	 * @return the analyticsTrackingId
	 */
	public String getAnalyticsTrackingId() {
		return analyticsTrackingId;
	}

	/**
	 * @param analyticsTrackingId the analyticsTrackingId to set
	 */
	public void setAnalyticsTrackingId(String analyticsTrackingId) {
		this.analyticsTrackingId = analyticsTrackingId;
	}

	/**
	 * @return the enableBulkBackchannel
	 */
	public boolean isEnableBulkBackchannel() {
		return enableBulkBackchannel;
	}

	/**
	 * @param enableBulkBackchannel the enableBulkBackchannel to set
	 */
	public void setEnableBulkBackchannel(boolean enableBulkBackchannel) {
		this.enableBulkBackchannel = enableBulkBackchannel;
	}

	/**
	 * @return the isAdaptRadarEnabled
	 */
	public boolean isAdaptRadarEnabled() {
		return isAdaptRadarEnabled;
	}

	/**
	 * @param isAdaptRadarEnabled the isAdaptRadarEnabled to set
	 */
	public void setAdaptRadarEnabled(boolean isAdaptRadarEnabled) {
		// The setter name drops the field's is prefix so it pairs with isAdaptRadarEnabled as one
		// bean property.
		this.isAdaptRadarEnabled = isAdaptRadarEnabled;
	}

	/**
	 * A get-prefixed boolean getter; code or tools that look only for is-style boolean getters
	 * will not find this property, though standard JavaBeans introspection does.
	 */
	public boolean getUseBmcIt() {
		return useBmcIt;
	}

	/**
	 * @param useBmcIt the useBmcIt to set
	 */
	public void setUseBmcIt(boolean useBmcIt) {
		this.useBmcIt = useBmcIt;
	}

	public int getDeploymentType() {
		return deploymentType;
	}

	/**
	 * @param deploymentType the deploymentType to set
	 */
	public void setDeploymentType(int deploymentType) {
		this.deploymentType = deploymentType;
	}
	
	/**
	 * @return the hashUserId
	 */
	public String getHashUserId() {
		return hashUserId;
	}

	/**
	 * @param hashUserId the hashUserId to set
	 */
	public void setHashUserId(String hashUserId) {
		this.hashUserId = hashUserId;
	}

	/**
	 * From here the getters and setters are interleaved rather than kept in pairs, but each one
	 * still touches only its own field.
	 */
	public int getTimeIntervalforPrompt() {
		return timeIntervalforPrompt;
	}

	public boolean isGainsightIframeModeEnabled() {
		return gainsightIframeModeEnabled;
	}

	public void setTimeIntervalforPrompt(int timeIntervalforPrompt) {
		this.timeIntervalforPrompt = timeIntervalforPrompt;
	}

	public void setGainsightIframeModeEnabled(boolean gainsightIframeModeEnabled) {
		this.gainsightIframeModeEnabled = gainsightIframeModeEnabled;
	}
	
	public boolean isGainsightAllowBlankSrc() {
		return gainsightAllowBlankSrc;
	}

	public void setGainsightAllowBlankSrc(boolean gainsightAllowBlankSrc) {
		this.gainsightAllowBlankSrc = gainsightAllowBlankSrc;
	}

	/**
	 * As with isAdaptRadarEnabled, the field name is also the getter name, and the setter drops
	 * the is prefix to match it.
	 */
	public boolean isLikeOperatorFixed() {
		return isLikeOperatorFixed;
	}

	public void setLikeOperatorFixed(boolean isLikeOperatorFixed) {
		this.isLikeOperatorFixed = isLikeOperatorFixed;
	}

	public String getDisableAutolinkerIfStartsWith() {
		return disableAutolinkerIfStartsWith;
	}

	public void setDisableAutolinkerIfStartsWith(String disableAutolinkerIfStartsWith) {
		this.disableAutolinkerIfStartsWith = disableAutolinkerIfStartsWith;
	}

	public boolean isEscapeDoubleQuotesInAdvancedFilter() {
		return escapeDoubleQuotesInAdvancedFilter;
	}

	public void setEscapeDoubleQuotesInAdvancedFilter(boolean escapeDoubleQuotesInAdvancedFilter) {
		this.escapeDoubleQuotesInAdvancedFilter = escapeDoubleQuotesInAdvancedFilter;
	}

	/**
	 * Another get-prefixed boolean getter, so the property name is
	 * enableSendEventToWindowParentOrigin.
	 */
	public boolean getEnableSendEventToWindowParentOrigin() {
		return enableSendEventToWindowParentOrigin;
	}

	public void setEnableSendEventToWindowParentOrigin(boolean enableSendEventToWindowParentOrigin) {
		this.enableSendEventToWindowParentOrigin = enableSendEventToWindowParentOrigin;
	}

	public boolean isAccentInsensitive() {
		return isAccentInsensitive;
	}

	public void setAccentInsensitive(boolean isAccentInsensitive) {
		this.isAccentInsensitive = isAccentInsensitive;
	}

	public boolean isSelectionDefaultValueBehaviourFixed() {
		return selectionDefaultValueBehaviourFixed;
	}

	public void setSelectionDefaultValueBehaviourFixed(boolean selectionDefaultValueBehaviourFixed) {
		this.selectionDefaultValueBehaviourFixed = selectionDefaultValueBehaviourFixed;
	}

	public boolean isPvAttachmentDeleteConfirmCheck() {
		return pvAttachmentDeleteConfirmCheck;
	}

	public void setPvAttachmentDeleteConfirmCheck(boolean pvAttachmentDeleteConfirmCheck) {
		this.pvAttachmentDeleteConfirmCheck = pvAttachmentDeleteConfirmCheck;
	}

	public boolean isHelixGptChatStreamingEnabled() {
		return helixGptChatStreamingEnabled;
	}

	public void setHelixGptChatStreamingEnabled(boolean helixGptChatStreamingEnabled) {
		this.helixGptChatStreamingEnabled = helixGptChatStreamingEnabled;
	}

	public boolean isEnableISNavBar() {
		return isEnableISNavBar;
	}

	public void setEnableISNavBar(boolean isEnableISNavBar) {
		this.isEnableISNavBar = isEnableISNavBar;
	}
	
	public String getSmartItBaseURL() {
		return smartItBaseURL;
	}

	public void setSmartItBaseURL(String smartItBaseURL) {
		this.smartItBaseURL = smartItBaseURL;
	}

	public String getInnovationSuiteBaseURL() {
		return innovationSuiteBaseURL;
	}

	public void setInnovationSuiteBaseURL(String innovationSuiteBaseURL) {
		this.innovationSuiteBaseURL = innovationSuiteBaseURL;
	}

	public boolean isDisableInvalidFieldIdEvaluation() {
		return disableInvalidFieldIdEvaluation;
	}

	public void setDisableInvalidFieldIdEvaluation(boolean disableInvalidFieldIdEvaluation) {
		this.disableInvalidFieldIdEvaluation = disableInvalidFieldIdEvaluation;
	}

	@Override
	public String toString() {
		// Each append returns the same buffer, which lets the whole summary be built as one
		// chained expression; the buffer is local to this call.
		StringBuffer sb = new StringBuffer();
		// Null string fields print as the text null because append writes null that way. Fields
		// appear in this fixed order, not in declaration order. os, serverTimeStamp, version, port
		// and dbType are not appended, so any field shows up here only when an append is written
		// for it.
		sb
		.append("ServerInfo [")
		.append("serverCaseSensitive=").append(serverCaseSensitive)
		.append(", enableAnalytics=").append(enableAnalytics)
		.append("Show Message ID [showMessageID = " + showMessageID)
		.append(", maxAttachSize=").append(maxAttachSize)
		.append(", attachDispFilter=").append(attachDispFilter)
		.append(", attachDispList=").append(attachDispList)
		.append(", attachExpList=").append(attachExpList)
		.append(", attachExtFilter=").append(attachExtFilter)
		.append(", attachExtList=").append(attachExtList)
		.append(", startDayOfWeek=").append(startDayOfWeek)
		.append(", dateFieldDisplayMode=").append(dateFieldDisplayMode)
		.append(", analyticsTrackingId=").append(analyticsTrackingId)
		.append(", enableBulkBackchannel=").append(enableBulkBackchannel)
		.append(", isAdaptRadarEnabled=").append(isAdaptRadarEnabled)
		.append(", deploymentType=").append(deploymentType)
		.append(", useBmcIt=").append(useBmcIt)
		.append(", hashUserId=").append(hashUserId)
		.append(", timeIntervalforPrompt=").append(timeIntervalforPrompt)
		.append(", isGainsightIframeModeEnabled=").append(gainsightIframeModeEnabled)
		.append(", isGainsightAllowBlankSrc=").append(gainsightAllowBlankSrc)
		.append(", isLikeOperatorFixed=").append(isLikeOperatorFixed)
		.append(", disableAutolinkerIfStartsWith=").append(disableAutolinkerIfStartsWith)
		.append(", escapeDoubleQuotesInAdvancedFilter=").append(escapeDoubleQuotesInAdvancedFilter)
		.append(", enableSendEventToWindowParentOrigin=").append(enableSendEventToWindowParentOrigin)
		.append(", isAccentInsensitive=").append(isAccentInsensitive)
		.append(", isSelectionDefaultValueBehaviourFixed=").append(selectionDefaultValueBehaviourFixed)
		.append(", pvAttachmentDeleteConfirmCheck=").append(pvAttachmentDeleteConfirmCheck)
		.append(", helixGptChatStreamingEnabled=").append(helixGptChatStreamingEnabled)
		.append(", disableInvalidFieldIdEvaluation=").append(disableInvalidFieldIdEvaluation)
		.append(", isEnableISNavBar=").append(isEnableISNavBar)
		.append(", smartItBaseURL=").append(smartItBaseURL)
		.append(", innovationSuiteBaseURL=").append(innovationSuiteBaseURL)
		.append("]");
		// A new String is produced on every call, so repeated calls reflect any setter changes
		// made in between.
		return sb.toString();
	}
}
