/*
 * A flat bean for a preset request. It holds identity data (name, ID, user, table field ID, view
 * name), the saved qualification text, the selected option, and column options. It also holds two
 * int codes, searchType and presetOperation, which this class never reads, so their meaning lies
 * with the code that consumes the request. Unset ints read 0 and unset strings read null.
 */
package com.prilevel.arsys.rest.domain;

/**
 * 
 * Defines the request to be sent from client for Preset CRUD.
 * 
 *
 */
public class FilterPresetRequest {

	private String presetName;
	private String userName;
	/**
	 * Its setter names the parameter table, but the value it takes is the table field ID.
	 */
	private int tableFieldID;
	private String vuiName;
	private String savedPresetQualification;
	private String selectedPresetOption;
	private String columnOptions;
	private int searchType;
	/**
	 * An int code for the operation to perform. A value of 0 is also what an unset request
	 * carries.
	 */
	private int presetOperation;
	private String presetID;
	/**
	 * The field is named isDefault and its accessors are getIsDefault and setIsDefault. Under
	 * JavaBeans naming the property is therefore "isDefault", not "default", and a client must use
	 * that name.
	 */
	private boolean isDefault;

	public String getPresetName() {
		return presetName;
	}

	public void setPresetName(String presetName) {
		this.presetName = presetName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getTableFieldID() {
		return tableFieldID;
	}

	public void setTableFieldID(int table) {
		this.tableFieldID = table;
	}

	public String getSavedPresetQualification() {
		return savedPresetQualification;
	}

	public void setSavedPresetQualification(String savedPresetQualification) {
		this.savedPresetQualification = savedPresetQualification;
	}

	public String getSelectedPresetOption() {
		return selectedPresetOption;
	}

	public void setSelectedPresetOption(String selectedPresetOption) {
		this.selectedPresetOption = selectedPresetOption;
	}

	public String getColumnOptions() {
		return columnOptions;
	}

	public void setColumnOptions(String columnOptions) {
		this.columnOptions = columnOptions;
	}

	public int getSearchType() {
		return searchType;
	}

	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}

	public int getPresetOperation() {
		return presetOperation;
	}

	public void setPresetOperation(int presetOperation) {
		this.presetOperation = presetOperation;
	}

	public String getVuiName() {
		return vuiName;
	}

	public void setVuiName(String vuiName) {
		this.vuiName = vuiName;
	}

	public String getPresetID() {
		return presetID;
	}

	public void setPresetID(String presetID) {
		this.presetID = presetID;
	}

	/**
	 * To validate whether accessed preset is default preset
	 * 
	 * @return default preset
	 */
	public boolean getIsDefault() {
		// Returns false unless setIsDefault(true) was called.
		return isDefault;
	}

	/**
	 * To set accessed preset as default
	 */
	public void setIsDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	
}
