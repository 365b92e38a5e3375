/*
 * Turns the incoming chat request and the loaded reference data into the outgoing assistant
 * request: the user id, the context's id and state, the message, a skill id and one merged context
 * map of reference values. createAssistantRequest walks the reference data list in order and folds
 * each entry's label-to-values map into that shared map through mergeReferenceData. The returned
 * request always carries a non-null variables object, which is empty when nothing was merged.
 */
package com.prilevel.arsys.rest.util;

import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.rest.domain.HelixGPTChatAssistantReferenceData;
import com.prilevel.arsys.rest.domain.HelixGPTChatAssistantRequest;
import com.prilevel.arsys.rest.domain.HelixGPTChatReferenceData;
import com.prilevel.arsys.rest.domain.HelixGPTChatRequest;
import com.prilevel.arsys.rest.domain.HelixGPTChatUser;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class HelixGPTChatConverter
{

    protected static Log MLog = Log.get(2);

    private String user;
    private List<HelixGPTChatReferenceData> referenceData;
    private HelixGPTChatRequest helixGPTChatRequest;

    public HelixGPTChatConverter(String user, HelixGPTChatRequest helixGPTChatRequest, List<HelixGPTChatReferenceData> referenceData)
    {
        this.user = user;
        this.helixGPTChatRequest = helixGPTChatRequest;
        this.referenceData = referenceData;
    }

    public HelixGPTChatAssistantRequest createAssistantRequest()
    {
        HelixGPTChatAssistantRequest assistantRequest;

        MLog.info("HelixGPTChatConverter:createAssistantRequest User:" + this.user + ", ticketId:" + this.helixGPTChatRequest.getTicketId());
        assistantRequest = new HelixGPTChatAssistantRequest();
        HelixGPTChatUser chatUser = new HelixGPTChatUser();
        chatUser.setId(this.user);
        assistantRequest.setUser(chatUser);

        // Context and message are copied only when present; absent ones leave the assistant
        // request's initial values.
        if (this.helixGPTChatRequest.getContext() != null) {
        	MLog.info("HelixGPTChatConverter:createAssistantRequest User:" + this.user + ", ticketId:" + this.helixGPTChatRequest.getTicketId() + ", id:" + this.helixGPTChatRequest.getContext().getId() + ", state_info:" + this.helixGPTChatRequest.getContext().getState_info());
            assistantRequest.setId(this.helixGPTChatRequest.getContext().getId());
            assistantRequest.setState_info(this.helixGPTChatRequest.getContext().getState_info());
        }
        
        if (this.helixGPTChatRequest.getMessage() != null) {
        	MLog.info("HelixGPTChatConverter:createAssistantRequest User:" + this.user + ", ticketId:" + this.helixGPTChatRequest.getTicketId() + ", Message:" + this.helixGPTChatRequest.getMessage().toString());
            assistantRequest.setMessage(this.helixGPTChatRequest.getMessage());
        }

        if (referenceData != null) {
	    	MLog.info("HelixGPTChatConverter:createAssistantRequest User:" + this.user + ", ticketId:" + this.helixGPTChatRequest.getTicketId() + ", referenceData: " + referenceData.toString());
	        Map<String, Object> contextMap = new LinkedHashMap<String, Object>();
            for ( int i = 0; i < this.referenceData.size(); i++) {
	        	HelixGPTChatReferenceData singleData = referenceData.get(i);
	            // The skill id comes from the first entry whose skill id is non-null; later
	            // entries do not change it.
	            if ( assistantRequest.getSkill_id() == null ) {
	            	assistantRequest.setSkill_id(singleData.getSkill_id());
	            }
	            
	            MLog.info("HelixGPTChatConverter:createAssistantRequest User:" + this.user + ", ticketId:" + this.helixGPTChatRequest.getTicketId() + ", dataMap:" + singleData.getReference_data());
	            
	            mergeReferenceData(contextMap,singleData.getReference_data());
                
	            MLog.info("HelixGPTChatConverter:createAssistantRequest User:" + this.user + ", ticketId:" + this.helixGPTChatRequest.getTicketId() + ", contextMap:" + contextMap);
	        }
	        
            // Variables are set only when some value was merged; otherwise the fallback below
            // supplies an empty object.
            if (!contextMap.isEmpty()) {
	        	HelixGPTChatAssistantReferenceData assReferenceData = new HelixGPTChatAssistantReferenceData();
	        	assReferenceData.setContext(contextMap);
	            assistantRequest.setVariables(assReferenceData);
	        }
            
        }
       
        if (assistantRequest.getVariables() == null){
        	assistantRequest.setVariables(new HelixGPTChatAssistantReferenceData());
        }
        
        return assistantRequest;
    }
    
    /**
     * A label seen for the first time stores a single value as a String and several as an
     * Object[]; an empty list stores nothing. For {Summary=[a]}, then {Summary=[b, c]}, then
     * {Summary=[d]}, the stored value goes "a", then [b, c, a], then [b, c, a, d].
     */
    private void mergeReferenceData(Map<String, Object> contextMap, Map<String, List<String>>  singleDataMap) {
  
    	if (singleDataMap != null && !singleDataMap.isEmpty()) {
        	for(Map.Entry<String, List<String>> entry : singleDataMap.entrySet()) { 
        		List<String> values = entry.getValue();
        		if ( values != null) {
        			Object contextEntry = contextMap.get(entry.getKey());
        			if ( contextEntry != null ) {
        				if ( contextEntry instanceof Object[] ) {
        					// Concatenation keeps the earlier values first and appends the new
        					// ones.
        					Object[] newValuesArr = Stream.of(new Object[][] {(Object[])contextEntry,values.toArray()}).flatMap(Stream::of).toArray();
        					contextMap.put(entry.getKey(), newValuesArr);
        				} 
        				else if ( contextEntry instanceof String ) { 
        					
        					// The earlier string is appended to the incoming list itself, so it
        					// ends up after the new values and that list in the reference data
        					// grows by one.
        					values.add(contextEntry.toString());
        					contextMap.put(entry.getKey(), values.toArray());
        				
        				}
        			}
        			else {
       					if (values.size() == 1) {
       						contextMap.put(entry.getKey(), values.get(0));
       					}
       					else if ( values.size() > 1) {
       						contextMap.put(entry.getKey(), values.toArray());
       					}
        			}
        		
        		}
        	}
        }
    	
    }
   
}
