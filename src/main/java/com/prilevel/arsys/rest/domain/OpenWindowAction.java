package com.prilevel.arsys.rest.domain;

import com.prilevel.arsys.api.SortInfo;
import com.prilevel.arsys.goat.action.Expression;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

/**
 * Represents an Activelink OpenWindow action
 */
public class OpenWindowAction extends ActivelinkAction {
	/**
	 * Each getmX/setmX/ismX pair defines the bean property name that reflection-based tools see.
	 * Renaming an accessor changes that name even when the field keeps its own.
	 */
	private String mServer;
	private String mSchemaName;
	private String mViewId;
	private int mViewDBId;
	private String mViewAlias;
	private boolean mCloseBox;
	private int mWindowMode;
	/**
	 * Keys are field ids. The map is stored and returned as the same reference, so a caller that
	 * changes it changes this action.
	 */
	private Map<Integer, Expression> inputFieldMapping;
	private Map<Integer, Integer> inputFieldIdDataTypeMapping;
	private Map<Integer, Expression> outputFieldMapping;
	private String mReportString;
	private String mTargetLocation;
	/**
	 * This set and mSortOrder are kept by reference. Edits made through a getter are visible to
	 * every holder of this action.
	 */
	private Set<Integer> mQualFieldIds;
	private String mQualification;
	private MessageAction mMessage;
	/**
	 * The interval is a long, so a value beyond int range is stored as is.
	 */
	private long mPollingInterval;
	private boolean mNoMatchContinue;
	private boolean mSuppressEmptyList;
	private SortInfo[] mSortOrder;
	private String mActiveLinkName;
	private int mActionIdx;
	private boolean mSetFieldsToDefault;
	private int mPanelWidth;
	private String epGuideServer;
	private String epGuideName;
	
	/**
	 * @return the mPanelWidth
	 */
	public int getmPanelWidth() {
		return mPanelWidth;
	}
	/**
	 * @param mPanelWidth the mPanelWidth to set
	 */
	public void setmPanelWidth(int mPanelWidth) {
		this.mPanelWidth = mPanelWidth;
	}
	
	/**
	 * @return the mQualFieldIds
	 */
	public Set<Integer> getmQualFieldIds() {
		return mQualFieldIds;
	}
	/**
	 * @param mQualFieldIds the mQualFieldIds to set
	 */
	public void setmQualFieldIds(Set<Integer> mQualFieldIds) {
		this.mQualFieldIds = mQualFieldIds;
	}
	/**
	 * @return the mQualification
	 */
	public String getmQualification() {
		return mQualification;
	}
	/**
	 * @param mQualification the mQualification to set
	 */
	public void setmQualification(String mQualification) {
		this.mQualification = mQualification;
	}

	

	public int getmViewDBId() {
        return mViewDBId;
    }

    public void setmViewDBId(int mViewDBId) {
        this.mViewDBId = mViewDBId;
    }

    public String getmViewAlias() {
        return mViewAlias;
    }

    public void setmViewAlias(String mViewAlias) {
        this.mViewAlias = mViewAlias;
    }

    /**
	 * @return the mSetFieldsToDefault
	 */
	public boolean ismSetFieldsToDefault() {
		return mSetFieldsToDefault;
	}
	/**
	 * @param mSetFieldsToDefault the mSetFieldsToDefault to set
	 */
	public void setmSetFieldsToDefault(boolean mSetFieldsToDefault) {
		this.mSetFieldsToDefault = mSetFieldsToDefault;
	}

