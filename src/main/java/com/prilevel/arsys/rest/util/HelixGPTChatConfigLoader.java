/*
 * Reads rows from the configuration form that match the request's intent, app id, use case and a
 * status field value of 1, then for each row queries the ticket form it names and gathers field
 * values as labelled reference data. load runs getHelixGPTChatConfiguration and then, for each
 * selected row, populateValuesFromEntry followed by populateDBData, which needs the form, field
 * ids, fetch condition, limit and sort that the earlier step sets. Rows carrying the overlay name
 * replace earlier non-overlay rows, and at most one kept row holds the main flag. fetchSkillId
 * reuses the same configuration query but stops at the first row's skill id. The login and request
 * are held in fields and read by the query methods, so both must be set before any call.
 */
package com.prilevel.arsys.rest.util;

import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.api.ArithmeticOrRelationalOperand;
import com.prilevel.arsys.api.Entry;
import com.prilevel.arsys.api.OperandType;
import com.prilevel.arsys.api.QualifierInfo;
import com.prilevel.arsys.api.RelationalOperationInfo;
import com.prilevel.arsys.api.SortInfo;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.rest.domain.HelixGPTChatReferenceData;
import com.prilevel.arsys.rest.domain.HelixGPTChatRequest;
import com.prilevel.arsys.stubs.ServerLogin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

public class HelixGPTChatConfigLoader
{

    protected static Log MLog = Log.get(2);

    private static final String HELIX_GPT_CHAT_CONFIG_FORM = "com.bmc.dsm.shared-services-lib:GPT Configuration";
    
    /**
     * Fields fetched from a configuration row, read by array position: index 0 skill id, 1 intent,
     * 2 target form, 3 field id list, 4 fetch condition, 5 field-to-label mapping, 6 payload
     * mapping, 7 sort order, 8 limit, 9 overlay, 10 app id, 11 use case, 12 main flag. Reordering
     * the array changes which field each index reads, and any field read later must be listed here
     * because only these are fetched.
     */
    private final static int[] GPT_CONFIGURATION_FIELDIDS = new int[] { 450000152, 450000153, 450000154, 450000155, 450000156 ,
		450000157, 450000158, 450000159, 450000160, 450000420, 450000161, 450000162, 450000163  };
    
    private static final int GPT_CONFIGURATION_STATUS_FIELDID = 7; //Not adding in  the above id arrays as it is not used to populate data. 
        
    /**
     * Compared as trimmed text with the order part of each sort piece; only an exact match gives
     * sort order 2.
     */
    private static final String AR_SORT_DESCENDING = "2";
    
    /**
     * Value of the overlay field (index 9) that marks a row as overriding the non-overlay rows in
     * loadConfigurationAndReferenceData.
     */
    private static final String OVERLAY = "itsm-application";
    
    private ServerLogin arContext;
    
    private HelixGPTChatRequest helixGPTChatRequest;
    
    public HelixGPTChatConfigLoader(ServerLogin arContext, HelixGPTChatRequest helixGPTChatRequest)
    {
        this.arContext = arContext;
        this.helixGPTChatRequest = helixGPTChatRequest;
    }

    public ServerLogin getArContext()
    {
        return arContext;
    }

    public void setArContext(ServerLogin arContext)
    {
        this.arContext = arContext;
    }

    public HelixGPTChatRequest getHelixGPTChatRequest()
    {
        return helixGPTChatRequest;
    }

    public void setHelixGPTChatRequest(HelixGPTChatRequest helixGPTChatRequest)
    {
        this.helixGPTChatRequest = helixGPTChatRequest;
    }

    //Loads configuration form and reference data from ticket forms
    public List<HelixGPTChatReferenceData> load() throws Exception {

    	// A null or empty configuration result gives null here, not an empty list.
    	return(loadConfigurationAndReferenceData(getHelixGPTChatConfiguration()));
    }
    
    //Fetches skill id and data from configuration form, but doesn't get any data from backend ticket forms.
    public String fetchSkillId() throws Exception {

    	String skillId = null;
    	List<com.prilevel.arsys.api.Entry> configEntries = getHelixGPTChatConfiguration();
		// Only the first returned row is read, with no overlay selection, so with several matching
		// rows the result follows the order the server returns them in.
		if (configEntries != null && !configEntries.isEmpty()) {
			Value value = configEntries.get(0).get(GPT_CONFIGURATION_FIELDIDS[0]);
        	
        	if(value != null && value.getValue() != null) {
        		skillId = value.getValue().toString().trim();
        	}
        } 
        
		// A missing row, a missing field, or a value that is blank after trimming all end in this
		// exception.
		if (skillId == null || skillId.isEmpty()) {
			MLog.severe("Problem while fetching skill id from GPT:Configuration data. User:" + this.arContext.getUser() + " Server:" +  this.arContext.getServer());
	        throw new Exception("Problem while fetching skill id from GPT:Configuration data. User:" + this.arContext.getUser() + " Server:" +  this.arContext.getServer());
		}
        
        return (skillId);
    }

