/*
 * Carries a broad request payload as a JAXB root element extending BackChannelRequest, and gathers
 * several unrelated groups of inputs in one object. These groups are m-prefixed current and remote
 * locations with a qualification, entry and reload settings, match options, in/out reference
 * arrays with an ordered output map, and a filter preset. Every member is a private field with an
 * accessor pair that stores and returns the given reference unchanged. Fields with similar names,
 * such as mCurrentServer and currentServer or mCurrentVui and currentVui, are separate storage, so
 * setting one leaves the other as it was.
 */
package com.prilevel.arsys.rest.domain;

import jakarta.xml.bind.annotation.XmlRootElement;

import java.util.LinkedHashMap;

/**
 * The root-element annotation lets JAXB bind the whole object as one payload. The implicit no-arg
 * constructor is what unmarshalling relies on, since none is declared.
 */
@XmlRootElement
public class BackChannelResult  extends BackChannelRequest {
	
	/**
	 * The m-prefixed fields form their own group and are reached only through the getm and setm
	 * accessors. The unprefixed currentServer, currentSchema and currentVui further down do not
	 * share their values.
	 */
	private String mCurrentServer;
	private String mCurrentSchema;
	private String mCurrentVui;
	private String mRemoteServer;
	private String mRemoteSchema;
	private String mQualification;
	/**
	 * mQualFieldIds, mQualFieldValues and mQualFieldTypes are three independent arrays. Nothing
	 * checks that they have the same length, so index-based pairing depends on the code that sets
	 * them.
	 */
	private int[] mQualFieldIds;
	private String[] mQualFieldValues;
	private int[] mQualFieldTypes;
	private String mIsautorefreshcall;
	
	private String form;

	private String[] entryIds;
	
	/**
	 * reqIdfield is an int and reload and deferLargeDiary are primitive booleans, so each reads as
	 * 0 or false when it is not set.
	 */
	private int reqIdfield;
	private boolean reload;
	/**
	 * setTDirtyData assigns without this because its parameter, tDirtyData, differs from the field
	 * only in the case of the first letter.
	 */
	private String[] TDirtyData;
	/**
	 * The TableAttachmentDataRequest array is kept as the caller's reference. Neither the array
	 * nor its elements are checked for null.
	 */
	private TableAttachmentDataRequest[] tableAttachmentDataRequest;
	private String entryId;
	private boolean deferLargeDiary;
	
	
	/**
	 * The second group of location fields is distinct from the m-prefixed group above, and a
	 * caller must set whichever group its consumer reads.
	 */
	private String currentServer;
	private String currentSchema;
	/**
	 * noMatchOpt and multiMatchOpt are plain ints with no range check, and an unset option reads
	 * as 0.
	 */
	private int noMatchOpt;
	private int multiMatchOpt;
	private boolean likeId;
	private String currentVui;
	private int[] fields;
	private String curEntryId;
	/**
	 * actIdx is the storage behind the overridden getActIdx and setActIdx, so calls made through
	 * BackChannelRequest reach this field.
	 */
	private String actIdx;

	private String name;
    /**
     * The setters for RServer and RSchema take rServer and rSchema, and the case difference lets
     * them assign without this.
     */
    private String RServer;
    private String RSchema;
    private String acstyle;
    private String arautocmb;
    /**
     * inIds, inValues and inTypes, and the three inValuesRefs arrays after them, are all
     * independent arrays. No setter checks that related lengths match.
     */
    private int[] inIds;
    private String[] inValues;
    private int[] inTypes;
    private int[] inValuesRefs;
    private int[] inValuesRefsTypes;
    private int[] inValuesRefsObjectTypes;
    private String arrName;
    private int[] outRefs;
    /**
     * outRefMap is declared as a LinkedHashMap, so iterating it follows insertion order. The
     * setter keeps the caller's map, and the getter returns that same live map.
     */
    private LinkedHashMap<String, String> outRefMap;
    private int[] outTypes;
    /**
     * filterPresetRequest is a nested object that stays null unless it is set, and this class
     * never creates one.
     */
    private FilterPresetRequest filterPresetRequest;
    /**
     * isUserAction is reached through getIsUserAction and setIsUserAction. The two form a pair
     * under the bean property name isUserAction, and the value is false when unset.
     */
    private boolean isUserAction;
    
    
    
