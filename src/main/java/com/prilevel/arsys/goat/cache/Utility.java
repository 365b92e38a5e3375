/*
 * Gives cache code shared helpers. It checks whether a field-graph node is allowed by a permission
 * map, and fetches field definitions through a per-server admin session. It also trims a field's
 * per-view display properties and hashes strings with SHA-256. The field fetch gets its session
 * from getAdminUser, which builds one admin user per server and keeps it in one of two shared
 * maps, chosen by whether the current session is a REST call.
 */
package com.prilevel.arsys.goat.cache;

import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.api.ARServerUser;
import com.prilevel.arsys.api.DisplayInstanceMap;
import com.prilevel.arsys.api.DisplayPropertyMap;
import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.field.ColumnField;
import com.prilevel.arsys.goat.field.FieldGraph;
import com.prilevel.arsys.goat.service.FormFieldService;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.log.MeasureTime;
import com.prilevel.arsys.log.TraceLogger;
import com.prilevel.arsys.share.TraceLogHandlerImpl;
import com.prilevel.arsys.stubs.SessionData;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

public class Utility {


	private static Log mLog = Log.get(11);
	private static  Log MPerformanceLog = com.prilevel.arsys.log.Log.get(8);
	public Utility() {
	}
	
	/**
	 * Only the map's keys matter. Special node IDs pass before the null checks. A column whose
	 * parent is 1020 needs its data field ID in the map, and then needs either a results list on
	 * the graph or its own ID in the map. Any other field passes only if its own ID is a key.
	 */
	public static boolean checkPermission(FieldGraph.Node node,
			Map<?, ?> fieldswithpermission) {

		// Empty ResultListNode 99 and Result List Node -1/family edit
		// fields, they do not have field ID hence returning true
		if (node != null && (node.fldID == -1  
				|| node.fldID == 1020 || node.fldID == 99) ) {
			return true;
		}
		if (node == null) {
			mLog.log(Level.WARNING,
					"Node is null -Form :");
			return false;
		}else if (fieldswithpermission == null) {
			mLog.log(Level.WARNING,
					"Fields with permission is null -Form :"
							+ node.getParentFieldGraph().getForm().getName() + " -Field :" + node.fldID);
			return false;
		}else if (node.mField == null) {
			mLog.log(Level.WARNING,
					"Field is null"
							+ " - " + "Form :"
							+ node.getParentFieldGraph().getForm().getName() + " -Field :" + node.fldID);
			return false; // This is a rare case, but let us be safe here.
		} else if ((node.mField instanceof ColumnField)
				&& ((node.mField).getMParentFieldID() == 1020)) {
			// For example, a column with data field 7 and a map holding only key 7 passes when the
			// graph has a results list, and fails when it has none.
			if (!fieldswithpermission
					.containsKey(((ColumnField) node.mField).getMDataFieldID())) {
				return false;
			}
			/*
			 * We will skip other validations, if parent list field's select
			 * result list field is set or parent list field is part of
			 * permission Map.
			 */
			try {
				if(node.getParentFieldGraph().getResultsList() != null
						|| fieldswithpermission.containsKey(node.mField
								.getMFieldID())){
				return true;
				}else{
					return false;
				}
			} catch (GoatException e) {
				// Handling for default result list fields
				mLog.log(Level.WARNING,
						"Exception while getting default ResultList"
								+ node.getParentFieldGraph().getForm().getName() + " -Field :" + node.fldID, e);
				// A failed lookup of the results list is treated as allowed, not denied.
				return true;
			}
		} else if (fieldswithpermission.containsKey(node.mField.getMFieldID())) {
			return true;
		}
		return false;
	}

