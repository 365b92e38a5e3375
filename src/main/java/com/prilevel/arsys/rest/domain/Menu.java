package com.prilevel.arsys.rest.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * Holds one menu's definition as plain properties; getRefreshInterval is the only accessor with
 * logic.
 */
public class Menu {
    /**
     * Integer rather than int, so an unset menu type stays null, while valuefield, refreshInterval
     * and ftsOption read 0.
     */
    private Integer menuType;
    private Integer formFieldId;
    private String id;
    private String associatedFormName;
    private MenuView menuView;
    private String name;
    private String arautocmb;
    private String acstyle;
    private String schema;
    private String RServer;
    private String RSchema;
    private String qualification;
    /**
     * A List, so order and duplicates are kept, unlike fieldIds and qualFieldIds.
     */
    private List<Integer> labelfields;
    /**
     * Sets keep each field id once; their iteration order depends on the implementation passed to
     * the setter.
     */
    private Set<Integer> fieldIds;
    private Set<Integer> qualFieldIds;
    private List<Integer> keywordRef;// Keyword reference field ids

    private int valuefield;
    private String info;
    private boolean sortOnLabel;
    private int refreshInterval;
    private String[] activeLinkList;
    private String labelsToShow;
    private String autoCompleteAfterKeyStrokes;
    private String view;
    private String server;
    private String rtfLabels;
    private int ftsOption;

    /**
     * @return the activeLinkList
     */
    public String[] getActiveLinkList() {
        return activeLinkList;
    }

    /**
     * @param activeLinkList
     *            the activeLinkList to set
     */
    public void setActiveLinkList(String[] activeLinkList) {
        // Stores the array as passed; no copy is made.
        this.activeLinkList = activeLinkList;
    }

    public String getLabelsToShow() {
        return labelsToShow;
    }

    public void setLabelsToShow(String labelsToShow) {
        this.labelsToShow = labelsToShow;
    }

    /**
     * @return the formFieldId
     */
    public Integer getFormFieldId() {
        return formFieldId;
    }

    /**
     * @param formFieldId
     *            the formFieldId to set
     */
    public void setFormFieldId(Integer formFieldId) {
        this.formFieldId = formFieldId;
    }

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return the associatedFormName
     */
    public String getAssociatedFormName() {
        return associatedFormName;
    }

    /**
     * @param associatedFormName
     *            the associatedFormName to set
     */
    public void setAssociatedFormName(String associatedFormName) {
        this.associatedFormName = associatedFormName;
    }

    /**
     * @return the menuView
     */
    public MenuView getMenuView() {
        return menuView;
    }

