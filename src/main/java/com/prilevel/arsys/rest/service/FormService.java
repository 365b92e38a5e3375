/*
 * Builds the REST description of one form view and serves related server settings. getForm
 * resolves the view and then takes a lock shared by requests for the same server, form and view.
 * Under that lock it instantiates the view's field graph and, when the view shows it, turns the
 * results list into a table Field. It then adds the parts that MetadataCriteria selects, plus the
 * request id field and a CRC32 cache id, while localizeFormHeader replaces the view aliases with
 * message catalog text for the session locale. getFormJSON serializes that form to UTF-8 JSON
 * bytes, and getServerInfo gathers configuration and per-server flags into a ServerInfo.
 */
package com.prilevel.arsys.rest.service;

import com.prilevel.arsys.api.ArithmeticOrRelationalOperand;
import com.prilevel.arsys.api.Entry;
import com.prilevel.arsys.api.OutputInteger;
import com.prilevel.arsys.api.QualifierInfo;
import com.prilevel.arsys.api.RelationalOperationInfo;
import com.prilevel.arsys.api.Value;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.goat.FormContext;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.field.FieldGraph;
import com.prilevel.arsys.goat.field.GoatField;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.rest.domain.Field;
import com.prilevel.arsys.rest.domain.Form;
import com.prilevel.arsys.rest.domain.JsonBytes;
import com.prilevel.arsys.rest.domain.MessageCatalogConstants;
import com.prilevel.arsys.rest.domain.ServerInfo;
import com.prilevel.arsys.rest.domain.ViewMode;
import com.prilevel.arsys.rest.util.ALEventMapBuilder;
import com.prilevel.arsys.stubs.ServerLogin;
import com.prilevel.arsys.stubs.SessionData;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

public class FormService extends Service {
	
	protected static Log MLog = Log.get(14);
	
	/**
	 * Eager singleton created at class load; the private constructor keeps every caller on this
	 * one instance through get().
	 */
	private static FormService formService = new FormService();
			
	/**
	 * Selects which optional metadata getForm adds: FORM adds header, fields and roles; ACTIVELINK
	 * adds the event map; ACTIVELINK_GUIDE adds guides; ALL adds all three.
	 */
	public enum MetadataCriteria { 
		ALL("all"), FORM("form"), ACTIVELINK("al"), ACTIVELINK_GUIDE("alg");
		
		private String criteria;
		MetadataCriteria(String criteria) {
			this.criteria = criteria;
		}
		
		public String getCriteria() {
			return criteria;
		}
		
		/**
		 * Exact, case-sensitive match on the short code, so "al" gives ACTIVELINK while "AL", an
		 * unknown code or null gives null. With a null criteria getForm adds none of the optional
		 * parts but still sets the result list, request id field and cache id.
		 */
		public static MetadataCriteria getType(String criteria) {
			for (MetadataCriteria type : MetadataCriteria.values()) {
				if(type.getCriteria().equals(criteria)){
					return type;
				}
			}
			return null;
		}
	}	
	
	
	private FormService() {
		
	}

