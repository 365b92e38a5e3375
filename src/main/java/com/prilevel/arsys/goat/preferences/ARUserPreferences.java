package com.prilevel.arsys.goat.preferences;

import com.prilevel.arsys.backchannel.NDXRequest;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.aspects.IARUserPreferencesServiceCacheAspect;
import com.prilevel.arsys.goat.intf.service.IARUserPreferencesService;
import com.prilevel.arsys.share.ServiceLocator;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * One user's preferences, loaded from the preference server through ARUserPreferencesUtil; the
 * getters give the values typed, the defaults where the user set none.
 */
public class ARUserPreferences extends AbstractARUserPreferences implements Cloneable
{
	private static final long serialVersionUID = 1L;

	private final String mUserName;
	private String mTenant;
	/** The preferences as the preference server gave them (the defaults when it has none), as text. */
	private HashMap<ARUserPreferencesKey, String> mPrefs;

	/** The preferences of a user, loaded from the preference server. */
	public ARUserPreferences(String userName)
	{
		mUserName = userName;
		load();
	}

	/** The current session user's preferences (through the IARUserPreferencesService bean). */
	public static ARUserPreferences getUserPreferences()
	{
		return ((IARUserPreferencesService)ServiceLocator.getInstance().getService("arUserPreferencesService")).getUserPreferences();
	}

	/** The tenant the user belongs to, or null. */
	public void setMTenant(String tenant)
	{
		mTenant = tenant;
	}

	/**
	 * Reads the user's entry of the preference form; without a preference server, form or entry the
	 * defaults stay.
	 */
	private void load()
	{
		ARUserPreferencesUtil util = new ARUserPreferencesUtil(mUserName);
		util.loadPreferences();
		mPrefs = util.getAllPreferences();
	}

	/**
	 * Saves the preferences to the preference server (the user's entry, made when the user has
	 * none) and reads them back from it; the preferences cached for the user are dropped.
	 */
	public synchronized void sync() throws GoatException
	{
		ARUserPreferencesUtil util = new ARUserPreferencesUtil(mUserName);
		// the load finds the server, the form and the user's entry; the values saved are these
		if (util.loadPreferences())
		{
			util.mPrefs = mPrefs;
			util.savePreferencesToServer();
		}
		load();
		IARUserPreferencesServiceCacheAspect.aspectOf().forget(mUserName, mTenant);
	}

	/**
	 * Reads the preferences again from the preference server, and drops those cached for the user
	 * so that the next request reads them too.
	 */
	public synchronized void flush() throws GoatException
	{
		load();
		IARUserPreferencesServiceCacheAspect.aspectOf().forget(mUserName, mTenant);
	}

	/**
	 * Writes the preferences into a back channel reply: "this.prefs=" an object of each preference
	 * that has a value, by its field ID, the value as text.
	 */
	public void emitJS(NDXRequest request) throws GoatException
	{
		Map<Integer, String> values = new TreeMap<Integer, String>();
		for (ARUserPreferencesKey key : DEFAULT_PREFS.keySet())
			values.put(key.getFieldID(), DEFAULT_PREFS.get(key));
		synchronized (mPrefs)
		{
			for (Map.Entry<ARUserPreferencesKey, String> pref : mPrefs.entrySet())
				if (pref.getValue() != null)
					values.put(pref.getKey().getFieldID(), pref.getValue());
		}
		request.startStatement("this.prefs=").openObj();
		for (Map.Entry<Integer, String> value : values.entrySet())
			request.property(value.getKey().toString(), value.getValue());
		request.closeObj().endStatement();
	}

	/** A copy with its own preference values. */
	@Override
	@SuppressWarnings("unchecked")
	public ARUserPreferences clone()
	{
		try
		{
			ARUserPreferences copy = (ARUserPreferences)super.clone();
			synchronized (mPrefs)
			{
				copy.mPrefs = (HashMap<ARUserPreferencesKey, String>)mPrefs.clone();
			}
			return copy;
		}
		catch (CloneNotSupportedException e)
		{
			throw new AssertionError(e);
		}
	}

	/** The value of the preference, or its default when the user's entry has none. */
	private String get(ARUserPreferencesKey key)
	{
		String value = mPrefs.get(key);
		return value != null ? value : DEFAULT_PREFS.get(key);
	}

	/** The value of the preference as a number: its default when the user's is missing or not a number. */
	private Long getLong(ARUserPreferencesKey key)
	{
		try
		{
			String value = mPrefs.get(key);
			if (value != null)
				return Long.valueOf(value.trim());
		}
		catch (NumberFormatException e)
		{
			// the default below
		}
		String value = DEFAULT_PREFS.get(key);
		return value == null ? null : Long.valueOf(value);
	}

	/** The view label to open forms in, or null. */
	public String getDefaultFormView()
	{
		return get(DEFAULT_FORM_VIEW);
	}

	/** Whether hidden forms show in the application list (YES or not). */
	public Long getShowHiddenSchemas()
	{
		return getLong(SHOW_HIDDEN_SCHEMAS);
	}

	/** What a new search form shows (SET_DEFAULTS: the fields' defaults). */
	public Long getOnNewQuery()
	{
		return getLong(ON_NEW_QUERY);
	}

	/** What a new submit form shows (SET_DEFAULTS: the fields' defaults). */
	public Long getOnNewSubmit()
	{
		return getLong(ON_NEW_SUBMIT);
	}

	/** The accessibility mode: 0 none, else screen reader or low vision. */
	public Long getWebAccessibleMode()
	{
		return getLong(WEB_ACCESSIBLE_MODE);
	}

	/** The user's locale, or null. */
	public String getUserLocale()
	{
		return get(USER_LOCALE);
	}

	/** The user's time zone, or null. */
	public String getTimeZone()
	{
		return get(TIME_ZONE);
	}

	/** How date/time values show (short, long, custom). */
	public Long getDisplayTimeFormat()
	{
		return getLong(DISPLAY_TIME_FORMAT);
	}

	public String getCustomDateFormatStr()
	{
		return get(CUSTOM_DATE_FORMAT_STR);
	}

	public String getCustomTimeFormatStr()
	{
		return get(CUSTOM_TIME_FORMAT_STR);
	}

	/** Whether the client logs its active links (1) or not (0). */
	public long getLogActiveLinks()
	{
		return getLong(LOG_ACTIVE_LINKS).longValue();
	}

	/** The first day of the week in calendars, or null. */
	public Long getStartDayOfWeek()
	{
		return getLong(START_DAY_OF_WEEK);
	}

	/** How date fields show their value, or null. */
	public Long getDateFieldDisplayMode()
	{
		return getLong(DATE_FIELD_DISPLAY_MODE);
	}
}