    public List<com.prilevel.arsys.api.Entry>  getHelixGPTChatConfiguration()
           throws Exception
    {
        MLog.info("HelixGPTChatConfigLoader:getHelixGPTChatConfiguration User: " + this.arContext.getUser() + ", request object:" +  this.helixGPTChatRequest.toString());
        try {
            
        	List<com.prilevel.arsys.api.Entry> existingEntryList = null;

        	this.helixGPTChatRequest.getContext(); 
        	
            // The qualifier is built as a chain: the intent condition comes first, and each
            // further condition (app id, use case, status) wraps the previous qualifier and itself
            // in a new QualifierInfo with operation code 1.
            ArithmeticOrRelationalOperand leftOp = new ArithmeticOrRelationalOperand(OperandType.FIELDID, GPT_CONFIGURATION_FIELDIDS[1]);
           
            ArithmeticOrRelationalOperand rightOp = new ArithmeticOrRelationalOperand( new Value(this.helixGPTChatRequest.getIntent()));
           
            RelationalOperationInfo relOp = new RelationalOperationInfo(1, leftOp, rightOp);
           
            QualifierInfo qual = new QualifierInfo(relOp);
            
            leftOp = new ArithmeticOrRelationalOperand(OperandType.FIELDID, GPT_CONFIGURATION_FIELDIDS[10]);
            
            rightOp = new ArithmeticOrRelationalOperand( new Value(this.helixGPTChatRequest.getAppId()));
            
            relOp = new RelationalOperationInfo(1, leftOp, rightOp);
            
            qual = new QualifierInfo(1, qual, new QualifierInfo(relOp));
            
            leftOp = new ArithmeticOrRelationalOperand(OperandType.FIELDID, GPT_CONFIGURATION_FIELDIDS[11]);
            
            // The request's context must be non-null here; its use case is compared with the field
            // at index 11.
            rightOp = new ArithmeticOrRelationalOperand( new Value(this.helixGPTChatRequest.getContext().getUse_case()));
            
            relOp = new RelationalOperationInfo(1, leftOp, rightOp);
            
            qual = new QualifierInfo(1, qual, new QualifierInfo(relOp));
            
            leftOp = new ArithmeticOrRelationalOperand(OperandType.FIELDID, GPT_CONFIGURATION_STATUS_FIELDID);
            // Only rows whose status field holds 1 are returned.
            rightOp = new ArithmeticOrRelationalOperand( new Value(1));
            relOp = new RelationalOperationInfo(1, leftOp, rightOp);
            qual = new QualifierInfo(1, qual, new QualifierInfo(relOp));
           
            MLog.info("HelixGPTChatConfigLoader:getHelixGPTChatConfiguration User: " + this.arContext.getUser() + ", intent: " + this.helixGPTChatRequest.getIntent() + ", app id: " + this.helixGPTChatRequest.getAppId() + ", qualification:" + qual.toString());
            
            // No sort order is passed, so the row order that the overlay handling depends on is
            // whatever the server returns.
            existingEntryList = this.arContext.getListEntryObjects(HELIX_GPT_CHAT_CONFIG_FORM, qual, 0, 0, null, GPT_CONFIGURATION_FIELDIDS, false, null);
    		        	        
        	return(existingEntryList);
        }
        catch (ARException e) {
        	MLog.severe("Problem while fetching GPT:Configuration data, please check if form exist. User:" + this.arContext.getUser() + " Server:" +  this.arContext.getServer());
        	throw new Exception("Problem while fetching GPT:Configuration data, please check if form exist in server. User:" + this.arContext.getUser() + " Server:" +  this.arContext.getServer(), e);	
        }
    }
    
