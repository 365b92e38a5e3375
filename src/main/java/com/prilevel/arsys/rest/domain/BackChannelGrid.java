/*
 * Holds the inputs of a grid request as a JAXB root element extending BackChannelRequest: where
 * the table is, which rows to page through, the sort order, and several groups of qualification
 * and search arrays. Every member is a private field behind a plain getter and setter. The
 * accessors store and return values unchanged. Nothing in the class validates a value or ties one
 * field to another.
 */
package com.prilevel.arsys.rest.domain;

import jakarta.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class BackChannelGrid extends BackChannelRequest{
	
	private String tableServer;
    private String tableSchema;
    private String tableVuiName;
    /**
     * tableFieldId and vuiId are primitive ints, so an unset value reads back as 0 and cannot be
     * told apart from an explicit zero.
     */
    private int tableFieldId;
    /**
     * startRow and numRows are longs that are never range-checked, so negative or zero values pass
     * through as given, and an unset value is 0.
     */
    private long startRow;
    private long numRows;
    /**
     * getSortOrder returns the stored array itself, not a copy, so a caller that edits its
     * elements changes this request.
     */
    private long[] sortOrder;
    
    /**
     * The ow group keeps ids, values and types in three independent arrays. No setter checks that
     * their lengths agree, so matching them by index depends on whoever fills them.
     */
    private String owQual;
    private int[] owFieldIds;
    private String[] owFieldValues;
    private int[] owFieldTypes;
    
    private int[] fieldIds;
    private String encodedQual;
    
    private int vuiId;
    
    private String entryToLoad;
    private String searchLabel;
    /**
     * searchFieldIds and searchFieldVals are likewise separate arrays with no length check between
     * them.
     */
    private int[] searchFieldIds;
    private String[] searchFieldVals;
    
    private int[] mIRId;
    private int[] mCCId;
    private int[] IRId;
    private int[] CCId;
    
    private String isautorefreshcall;
    
    public String getTableServer() {
        return tableServer;
    }

    public void setTableServer(String tableServer) {
        this.tableServer = tableServer;
    }

    public String getTableSchema() {
        return tableSchema;
    }

    public void setTableSchema(String tableSchema) {
        this.tableSchema = tableSchema;
    }

    public String getTableVuiName() {
        return tableVuiName;
    }

    public void setTableVuiName(String tableVuiName) {
        this.tableVuiName = tableVuiName;
    }

    public int getTableFieldId() {
        return tableFieldId;
    }

    public void setTableFieldId(int tableFieldId) {
        this.tableFieldId = tableFieldId;
    }

    public long getStartRow() {
        return startRow;
    }

    public void setStartRow(long startRow) {
        this.startRow = startRow;
    }

    public long getNumRows() {
        return numRows;
    }

    public void setNumRows(long numRows) {
        this.numRows = numRows;
    }

    public long[] getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(long[] sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getOwQual() {
        return owQual;
    }

    public void setOwQual(String owQual) {
        this.owQual = owQual;
    }

    public int[] getOwFieldIds() {
        return owFieldIds;
    }

    public void setOwFieldIds(int[] owFieldIds) {
        this.owFieldIds = owFieldIds;
    }

    public String[] getOwFieldValues() {
        return owFieldValues;
    }

    public void setOwFieldValues(String[] owFieldValues) {
        this.owFieldValues = owFieldValues;
    }

    public int[] getOwFieldTypes() {
        return owFieldTypes;
    }

    public void setOwFieldTypes(int[] owFieldTypes) {
        this.owFieldTypes = owFieldTypes;
    }

    /**
     * Overrides the fieldIds accessor pair inherited through BackChannelRequest, so calls made
     * through a BackChannelRequest reference read and write this class's fieldIds field.
     */
    @Override
    public int[] getFieldIds() {
        return fieldIds;
    }

    @Override
    public void setFieldIds(int[] fieldIds) {
        this.fieldIds = fieldIds;
    }

    public String getEncodedQual() {
        return encodedQual;
    }

    public void setEncodedQual(String encodedQual) {
        this.encodedQual = encodedQual;
    }

    public int getVuiId() {
        return vuiId;
    }

    public void setVuiId(int vuiId) {
        this.vuiId = vuiId;
    }

    public String getEntryToLoad() {
        return entryToLoad;
    }

    public void setEntryToLoad(String entryToLoad) {
        this.entryToLoad = entryToLoad;
    }

    public String getSearchLabel() {
        return searchLabel;
    }

    public void setSearchLabel(String searchLabel) {
        this.searchLabel = searchLabel;
    }

    public int[] getSearchFieldIds() {
        return searchFieldIds;
    }

    public void setSearchFieldIds(int[] searchFieldIds) {
        this.searchFieldIds = searchFieldIds;
    }

    public String[] getSearchFieldVals() {
        return searchFieldVals;
    }

    public void setSearchFieldVals(String[] searchFieldVals) {
        this.searchFieldVals = searchFieldVals;
    }

    public int[] getmIRId() {
        return mIRId;
    }

    public void setmIRId(int[] mIRId) {
        this.mIRId = mIRId;
    }

    public int[] getmCCId() {
        return mCCId;
    }

    public void setmCCId(int[] mCCId) {
        this.mCCId = mCCId;
    }

    public int[] getIRId() {
        return IRId;
    }

    /**
     * The parameter iRId differs from the field IRId only in case, which is why the assignment
     * needs no this qualifier.
     */
    public void setIRId(int[] iRId) {
        IRId = iRId;
    }

    public int[] getCCId() {
        return CCId;
    }

    public void setCCId(int[] cCId) {
        CCId = cCId;
    }

    /**
     * isautorefreshcall is a String, not a boolean. It keeps whatever text was set, including
     * null, and nothing here interprets it.
     */
    public String getIsautorefreshcall() {
        return isautorefreshcall;
    }

    public void setIsautorefreshcall(String isautorefreshcall) {
        this.isautorefreshcall = isautorefreshcall;
    }
}
