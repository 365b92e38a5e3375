/*
 * Field subtype for a group of attachment fields. It holds label strings for its actions and
 * columns, row and size settings, a drag-and-drop flag, and a list of AttachmentField entries with
 * a separately stored count. Its toString starts from Field's own string and appends this class's
 * values.
 */
package com.prilevel.arsys.rest.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Differs from AttachmentField's list: it also hides displayAsText and helpText, but leaves out
 * maxCharLimit and maxRows, so those two stay in the JSON.
 */
@JsonIgnoreProperties
		({
			"options", 
			"collections", 
			"validations", 
			"displayAsText", 
			"slackOrder",
			"menu",
			"autoCompleteMatchBy",
			"autoCompleteAfterKeyStrokes",
			"displayAsRelative",
			"thumbnailDefaultValue",
			"thumbnailExtension",
			"autoCompleteStyle",
			"skinSelector",
			"textStyle",
			"rowNum",
			"showCharLengthUnit",
			"labelFont",
			"dataFont",
			"icon",
			"iconPosition",
			"helpText",
			"showURL",
			"badgeCount",
			"showBadge",
			"alignment",
			"isIconOnly",
			"progressiveCustomStyle",
			"backgroundColor",
			"tabType",
			"noValueSetLabel",
			"clearBtnActiveLink",
			"menuMap",
			"menuWidth",
			"dateFieldDisplayMode",
			"enableButtonOnFormValid",
			"expandable",
			"showTabPanelOnMobile",
			"enableMention",
			"mentionProperty",
			"properties",
			"desktopProperty",
			"mobileProperty",
			"tabletProperty",
			"lengthUnits",
			"enableAnchorNav",
			"anchorNavPlacement",
			"anchorable",
			"anchorIcon",
			"backgroundImageDesktop",
			"backgroundImageMobile",
			"backgroundImageTablet",
			"backgroundImageVertically",
			"backgroundImageHorizontally"

		})
public class AttachmentPool extends Field 
{
	@Override
	public String toString() {
		// Starts from super.toString(), so the output is Field's text followed directly by
		// "AttachmentPool [" with no separator in between.
		StringBuffer builder = new StringBuffer(super.toString());
		builder.append("AttachmentPool [mMaxRows=");
		builder.append(mMaxRows);
		builder.append(", mAddStr=");
		builder.append(mAddStr);
		builder.append(", mDeleteStr=");
		builder.append(mDeleteStr);
		builder.append(", mDisplayStr=");
		builder.append(mDisplayStr);
		builder.append(", mSaveStr=");
		builder.append(mSaveStr);
		builder.append(", mDeselectStr=");
		builder.append(mDeselectStr);
		builder.append(", mLabelTitle=");
		builder.append(mLabelTitle);
		builder.append(", mFileNameTitle=");
		builder.append(mFileNameTitle);
		builder.append(", mFileSizeTitle=");
		builder.append(mFileSizeTitle);
		builder.append(", attFields=");
		builder.append(attFields);
		builder.append(", attFieldsCount=");
		builder.append(attFieldsCount);
		builder.append(", enableDND=");
        builder.append(enableDND);
		// mAttachmentSize and mAttachmentMode are appended last, after enableDND, and
		// mShowExtraInfo is not printed.
		builder.append(", mAttachmentSize=").append(mAttachmentSize);
		builder.append(", mAttachmentMode=").append(mAttachmentMode);
		builder.append("]");
		return builder.toString();
	}

	private int mMaxRows;

	private String mAddStr;

	private String mDeleteStr;

	private String mDisplayStr;

	private String mSaveStr;

	private String mDeselectStr;

	private String mLabelTitle;

	private String mFileNameTitle;

	private String mFileSizeTitle;

	private int mAttachmentSize;

	private int mAttachmentMode;

	// A Boolean wrapper, so null, true and false are all distinct; until it is set, readers get
	// null.
	private Boolean mShowExtraInfo;

	// The accessors for size, mode and extra info drop the m prefix, unlike getmMaxRows and the
	// other m-named ones, so they map to different bean property names.
	public int getAttachmentSize() {
		return mAttachmentSize;
	}

	public void setAttachmentSize(int mAttachmentSize) {
		this.mAttachmentSize = mAttachmentSize;
	}

	public int getAttachmentMode() {
		return mAttachmentMode;
	}

	public void setAttachmentMode(int mAttachmentMode) {
		this.mAttachmentMode = mAttachmentMode;
	}

	public Boolean getShowExtraInfo() {
		return mShowExtraInfo;
	}

	public void setShowExtraInfo(Boolean mShowExtraInfo) {
		this.mShowExtraInfo = mShowExtraInfo;
	}

	private List<AttachmentField> attFields;
	
	// Stored apart from attFields. Nothing here keeps it equal to attFields.size(), so both
	// setters must be called to keep them in step.
	private long attFieldsCount;
	
	// Null until setEnableDND is called, and isEnableDND returns the wrapper as is.
	private Boolean enableDND;

	public Boolean isEnableDND() {
		return enableDND;
	}

	public long getAttFieldsCount() {
		return attFieldsCount;
	}

	public void setAttFieldsCount(long attFieldsCount) {
		this.attFieldsCount = attFieldsCount;
	}

	public void setEnableDND(Boolean enableDND) {
        this.enableDND = enableDND;
    }

    public List<AttachmentField> getAttFields() {
		return attFields;
	}

	// Keeps the passed list reference itself, so later changes the caller makes to that list show
	// up here.
	public void setAttFields(List<AttachmentField> attFields) {
		this.attFields = attFields;
	}

	public int getmMaxRows()
	{
		return mMaxRows;
	}

	public void setmMaxRows(int mMaxRows)
	{
		this.mMaxRows = mMaxRows;
	}

	public String getmAddStr()
	{
		return mAddStr;
	}

	public void setmAddStr(String mAddStr)
	{
		this.mAddStr = mAddStr;
	}

	public String getmDeleteStr()
	{
		return mDeleteStr;
	}

	public void setmDeleteStr(String mDeleteStr)
	{
		this.mDeleteStr = mDeleteStr;
	}

	public String getmDisplayStr()
	{
		return mDisplayStr;
	}

	public void setmDisplayStr(String mDisplayStr)
	{
		this.mDisplayStr = mDisplayStr;
	}

	public String getmSaveStr()
	{
		return mSaveStr;
	}

	public void setmSaveStr(String mSaveStr)
	{
		this.mSaveStr = mSaveStr;
	}

	public String getmDeselectStr()
	{
		return mDeselectStr;
	}

	public void setmDeselectStr(String mDeselectStr)
	{
		this.mDeselectStr = mDeselectStr;
	}

	public String getmLabelTitle()
	{
		return mLabelTitle;
	}

	public void setmLabelTitle(String mLabelTitle)
	{
		this.mLabelTitle = mLabelTitle;
	}

	public String getmFileNameTitle()
	{
		return mFileNameTitle;
	}

	public void setmFileNameTitle(String mFileNameTitle)
	{
		this.mFileNameTitle = mFileNameTitle;
	}

	public String getmFileSizeTitle()
	{
		return mFileSizeTitle;
	}

	public void setmFileSizeTitle(String mFileSizeTitle)
	{
		this.mFileSizeTitle = mFileSizeTitle;
	}

}