    private List<HelixGPTChatReferenceData> loadConfigurationAndReferenceData(List<com.prilevel.arsys.api.Entry>  existingEntryList)
    			throws ARException
    {
        // This ticket id is substituted for the #ticket_id# placeholder in each row's fetch
        // condition.
        String ticketId = this.helixGPTChatRequest.getTicketId();
        
        MLog.info("HelixGPTChatConfigLoader:loadConfigurationAndReferenceData User: " + arContext.getUser() + ", ticket id:" + ticketId);
        
        List<HelixGPTChatReferenceData> referenceDataList = null;
        
        if(existingEntryList != null && !existingEntryList.isEmpty()){
        	
        	MLog.info("HelixGPTChatConfigLoader:loadConfigurationAndReferenceData User:" +  arContext.getUser() + ", ticket id:" + ticketId + ", data entries size:" + existingEntryList.size());
        	
            referenceDataList =  new ArrayList<HelixGPTChatReferenceData>();
            // These flags carry state across iterations: once an overlay row is seen only overlay
            // rows are kept, and the main flag can be claimed by one row of the kept set.
            boolean foundOverlayedData = false;
            boolean alreadyGotMainEntry = false;
            
            for(Entry entry:existingEntryList){
                
            	if(entry != null){
                    HelixGPTChatReferenceData referenceData = new HelixGPTChatReferenceData();
    				
    				Value value = entry.get(GPT_CONFIGURATION_FIELDIDS[9]);
    				
    				if(value != null && value.getValue() != null){
                        referenceData.setOverlay(value.getValue().toString().trim());
                    }
    				
    				// For rows [A plain, B overlay, C plain, D overlay]: A is added, B clears the
    				// list and resets the main flag, C is skipped, and D matches neither branch
    				// and is added, giving [B, D].
    				if(!foundOverlayedData && OVERLAY.equals(referenceData.getOverlay())){
    					
    					//Overlay data found so override any non-overlay data
    					MLog.info("HelixGPTChatConfigLoader:loadConfigurationAndReferenceData found overlay entry in " + HELIX_GPT_CHAT_CONFIG_FORM +" User:" +  arContext.getUser() + ", ticket id:" + ticketId + ", formname:" + referenceData.getForm() + ", overlay:" + referenceData.getOverlay());
    					
    					foundOverlayedData = true;
    					referenceDataList.clear();
    					alreadyGotMainEntry = false;
    				}
    				else if(foundOverlayedData && !OVERLAY.equals(referenceData.getOverlay())){
    					//Received non-overlay after received overlay data so ignore the data.
    					MLog.info("HelixGPTChatConfigLoader:loadConfigurationAndReferenceData found non overlay entry in " + HELIX_GPT_CHAT_CONFIG_FORM +" User:" +  arContext.getUser() + ", ticket id:" + ticketId + ", formname:" + referenceData.getForm() + ", overlay:" + referenceData.getOverlay() + ", entry would be ignored.");
    					continue;
    				}
    				
    				// The main flag is read only while no kept row has claimed it, so later rows
    				// keep the initial is_main value of a new reference data object.
    				value = entry.get(GPT_CONFIGURATION_FIELDIDS[12]);
    				
    				if(value != null && value.getValue() != null && !alreadyGotMainEntry){
                        // The value is cast straight to int, so this field must hold an integer
                        // value object.
                        referenceData.setIs_main((int)value.getValue());
                        if(referenceData.getIs_main() == 1){
                        	//Only the first main entry keeps the main flag.
                        	alreadyGotMainEntry = true;
                        }
                    }   				
    				
                    // Must run after the main flag is set, because populateValuesFromEntry forces
                    // the limit to 1 for a main row.
                    populateValuesFromEntry(ticketId,entry,referenceData);
                    
                    MLog.info("HelixGPTChatConfigLoader:loadConfigurationAndReferenceData after enrty values populated, User:" +  arContext.getUser() + ", ticket id:" + ticketId  + ", formname:" + referenceData.getForm() + ", reference data:" + referenceData.toString());
                    
                    // Query failures on the ticket form are logged inside and do not stop the
                    // loop; the row is still added, only without reference data.
                    populateDBData(this.arContext,referenceData);
                    
                    MLog.info("HelixGPTChatConfigLoader:loadConfigurationAndReferenceData after form data populated, User:" +  arContext.getUser() + ", ticket id:" + ticketId  + ", formname:" + referenceData.getForm() + ", reference data:" + referenceData.toString());

                    referenceDataList.add(referenceData);
                }
            }
        }
        
        return referenceDataList;
    }
    