    /**
     * @param menuView
     *            the menuView to set
     */
    public void setMenuView(MenuView menuView) {
        this.menuView = menuView;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name
     *            the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the arautocmb
     */
    public String getArautocmb() {
        return arautocmb;
    }

    /**
     * @param arautocmb
     *            the arautocmb to set
     */
    public void setArautocmb(String arautocmb) {
        this.arautocmb = arautocmb;
    }

    /**
     * @return the acstyle
     */
    public String getAcstyle() {
        return acstyle;
    }

    /**
     * @param acstyle
     *            the acstyle to set
     */
    public void setAcstyle(String acstyle) {
        this.acstyle = acstyle;
    }

    /**
     * @return the schema
     */
    public String getSchema() {
        return schema;
    }

    /**
     * @param schema
     *            the schema to set
     */
    public void setSchema(String schema) {
        this.schema = schema;
    }

    /**
     * @return the RServer
     */
    @JsonProperty("RServer")
    public String getRServer() {
        return RServer;
    }

    /**
     * @param rServer
     *            the RServer to set
     */
    @JsonProperty("RServer")
    public void setRServer(String rServer) {
        RServer = rServer;
    }

    /**
     * @return the RSchema
     */
    @JsonProperty("RSchema")
    public String getRSchema() {
        return RSchema;
    }

    /**
     * @param rSchema
     *            the RSchema to set
     */
    @JsonProperty("RSchema")
    public void setRSchema(String rSchema) {
        RSchema = rSchema;
    }

    /**
     * @return the qualification
     */
    public String getQualification() {
        return qualification;
    }

    /**
     * @param qualification
     *            the qualification to set
     */
    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    /**
     * @return the labelfields
     */
    public List<Integer> getLabelfields() {
        return labelfields;
    }

    /**
     * @param labelfields
     *            the labelfields to set
     */
    public void setLabelfields(List<Integer> labelfields) {
        this.labelfields = labelfields;
    }

    /**
     * @return the fieldIds
     */
    public Set<Integer> getFieldIds() {
        return fieldIds;
    }

    /**
     * @param fieldIds
     *            the fieldIds to set
     */
    public void setFieldIds(Set<Integer> fieldIds) {
        this.fieldIds = fieldIds;
    }

    /**
     * @return the qualFieldIds
     */
    public Set<Integer> getQualFieldIds() {
        return qualFieldIds;
    }

    /**
     * @param qualFieldIds
     *            the qualFieldIds to set
     */
    public void setQualFieldIds(Set<Integer> qualFieldIds) {
        this.qualFieldIds = qualFieldIds;
    }

    /**
     * @return the valuefield
     */
    public int getValuefield() {
        return valuefield;
    }

    /**
     * @param valuefield
     *            the valuefield to set
     */
    public void setValuefield(int valuefield) {
        this.valuefield = valuefield;
    }

    /**
     * @return the info
     */
    public String getInfo() {
        return info;
    }

    /**
     * @param info
     *            the info to set
     */
    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * @return the sortOnLabel
     */
    public boolean isSortOnLabel() {
        return sortOnLabel;
    }

    /**
     * @param sortOnLabel
     *            the sortOnLabel to set
     */
    public void setSortOnLabel(boolean sortOnLabel) {
        this.sortOnLabel = sortOnLabel;
    }

    /**
     * return refreshInterval
     * 
     */
    public int getRefreshInterval() {

        // return refresh interval as is, if already set; otherwise the default
        if (this.refreshInterval == 0) {
            // A stored 0 yields 900000 and a stored 30000 yields 30000. An explicit 0 cannot be
            // told from an unset value, and negative values pass through unchanged. Jackson reads
            // through this getter, so JSON shows 900000 for an unset interval.
            return 900000;
        }

        return refreshInterval;
    }

    /**
     * @param refreshInterval
     *            the refreshInterval to set
     */
    public void setRefreshInterval(int refreshInterval) {
        // Stored unchanged; the substitution of 900000 for 0 happens only on read.
        this.refreshInterval = refreshInterval;
    }

    public String getAutoCompleteAfterKeyStrokes() {
        return autoCompleteAfterKeyStrokes;
    }

    public void setAutoCompleteAfterKeyStrokes(String autoCompleteAfterKeyStrokes) {
        this.autoCompleteAfterKeyStrokes = autoCompleteAfterKeyStrokes;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    /**
     * @return the menuType
     */
    public Integer getMenuType() {
        return menuType;
    }

    /**
     * @param menuType
     *            the menuType to set
     */
    public void setMenuType(Integer menuType) {
        this.menuType = menuType;
    }

    /**
     * @return the keywordRef, Which contains value fields of multiple keyword
     *         menu.
     */
    public List<Integer> getKeywordRef() {
        return keywordRef;
    }

    /**
     * @param keywordRef
     *            set's the keywordRef field reference value which is used for
     *            keyword menu.
     */
    public void setKeywordRef(List<Integer> keywordRef) {
        this.keywordRef = keywordRef;
    }

	public String getRtfLabels() {
		return rtfLabels;
	}
	public void setRtfLabels(String rtfLabels) {
		this.rtfLabels = rtfLabels;
	}
	
	public int getFtsOption() {
        return ftsOption;
    }

    public void setFtsOption(int ftsOption) {
        this.ftsOption = ftsOption;
    }
	
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Reads fields directly, so refreshInterval prints its raw value, 0 when unset, not the
        // getter's 900000.
        sb.append("Menu [formFieldId = " + formFieldId + ", ");
        sb.append("id = " + id + ", ");
        sb.append("associatedFormName = " + associatedFormName + ", ");
        sb.append("menuView = " + menuView + ", ");
        sb.append("name = " + name + ", ");
        sb.append("arautocmb = " + arautocmb + ", ");
        sb.append("acstyle = " + acstyle + ", ");
        sb.append("schema = " + schema + ", ");
        sb.append("RServer = " + RServer + ", ");
        sb.append("RSchema = " + RSchema + ", ");
        sb.append("qualification = " + qualification + ", ");
        sb.append("labelfields = " + labelfields + ", ");
        sb.append("fieldIds = " + fieldIds + ", ");
        sb.append("qualFieldIds = " + qualFieldIds + ", ");
        sb.append("valuefield = " + valuefield + ", ");
        sb.append("info = " + info + ", ");
        sb.append("sortOnLabel = " + sortOnLabel + ", ");
        sb.append("ftsOption = " + ftsOption + ", ");
        sb.append("activeLinkList = " + Arrays.toString(activeLinkList) + "]");
        sb.append("labelsToShow = " + labelsToShow + "]");
        sb.append("refreshInterval = " + refreshInterval + "]");
        sb.append("autoCompleteAfterKeyStrokes = " + autoCompleteAfterKeyStrokes + "]");
        sb.append("server = " + server + "]");
        sb.append("view = " + view + "]");
        sb.append("menuType = " + menuType + "]");
        sb.append("keywordRef = " + keywordRef + "]");
        sb.append("rtfLabels = " + rtfLabels + "]");
        return sb.toString();
    }
}
