/*
 * Declares each preference as a key holding its field ID on the preference form, the text defaults
 * that a few keys have, and the list of fields a load reads from that form. ARUserPreferences
 * extends this class and reads values through these keys. Its getters fall back on DEFAULT_PREFS
 * when the user's own map has no value. Its emitJS writes the defaults first and then lets the
 * user's values replace them by field ID. Static fields initialize in textual order, so the keys
 * already exist when the static block and FIELDS_TO_RETRIEVE_ARR use them. DEFAULT_PREFS is a
 * single static map, shared by every instance.
 */
package com.prilevel.arsys.goat.preferences;

import com.prilevel.arsys.api.EntryListFieldInfo;
import com.prilevel.arsys.api.FieldID;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The preference keys (the fields of the preference form), their defaults and the fields read
 * from the preference form, shared by the user preference classes.
 */
public abstract class AbstractARUserPreferences implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** The preferences by their fields on the preference form: 20101 upwards in this order. */
	public static final ARUserPreferencesKey ON_NEW_SUBMIT = new ARUserPreferencesKey(20101);
	/**
	 * A default of "0" for this key means a new search form does not take SET_DEFAULTS behaviour
	 * unless the user's entry says otherwise, unlike ON_NEW_SUBMIT.
	 */
	public static final ARUserPreferencesKey ON_NEW_QUERY = new ARUserPreferencesKey(20102);
	public static final ARUserPreferencesKey LIMIT_QUERY_ITEMS = new ARUserPreferencesKey(20103);
	public static final ARUserPreferencesKey MAX_QUERY_ITEMS = new ARUserPreferencesKey(20104);
	public static final ARUserPreferencesKey DIARY_SHOW_RECENT_FIRST = new ARUserPreferencesKey(20105);
	public static final ARUserPreferencesKey SHOW_ADVANCED_SEARCH_BAR = new ARUserPreferencesKey(20106);
	public static final ARUserPreferencesKey RECENT_USED_LIST_SIZE = new ARUserPreferencesKey(20107);
	public static final ARUserPreferencesKey MAX_WINDOW_ON_OPEN = new ARUserPreferencesKey(20108);
	public static final ARUserPreferencesKey CONFIRM_NEW_REQUEST = new ARUserPreferencesKey(20109);
	public static final ARUserPreferencesKey LOG_ACTIVE_LINKS = new ARUserPreferencesKey(20110);
	public static final ARUserPreferencesKey LOG_API = new ARUserPreferencesKey(20111);
	public static final ARUserPreferencesKey LOG_DATABASE = new ARUserPreferencesKey(20112);
	public static final ARUserPreferencesKey LOG_FILTER = new ARUserPreferencesKey(20113);
	public static final ARUserPreferencesKey LOG_WEB_TIMINGS = new ARUserPreferencesKey(20114);
	public static final ARUserPreferencesKey DEFAULT_FORM_VIEW = new ARUserPreferencesKey(20115);
	public static final ARUserPreferencesKey SHOW_HIDDEN_SCHEMAS = new ARUserPreferencesKey(20116);
	public static final ARUserPreferencesKey OPEN_WINDOW_VIEW_EXT = new ARUserPreferencesKey(20117);
	public static final ARUserPreferencesKey PANE_LAYOUT = new ARUserPreferencesKey(20118);
	public static final ARUserPreferencesKey REFRESH_TABLE_FIELDS = new ARUserPreferencesKey(20119);
	public static final ARUserPreferencesKey PREFERRED_REPORT_VIEWER = new ARUserPreferencesKey(20120);
	public static final ARUserPreferencesKey REPORT_SERVER = new ARUserPreferencesKey(20121);
	public static final ARUserPreferencesKey ALERT_REFRESH_INTERVAL = new ARUserPreferencesKey(20122);
	public static final ARUserPreferencesKey ALERT_SERVERS = new ARUserPreferencesKey(20123);
	/**
	 * There is no default for this key, so getUserLocale returns null when the user's entry has no
	 * value; the same holds for TIME_ZONE and the custom format strings.
	 */
	public static final ARUserPreferencesKey USER_LOCALE = new ARUserPreferencesKey(20124);
	public static final ARUserPreferencesKey TIME_ZONE = new ARUserPreferencesKey(20125);
	public static final ARUserPreferencesKey DISPLAY_TIME_FORMAT = new ARUserPreferencesKey(20126);
	public static final ARUserPreferencesKey CUSTOM_DATE_FORMAT_STR = new ARUserPreferencesKey(20127);
	public static final ARUserPreferencesKey INITIAL_CURRENCY_CODE = new ARUserPreferencesKey(20128);
	public static final ARUserPreferencesKey CUSTOM_TIME_FORMAT_STR = new ARUserPreferencesKey(20129);
	public static final ARUserPreferencesKey WEB_ACCESSIBLE_MODE = new ARUserPreferencesKey(20130);
	public static final ARUserPreferencesKey ACCESSIBLE_MESSAGE = new ARUserPreferencesKey(20131);
	public static final ARUserPreferencesKey SESSION_TIMEOUT_IN_MINUTES = new ARUserPreferencesKey(20132);
	public static final ARUserPreferencesKey HOME_PAGE_SERVER = new ARUserPreferencesKey(20133);
	public static final ARUserPreferencesKey HOME_PAGE_FORM = new ARUserPreferencesKey(20134);
	public static final ARUserPreferencesKey TABLE_COLUMN_WIDTH = new ARUserPreferencesKey(20135);
	public static final ARUserPreferencesKey TABLE_COLUMN_ORDER = new ARUserPreferencesKey(20136);
	public static final ARUserPreferencesKey TABLE_COLUMN_SORT = new ARUserPreferencesKey(20137);
	public static final ARUserPreferencesKey TABLE_REFRESH_INTERVAL = new ARUserPreferencesKey(20138);
	public static final ARUserPreferencesKey ANIMATION_EFFECTS = new ARUserPreferencesKey(20139);
	public static final ARUserPreferencesKey HOVER_WAIT_TIME = new ARUserPreferencesKey(20140);
	public static final ARUserPreferencesKey OPEN_AFTER_SUBMIT = new ARUserPreferencesKey(20141);
	public static final ARUserPreferencesKey MENU_TYPE = new ARUserPreferencesKey(20142);
	public static final ARUserPreferencesKey SMARTMENU_ITEM_THRESHOLD = new ARUserPreferencesKey(20143);
	public static final ARUserPreferencesKey SMARTMENU_LEVEL_THRESHOLD = new ARUserPreferencesKey(20144);
	public static final ARUserPreferencesKey START_DAY_OF_WEEK = new ARUserPreferencesKey(20145);
	/**
	 * The list in FIELDS_TO_RETRIEVE_ARR names the fields a load reads, so a key added after this
	 * one needs its field ID in that list as well.
	 */
	public static final ARUserPreferencesKey DATE_FIELD_DISPLAY_MODE = new ARUserPreferencesKey(20146);

	/** The value of "Yes" of a yes/no preference. */
	public static final Long YES = Long.valueOf(1L);

	/** The On New Query/Submit value that fills the fields with their defaults. */
	public static final Long SET_DEFAULTS = Long.valueOf(1L);

	/**
	 * The default value of the preferences that have one, as text; a user's preferences start as a
	 * copy. The others have none (null): the getter's caller then decides.
	 */
	public static final HashMap<ARUserPreferencesKey, String> DEFAULT_PREFS = new HashMap<ARUserPreferencesKey, String>();

	/**
	 * Runs once when the class initializes, after every key constant above has been assigned; each
	 * put stores text, because getLong parses it with Long.valueOf.
	 */
	static
	{
		// SET_DEFAULTS.toString() gives "1", so a new submit form starts with the fields' defaults
		// unless the user's entry sets another value.
		DEFAULT_PREFS.put(ON_NEW_SUBMIT, SET_DEFAULTS.toString());
		DEFAULT_PREFS.put(ON_NEW_QUERY, "0");
		DEFAULT_PREFS.put(SHOW_HIDDEN_SCHEMAS, "0");
		// A value of "0" means no accessibility mode, matching what getWebAccessibleMode
		// documents.
		DEFAULT_PREFS.put(WEB_ACCESSIBLE_MODE, "0");
		DEFAULT_PREFS.put(DISPLAY_TIME_FORMAT, "0");
		// getLogActiveLinks calls longValue() on getLong's result, so this key needs a default.
		// For a missing or unparsable user value, such as "abc", getLong falls back to this "0"
		// and returns 0 rather than null.
		DEFAULT_PREFS.put(LOG_ACTIVE_LINKS, "0");
	}

	/** The fields read from the preference form, by version of the form; the first is the current one. */
	public static final ARVersionInfo[] FIELDS_TO_RETRIEVE_ARR = { new ARVersionInfo(new int[] { 1, 2, 8,
			ON_NEW_SUBMIT.getFieldID(), ON_NEW_QUERY.getFieldID(), LIMIT_QUERY_ITEMS.getFieldID(), MAX_QUERY_ITEMS.getFieldID(),
			DIARY_SHOW_RECENT_FIRST.getFieldID(), SHOW_ADVANCED_SEARCH_BAR.getFieldID(), RECENT_USED_LIST_SIZE.getFieldID(),
			MAX_WINDOW_ON_OPEN.getFieldID(), CONFIRM_NEW_REQUEST.getFieldID(), LOG_ACTIVE_LINKS.getFieldID(), LOG_API.getFieldID(),
			LOG_DATABASE.getFieldID(), LOG_FILTER.getFieldID(), LOG_WEB_TIMINGS.getFieldID(), DEFAULT_FORM_VIEW.getFieldID(),
			SHOW_HIDDEN_SCHEMAS.getFieldID(), OPEN_WINDOW_VIEW_EXT.getFieldID(), PANE_LAYOUT.getFieldID(), REFRESH_TABLE_FIELDS.getFieldID(),
			PREFERRED_REPORT_VIEWER.getFieldID(), REPORT_SERVER.getFieldID(), ALERT_REFRESH_INTERVAL.getFieldID(), ALERT_SERVERS.getFieldID(),
			USER_LOCALE.getFieldID(), TIME_ZONE.getFieldID(), DISPLAY_TIME_FORMAT.getFieldID(), CUSTOM_DATE_FORMAT_STR.getFieldID(),
			INITIAL_CURRENCY_CODE.getFieldID(), CUSTOM_TIME_FORMAT_STR.getFieldID(), WEB_ACCESSIBLE_MODE.getFieldID(),
			ACCESSIBLE_MESSAGE.getFieldID(), SESSION_TIMEOUT_IN_MINUTES.getFieldID(), HOME_PAGE_SERVER.getFieldID(), HOME_PAGE_FORM.getFieldID(),
			TABLE_COLUMN_WIDTH.getFieldID(), TABLE_COLUMN_ORDER.getFieldID(), TABLE_COLUMN_SORT.getFieldID(), TABLE_REFRESH_INTERVAL.getFieldID(),
			ANIMATION_EFFECTS.getFieldID(), HOVER_WAIT_TIME.getFieldID(), OPEN_AFTER_SUBMIT.getFieldID(), MENU_TYPE.getFieldID(),
			SMARTMENU_ITEM_THRESHOLD.getFieldID(), SMARTMENU_LEVEL_THRESHOLD.getFieldID(), START_DAY_OF_WEEK.getFieldID(),
			DATE_FIELD_DISPLAY_MODE.getFieldID() }) };

	/**
	 * The fields of one version of the preference form that a load reads.
	 */
	public static class ARVersionInfo implements Serializable
	{
		private static final long serialVersionUID = 1L;

		/**
		 * Holds one entry list field per field ID given to the constructor, in the same order.
		 */
		private EntryListFieldInfo[] mEntryCriteria;

		/**
		 * fieldIds must not be null, because its length is read at once; an empty array gives
		 * empty criteria.
		 */
		public ARVersionInfo(int[] fieldIds)
		{
			mEntryCriteria = new EntryListFieldInfo[fieldIds.length];
			for (int i = 0; i < fieldIds.length; i++)
				mEntryCriteria[i] = new EntryListFieldInfo(new FieldID(fieldIds[i]));
		}

		/** The fields to read, as entry list fields. */
		public EntryListFieldInfo[] getEntryCriteria()
		{
			// Returns the array this object holds, not a copy.
			return mEntryCriteria;
		}
	}
}