	public Map<Integer, Expression> getInputFieldMapping() {
		return inputFieldMapping;
	}
	public void setInputFieldMapping(Map<Integer, Expression> inputFieldMapping) {
		this.inputFieldMapping = inputFieldMapping;
	}
	public Map<Integer, Expression> getOutputFieldMapping() {
		return outputFieldMapping;
	}
	public void setOutputFieldMapping(Map<Integer, Expression> outputFieldMapping) {
		this.outputFieldMapping = outputFieldMapping;
	}
	/**
	 * super() runs first, so this assignment overrides any actionType the parent sets. toString
	 * reports "openWindow" from here.
	 */
	public OpenWindowAction() {
		super();
		actionType = "openWindow";		
	}
	/**
	 * @return the mServer
	 */
	public String getmServer() {
		return mServer;
	}
	/**
	 * @param mServer the mServer to set
	 */
	public void setmServer(String mServer) {
		this.mServer = mServer;
	}
	/**
	 * @return the mSchemaName
	 */
	public String getmSchemaName() {
		return mSchemaName;
	}
	/**
	 * @param mSchemaName the mSchemaName to set
	 */
	public void setmSchemaName(String mSchemaName) {
		this.mSchemaName = mSchemaName;
	}
	/**
	 * @return the mViewId
	 */
	public String getmViewId() {
		return mViewId;
	}
	/**
	 * @param mViewId the mViewId to set
	 */
	public void setmViewId(String mViewId) {
		this.mViewId = mViewId;
	}
	/**
	 * @return the mCloseBox
	 */
	public boolean ismCloseBox() {
		return mCloseBox;
	}
	/**
	 * @param mCloseBox the mCloseBox to set
	 */
	public void setmCloseBox(boolean mCloseBox) {
		this.mCloseBox = mCloseBox;
	}
	/**
	 * @return the mWindowMode
	 */
	public int getmWindowMode() {
		return mWindowMode;
	}
	/**
	 * @param mWindowMode the mWindowMode to set
	 */
	public void setmWindowMode(int mWindowMode) {
		this.mWindowMode = mWindowMode;
	}
	/**
	 * @return the mReportString
	 */
	public String getmReportString() {
		return mReportString;
	}
	/**
	 * @param mReportString the mReportString to set
	 */
	public void setmReportString(String mReportString) {
		this.mReportString = mReportString;
	}
	/**
	 * @return the mTargetLocation
	 */
	public String getmTargetLocation() {
		return mTargetLocation;
	}
	/**
	 * @param mTargetLocation the mTargetLocation to set
	 */
	public void setmTargetLocation(String mTargetLocation) {
		this.mTargetLocation = mTargetLocation;
	}
	/**
	 * @return the mMessage
	 */
	public MessageAction getmMessage() {
		return mMessage;
	}
	/**
	 * @param mMessage the mMessage to set
	 */
	public void setmMessage(MessageAction mMessage) {
		this.mMessage = mMessage;
	}
	/**
	 * @return the mPollingInterval
	 */
	public long getmPollingInterval() {
		return mPollingInterval;
	}
	/**
	 * @param mPollingInterval the mPollingInterval to set
	 */
	public void setmPollingInterval(long mPollingInterval) {
		this.mPollingInterval = mPollingInterval;
	}
	/**
	 * @return the mNoMatchContinue
	 */
	public boolean ismNoMatchContinue() {
		return mNoMatchContinue;
	}
	/**
	 * @param mNoMatchContinue the mNoMatchContinue to set
	 */
	public void setmNoMatchContinue(boolean mNoMatchContinue) {
		this.mNoMatchContinue = mNoMatchContinue;
	}
	/**
	 * @return the mSuppressEmptyList
	 */
	public boolean ismSuppressEmptyList() {
		return mSuppressEmptyList;
	}
	/**
	 * @param mSuppressEmptyList the mSuppressEmptyList to set
	 */
	public void setmSuppressEmptyList(boolean mSuppressEmptyList) {
		this.mSuppressEmptyList = mSuppressEmptyList;
	}
	/**
	 * @return the mSortOrder
	 */
	public SortInfo[] getmSortOrder() {
		return mSortOrder;
	}
	/**
	 * @param mSortOrder the mSortOrder to set
	 */
	public void setmSortOrder(SortInfo[] mSortOrder) {
		this.mSortOrder = mSortOrder;
	}
	/**
	 * @return the mActiveLinkName
	 */
	public String getmActiveLinkName() {
		return mActiveLinkName;
	}
	/**
	 * @param mActiveLinkName the mActiveLinkName to set
	 */
	public void setmActiveLinkName(String mActiveLinkName) {
		this.mActiveLinkName = mActiveLinkName;
	}
	/**
	 * @return the mActionIdx
	 */
	public int getmActionIdx() {
		return mActionIdx;
	}
	/**
	 * @param mActionIdx the mActionIdx to set
	 */
	public void setmActionIdx(int mActionIdx) {
		this.mActionIdx = mActionIdx;
	}
	/**
	 * @return the epGuideServer
	 */
	public String getEpGuideServer() {
		return epGuideServer;
	}
	/**
	 * @param epGuideServer the epGuideServer to set
	 */
	public void setEpGuideServer(String epGuideServer) {
		this.epGuideServer = epGuideServer;
	}
	/**
	 * @return the epGuideName
	 */
	public String getEpGuideName() {
		return epGuideName;
	}
	/**
	 * @param epGuideName the epGuideName to set
	 */
	public void setEpGuideName(String epGuideName) {
		this.epGuideName = epGuideName;
	}