	/**
	 * Keys the fetched fields by field ID. If the server returns fewer fields than were asked for,
	 * the map is smaller too; the mismatch is only logged.
	 */
	public static Map<Integer, Field> populateDisplayInstanceMap(Form form,
			int[] fieldIds, String viewName) throws GoatException {
		Map<Integer, Field> newfieldMap = new HashMap<Integer, Field>();
		Field[] fields = Utility.getFieldsAsAdmin(form.getServer(),
				form.getName(), fieldIds);
		// iterate over the fields
		for (Field field : fields) {
			newfieldMap.put(field.getFieldID(), field);
		}
		return newfieldMap;
	}

	public static Map<Integer, Field> populateDisplayInstanceMap(Form form,
			int[] fieldIds, int viewid) throws GoatException {
		Map<Integer, Field> newfieldMap = new HashMap<Integer, Field>();
		Field[] fields = Utility.getFieldsAsAdmin(form.getServer(),
				form.getName(), fieldIds);
		// iterate over the fields
		for (Field field : fields) {
			newfieldMap.put(field.getFieldID(), field);

		}
		return newfieldMap;
	}

	/**
	 * Fetches the form's field IDs and passes them to the view-ID overload.
	 */
	public static Map<Integer, Field> getAllFieldsAsAdmin(Form form, int viewid)
			throws GoatException {
		int[] fieldIds = form.getFieldIDsAsAdmin(false);
		return populateDisplayInstanceMap(form, fieldIds , viewid);
	}
	
	/**
	 * Hash map to hold the admin user for each server
	 */
	public static HashMap<String, ARServerUser> OldMidtierAdminUsers = new HashMap<String, ARServerUser>();
	
    /**
     * Holds the admin users for REST calls; OldMidtierAdminUsers serves all other calls, and each
     * map is locked while read or filled.
     */
    public static HashMap<String, ARServerUser> PWAAdminUsers = new HashMap<String, ARServerUser>();

	/**
	 * A null ID array fetches every field of the schema. ARException is wrapped in GoatException,
	 * and the timing measurement ends in finally on both paths.
	 */
	private static Field[] getFieldsAsAdmin(String serverName, String schemaKey,
			int[] fieldids) throws GoatException {
		Field[] fields = null;
		MeasureTime.Measurement measurement = new MeasureTime.Measurement(2);
		try {
			ARServerUser admin = Utility.getAdminUser(serverName, null);

			// if the fieldids are supplied, call the
			// ARServerUser.getListFieldObjects() with the supplied IDs and
			// criteria
			if (fieldids != null) {
				fields = admin.getListFieldObjects(schemaKey, fieldids,
						FormFieldService.FIELD_CRITERIA_DEFAULT).toArray(
						new Field[0]);
				if(Configuration.getInstance().getBooleanProperty("arsystem.tracelogger", false))
				  TraceLogger.log("Utility getFieldListObjects API user [" + admin.getUser() + "] for schema [" + schemaKey + "]. Expected fields [" +  fieldids.length + "], returned ["+ fields.length +"] fields");
				
				if(MPerformanceLog.isInfoEnabled())
					MPerformanceLog.info("Fields fetched from server :"+ serverName +" for form  " + schemaKey + " .Expected fields are " + Arrays.toString(fieldids) + " .Actual Fields are - " + Arrays.toString(fields));
				
				// A count mismatch only logs at severe level; the partial array is still returned.
				if(fieldids.length != fields.length){
					MPerformanceLog.severe("Fields mismatch for server "+ serverName
							+" form " + schemaKey + ". Expected -" + fieldids.length + " Actual -" + fields.length);
				}  
			} 
			// otherwise, call the ARServerUser.getListFieldObjects() for all fields
			else {
				fields = admin.getListFieldObjects(schemaKey).toArray(
						new Field[0]);
				
				if(MPerformanceLog.isInfoEnabled())
					MPerformanceLog.info("Fields fetched from server :"+ serverName +" for form  " + schemaKey + " are " + Arrays.toString(fields));
			}
		} catch (ARException gex) {
			throw new GoatException(gex);
		}finally{
			measurement.end();
		}
		return fields;
	}

