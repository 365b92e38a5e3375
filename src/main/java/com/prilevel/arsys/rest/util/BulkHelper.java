/*
 * Keeps a reference map, keyed server → form → field id → Value, that collects field values seen
 * while a bulk backchannel request is processed and substitutes them into later inputs.
 * classifyOnExecutionOrder groups the incoming backchannel requests by execution order and then by
 * active link name, attaching each link's run-if qualification from the active link cache. The
 * populate methods fill the map from input entries, get-entry output, table refresh output and
 * service action output. The input-side methods read the map back to replace referenced values and
 * resolve keywords in service action inputs, table qualifications and sample-data server and
 * schema names. The map, keyword map, arrays and grid objects passed in are owned by the caller
 * and changed in place.
 */
package com.prilevel.arsys.rest.util;

import com.prilevel.arsys.api.DataType;
import com.prilevel.arsys.api.DateInfo;
import com.prilevel.arsys.api.Time;
import com.prilevel.arsys.api.Timestamp;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.goat.ActiveLink;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.Keyword;
import com.prilevel.arsys.goat.action.Expression;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.rest.domain.BackChannelGrid;
import com.prilevel.arsys.rest.domain.BackChannelResult;
import com.prilevel.arsys.rest.domain.EntryResponceData;
import com.prilevel.arsys.rest.domain.MessageAction;
import com.prilevel.arsys.rest.domain.ResponceEmitter;
import com.prilevel.arsys.rest.domain.bulk.BulkActiveLink;
import com.prilevel.arsys.rest.domain.bulk.BulkBackChannelRequest;
import com.prilevel.arsys.rest.domain.bulk.BulkRequest;
import com.prilevel.arsys.rest.domain.bulk.EnumValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BulkHelper {

	/**
	 * Shared logger for every method here. Each log call is wrapped in a level check, so the
	 * message strings are built only when that level is enabled.
	 */
	protected static Log MLog = Log.get(14);

	/**
	 * Classify individual backchannel requests based on execution order and active link name (all the requests for a given exec order and activelink are grouped together)
	 * @param bulkRequest
	 * @param serverName
	 * @param formName
	 * @param viewName
	 * @return executionOrderMap
	 * @throws GoatException
	 */
	public static Map<Integer, Map<String, BulkActiveLink>> classifyOnExecutionOrder(
			BulkRequest bulkRequest, String serverName, String formName, String viewName) throws GoatException {
		// A null request list yields an empty map rather than an error.
		List<BulkBackChannelRequest> backChannelRequests = bulkRequest.getBackChannelRequestList();
		// Both levels are TreeMaps, so callers iterate in ascending execution order and, within
		// one order, in sorted active link name order. For example, requests with orders 10, 5 and
		// 10 produce keys 5 then 10.
		Map<Integer, Map<String, BulkActiveLink>> executionOrderMap = new TreeMap<Integer, Map<String, BulkActiveLink>>();
		if(backChannelRequests != null) {
			if(MLog.isInfoEnabled())
				MLog.log(Level.INFO, "Bulk: Server:" + serverName + ", Form:" + formName + ", View:" + viewName + ", number of input backchannel requests:" + backChannelRequests.size());
			for (BulkBackChannelRequest backChannelRequest : backChannelRequests) {
				if(MLog.isFineEnabled())
					MLog.log(Level.FINE, "Bulk: Server:" + serverName + ", Form:" + formName + ", View:" + viewName + ", backchannel request:" + backChannelRequest);
		        // TreeMap rejects a null key, so each request needs an execution order and an
		        // active link name.
		        Integer execOrder = backChannelRequest.getExecOrder();
		        String activeLinkName = backChannelRequest.getActiveLinkName();
		        Map<String, BulkActiveLink> execOrderALMap = executionOrderMap.get(execOrder);
		        if(execOrderALMap == null) {
		        	execOrderALMap = new TreeMap<String, BulkActiveLink>();
		        	executionOrderMap.put(execOrder, execOrderALMap);
		        }
		        // The first request seen for an order and link pair creates the BulkActiveLink.
		        // Its primary form name and qualification flags are taken from that first request
		        // only; later requests for the same pair just add actions.
		        BulkActiveLink bulkActiveLink = execOrderALMap.get(activeLinkName);
		        if(bulkActiveLink == null) {
		        	bulkActiveLink = new BulkActiveLink();
		        	bulkActiveLink.setPrimaryFormName(backChannelRequest.getPrimaryFormName());
		        	// Requests carrying this exact active link name skip the cache lookup and keep
		        	// no run-if qualification.
		        	if(!activeLinkName.equals("onEntry`!")) {
		        		bulkActiveLink.setRunIfQualification(getQualificationFromCache(serverName, formName, viewName, activeLinkName));
		        	}
		        	bulkActiveLink.setQualEvaluated(backChannelRequest.isQualEvaluated());
		        	bulkActiveLink.setQualResult(backChannelRequest.isQualResult());
		        	execOrderALMap.put(activeLinkName, bulkActiveLink);
		        } 
		    	// Each request becomes either an else action or an if action of its link, in input
		    	// order.
		    	if(backChannelRequest.isIsElseAction())
		        	bulkActiveLink.addElseAction(backChannelRequest);
		        else
		        	bulkActiveLink.addIfAction(backChannelRequest);
			}
			if(MLog.isFineEnabled())
				MLog.log(Level.FINE, "Bulk: Server:" + serverName + ", Form:" + formName + ", View:" + viewName + ", transformed execution order map:" + executionOrderMap);
		}
		// Example: requests (5,"A"), (5,"A", else) and (10,"B") give {5: {A: one if action, one
		// else action}, 10: {B: one if action}}.
		return executionOrderMap;
	}
	
	/**
	 * Looks up the active link by server, name, form and view, and returns its qualifier's
	 * expression. It returns null when the active link has no qualifier.
	 */
	private static Expression getQualificationFromCache(String serverName, String formName, String viewName,
			String activeLinkName) throws GoatException{
		Expression expression = null;
		ActiveLink cachedActiveLink = ActiveLink.get(serverName, activeLinkName, formName, viewName);
		if(MLog.isInfoEnabled())
			MLog.log(Level.INFO, "Bulk: fetching qualification from cache - Server:" + serverName + ", Form:" + formName + ", View:" + viewName + ", activelink:" + activeLinkName);
		if(cachedActiveLink.getQualifier() != null) {
			expression = cachedActiveLink.getQualifier().getExpression();
			if(MLog.isFineEnabled())
				MLog.log(Level.FINE, "Bulk: Server:" + serverName + ", Form:" + formName + ", View:" + viewName + ", activelink:" + activeLinkName + ", expression:" + expression);
		}
		return expression;
	}

	/**
	 * Populate service action input in reference map 
	 * @param serviceAction
	 * @param bulkFieldValueMap
	 * @param serverName
	 * @param formName
	 * @throws GoatException
	 */
	public static void populateServiceActionInputInFieldMap(
			BackChannelResult serviceAction, Map<String, Map<String, Map<Integer, Value>>> bulkFieldValueMap, String serverName, String formName) throws GoatException {
		// These six arrays are parallel: position i in each one describes the same service action
		// input argument.
		int[] inIds = serviceAction.getInIds();
		String[] inValues = serviceAction.getInValues();
		int[] inTypes = serviceAction.getInTypes();
		int[] inValuesRefs = serviceAction.getInValuesRefs();
		int[] inValuesRefsTypes = serviceAction.getInValuesRefsTypes();
		int[] inValuesRefsObjectTypes = serviceAction.getInValuesRefsObjectTypes();
		
		if(inIds.length != inValues.length && inValues.length != inTypes.length && inTypes.length != inValuesRefs.length &&
				inValuesRefs.length != inValuesRefsTypes.length && inValuesRefsTypes.length != inValuesRefsObjectTypes.length)
			throw new GoatException("Invalid arguments in service action input mapping.");
		// Replacements are written into the arrays returned by the getters above, position by
		// position.
		for (int i = 0; i < inIds.length; i++) {
			if(MLog.isFineEnabled())
				MLog.log(Level.FINE, "Bulk: Backchannel - Server:" + serverName + ", Form:" + formName + ", input field id:" + inIds[i] + ", value:" + inValues[i] + ", type:" + inTypes[i] + ",reference field id:" + inValuesRefs[i] + ", reference field type:" + inValuesRefsTypes[i] + ", reference object type:" + inValuesRefsObjectTypes[i]);
			// Arguments typed NULL are left untouched.
			if(inTypes[i] != DataType.NULL.toInt()){
				int inValRefType = inValuesRefsObjectTypes[i];
				// 13: the input value references a field
				if(inValRefType == 13) {
					// A value already in the map for the referenced field on this server and form
					// wins over the literal input. The value is converted to its string form.
					Value value = getfieldFromMap(bulkFieldValueMap, serverName, formName, inValuesRefs[i]);
					if(value != null) {
						inValues[i] = convertToString(value);
						if(MLog.isFineEnabled())
							MLog.log(Level.FINE, "Bulk: Backchannel - Server:" + serverName + ", Form:" + formName + ", input field id from reference map:" + inValuesRefs[i] + ", value:" + inValues[i]);
					} else if(inValues[i] != null) {
						// With no mapped value, the literal is recorded under the referenced field
						// id without overwriting, so later actions that reference the same field
						// see it. The ENUM test uses the argument's type, while other values take
						// the reference field's declared type.
						Value refValue = null;
						if(inTypes[i] == DataType.ENUM.toInt())
							refValue = new EnumValue(inValues[i]);
						else
							refValue = new Value(inValues[i], DataType.toDataType(inValuesRefsTypes[i]));
						addfieldInMap(bulkFieldValueMap, serverName, formName, inValuesRefs[i], refValue, false);
						if(MLog.isInfoEnabled())
							MLog.log(Level.INFO, "Bulk: Backchannel - Server:" + serverName + ", Form:" + formName + ", input field id added to reference map:" + inValuesRefs[i] + ", type:" + inValuesRefsTypes[i] + ", value:" + inValues[i]);
					} else {
						// Neither a mapped value nor a literal exists, so the argument's type is
						// cleared in place.
						inTypes[i] = 0;
					}
				}
			}
		}
	}

	/**
	 * DATE, TIME and TIME_OF_DAY payloads are wrapper objects, so their inner value is printed
	 * instead of the wrapper. Any other payload uses its own toString, so a Value with a null
	 * payload would throw here.
	 */
	private static String convertToString(Value value) {
		String valueStr = null;
		if(value.getDataType().toInt() == DataType.DATE.toInt())
			valueStr = String.valueOf(((DateInfo)value.getValue()).getValue());
		else if(value.getDataType().toInt() == DataType.TIME.toInt())
			valueStr =  String.valueOf(((Timestamp)value.getValue()).getValue());
		else if(value.getDataType().toInt() == DataType.TIME_OF_DAY.toInt())
			valueStr =  String.valueOf(((Time)value.getValue()).getValue());
		else
			valueStr = value.getValue().toString();
		return valueStr;
	}

	/**
	 * Populate table input parameters in reference map
	 * @param inIds
	 * @param inValues
	 * @param inTypes
	 * @param tableServerName
	 * @param tableSchemaName
	 * @param bulkFieldValueMap
	 * @throws GoatException
	 */
	public static void populateTableInputInFieldMap(int[] inIds,
			String[] inValues, int[] inTypes, String tableServerName,
			String tableSchemaName, Map<String, Map<String, Map<Integer, Value>>> bulkFieldValueMap, Map<String,String> keywords) throws GoatException {
		if(inIds.length != inValues.length && inValues.length != inTypes.length)
			throw new GoatException("Invalid arguments in service action input mapping.");
		for (int i = 0; i < inIds.length; i++) {
			if(MLog.isFineEnabled())
				MLog.log(Level.FINE, "Bulk: BackChannelGrid (table refresh) - Server:" + tableServerName + ", Form:" + tableSchemaName + ", qualification field id:" + inIds[i] + ", value:" + inValues[i] + ", type:" + inTypes[i]);
			// Qualification entries typed NULL are skipped entirely.
			if(inTypes[i] != DataType.NULL.toInt()){

				//resolve the keyword and/or match it with existing in $FIELD$ keyword value map
				String evaluatedValue = evaluateKeyword(keywords, inValues[i]);
				// A literal "$NULL$" is replaced even when it resolves to null. It then becomes
				// null, which also keeps it out of the map below.
				if(evaluatedValue != null || (inValues[i] != null && inValues[i].equals("$NULL$"))) {
					inValues[i] = evaluatedValue;
					if(MLog.isFineEnabled()) {
						MLog.log(Level.FINE, "Bulk: BackChannelGrid (table refresh) - Server:" + tableServerName + ", Form:" + tableSchemaName + ", evaluated keyword value:" + inValues[i]);
					}
				}
					
				// The lookup uses the qualification field's own id, not a reference id. A mapped
				// value therefore overrides both the literal and any keyword result.
				Value value = getfieldFromMap(bulkFieldValueMap, tableServerName, tableSchemaName, inIds[i]);
				if(value != null) {
					inValues[i] = convertToString(value);
					if(MLog.isFineEnabled())
						MLog.log(Level.FINE, "Bulk: Backchannel - Server:" + tableServerName + ", Form:" + tableSchemaName + ", qualification field id from reference map:" + inIds[i] + ", value:" + inValues[i]);
				} else if(inValues[i] != null) {
					// Otherwise the current value is stored under the qualification field id
					// without overwriting, typed by the entry's own type.
					Value inputValObj = null;
					if(inTypes[i] == DataType.ENUM.toInt())
						inputValObj = new EnumValue(inValues[i]);
					else
						inputValObj = new Value(inValues[i], DataType.toDataType(inTypes[i]));
					addfieldInMap(bulkFieldValueMap, tableServerName, tableSchemaName, inIds[i], inputValObj, false);
					if(MLog.isInfoEnabled())
						MLog.log(Level.INFO, "Bulk: Backchannel - Server:" + tableServerName + ", Form:" + tableSchemaName + ", qualification field id added to reference map:" + inIds[i] + ", type:" + inTypes[i] + ", value:" + inValues[i]);
				}
			}
		}
	}
	
	/**
	 * Returns null unless the text is wrapped in "$" and resolves to a value. Both numeric and
	 * named keywords are accepted.
	 */
	private static String evaluateKeyword(Map<String, String> keywords,
			String keyword) {
		String resolvedValue = null;
		
		if(MLog.isFineEnabled())
			MLog.log(Level.FINE, "Bulk: keyword evaluation - keyword:" + keyword);

		if(keyword != null && keyword.startsWith("$") && keyword
					.endsWith("$"))
			{
				//first we need to resolve keyword if passed in integer format like $-6$ etc
				try {
					// Every "$" is stripped before parsing, so "$-6$" parses to -6 and resolves
					// through resolveKeyword to the "$SERVER$" value. A positive id such as "$8$"
					// parses but yields null here.
					int id = Integer.parseInt(keyword.replace("$", ""));
					if(id < 0) //-ve int represents keyword id
					{
						String resValue = resolveKeyword(id, keywords);
						if(resValue != null) {
							resolvedValue = resValue;
															
							if(MLog.isInfoEnabled())
								MLog.log(Level.INFO, "Bulk: keyword evaluation - integer format keyword:" +
										keyword +", value:" +resolvedValue);
						}
					}
				} catch (NumberFormatException e) {
					//not an integer format keyword, resolve string format keyword
					String keywordValue = keywords.get(keyword);
					// Non-numeric text such as "$USER$" is looked up verbatim in the keywords map.
					// A missing key leaves the result null.
					if(keywordValue != null) {
						resolvedValue =	keywordValue;
							
						if(MLog.isInfoEnabled())
							MLog.log(Level.INFO, "Bulk: keyword evaluation - string format keyword:" +
								keyword +", value:" + resolvedValue);
					}
				}
			}
		
		return resolvedValue;
	}

	/**
	 * Populate output from table refresh call
	 * @param response
	 * @param serverName
	 * @param formName
	 * @param bulkFieldValueMap
	 */
	public static void populateTableRefreshOutput(
			ResponceEmitter response, String serverName, String formName, Map<String, Map<String, Map<Integer, Value>>> bulkFieldValueMap) {
		List<EntryResponceData> responseEntryList = response.getEntryList();
		if(responseEntryList != null && responseEntryList.size() > 0) {
			// Only the first entry of the table output is stored; any further entries are ignored.
			EntryResponceData firstEntry = responseEntryList.get(0);
			if(MLog.isFineEnabled())
				MLog.log(Level.FINE, "Bulk: populate entry in reference map from table output - Server:" + serverName + ", FormName:" + formName + ", entry:" + firstEntry);
			addEntryToFieldMap(serverName, formName, bulkFieldValueMap, firstEntry);
		}
	}
	
	/**
	 * Populate output from service action
	 * @param response
	 * @param outRefMap
	 * @param outTypes
	 * @param serverName
	 * @param formName
	 * @param bulkFieldValueMap
	 */
	public static void populateServiceActionOutput(ResponceEmitter response,
			LinkedHashMap<String,String> outRefMap, int[] outTypes, String serverName, String formName,
			Map<String, Map<String, Map<Integer, Value>>> bulkFieldValueMap) {
		// outRefMap is a LinkedHashMap, so its iteration order fixes index j in outIds and
		// outMappingValues. That index must line up with outTypes[j], so outTypes needs at least
		// as many elements as the map.
		List<String> outIds = new ArrayList<String>();
		List<String> outMappingValues = new ArrayList<String>();
		if(outRefMap != null && !outRefMap.isEmpty()) {
			for(Map.Entry<String, String> id: outRefMap.entrySet()) {
				outIds.add(id.getKey());
				outMappingValues.add(id.getValue());
			}
		}
		for (int j = 0; j < outMappingValues.size(); j++) {
			// A mapping value that neither starts nor ends with "$" is a literal and is stored at
			// once, overwriting any existing entry. Values like "$7$" are references to response
			// fields, handled further down.
			if(outMappingValues.get(j) != null && (!outMappingValues.get(j).startsWith("$") && !outMappingValues.get(j).endsWith("$"))) {
				Value valueObj = new Value(outMappingValues.get(j),DataType.toDataType(outTypes[j]));
				// Map keys must be numeric field ids, since Integer.parseInt throws on anything
				// else.
				addfieldInMap(bulkFieldValueMap, serverName, formName, Integer.parseInt(outIds.get(j)), valueObj,true);
				if(MLog.isFineEnabled())
					MLog.log(Level.FINE, "Bulk: populate field in reference map from service action output - Server:" + serverName + ", FormName:" + formName + ", field id added to reference map:" + Integer.parseInt(outIds.get(j)) + ", type:" + outTypes[j] + ", value:" + outMappingValues.get(j));
			}
		}
		// Example: the mapping {"100": "Open", "101": "$7$"} stores "Open" under field 100 above.
		// A response entry with id 7 then fills field 101 below.
		List<EntryResponceData> responseEntryList = response.getEntryList();
		if(responseEntryList != null) {				
			addServiceActionEntryToFieldMap(outTypes, serverName, formName,
					bulkFieldValueMap, outIds, outMappingValues,
					responseEntryList);
		}
	}
	
	/**
	 * For each response entry, finds the output field whose mapping value is "$id$" and stores the
	 * entry's value there, overwriting.
	 */
	private static void addServiceActionEntryToFieldMap(int[] outTypes,
			String serverName, String formName,
			Map<String, Map<String, Map<Integer, Value>>> bulkFieldValueMap,
			List<String> outIds, List<String> outMappingValues,
			List<EntryResponceData> responseEntryList) {
		for (EntryResponceData entry: responseEntryList) {
			if(MLog.isFineEnabled())
				MLog.log(Level.FINE, "Bulk: populate entry in reference map from service action output - Server:" + serverName + ", FormName:" + formName + ", entry:" + entry);
			Integer fieldId = entry.getI();
			Integer type = entry.getT();
			String value = entry.getV();
			if(type != null && type != DataType.NULL.toInt()) {
				// indexOf returns the first match, so when several output fields map the same
				// response field, only the earliest one receives the value.
				int index = outMappingValues.indexOf("$" + fieldId + "$");
				if(index >= 0 && value != null){
					Value valueObj = null;
					// ENUM entries become EnumValue. Other entries take their type from the output
					// field's declared type, not from the entry's own type.
					if(type == DataType.ENUM.toInt())
						valueObj = new EnumValue(value);
					else
						valueObj = new Value(value,DataType.toDataType(outTypes[index]));
					addfieldInMap(bulkFieldValueMap, serverName, formName, Integer.parseInt(outIds.get(index)), valueObj,true);
					if(MLog.isInfoEnabled())
						MLog.log(Level.INFO, "Bulk: populate field in reference map from service action output - Server:" + serverName + ", FormName:" + formName + ", field id added to reference map:" + Integer.parseInt(outIds.get(index)) + ", type:" + outTypes[index] + ", value:" + value);
				}
			}
		}
	}

	/**
	 * Populate output from get entry and get entry list call
	 * @param response
	 * @param serverName
	 * @param formName
	 * @param bulkFieldValueMap
	 */
	public static void populateEntryOutput(ResponceEmitter response, String serverName,
			String formName, Map<String, Map<String, Map<Integer, Value>>> bulkFieldValueMap) {
		List<EntryResponceData> responseEntryList = response.getEntryList();
		if(responseEntryList != null) {
			for (EntryResponceData entry: responseEntryList) {
				if(MLog.isFineEnabled())
					MLog.log(Level.FINE, "Bulk: populate entry in reference map from get entry or get entry list output - Server:" + serverName + ", FormName:" + formName + ", entry:" + entry);
				addEntryToFieldMap(serverName, formName, bulkFieldValueMap, entry);
			}
		}
	}

	/**
	 * Entries with a null or NULL type, or a null value, are skipped. Others are stored under the
	 * entry's field id with the entry's own type, overwriting any previous value.
	 */
	private static void addEntryToFieldMap(String serverName, String formName,
			Map<String, Map<String, Map<Integer, Value>>> bulkFieldValueMap, EntryResponceData entry) {
		Integer fieldId = entry.getI();
		Integer type = entry.getT();
		String value = entry.getV();
		if(type != null && type != DataType.NULL.toInt() && value != null){
			Value valueObj = null;
			if(type == DataType.ENUM.toInt())
				valueObj = new EnumValue(value);
			else
				valueObj = new Value(value,DataType.toDataType(type));
			addfieldInMap(bulkFieldValueMap, serverName, formName, fieldId, valueObj,true);
			if(MLog.isInfoEnabled())
				MLog.log(Level.INFO, "Bulk: populate field in reference map from entry output - Server:" + serverName + ", FormName:" + formName + ", field id added to reference map:" + fieldId + ", type:" + type + ", value:" + value);
		}
	}

	/**
	 * Populate bulk request input in reference map
	 * @param inputEntryList
	 * @param bulkFieldValueMap
	 */
	public static void populateBulkFieldMap(String serverName, String formName, List<EntryResponceData> inputEntryList,
			Map<String, Map<String, Map<Integer, Value>>> bulkFieldValueMap) {
		// A null input list leaves the map unchanged. Input entries overwrite existing values,
		// unlike action input arguments.
		if(inputEntryList != null) {
			for (EntryResponceData entry: inputEntryList) {
				if(MLog.isFineEnabled())
					MLog.log(Level.FINE, "Bulk: populate entry in reference map from input entry - Server:" + serverName + ", FormName:" + formName + ", entry:" + entry);
				addEntryToFieldMap(serverName, formName, bulkFieldValueMap, entry);
			}
		}
	}
	
	/**
	 * Creates the server and form levels lazily as HashMaps. With overwrite false, an existing
	 * entry for the field id is kept and the new value is dropped.
	 */
	private static void addfieldInMap(Map<String, Map<String, Map<Integer, Value>>> bulkFieldValueMap, String serverName, String formName, int fieldId, Value value, boolean overwrite) {
		if(MLog.isInfoEnabled())
			MLog.log(Level.INFO, "Bulk: adding field in reference map - Server:" + serverName + ", FormName:" + formName + ", field to be added in reference map:" + fieldId + ", overwrite:" + overwrite);
		Map<String, Map<Integer, Value>> formMap = bulkFieldValueMap.get(serverName);
		if(formMap == null) {
			formMap = new HashMap<String, Map<Integer,Value>>();
			bulkFieldValueMap.put(serverName, formMap);
		}
		Map<Integer, Value> fieldMap = formMap.get(formName);
		if(fieldMap == null) {
			fieldMap = new HashMap<Integer, Value>();
			formMap.put(formName, fieldMap);
		}
		// Response and entry data pass true; service action and table inputs pass false, so they
		// only fill gaps.
		if(overwrite)
			fieldMap.put(fieldId, value);
		else if(!fieldMap.containsKey(fieldId))
			fieldMap.put(fieldId, value);
	}
	
	/**
	 * Returns null when the server, form or field level is missing.
	 */
	private static Value getfieldFromMap(
			Map<String, Map<String, Map<Integer, Value>>> bulkFieldValueMap,
			String serverName, String formName, int fieldId) {
		if(MLog.isInfoEnabled())
			MLog.log(Level.INFO, "Bulk: fetching field from reference map - Server:" + serverName + ", FormName:" + formName + ", field to be added in reference map:" + fieldId);
		Value value = null;
		Map<String, Map<Integer, Value>> formMap = bulkFieldValueMap.get(serverName);
		if(formMap != null) {
			Map<Integer, Value> fieldMap = formMap.get(formName);
			if(fieldMap != null) {
				value = fieldMap.get(fieldId);
			}
		}
		return value;
	}

	/**
	 * A non-empty status list marks an error. The message list is checked only when the status
	 * list is null or empty; a non-empty message list also counts as an error.
	 */
	public static boolean isError(ResponceEmitter response){
		boolean error = false;
		List<EntryResponceData> errorResponse = response.getStatus();
		if(errorResponse != null && !errorResponse.isEmpty()){
			error = true;
			if(MLog.isInfoEnabled())
				MLog.log(Level.INFO, "Bulk: backchannel contain error - " + error);
		} else {
			List<MessageAction> messageList = response.getMessageList();
			if(messageList != null && !messageList.isEmpty()){
				error = true;
				if(MLog.isInfoEnabled())
					MLog.log(Level.INFO, "Bulk: backchannel contain error - " + error);
			}
		}
		return error;
	}

	/**
	 * Scans the values of qualification fields flagged extern for "$...$" tokens. The field values
	 * and keywords those tokens reference are appended as extra qualification fields of the table
	 * refresh.
	 */
	public static void populateExternalFieldReferencesInFieldMap(
			BackChannelGrid tableRefresh,
			Map<String, Map<String, Map<Integer, Value>>> bulkFieldValueMap,
			Map<String, String> keywords) throws GoatException {
		int[] fieldIds = tableRefresh.getQualFieldIds();
		int[] fieldTypes = tableRefresh.getQualFieldTypes();
		String[] fieldValues = tableRefresh.getQualFieldValues();
		Boolean[] externFlags = tableRefresh.isQualFieldExterns();
		if(externFlags.length != fieldIds.length && fieldIds.length != fieldTypes.length &&
				fieldTypes.length != fieldValues.length)
			throw new GoatException("Invalid arguments in table refresh field information.");
		List<Integer> newFieldIds = new ArrayList<Integer>();
		List<Integer> newFieldTypes = new ArrayList<Integer>();
		List<String> newFieldValues = new ArrayList<String>();
		List<Boolean> newExternFlags = new ArrayList<Boolean>();
		// Matches "$", an optional "-", then digits or uppercase letters, then "$". This covers
		// "$USER$", "$-6$" and "$100$" but not lowercase names.
		Pattern fieldIdRefRegEx = Pattern.compile("\\$-?[0-9A-Z]+\\$");;
		for (int i = 0; i < fieldIds.length; i++) {
			// Each flag is unboxed here, so every element of the extern array must be non-null.
			if(externFlags[i]) {
				if(MLog.isFineEnabled())
					MLog.log(Level.FINE, "Bulk: BackChannelGrid (table refresh) - resolve references in extern field value - field:" + fieldIds[i] + ",type:" + fieldTypes[i] + ", value:" + fieldValues[i]);
				Matcher m = fieldIdRefRegEx.matcher(fieldValues[i]);
				while (m.find()) {
					  // Numeric tokens set fid; named tokens leave fid at 0 and set key instead.
					  Integer fid = 0; String key=null;
					try {
						fid = Integer.parseInt(m.group().replace("$", ""));
					} catch (NumberFormatException e) {
						key = m.group();
					}
					  // A token is handled only if its id is not already in the new list and not
					  // among the original qualification field ids. For named keywords, the id
					  // compared is 0.
					  if(!newFieldIds.contains(fid)){
						  boolean existInOriginalArr = false;
						  for (int k = 0; k < fieldIds.length; k++) {
							  if(fieldIds[k] == fid){
								  existInOriginalArr = true;
								  break;
							  }
						  }
						  if(!existInOriginalArr){
							  if(key != null){ //keyword, i.e. $USER$, etc..
								  resolveAndAddKeyword(key,newFieldIds,newFieldTypes,newFieldValues, newExternFlags, keywords);
							  } else {
								  // Negative numeric tokens are keyword ids, for example -1 for
								  // "$USER$".
								  if(fid < 0) { //keyword(-ve integer format)
										  resolveAndAddKeyword(fid,newFieldIds,newFieldTypes,newFieldValues, newExternFlags, keywords);
								  } else {
									  // Positive ids are looked up in the reference map under the
									  // table's server and schema. Ids with no mapped value are
									  // dropped, and found values are added with the extern flag
									  // false.
									  Value valueObj = getfieldFromMap(bulkFieldValueMap, tableRefresh.getTableServer(), tableRefresh.getTableSchema(), fid);
									  if(valueObj != null){
										  newFieldIds.add(fid);
										  newFieldTypes.add(valueObj.getDataType().toInt());
										  newFieldValues.add(convertToString(valueObj));
										  newExternFlags.add(false);
									  }
								  }
							  }
						  }
					  }
				  }
			}
		}
		// The arrays are extended only when something was found and the three value lists have
		// equal lengths.
		if(!newFieldIds.isEmpty() && newFieldIds.size() == newFieldTypes.size() && newFieldTypes.size() == newFieldValues.size()) {
			if(MLog.isInfoEnabled())
				MLog.log(Level.INFO, "Bulk: BackChannelGrid (table refresh) - got references in extern field values and adding those in table refresh input list - reference fields:" + newFieldIds + ",types:" + newFieldTypes + ", values:" + newFieldValues);
			// copyOf grows each array and keeps the original elements first. For example, 3
			// original fields plus 2 new ones give length-5 arrays with the new entries at indices
			// 3 and 4.
			int[] extendedFieldIds = Arrays.copyOf(fieldIds, fieldIds.length + newFieldIds.size());
			int[] extendeFieldTypes = Arrays.copyOf(fieldTypes, fieldTypes.length + newFieldTypes.size());
			String[] extendedFieldValues = Arrays.copyOf(fieldValues, fieldValues.length + newFieldValues.size());
			Boolean[] extendedExternFlags = Arrays.copyOf(externFlags, externFlags.length + newExternFlags.size());
			for (int i = 0; i < newFieldIds.size(); i++) {
				extendedFieldIds[fieldIds.length + i] = newFieldIds.get(i);
				extendeFieldTypes[fieldTypes.length + i] = newFieldTypes.get(i);
				extendedFieldValues[fieldValues.length + i] = newFieldValues.get(i);
				extendedExternFlags[externFlags.length + i] = newExternFlags.get(i);
			}
			// The extended arrays replace the table refresh's qualification arrays.
			tableRefresh.setQualFieldIds(extendedFieldIds);
			tableRefresh.setQualFieldTypes(extendeFieldTypes);
			tableRefresh.setQualFieldValues(extendedFieldValues);
			tableRefresh.setQualFieldExterns(extendedExternFlags);
		}
	}
	
	/**
	 * Appends a numeric keyword id with its keyword type and its value from the keywords map.
	 * Nothing is appended when the id is unsupported or the map has no value.
	 */
	private static void resolveAndAddKeyword(Integer fid,List<Integer> newFieldIds, List<Integer> newFieldTypes, List<String> newFieldValues, List<Boolean> newExternFlags, Map<String, String> keywords) {
		String value = null;
		int type = 0;
		// The switch key is |fid| + 1: -6 gives 7 ("$SERVER$"), -1 gives 2 ("$USER$") and -16
		// gives 17 ("$VUI$").
		switch (Math.abs(fid) + 1) {
		case 7 :
			  value = keywords.get("$SERVER$");
			  type = Keyword.getKeyword("$SERVER$").getType();
		   break;
		case 2 :
			  value = keywords.get("$USER$");
			  type = Keyword.getKeyword("$USER$").getType();
		   break;
		case 0 :
			  value = keywords.get("$NULL$");
			  type = Keyword.getKeyword("$NULL$").getType();
		   break;
		case 17 :
			  value = keywords.get("$VUI$");
			  type = Keyword.getKeyword("$VUI$").getType();
		   break;
		}
		if(value != null){
			  newFieldIds.add(fid);
			  newFieldTypes.add(type);
			  newFieldValues.add(value);
			  newExternFlags.add(false);
			  if(MLog.isInfoEnabled())
					MLog.log(Level.INFO, "Bulk: resolve keyword and add the same in table refresh input keyword:" + fid + " type:" + type + ", value:" + value);
		} else {
			if(MLog.isInfoEnabled())
			  		MLog.log(Level.INFO, "Bulk: table refresh input keyword:" + fid + " not supported");
		}
	}

	/**
	 * Named counterpart of the numeric overload. It appends the keyword under the same numeric ids
	 * that overload uses, so "$USER$" is recorded as -1.
	 */
	private static void resolveAndAddKeyword(String key,List <Integer> newFieldIds, List<Integer> newFieldTypes, List<String> newFieldValues, List<Boolean> newExternFlags, Map<String, String> keywords) {
		if(MLog.isFineEnabled())
			MLog.log(Level.FINE, "Bulk: resolve keyword:" + key + " and add the same in table refresh input.");
					String value = keywords.get(key);
					int intrepresentation = 0;
					int type = 0;
					// Keys outside these three cases keep id 0 and type 0.
					switch (key) {
					case "$SERVER$" :
						intrepresentation = -6;
						  type = Keyword.getKeyword("$SERVER$").getType();
					   break;
					case "$USER$" :
						intrepresentation = -1;
						  type = Keyword.getKeyword("$USER$").getType();
					   break;
					case "$VUI$" :
						intrepresentation = -16;
						  type = Keyword.getKeyword("$VUI$").getType();
					   break;
					}
					// "$NULL$" is appended even when its value is null. Any other key is appended
					// only when the keywords map holds a value for it, with id and type 0 if the
					// switch did not match.
					if(value != null || key.equals("$NULL$")){
					  newFieldIds.add(intrepresentation);
					  newFieldTypes.add(type);
					  newFieldValues.add(value);
					  newExternFlags.add(false);
					  if(MLog.isInfoEnabled())
							MLog.log(Level.INFO, "Bulk: resolve keyword and add the same in table refresh input, keyword:" + intrepresentation +".type:" + type + ", value:" + value);
				} else {
					if(MLog.isInfoEnabled())
					  		MLog.log(Level.INFO, "Bulk: table refresh input keyword:" + key + " not supported");
				}
	}

	/**
	 * Applies the same |id| + 1 mapping as the numeric resolveAndAddKeyword but only returns the
	 * keyword's value. It returns null for unsupported ids or absent values.
	 */
	private static String resolveKeyword(int id, Map<String, String> keywords) {
		String value = null;
		switch (Math.abs(id) + 1) {
		case 7 :
			  value = keywords.get("$SERVER$");
		   break;
		case 2 :
			  value = keywords.get("$USER$");
		   break;
		case 0 :
			  value = keywords.get("$NULL$");
		   break;
		case 17 :
			  value = keywords.get("$VUI$");
		   break;
		}
		if(value != null){
			  if(MLog.isInfoEnabled())
					MLog.log(Level.INFO, "Bulk: resolve keyword and add the same in table refresh input keyword:" + id + " value:" + value);
		} else {
			if(MLog.isInfoEnabled())
			  		MLog.log(Level.INFO, "Bulk: table refresh input keyword:" + id + " not supported");
		}
		return value;
	}

	/**
	 * Replaces the grid's server and schema names when they are "$...$" references that resolve.
	 * The grid's table server and schema are the coordinates used for the map lookup.
	 */
	public static void resolveSampleDataServerSchemaNames(
			BackChannelGrid grid,
			Map<String, Map<String, Map<Integer, Value>>> bulkFieldValueMap, Map<String, String> keywords) {
		String serverName = grid.getServer();
		String resolvedServerName = resolveDynamicNames(serverName, grid.getTableServer(), grid.getTableSchema(), bulkFieldValueMap, keywords);
		
		// A null or empty resolution leaves the original name in place.
		if(resolvedServerName != null && !resolvedServerName.isEmpty())	{
			if(MLog.isInfoEnabled())
				MLog.log(Level.INFO, "Bulk: resolve table refresh sample data server name reference- Server:" + grid.getTableServer() + ", Form:" + grid.getTableSchema() + ", Resolved Table Server Name:" + resolvedServerName);
			grid.setServer(resolvedServerName);
		}
		String schemaName = grid.getSchema();
		String resolvedSchemaName = resolveDynamicNames(schemaName, grid.getTableServer(), grid.getTableSchema(), bulkFieldValueMap, keywords);
		
		if(resolvedSchemaName != null && !resolvedSchemaName.isEmpty())	{
			if(MLog.isInfoEnabled())
				MLog.log(Level.INFO, "Bulk: resolve table refresh sample data schema name reference- Server:" + grid.getTableServer() + ", Form:" + grid.getTableSchema() + ", Resolved Table Schema Name:" + resolvedSchemaName);
			grid.setSchema(resolvedSchemaName);
		}
	}
	
	/**
	 * Returns null unless the value is a "$...$" reference that resolves to a non-empty string.
	 */
	private static String resolveDynamicNames(String value, String tableServer, String tableSchema, Map<String, Map<String, Map<Integer,Value>>> bulkFieldValueMap, Map<String, String> keywords) {
		String resolvedValue = null;
		if(value != null && !value.isEmpty())
		{
			if(MLog.isInfoEnabled())
				MLog.log(Level.INFO, "Bulk: resolve table refresh sample data reference - Server:" + tableServer + ", Form:" + tableSchema + ", Reference:" + value );
			if(value.startsWith("$") && value
					.endsWith("$"))
			{
				try {
					// A positive id reads the reference map, a negative id is a keyword, and 0
					// resolves to nothing. For example, "$100$" with "Sample Form" stored under
					// field 100 yields "Sample Form".
					int id = Integer.parseInt(value.replace("$", "")); //-ve int represents keyword id
					if(id > 0){
						Value valueObj = getfieldFromMap(bulkFieldValueMap, tableServer, tableSchema, id);
						// A Value with a null payload is skipped, because convertToString would
						// fail on it.
						if(valueObj != null && valueObj.getValue() != null)
							resolvedValue = convertToString(valueObj);
					} else if(id < 0) {
						String name = resolveKeyword(id, keywords);
						if(name != null && !name.isEmpty()){
							resolvedValue = name;
						}
					}
				} catch (NumberFormatException e) {
					// Non-numeric references such as "$SERVER$" are looked up verbatim in the
					// keywords map.
					String name = keywords.get(value);
					if(name != null && !name.isEmpty()){
						resolvedValue = name;
					}
				}
			}
		}		 
		
		return resolvedValue;
	}
	
}