	/*
	 * inputFieldIdDataTypeMapping maps input field ids to their data types
	 */
	public Map<Integer, Integer> getInputFieldIdDataTypeMapping() {
		return inputFieldIdDataTypeMapping;
	}
	public void setInputFieldIdDataTypeMapping(Map<Integer, Integer> inputFieldIdDataTypeMapping) {
		this.inputFieldIdDataTypeMapping = inputFieldIdDataTypeMapping;
	}
	/**
	 * Fields are written in a fixed order, and the two expression mappings go last through
	 * appendFieldMappingString. Consumers that parse this text depend on that order and on the
	 * spacing as written.
	 */
	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		buffer.append("OpenWindowAction [")
			.append("mServer=").append(mServer)
			.append(", mSchemaName=").append(mSchemaName)
			.append(", mSetFieldsToDefault=").append(mSetFieldsToDefault)
			.append(", mViewId=").append(mViewId)
			.append(",  mViewAlias=").append(mViewAlias)
			.append(",  mViewDBId=").append(mViewDBId)
			.append(",mCloseBox=").append(mCloseBox)
			.append(", mWindowMode= ").append(mWindowMode)
			.append(", mReportString=").append(mReportString)
			.append(", mTargetLocation=").append(mTargetLocation)
			.append(", mQualFieldIds=").append(mQualFieldIds)
			.append(", mQualification=").append(mQualification)
			.append(", mMessage=").append(mMessage)
			.append(", mPollingInterval=").append(mPollingInterval)
			.append(", mNoMatchContinue=").append(mNoMatchContinue)
			.append(", mSuppressEmptyList=").append(mSuppressEmptyList)
			.append(", mSortOrder=").append(Arrays.toString(mSortOrder))
			.append(", mActiveLinkName=").append(mActiveLinkName)
			.append(", mActionIdx=").append(mActionIdx)
			.append(", mPanelWidth=").append(mPanelWidth)
			.append(", epGuideServer=").append(epGuideServer)
			.append(", epGuideName=").append(epGuideName)
			.append(", actionType=").append(actionType)
			.append(", inputFieldMapping= ");
		// A null mapping appends nothing, so the text runs straight on to ", outputFieldMapping=
		// ".
		appendFieldMappingString(inputFieldMapping, buffer);
		buffer.append(", outputFieldMapping= ");
		appendFieldMappingString(outputFieldMapping, buffer);
		buffer.append("]");
		return buffer.toString();
	}
	
	/**
	 * Writes each entry as "{ key:value }" with no separator between entries, in the map's own
	 * iteration order. For example, a map of 7 to an expression printing "x" yields "{ 7:x }". A
	 * null value prints as "null".
	 */
	private void appendFieldMappingString(Map<Integer, Expression> fieldMapping, StringBuilder buffer){
		// A null map is skipped, so toString never throws on an unset mapping.
		if (fieldMapping != null && fieldMapping.keySet() != null){
			for (Map.Entry<Integer, Expression> entry : fieldMapping.entrySet()) {
				Integer key = entry.getKey();
			    Object value = entry.getValue();
			    buffer.append("{ " + key + ":" + value + " }");
			}
		}
	}
}
