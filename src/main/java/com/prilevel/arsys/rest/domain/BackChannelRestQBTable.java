/*
 * Holds the inputs of a table query as a JAXB root element: table location, paging, sort,
 * qualification and search arrays, plus entryIds, currentVui, a timestamp and a compile flag.
 * Unlike the grid and result types, it extends nothing, so it inherits no BackChannelRequest
 * members and has no fieldIds. Each field is reached only through its own getter and setter, which
 * store or return the value with no checks and no copying.
 */
package com.prilevel.arsys.rest.domain;

import jakarta.xml.bind.annotation.XmlRootElement;

/**
 * Marking the class as a root element lets JAXB bind it as a whole payload. With no constructor
 * declared, the implicit no-arg one serves unmarshalling.
 */
@XmlRootElement
public class BackChannelRestQBTable  {
	private String tableServer;
    private String tableSchema;
    private String tableVuiName;
    /**
     * tableFieldId, startRow, numRows and vuiId are primitives, so anything left unset reads as 0
     * and looks the same as an explicit zero.
     */
    private int tableFieldId;
    private long startRow;
    private long numRows;
    private long[] sortOrder;
    
    /**
     * owFieldIds, owFieldValues and owFieldTypes are stored as three separate arrays. No setter
     * compares their lengths, so pairing them by index rests with the code that fills them.
     */
    private String owQual;
    private int[] owFieldIds;
    private String[] owFieldValues;
    private int[] owFieldTypes;
    
    private String encodedQual;
    
    private int vuiId;
    
    private String entryToLoad;
    private String searchLabel;
    private int[] searchFieldIds;
    private String[] searchFieldVals;
    
    private int[] mIRId;
    private int[] mCCId;
    
    /**
     * qualFieldExterns is stored exactly as given, and no length check ties it to the
     * qualification or search arrays.
     */
    private boolean[] qualFieldExterns;
    /**
     * compile is a primitive boolean, so it is false unless it is explicitly set.
     */
    private boolean compile;
    
    private int[] IRId;
    private int[] CCId;
    
    private String isautorefreshcall;
    
    private String currentVui;
    /**
     * setEntryIds keeps the caller's array and getEntryIds hands back that same reference, so
     * later edits on either side are shared.
     */
    private String[] entryIds; 
    /**
     * timestamp is a long stored unchanged. This class never sets, compares or converts it.
     */
    private long timestamp;
    
    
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
	public boolean[] isQualFieldExterns() {
		return qualFieldExterns;
	}
	public void setQualFieldExterns(boolean[] qualFieldExterns) {
		this.qualFieldExterns = qualFieldExterns;
	}
	public boolean isCompile() {
		return compile;
	}
	public void setCompile(boolean compile) {
		this.compile = compile;
	}
	public int[] getIRId() {
		return IRId;
	}
	/**
	 * The setter's parameter name differs from the field IRId only in case, so the assignment
	 * works without this.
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
	 * isautorefreshcall stays a String here too, so any text, including null, is carried through
	 * uninterpreted.
	 */
	public String getIsautorefreshcall() {
		return isautorefreshcall;
	}
	public void setIsautorefreshcall(String isautorefreshcall) {
		this.isautorefreshcall = isautorefreshcall;
	}
	public String getCurrentVui() {
		return currentVui;
	}
	public void setCurrentVui(String currentVui) {
		this.currentVui = currentVui;
	}
	public String[] getEntryIds() {
		return entryIds;
	}
	public void setEntryIds(String[] entryIds) {
		this.entryIds = entryIds;
	}
	public long getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	
    
    
}
