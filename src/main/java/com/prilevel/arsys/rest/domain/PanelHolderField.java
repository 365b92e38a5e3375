package com.prilevel.arsys.rest.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Same ignore list as PanelBaseField and PanelField. Keep the three identical.
 */
@JsonIgnoreProperties(value = {"alternativeText", "chunkSize", "collections", "dataFont", "dateFieldDisplayMode", "disableChange", "displayAsRelative", 
        "enableButtonOnFormValid", "enableMention", "expandable", "isDisabled", "isDisplayOnly", "isIconOnly", "isReadOnly", "isRequired", "lengthUnits", 
        "maxRows", "mentionProperty", "noValueSetLabel", "textStyle", "thumbnailDefaultValue", "thumbnailExtension"})
public class PanelHolderField extends PanelBaseField {
	private String tabType;
	private boolean showTabPanelOnMobile;
	// The field is spelled borderLess, but the accessors setBorderless and isBorderless give the
	// bean property the name borderless.
	private boolean borderLess;
	// The reader isSplitter() yields bean property "splitter", while the writer setIsSplitter
	// yields "isSplitter". Renaming either changes which name a reflection-based mapper binds.
	private boolean isSplitter;
	private int minSplitterWidth;
	
	public String getTabType() {
		return tabType;
	}
	public void setTabType(String tabType) {
		this.tabType = tabType;
	}
	/**
     * @return the showTabPanelOnMobile
     */
	public boolean isShowTabPanelOnMobile() {
		return showTabPanelOnMobile;
	}
	/**
     * @param showTabPanelOnMobile the showTabPanelOnMobile to set
     */
	public void setShowTabPanelOnMobile(boolean showTabPanelOnMobile) {
		this.showTabPanelOnMobile = showTabPanelOnMobile;
	}
	
	/**
	 * @param value Determines if the PanelHolderField is borderless
	 */
	public void setBorderless(boolean value){
		borderLess = value;
	}
	
	/**
	 * @return The Borderless of the PanelHolderField
	 */
	public boolean isBorderless(){
		return borderLess;
	}
	
	/**
	 * @return The isSplitter of the PanelHolderField
	 */
	public boolean isSplitter() {
		return isSplitter;
	}
	
	/**
	 * @param isSplitter Determines if the PanelHolderField is a splitter
	 */
	public void setIsSplitter(boolean isSplitter) {
		this.isSplitter = isSplitter;
	}
	
	/**
	 * @return the minSplitterWidth
	 */
	public int getMinSplitterWidth() {
		return minSplitterWidth;
	}
	
	/**
	 * @param minSplitterWidth the minSplitterWidth to set
	 */
	public void setMinSplitterWidth(int minSplitterWidth) {
		this.minSplitterWidth = minSplitterWidth;
	}

	
	@Override
	public String toString() {
		// Appends to the parent's text after a leading comma, without brackets.
		return super.toString()+", tabType="+tabType+", showTabPanelOnMobile="+showTabPanelOnMobile
				+", borderLess="+borderLess
				+", isSplitter="+isSplitter
				+", minSplitterWidth="+minSplitterWidth;
	}
	
	 
}
