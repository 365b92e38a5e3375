/*
 * Models a navigation bar as a Field subclass with its own parent id, label localization flag,
 * click and workflow flags, initial state, navigation mode and icon. The Jackson annotation keeps
 * a long list of inherited Field properties out of JSON in both directions. The constructor fills
 * the four identifying properties through the inherited setters, and toString reports only the
 * fields declared here.
 */
package com.prilevel.arsys.rest.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Each entry must match a property name as Jackson sees it on this type; a name that matches
 * nothing has no effect, so a misspelled entry stops hiding that property without any error.
 */
@JsonIgnoreProperties({ "options", "collections", "validations", "displayAsText", "slackOrder", "autoCompleteMatchBy",
		"autoCompleteAfterKeyStrokes", "displayAsRelative", "thumbnailDefaultValue","thumbnailExtension", "autoCompleteStyle", "skinSelector",
		"defaultValue", "textStyle", "rowNum", "maxCharLimit", "showCharLengthUnit", "labelFont", "dataFont",
		"iconPosition", "showURL", "badgeCount", "showBadge", "alignment", "isIconOnly", "progressiveCustomStyle",
		"backgroundColor", "tabType", "disableChange", "noValueSetLabel", "clearBtnActiveLink", "menuMap", "menuWidth",
		"chunkSize", "dateFieldDisplayMode", "enableButtonOnFormValid", "maxRows", "expandable","showTabPanelOnMobile",
		"enableMention", "mentionProperty"})

public class NavBar extends Field {

	public NavBar(int id, String type, String name, String label) {
		// The four inherited setters run after the no-argument Field constructor, so any defaults
		// it assigns to these properties are overwritten.
		super();
		setId(id);
		setType(type);
		setName(name);
		setLabel(label);
	}

	private int parent;
	private boolean localizeLabel;
	private boolean selectOnClick;
	private boolean fireWorkflowOnSelected;
	private long initialState;
	private int navigationMode;
	// Backs the overridden getIcon and setIcon, so any Field code that calls those methods reads
	// and writes this field through dynamic dispatch.
	private String icon;

	public int getParent() {
		return parent;
	}

	public void setParent(int parent) {
		this.parent = parent;
	}

	public boolean isLocalizeLabel() {
		return localizeLabel;
	}

	public void setLocalizeLabel(boolean localizeLabel) {
		this.localizeLabel = localizeLabel;
	}

	@Override
	public String getIcon() {
		return icon;
	}

	@Override
	public void setIcon(String icon) {
		this.icon = icon;
	}

	public boolean isSelectOnClick() {
		return selectOnClick;
	}

	public void setSelectOnClick(boolean selectOnClick) {
		this.selectOnClick = selectOnClick;
	}

	public boolean isFireWorkflowOnSelected() {
		return fireWorkflowOnSelected;
	}

	public void setFireWorkflowOnSelected(boolean fireWorkflowOnSelected) {
		this.fireWorkflowOnSelected = fireWorkflowOnSelected;
	}

	public long getInitialState() {
		return initialState;
	}

	public void setInitialState(long initialState) {
		this.initialState = initialState;
	}

	public int getNavigationMode() {
		return navigationMode;
	}

	public void setNavigationMode(int navigationMode) {
		this.navigationMode = navigationMode;
	}

	@Override
	public String toString() {
		// Labels the output VerticalNavBar and leaves out the inherited id, type, name and label.
		return "VerticalNavBar [parent=" + parent + ", localizeLabel=" + localizeLabel + ", icon=" + icon
				+ ", selectOnClick=" + selectOnClick + ", fireWorkflowOnSelected=" + fireWorkflowOnSelected
				+ ", initialState=" + initialState + ", navigationMode=" + navigationMode + "]";
	}

}