	public static synchronized FormService get() {
		return formService;
	}
	
	
	/**
	 * The result-list table is built inside the per-view lock, and the remaining parts are added
	 * afterwards outside it.
	 */
	public Form getForm(String serverName, String formName, String viewName, ViewMode mode, MetadataCriteria criteria) throws Exception {
	
		viewName = getViewName(serverName, formName, viewName);
		com.prilevel.arsys.goat.Form.ViewInfo view = getFormViewInfo(serverName, formName, viewName);
				
		MLog.log(Level.FINE, String.format("Starting FormService:getCachedForm with serverName %s formName %s viewName %s ViewMode %s", serverName, formName, viewName, mode));
		FieldGraph.Node rs = null;
		GoatField gf = null;
		Field resultListTable = null;
		String key = "REST:" + serverName + "/" + formName + "/" + viewName;
		// intern() returns one canonical String per distinct text, so equal keys such as
		// "REST:s1/F/V" share one monitor. Requests for the same view therefore instantiate fields
		// one at a time, while other views proceed in parallel.
		synchronized(key.intern()) {
			FieldGraph fg = FieldGraph.get(serverName, formName, viewName);
			// Fields are instantiated before getResultsList is read, so the results-list node and
			// its GoatField are looked up on a populated graph.
			fg.instantiateFields(true);
			rs = fg.getResultsList();
			if(rs != null && view.isShowResultList()) {
				gf = fg.getField(rs.getfieldID());
				resultListTable = createResultList(rs, gf, fg, serverName, formName, viewName);
			}
		}
	
	
		Form formWrapper = new Form(serverName, formName, viewName);
		formWrapper.setmViewAliasSingular(view.mAliasSingular);
		formWrapper.setmViewAliasPlural(view.mAliasPlural);
		formWrapper.setShowResultList(view.isShowResultList());
		if(rs != null && view.isShowResultList()) {
			formWrapper.setResultList(resultListTable);
		} 
		
		if(criteria == MetadataCriteria.ALL || criteria == MetadataCriteria.FORM){
			// Runs after the view's own aliases were set above, so localized labels replace them
			// only when the catalog supplies one.
			localizeFormHeader(serverName, formName, view.getID(), formWrapper);
			formWrapper.setFormFields(FieldService.get().getFieldsFromCache(serverName, formName, viewName, true));
			
			// The form's application name selects which role keywords the session's login for this
			// server returns.
			String appName = this.getForm(serverName, formName).getAppName();
			formWrapper.setRoles(SessionData.get().getServerLogin(serverName).getUserRolesKeyword(appName));
		}
		
		if(criteria == MetadataCriteria.ALL || criteria == MetadataCriteria.ACTIVELINK) {
			formWrapper.setAlEventMapping(ALEventMapBuilder.buidEventMap(ActivelinkService.get().getActivelinksFromCache(serverName, formName, viewName)));
		}
		
		// Set for every criteria value, unlike the blocks around it.
		formWrapper.setRequestIdField(FieldService.get().getRequestIdField(serverName, formName, viewName));
		
		if(criteria == MetadataCriteria.ALL || criteria == MetadataCriteria.ACTIVELINK_GUIDE) {
			formWrapper.setGuides(GuideService.get().getGuidesFromCache(serverName, formName));
		}
		
		// Get Cache Id for the form.
		formWrapper.setCacheId(getCacheId(serverName, formName, view));
		
		return formWrapper;
	
	}
	
