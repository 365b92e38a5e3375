/*
 * Defines string keys shared across the package, plus one process-wide map. The individual
 * constants supply names, CACHE_NAMES gathers a fixed list of them, CACHE_NAME_PREFIXES holds a
 * separate list, and getMap exposes a single static map from String to Integer. Nothing here fills
 * the map, so whatever callers put into it is seen by every other caller.
 */
package com.prilevel.arsys.share;

import java.util.HashMap;

public class GoatCacheConstants 
{	
	public static final String SCHEMALIST = "SchemaList";
	public static final String ACTIVE_LINKS = "Active links";
	public static final String FIELD_MAPS = "Field maps";
	public static final String FORMS = "Forms";
	public static final String FORM_FIELDS = "Form fields";
	public static final String LightViewInfo = "LightViewInfo"; 
	public static final String CONTAINERS = "Containers";
	public static final String FORM_IMAGES = "Form images";
	public static final String GUIDES = "Guides";
	public static final String COMPILED_FORMS = "Compiled forms";
	public static final String DISPLAYED_FIELDS = "Displayed fields";
	public static final String MENUS = "Menus";
	public static final String GROUPS = "Groups";
	public static final String ROLES = "Roles";
	public static final String USER_PREFERENCES = "User preferences";
	public static final String USER_SEARCHES = "User Searches"; 
	public static final String TRANSLATED_MESSAGES = "Translated messages";
	public static final String CONTAINER_LIST = "ContainerList";

	public static final String HTMLData = "Html";
	public static final String JSData = "Js";
	public static final String VFHTMLData = "VFHtml";
	public static final String VFJSData = "VFJs";
	public static final String SHAREDRESOURCE_LIST = "SharedResourceList";
	public static final String SYSDATA = "Sysdata";

	public static final String SKIN_DEFINITION = "Skin Definitions";
	public static final String SKIN_PROPERTIES = "Skin Properties";
	public static final String QUICK_REPORTS = "QuickReports";
	public static final String OBJECT_CHANGE_TIMES = "Object Change Times";
	public static final String SYNC_RELATIONSHIPS = "Sync relationships";

	public static final String ACTORVIEW = "ActorViews";
	public static final String ACTORVIEWMAPPING = "ActorViewsMapping";
	//goat cache::start
	public static final String HASH_CACHE="Hash Cache";
	public static final String REF_COUNT="Ref Count";
	/**
	 * SERVER_SYNC_TIMESTAMP, CACHE_TIMESTAMP and MENU_FORM_RELATIONSHIP are not part of
	 * CACHE_NAMES, so code that iterates that array does not see them.
	 */
	public static final String SERVER_SYNC_TIMESTAMP="ServerSyncTS";
	public static final String CACHE_TIMESTAMP="CacheTS";	
	public static final String CACHEMC_LIST="CacheMCList";	
	public static final String MENU_FORM_RELATIONSHIP="MFR";	
	public static final String USERACTOR = "UserActors";
	/**
	 * Lists 39 names: most of the constants above, plus five literal names that have no constant
	 * of their own. USERACTOR is left out here and appears only in CACHE_NAME_PREFIXES. Because
	 * final fixes only the array reference, the elements can still be reassigned.
	 */
	public static final String[] CACHE_NAMES = {SCHEMALIST,ACTIVE_LINKS,FIELD_MAPS,FORMS,FORM_FIELDS,LightViewInfo,CONTAINERS,FORM_IMAGES,GUIDES,COMPILED_FORMS,DISPLAYED_FIELDS,MENUS,CACHEMC_LIST,HASH_CACHE,REF_COUNT,GROUPS,ROLES,USER_PREFERENCES,USER_SEARCHES,TRANSLATED_MESSAGES,CONTAINER_LIST,HTMLData,JSData,VFHTMLData,VFJSData,SHAREDRESOURCE_LIST,SYSDATA,SKIN_DEFINITION,SKIN_PROPERTIES,QUICK_REPORTS,OBJECT_CHANGE_TIMES,SYNC_RELATIONSHIPS,ACTORVIEW,ACTORVIEWMAPPING,"FormJson",
		"ALJson","ALGJson", "ARSharedResourceJson", "PBWMapping"};
	/**
	 * Contains USERACTOR alone, kept apart from CACHE_NAMES.
	 */
	public static final String[] CACHE_NAME_PREFIXES = {USERACTOR};
	/**
	 * Created once at class initialization and never replaced, since the field is final; HashMap
	 * itself does no synchronization.
	 */
	private static final HashMap<String, Integer> map = new HashMap<>();
	
	/**
	 * Returns the live shared instance rather than a copy, so changes made through it are visible
	 * to every caller.
	 */
	public static HashMap<String, Integer> getMap(){
		return map;
	}
//goat cache::end		
}
