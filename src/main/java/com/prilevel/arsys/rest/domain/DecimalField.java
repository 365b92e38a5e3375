/*
 * Describes a decimal field. The constructor fills the inherited id, type, name and label through
 * Field's setters. The class then adds a lower and upper bound, a default value with a separate
 * flag for whether a default exists, a precision, and a group-separator switch. Jackson skips the
 * listed property names when it reads or writes this type. toString appends these values to
 * Field's own text.
 */
package com.prilevel.arsys.rest.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;

@JsonIgnoreProperties(value = {"children", "slackOrder", "menu", "autoCompleteMatchBy", "autoCompleteAfterKeyStrokes", "displayAsRelative", "thumbnailDefaultValue", "thumbnailExtension", "autoCompleteStyle", "skinSelector", "maxCharLimit", "showCharLengthUnit", "icon","iconPosition","badgeCount","showBadge","isIconOnly","progressiveCustomStyle","tabType","clearBtnActiveLink","menuMap","menuWidth", "chunkSize", "dateFieldDisplayMode", "enableButtonOnFormValid", "maxRows", "expandable", "showTabPanelOnMobile", "enableMention", "mentionProperty", "desktopProperty", "mobileProperty", "tabletProperty", "lengthUnits","enableAnchorNav","anchorNavPlacement","anchorable","anchorIcon","backgroundImageDesktop","backgroundImageMobile","backgroundImageTablet","backgroundImageVertically","backgroundImageHorizontally","enableDND"
         ,"entryId", "cacheKey", "fileName", "originalSize", "fileName", "files"})
public class DecimalField extends Field {
	
	private BigDecimal mMin;
	private BigDecimal mMax;
	private BigDecimal mDefault;
	// This flag is held apart from mDefault, and nothing here keeps the two in step. A caller that
	// sets a default must also set this flag, and the reverse holds too.
	private boolean	mHaveDefault;
	// Stays 0 until setmPrecision is called, so an unset precision cannot be told apart from an
	// explicit 0.
	private int mPrecision;
	
	// A plain boolean, so it reads false until it is set.
	private boolean groupSeparator;
	
	public DecimalField(int fieldId, String type, String fieldName, String label) {
		
		this.setId(fieldId);
		this.setType(type);
		this.setName(fieldName);
		this.setLabel(label);
	}
	/**
	 * @param mDefault the mDefault to set
	 */
	void setMDefault(BigDecimal mDefault) {
		// Unlike the public flag setter, this setter is package-private. Only code in this package
		// can assign the default value.
		this.mDefault = mDefault;
	}
	
	/**
	 * @return the mDefault
	 */
	public BigDecimal getMDefault() {
		return mDefault;
	}
	
	/**
	 * @param mHaveDefault the mHaveDefault to set
	 */
	public void setMHaveDefault(boolean mHaveDefault) {
		this.mHaveDefault = mHaveDefault;
	}
	
	/**
	 * @return the mHaveDefault
	 */
	public boolean isMHaveDefault() {
		return mHaveDefault;
	}

	public void setMMax(BigDecimal mMax) {
		this.mMax = mMax;
	}
	public BigDecimal getMMax() {
		return mMax;
	}
	public void setMMin(BigDecimal mMin) {
		this.mMin = mMin;
	}
	public BigDecimal getMMin() {
		return mMin;
	}
	public int getmPrecision() {
		return mPrecision;
	}
	public void setmPrecision(int mPrecision) {
		this.mPrecision = mPrecision;
	}
	/**
	 * @return the groupSeparator
	 */
	public boolean isGroupSeparator() {
		return groupSeparator;
	}
	/**
	 * @param groupSeparator the groupSeparator to set
	 */
	public void setGroupSeparator(boolean groupSeparator) {
		this.groupSeparator = groupSeparator;
	}
	@Override
	public String toString() {
		// Field's text is joined directly to this bracketed block, with no separator between them.
		return  super.toString() + "IntegerField [mMin=" + mMin + ", mMax=" + mMax + ", mDefault=" + mDefault + ", mPrecision="
				+ mPrecision + ", mHaveDefault=" + mHaveDefault + ", groupSeparator=" + groupSeparator + "]";
	}

}