	/**
	 * Fetches the localized view alias labels (singular, message type 21; plural, message type 22)
	 * from the message catalog and sets them on the form wrapper.
	 */
	private void localizeFormHeader(String server, String formName, int viewId, Form formWrapper){
		// The session locale serves both for the admin login and as the key suffix when picking
		// labels below.
		String locale = SessionData.get().getLocale();
		try {
			// The catalog is read through an admin login for this server and locale, not through
			// the session user's login.
			ServerLogin context = ServerLogin.getAdmin(server, locale);
			//Qualification
			QualifierInfo qualifierInfo = new QualifierInfo(
					1, 
					new QualifierInfo(new RelationalOperationInfo(
							7, 
							new ArithmeticOrRelationalOperand(
									8),
							new ArithmeticOrRelationalOperand(
									new Value(formName)))),
					new QualifierInfo(new RelationalOperationInfo(
							7, 
							new ArithmeticOrRelationalOperand(301600301),
							new ArithmeticOrRelationalOperand(
									new Value(""+viewId))))
					);
			// The form-and-view qualifier is passed to langQualifierCreation with the session
			// locale, and its result is used from here on.
			qualifierInfo = langQualifierCreation(locale,qualifierInfo);
			// Wraps the locale-aware qualifier once more, joining it with code 1 to a condition
			// that compares field 151 with an empty Value.
			qualifierInfo = new QualifierInfo(
					1, 
					qualifierInfo,
					new QualifierInfo(new RelationalOperationInfo(
							1, 
							new ArithmeticOrRelationalOperand(
									151),
							new ArithmeticOrRelationalOperand(
									new Value())))
					);
			// Only the columns in MessageCatalogConstants.fieldIds are requested, which include
			// the message type, text and locale read below.
			List<Entry> entries = context.getListEntryObjects(MessageCatalogConstants.FORM_NAME,qualifierInfo, 0, 0,
                    new ArrayList(), MessageCatalogConstants.fieldIds,
                    true, new OutputInteger());
			
			Map<String,String> fieldPropertyLabel = new HashMap<String,String>();
			for (Entry entry : entries) {
				// Each entry has its own try, so a malformed entry is logged and skipped without
				// losing the others.
				try {
					int messageType = entry.get(MessageCatalogConstants.MESSAGE_TYPE).getIntValue();
					String messageText = (String) entry.get(MessageCatalogConstants.MESSAGE_TEXT).getValue();
					String localeText = (String) entry.get(MessageCatalogConstants.LOCALE).getValue();
					// The key is the message type followed by the entry's locale text, for example
					// type 21 with locale "fr_FR" gives "21fr_FR". A later entry with the same key
					// overwrites an earlier one.
					fieldPropertyLabel.put(messageType+localeText,messageText);
				}catch(Exception e){
					MLog.log(Level.SEVERE, 
							Log.sdf.format(new Date()) + " SEVERE Exception while fetching localized values from server - " 
							+ "Server:" + server 
							+ ", locale:" + locale 
							+ ", Exception: " + e.toString()
							+ ", Cause: " + e.getCause());
				}
			} 
			// The exact locale is tried first, and on a miss the two-letter language is tried when
			// the locale is longer than two characters. For example "21fr_FR" misses, then "21fr"
			// is looked up.
			String mViewAliasSingular = fieldPropertyLabel.get("21"+locale);
			if( null == mViewAliasSingular && locale.length()>2){
				mViewAliasSingular = fieldPropertyLabel.get("21"+locale.substring(0, 2));
			}
			String mViewAliasPlural = fieldPropertyLabel.get("22"+locale);
			if( null == mViewAliasPlural && locale.length()>2){
				mViewAliasPlural = fieldPropertyLabel.get("22"+locale.substring(0, 2));
			}
			// Only a label that was found replaces the alias; otherwise the view's own alias
			// stays.
			if(mViewAliasSingular != null){
				formWrapper.setmViewAliasSingular(mViewAliasSingular);
			}
			if(mViewAliasPlural != null){
				formWrapper.setmViewAliasPlural(mViewAliasPlural);
			}
			
		}catch(Exception e){
			// A failed login or query is logged and swallowed, so getForm still returns with the
			// unlocalized aliases.
			MLog.log(Level.SEVERE,
					Log.sdf.format(new Date()) + " SEVERE Exception while fetching localized values from server - "
					+ "Server:" + server 
					+ ", locale:" + locale 
					+ ", Exception: " + e.toString()
					+ ", Cause: " + e.getCause());
		}
	}