    public String getmCurrentServer() {
		return mCurrentServer;
	}
	public void setmCurrentServer(String mCurrentServer) {
		this.mCurrentServer = mCurrentServer;
	}
	public String getmCurrentSchema() {
		return mCurrentSchema;
	}
	public void setmCurrentSchema(String mCurrentSchema) {
		this.mCurrentSchema = mCurrentSchema;
	}
	public String getmCurrentVui() {
		return mCurrentVui;
	}
	public void setmCurrentVui(String mCurrentVui) {
		this.mCurrentVui = mCurrentVui;
	}
	public String getmRemoteServer() {
		return mRemoteServer;
	}
	public void setmRemoteServer(String mRemoteServer) {
		this.mRemoteServer = mRemoteServer;
	}
	public String getmRemoteSchema() {
		return mRemoteSchema;
	}
	public void setmRemoteSchema(String mRemoteSchema) {
		this.mRemoteSchema = mRemoteSchema;
	}
	public String getmQualification() {
		return mQualification;
	}
	public void setmQualification(String mQualification) {
		this.mQualification = mQualification;
	}
	public int[] getmQualFieldIds() {
		return mQualFieldIds;
	}
	public void setmQualFieldIds(int[] mQualFieldIds) {
		this.mQualFieldIds = mQualFieldIds;
	}
	public String[] getmQualFieldValues() {
		return mQualFieldValues;
	}
	public void setmQualFieldValues(String[] mQualFieldValues) {
		this.mQualFieldValues = mQualFieldValues;
	}
	public int[] getmQualFieldTypes() {
		return mQualFieldTypes;
	}
	public void setmQualFieldTypes(int[] mQualFieldTypes) {
		this.mQualFieldTypes = mQualFieldTypes;
	}
	public String getmIsautorefreshcall() {
		return mIsautorefreshcall;
	}
	public void setmIsautorefreshcall(String mIsautorefreshcall) {
		this.mIsautorefreshcall = mIsautorefreshcall;
	}
	public String getForm() {
		return form;
	}
	public void setForm(String form) {
		this.form = form;
	}
	public String[] getEntryIds() {
		return entryIds;
	}
	public void setEntryIds(String[] entryIds) {
		this.entryIds = entryIds;
	}
	public int getReqIdfield() {
		return reqIdfield;
	}
	public void setReqIdfield(int reqIdfield) {
		this.reqIdfield = reqIdfield;
	}
	public boolean isReload() {
		return reload;
	}
	public void setReload(boolean reload) {
		this.reload = reload;
	}
	public String[] getTDirtyData() {
		return TDirtyData;
	}
	public void setTDirtyData(String[] tDirtyData) {
		TDirtyData = tDirtyData;
	}
	public String getEntryId() {
		return entryId;
	}
	public void setEntryId(String entryId) {
		this.entryId = entryId;
	}
	public boolean isDeferLargeDiary() {
		return deferLargeDiary;
	}
	public void setDeferLargeDiary(boolean deferLargeDiary) {
		this.deferLargeDiary = deferLargeDiary;
	}
	public String getCurrentServer() {
		return currentServer;
	}
	public void setCurrentServer(String currentServer) {
		this.currentServer = currentServer;
	}
	public String getCurrentSchema() {
		return currentSchema;
	}
	public void setCurrentSchema(String currentSchema) {
		this.currentSchema = currentSchema;
	}
	public int getNoMatchOpt() {
		return noMatchOpt;
	}
	public void setNoMatchOpt(int noMatchOpt) {
		this.noMatchOpt = noMatchOpt;
	}
	public int getMultiMatchOpt() {
		return multiMatchOpt;
	}
	public void setMultiMatchOpt(int multiMatchOpt) {
		this.multiMatchOpt = multiMatchOpt;
	}
	public boolean isLikeId() {
		return likeId;
	}
	public void setLikeId(boolean likeId) {
		this.likeId = likeId;
	}
	public String getCurrentVui() {
		return currentVui;
	}
	public void setCurrentVui(String currentVui) {
		this.currentVui = currentVui;
	}
	public int[] getFields() {
		return fields;
	}
	public void setFields(int[] fields) {
		this.fields = fields;
	}
	public String getCurEntryId() {
		return curEntryId;
	}
	public void setCurEntryId(String curEntryId) {
		this.curEntryId = curEntryId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getRServer() {
		return RServer;
	}
	public void setRServer(String rServer) {
		RServer = rServer;
	}
	public String getRSchema() {
		return RSchema;
	}
	public void setRSchema(String rSchema) {
		RSchema = rSchema;
	}
	public String getAcstyle() {
		return acstyle;
	}
	public void setAcstyle(String acstyle) {
		this.acstyle = acstyle;
	}
	public String getArautocmb() {
		return arautocmb;
	}
	public void setArautocmb(String arautocmb) {
		this.arautocmb = arautocmb;
	}
	public int[] getInIds() {
		return inIds;
	}
	public void setInIds(int[] inIds) {
		this.inIds = inIds;
	}
	public String[] getInValues() {
		return inValues;
	}
	public void setInValues(String[] inValues) {
		this.inValues = inValues;
	}
	public int[] getInTypes() {
		return inTypes;
	}
	public void setInTypes(int[] inTypes) {
		this.inTypes = inTypes;
	}
	public String getArrName() {
		return arrName;
	}
	public void setArrName(String arrName) {
		this.arrName = arrName;
	}
	public int[] getOutRefs() {
		return outRefs;
	}
	public void setOutRefs(int[] outRefs) {
		this.outRefs = outRefs;
	}
	/**
	 * Overrides the pair inherited through BackChannelRequest, keeping the value in this class's
	 * actIdx field.
	 */
	@Override
	public String getActIdx() {
		return actIdx;
	}
	@Override
	public void setActIdx(String actIdx) {
		this.actIdx = actIdx;
	}
	public TableAttachmentDataRequest[] getTableAttachmentDataRequest() {
		return tableAttachmentDataRequest;
	}
	public void setTableAttachmentDataRequest(TableAttachmentDataRequest[] tableAttachmentDataRequest) {
		this.tableAttachmentDataRequest = tableAttachmentDataRequest;
	}
	public int[] getInValuesRefs() {
		return inValuesRefs;
	}
	public void setInValuesRefs(int[] inValuesRefs) {
		this.inValuesRefs = inValuesRefs;
	}
	public int[] getInValuesRefsTypes() {
		return inValuesRefsTypes;
	}
	public void setInValuesRefsTypes(int[] inValuesRefsTypes) {
		this.inValuesRefsTypes = inValuesRefsTypes;
	}
	public int[] getInValuesRefsObjectTypes() {
		return inValuesRefsObjectTypes;
	}
	public void setInValuesRefsObjectTypes(int[] inValuesRefsObjectTypes) {
		this.inValuesRefsObjectTypes = inValuesRefsObjectTypes;
	}
	public int[] getOutTypes() {
		return outTypes;
	}
	public void setOutTypes(int[] outTypes) {
		this.outTypes = outTypes;
	}
	/**
	 * The returned map is the stored instance, so changes a caller makes to it are seen by this
	 * request.
	 */
	public LinkedHashMap<String, String> getOutRefMap() {
		return outRefMap;
	}
	public void setOutRefMap(LinkedHashMap<String, String> outRefMap) {
		this.outRefMap = outRefMap;
	}
	public FilterPresetRequest getFilterPresetRequest() {
		return filterPresetRequest;
	}
	public void setFilterPresetRequest(FilterPresetRequest filterPresetRequest) {
		this.filterPresetRequest = filterPresetRequest;
	}
	public boolean getIsUserAction() {
		return isUserAction;
	}
	public void setIsUserAction(boolean isUserAction) {
		this.isUserAction = isUserAction;
	}
	
	
}