    /**
     * Copies configuration fields into referenceData; each setter runs only when its field holds a
     * non-null value, so absent fields leave earlier values in place.
     */
    private void populateValuesFromEntry(String ticketId, Entry entry, HelixGPTChatReferenceData referenceData){
        
        if(entry != null){
        	String qualification;
        	Value value = entry.get(GPT_CONFIGURATION_FIELDIDS[0]);
            if(value != null && value.getValue() != null){
                referenceData.setSkill_id(value.getValue().toString().trim());
            }
            
            value = entry.get(GPT_CONFIGURATION_FIELDIDS[1]);
            if(value != null && value.getValue() != null){
                referenceData.setIntent(value.getValue().toString().trim());
            }
            
            value = entry.get(GPT_CONFIGURATION_FIELDIDS[2]);
            if(value != null && value.getValue() != null){
                referenceData.setForm(value.getValue().toString().trim());
            }
            
            value = entry.get(GPT_CONFIGURATION_FIELDIDS[3]);
            if(value != null && value.getValue() != null){
                // "1, 8,536870913" becomes [1, 8, 536870913]; a non-numeric or empty piece throws
                // NumberFormatException, which is unchecked and leaves load.
                String[] fields = value.getValue().toString().split(",");
                int[] fieldIds = new int[fields.length];
                for(int i = 0;i < fields.length;i++){
                    fieldIds[i] = Integer.parseInt(fields[i].trim());
                }
                referenceData.setFields(fieldIds);
            }
            
            // App id is read before the fetch condition so that the #app_id# placeholder can use
            // it, as skill id and intent above are used for theirs.
            value = entry.get(GPT_CONFIGURATION_FIELDIDS[10]);
            if(value != null && value.getValue() != null){
            	referenceData.setApp_id(value.getValue().toString().trim());
            }
            
            value = entry.get(GPT_CONFIGURATION_FIELDIDS[4]);
            if(value != null && value.getValue() != null){
                qualification = value.getValue().toString().trim();
                if(qualification != null && !qualification.isEmpty()){
                	// The ticket id has its quotation marks doubled while the other values go in
                	// as they are; each replacement is quoted, so $ and backslash stay literal.
                	// With ticket id 12, a condition 'ID = "#ticket_id#"' becomes 'ID = "12"'.
                	qualification = qualification.replaceAll("#ticket_id#", Matcher.quoteReplacement(escapeQualificationString(ticketId))).replaceAll("#skill_id#", replacement(referenceData.getSkill_id(), "#skill_id#")).replaceAll("#intent#", replacement(referenceData.getIntent(), "#intent#")).replaceAll("#app_id#", replacement(referenceData.getApp_id(), "#app_id#"));
                }
                // A value that is blank after trimming is stored as the empty string.
                referenceData.setFetch_condition(qualification);
            }
            
            
            value = entry.get(GPT_CONFIGURATION_FIELDIDS[5]);
            if(value != null && value.getValue() != null){
                // "8:Summary, 7:Status" gives {8=Summary, 7=Status} in that order; a piece without
                // exactly one colon, such as "9" or "9:a:b", is dropped, while a non-numeric id
                // throws NumberFormatException.
                String[] fieldLabelPairs = value.getValue().toString().split(",");
                Map<Integer, String> fieldLabelMap = new LinkedHashMap<Integer, String>();
                for(int i = 0;i < fieldLabelPairs.length;i++){
                    String[] fieldLabelPair = fieldLabelPairs[i].split(":");
                    if(fieldLabelPair.length == 2){
                        fieldLabelMap.put(Integer.parseInt(fieldLabelPair[0].trim()), fieldLabelPair[1].trim());
                    }
                }
                referenceData.setFetch_mapping(fieldLabelMap);
            }
           
            value = entry.get(GPT_CONFIGURATION_FIELDIDS[6]);
            if(value != null && value.getValue() != null){
            	referenceData.setPayload_reference_mapping(value.getValue().toString().trim());
            }
            
            value = entry.get(GPT_CONFIGURATION_FIELDIDS[7]);
            if(value != null && value.getValue() != null){
            	referenceData.setSort_by(parseSortOrderString(value.getValue().toString()));
            }
            
            // Depends on is_main having been set by the caller; a main row always queries one
            // record, whatever limit is configured at index 8.
            if(referenceData.getIs_main() == 1){
            	//Only one record expected if it is main record, hence main will not be empty.
            	referenceData.setLimit(1);
            }
            else {
            	value = entry.get(GPT_CONFIGURATION_FIELDIDS[8]);
                if(value != null && value.getValue() != null){
                	// Cast straight to int, so the limit field must hold an integer value object.
                	referenceData.setLimit((int)value.getValue());
                }
            }  
            
            value = entry.get(GPT_CONFIGURATION_FIELDIDS[11]);
            if(value != null && value.getValue() != null){
            	referenceData.setUsecase(value.getValue().toString().trim());
            }
        }

    }
    
    /**
     * A value as literal replacement text; without a value the placeholder stays.
     */
    private static String replacement(String value, String placeholder){
        return Matcher.quoteReplacement(value == null ? placeholder : value);
    }
    