	/**
	 * Any failure in getForm propagates unchanged. Only a Jackson processing error is rewrapped as
	 * a GoatException that names the form.
	 */
	public JsonBytes getFormJSON(String serverName, String formName, String viewName, ViewMode mode, MetadataCriteria criteria, boolean preCache) throws Exception {
		
		// retrieve object formWrapper with all metadata
		Form formWrapper = getForm(serverName, formName, viewName, mode, criteria);
		// writing object into json
		String json = null;
		try {
			json = JSONConverter.writeValueAsString(formWrapper);
		} catch (JsonProcessingException e) {
			throw new GoatException(
					MessageFormat
							.format("Failed to convert form {0} object to JSON. {1}",
									formName, e.getMessage()), e);
		}
		// The JSON text is encoded as UTF-8 bytes before it is wrapped.
		JsonBytes jsonBytes = new JsonBytes(json.getBytes("UTF-8"), false, false);
		
		return jsonBytes;
	}
	
	
	/**
	 * Fields come from three sources: global Configuration settings, per-server data from
	 * share.ServerInfo and SharedServerCSSParamService, and the port from the login's server
	 * information.
	 */
	public ServerInfo getServerInfo(String server) throws GoatException {
		ServerInfo serverInfo = new ServerInfo();
		Configuration configuration = Configuration.getInstance();
		SharedServerCSSParamService.getInstance();
		serverInfo.setServerCaseSensitive(com.prilevel.arsys.share.ServerInfo.get(server).isCaseSensitive());
		serverInfo.setShowMessageID(configuration.isShowMessageID());
		serverInfo.setDateFieldDisplayMode(configuration.getDateFieldDisplayMode());
		serverInfo.setStartDayOfWeek(configuration.getStartDayOfWeek());
		serverInfo.setMaxAttachSize(com.prilevel.arsys.share.ServerInfo.get(server).getMaxAttachSize());
		serverInfo.setAttachDispFilter(com.prilevel.arsys.share.ServerInfo.get(server).getAttachDispFilter());
		serverInfo.setAttachDispList(com.prilevel.arsys.share.ServerInfo.get(server).getAttachDispList());
		serverInfo.setAttachExpList(com.prilevel.arsys.share.ServerInfo.get(server).getAttachExpList());
		serverInfo.setAttachExtFilter(com.prilevel.arsys.share.ServerInfo.get(server).getAttachExtFilter());
		serverInfo.setAttachExtList(com.prilevel.arsys.share.ServerInfo.get(server).getAttachExtList());
		serverInfo.setPort(ServerLogin.getServerInformation(server).getPort());
		serverInfo.setVersion(configuration.getClientVersion());
		serverInfo.setOs(configuration.getProperty("os.name"));
		serverInfo.setDbType(com.prilevel.arsys.share.ServerInfo.get(server).getDBType());
		serverInfo.setEnableBulkBackchannel(configuration.isEnableBulkBackchannel());
		serverInfo.setTimeIntervalforPrompt(configuration.getPVTimeInterval());
		serverInfo.setAccentInsensitive(SharedServerCSSParamService.getInstance().getAccentInsensitiveCCS(server));
		serverInfo.setPvAttachmentDeleteConfirmCheck(configuration.isPvAttachmentDeleteConfirmCheck());
		serverInfo.setLikeOperatorFixed(configuration.isLikeOperatorFixedPV());
		serverInfo.setDisableAutolinkerIfStartsWith(configuration.getDisableAutolinkerIfStartsWith());
		serverInfo.setEscapeDoubleQuotesInAdvancedFilter(configuration.isEscapeDoubleQuotesInAdvancedFilter());
		serverInfo.setGainsightIframeModeEnabled(SharedServerCSSParamService.getInstance().isGainsightIframeModeEnable(server));
		serverInfo.setGainsightAllowBlankSrc(SharedServerCSSParamService.getInstance().isGainsightAllowBlankSrc(server));
		serverInfo.setEnableSendEventToWindowParentOrigin(configuration.isEnableSendEventToWindowParentOrigin());
		serverInfo.setSelectionDefaultValueBehaviourFixed(configuration.isSelectionDefaultValueBehaviourApplied());
		serverInfo.setHelixGptChatStreamingEnabled(configuration.isPWAHelixGPTCHatStreamingEnabled());
		serverInfo.setEnableISNavBar(SharedServerCSSParamService.getInstance().isEnableISNavBar(server));
		serverInfo.setSmartItBaseURL(SharedServerCSSParamService.getInstance().getSmartItBaseURL(server));
		serverInfo.setInnovationSuiteBaseURL(SharedServerCSSParamService.getInstance().getInnovationSuiteBaseURL(server));
		serverInfo.setDisableInvalidFieldIdEvaluation(configuration.isDisableInvalidFieldIdEvaluation());
		return serverInfo;
	}
	
