/*
 * A mutable, serializable holder for one saved filter preset: its identity and display name, the
 * qualification text, disabled and default flags, and the column options, filter options, table
 * field id, vuiName and preset id used when filter options are built from it. The constructor
 * fills only the name, qualification, disabled flag and id. All other fields stay null, zero or
 * false until their setters run.
 */
package com.prilevel.arsys.goat.savesearches;

import java.io.Serializable;

/**
 * FilterPresetItem holds a preset filter item.
 * It has the attributes of a filter that are used
 * in building filter options from a preset.
 */
public class FilterPresetItem implements Serializable {
    private String id;
    private String name;
    /**
     * The getter is isDisable and the setter is setDisable, so bean-style access sees this as a
     * property named disable.
     */
    private boolean isDisable;
    private String qualification;
    private String columnOptions;
    private String filterOptions;
    private int tableFieldId;
    private String vuiName;
    private String presetID;
    /**
     * Explicitly false, so a preset counts as non-default until setDefault(true) is called.
     */
    private boolean isDefault =false;

    /**
     * The parameters come in the order name, qualification, disabled flag, id, which differs from
     * the field order, so callers must pass the disabled flag third and the id last.
     */
    public FilterPresetItem(String aname,String aqualification, boolean adisable, String aid) {

        this.name = aname;
        this.qualification = aqualification;
        this.id = aid;
        this.isDisable = adisable;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQualification() {
        return this.qualification;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public boolean isDisable() {
        return this.isDisable;
    }

    public void setDisable(boolean disable) {
        this.isDisable = disable;
    }

    public String getColumnOptions() {
        return columnOptions;
    }

    public void setColumnOptions(String columnOptions) {
        this.columnOptions = columnOptions;
    }

    public String getFilterOptions() {
        return filterOptions;
    }

    public void setFilterOptions(String filterOptions) {
        this.filterOptions = filterOptions;
    }

    public int getTableFieldId() {
        return tableFieldId;
    }

    public void setTableFieldId(int tableFieldId) {
        this.tableFieldId = tableFieldId;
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
	 * @return the isDefault
	 */
	public boolean isDefault() {
		return isDefault;
	}

	/**
	 * @param isDefault the isDefault to set
	 */
	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}
}