    private static String escapeQualificationString(String text){
        //Quotation marks inside a qualification string literal are written as two quotation marks.
        return text.replace("\"", "\"\"");
    }
    
    /**
     * Queries the target form with the fetch condition, limit, sort and field list, then groups
     * the returned values by their mapped label in the reference data map. Nothing happens unless
     * the context, field list and form are all set.
     */
    private void populateDBData(ServerLogin context, HelixGPTChatReferenceData referenceData){
        
        if(context != null && referenceData.getFields() != null && referenceData.getForm() != null) {
            
        	try {
            	MLog.info("HelixGPTChatConfigLoader:populateDBData User: " + context.getUser() + ", skill id:" + referenceData.getSkill_id() + ", formname:" + referenceData.getForm());
            
            	// The condition text is parsed against the target form, so field names in it refer
            	// to that form; a condition the server rejects surfaces as the ARException caught
            	// below.
            	QualifierInfo qualifier = context.parseQualification(referenceData.getForm(), referenceData.getFetch_condition());
                
                MLog.info("HelixGPTChatConfigLoader:populateDBData User: " + context.getUser() + ", skill id:" + referenceData.getSkill_id() + ", formname:" + referenceData.getForm() + ", qualifier:" + qualifier.toString());
                
            	List<Entry> existingEntryList = context.getListEntryObjects(referenceData.getForm(), qualifier, 0, referenceData.getLimit(), referenceData.getSort_by(), referenceData.getFields(), false, null);
               
                Map<String, List<String>> refDataMap = referenceData.getReference_data();
                Map<Integer, String> mappings = referenceData.getFetch_mapping();
                
                // With fields [8, 7], mapping {8=Summary} and rows r1, r2, the result is Summary
                // -> [r1's field 8, r2's field 8]; field 7 has no label and is skipped. Two field
                // ids mapped to the same label share one list.
                for(Entry entry:existingEntryList){
                
                	if(entry != null){
                    	for ( int i = 0; i < referenceData.getFields().length; i++){
                    		String fieldLabel = null;
                            if (mappings != null) {
                            	fieldLabel = mappings.get(referenceData.getFields()[i]);
                            }
                            
                            Value value = entry.get(referenceData.getFields()[i]);
                            
                            if(fieldLabel != null && !fieldLabel.isEmpty() && value != null && value.getValue() != null){
                                // The map is created only on the first stored value, so a
                                // previously null reference data map stays null when nothing
                                // matched.
                                if(refDataMap == null){
                                    refDataMap =  new LinkedHashMap<String, List<String>>();
                                    referenceData.setReference_data(refDataMap);
                                }
                                
                                List<String> valuesList = refDataMap.get(fieldLabel);
                                
                                if(valuesList == null){
                                    valuesList = new ArrayList<String>();
                                    refDataMap.put(fieldLabel, valuesList);
                                }
                                        		
                                //Using toString as we donot want to use the localization.                               
                                valuesList.add(value.getValue().toString());
                            }
                        }
                    }
                }
            }
            catch(ARException e){
                
            	 // The failure is logged and not rethrown, so the caller goes on with the
            	 // remaining configuration rows.
            	 MLog.severe("Problem while fetching reference data from ticket forms. User:" + context.getUser() + " Server:" +  context.getServer() + " Form:" + referenceData.getForm() + " Qualification:" + referenceData.getFetch_condition());
            }
        }
    }
    
        
    /**
     * "536870913:2,7" gives SortInfo(536870913, 2) and SortInfo(7, 1). Only an order piece of
     * exactly "2" (descending) gives 2; anything else, or no order piece, gives 1 (ascending).
     */
    private ArrayList<SortInfo> parseSortOrderString(String sortOrder){
    
    	ArrayList<SortInfo> list = new ArrayList<SortInfo>();
    	
        // A piece that is just ":" splits into no parts and is skipped, while an empty piece, as
        // in "7,,8", throws NumberFormatException.
        if(!sortOrder.isEmpty()){
            String[] fldOrderPairs = sortOrder.split(",");
            for(int i=0;i < fldOrderPairs.length;i++){
                int order = 1;
                String[] fldOrderPair = fldOrderPairs[i].split(":");
                if(fldOrderPair.length > 0){
                	int id = Integer.parseInt(fldOrderPair[0].trim());
                    if(fldOrderPair.length == 2 && AR_SORT_DESCENDING.equals(fldOrderPair[1].trim())){
                        order = 2;
                    }
                    list.add(new SortInfo(id, order));
                }
            }
        }
        
        return(list);
    }

}