	/**
	 * The hash input is the permissions key, view id, a fixed build string, the form's last update
	 * time, the server and the cache action reference, all joined in that order. A change to any
	 * of them, such as a redefined form with a new update time, yields a different id. Any
	 * exception is logged as a warning and null is returned.
	 */
	public static final String getCacheId(String serverName, String formName, com.prilevel.arsys.goat.Form.ViewInfo viewInfo) throws GoatException {
		String cacheId = null;
		int viewId = viewInfo.getID();
		
		try{
			com.prilevel.arsys.goat.Form form = com.prilevel.arsys.goat.Form.get(serverName, formName);
			cacheId = form.getServerLogin().getPermissionsKey() + viewId + 
				"25.1.01 202502190418" + form.getLastUpdateTimeMs() + 
				form.getServer() + form.getCacheActionReference();
			byte[] data = null;
			try {
				// Every Java platform must support UTF-8, so this branch is not expected to run.
				data = cacheId.getBytes("UTF-8");
			} catch (UnsupportedEncodingException uee) {
				assert false;
				return null;
			}
			// toHexString prints the int as unsigned without leading zeros: a CRC of 255 gives
			// "ff" and a CRC of -1 gives "ffffffff".
			cacheId =  Integer.toHexString(FormContext.computeCRC32(data));
		}catch(Exception e){
			MLog.log(Level.WARNING, MessageFormat.format("Unable to generate cache id for form - {0} and view {1}.", formName, viewId), e);
		}		
		return cacheId; 
	}
	
	/**
	 * A null or empty view name falls back to the form's default view. The first view whose label
	 * equals that name exactly is returned, and null if none does.
	 */
	private com.prilevel.arsys.goat.Form.ViewInfo getFormViewInfo(String server, String schema, String view) throws GoatException {
		com.prilevel.arsys.goat.Form form = com.prilevel.arsys.goat.Form.get(server, schema);
		
		// Fall back to the form's default view when no view is given
        if (null == view || "".equals(view)) {
        	view = form.getDefaultVUI();
        }
        FieldGraph fg = FieldGraph.get(server, schema, view);
        // The views are read from the field graph's form rather than from the form fetched above.
        ArrayList<com.prilevel.arsys.goat.Form.ViewInfo> views = fg.getForm().getViews();
        for (com.prilevel.arsys.goat.Form.ViewInfo viewInfo : views) {
        	if (viewInfo.getLabel().equals(view))
        		return viewInfo;
        }
        return null;
	}
	
	private Field createResultList(com.prilevel.arsys.goat.field.FieldGraph.Node resultList, GoatField gf, FieldGraph fg, String serverName, String formName, String viewName) throws GoatException {
		int fieldId = resultList.getfieldID();
		// The table is named from its field id, for example field 1020 becomes "ar1020", and each
		// column is processed with that same name.
		String name = "ar" + fieldId;
		Field tableField = FieldService.get().processTableDataType(fieldId, gf, name, gf.getLabel(), serverName, formName);

		List<Field> children = new ArrayList<Field>();
		// The list is attached before it is filled, so a results list with no child nodes yields
		// an empty children list rather than null.
		tableField.setChildren(children);
		
		FieldGraph.Node[] ch = resultList.getChildNodes();
		if (null != ch) {
			for (FieldGraph.Node child : ch) {
				GoatField cgf = fg.getField(child.getfieldID());
				// Each column gets its own new empty map, and columns keep the order of the
				// graph's child nodes.
				children.add(FieldService.get().processColumnDataType(fieldId, fg, new HashMap<>(), cgf, name, gf.getLabel(), serverName, formName, child, viewName));
			}
		}

		return tableField;
	}
	
	
}