	/**
	 * getAdminUser(String serverName, String locale)
	 * 
	 * @param serverName
	 *            String
	 * @param locale
	 *            String
	 * @return ARServerUser
	 */
	public static ARServerUser getAdminUser(String serverName, String locale) {
		ARServerUser admin = null;
		HashMap<String, ARServerUser> AdminUsers = null;
		
		// The REST branch below replaces this default client type.
		int clientType = 9;

		try {
			if(SessionData.isRestCall())
			{
				AdminUsers = PWAAdminUsers;
				clientType= 4020;
			}
			else
			    AdminUsers =OldMidtierAdminUsers;
			
			// Locking the chosen map keeps two threads from each building and storing a user for
			// the same server.
			synchronized (AdminUsers) {
			admin = AdminUsers.get(serverName);
			// if admin is not found create it
			if (admin == null) {
				Configuration.ServerInformation sinfo = Configuration
						.getInstance().getServerInformation(serverName);
				// With no server information nothing is cached, and admin stays null.
				if (null != sinfo) {
					admin = new ARServerUser("MidTier Service",Configuration.getInstance().getARServerPassword(serverName), locale, serverName, sinfo.getPort());
					AdminUsers.put(serverName, admin);
					// The client type is set after the put but still inside the lock.
					admin.setClientType(clientType);
				}
			}else{ 
				// A cached user gets its password reloaded from configuration on every call.
				admin.setPassword(Configuration.getInstance().getARServerPassword(serverName));
			}
			}

			// Log TraceId for the session. 
			TraceLogHandlerImpl.gethandler().setARTraceId(admin);

		} finally {
			AdminUsers = null;
		}

		return admin;
	}

	/**
	 * Replaces the field's display instance with a copy built view by view. The copy keeps only
	 * the three listed properties. A view that has none of them stays, with an empty property map.
	 */
	public static final void fillDisplayInstanceMap(Field field) {

		java.util.Iterator<Map.Entry<Integer, DisplayPropertyMap>> setIt = null;
		DisplayInstanceMap newMap = new DisplayInstanceMap();
		DisplayInstanceMap dim = field.getDisplayInstance();
		DisplayPropertyMap props = null;

		setIt = dim.entrySet().iterator();
		while (setIt.hasNext()) {
			// Each entry maps a view ID to its display property map
			Map.Entry<Integer, DisplayPropertyMap> entry = setIt.next();

			props = entry.getValue();

			// Only display properties 20, 230 and 67 are kept
			DisplayPropertyMap filtered = new DisplayPropertyMap();
			if (props.get(20) != null)
				filtered.put(20, props.get(20));
			if (props.get(230) != null)
				filtered.put(230, props.get(230));
			if (props.get(67) != null)
				filtered.put(67, props.get(67));
			newMap.put(entry.getKey(), filtered);
		}
		field.setDisplayInstance(newMap);
	}


	/**
	 * Returns the SHA-256 digest of the UTF-8 bytes as lowercase hex, or null on any exception,
	 * including null input.
	 */
	public static String computeHash(String input) {
		try {
			MessageDigest digester = MessageDigest.getInstance("SHA-256");
			digester.update(input.getBytes("UTF-8"));
			byte[] hash = digester.digest();
			// Signum 1 makes the digest read as a positive number, so toString(16) never yields a
			// minus sign but drops leading zero digits.
			BigInteger number = new BigInteger(1,hash);
			String output = number.toString(16);
			String prefixedHash = new String("");
			int sum = 0;
			// Output of 32 or more characters is returned as is, so a digest whose hex has lost
			// some leading zeros is not padded back to the full 64 characters.
			if(output.length() >= 32)
				return output;
			else
				sum = 32 - output.length();
			// For example, a 30-character output gets two zeros prepended, giving exactly 32
			// characters.
			for (int i=0;i<sum;i++)
				prefixedHash=prefixedHash.concat("0");
			prefixedHash = prefixedHash.concat(output);
			return prefixedHash;
		} catch (Exception e) { 
			return null;
		}
	}

}
