package com.prilevel.arsys.goat.preferences;

import com.prilevel.arsys.backchannel.NDXRequest;
import com.prilevel.arsys.goat.GoatException;

/**
 * One user's preferences, loaded from the preference server through ARUserPreferencesUtil; the
 * getters give the values typed, the defaults where the user set none.
 */
public class ARUserPreferences extends AbstractARUserPreferences implements Cloneable
{
	private static final long serialVersionUID = 1L;

	private final String mUserName;
	private String mTenant;

	/** The preferences of a user, loaded from the preference server. */
	public ARUserPreferences(String userName)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The current session user's preferences (through the IARUserPreferencesService bean). */
	public static ARUserPreferences getUserPreferences()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The tenant the user belongs to, or null. */
	public void setMTenant(String tenant)
	{
		mTenant = tenant;
	}

	/** Saves the changed preferences to the preference server. */
	public void sync() throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Forgets the preferences kept, so they are read again from the preference server. */
	public void flush() throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Writes the preferences as the client's preference script into a back channel reply. */
	public void emitJS(NDXRequest request) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	@Override
	public ARUserPreferences clone()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The view label to open forms in, or null. */
	public String getDefaultFormView()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Whether hidden forms show in the application list (YES or not). */
	public Long getShowHiddenSchemas()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** What a new search form shows (SET_DEFAULTS: the fields' defaults). */
	public Long getOnNewQuery()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** What a new submit form shows (SET_DEFAULTS: the fields' defaults). */
	public Long getOnNewSubmit()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The accessibility mode: 0 none, else screen reader or low vision. */
	public Long getWebAccessibleMode()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The user's locale, or null. */
	public String getUserLocale()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The user's time zone, or null. */
	public String getTimeZone()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** How date/time values show (short, long, custom). */
	public Long getDisplayTimeFormat()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	public String getCustomDateFormatStr()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	public String getCustomTimeFormatStr()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The bits of the client's logging (active links, API, database, filters, web timings). */
	public long getLogActiveLinks()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The first day of the week in calendars (0 Sunday). */
	public Long getStartDayOfWeek()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** How date fields show their value. */
	public Long getDateFieldDisplayMode()
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
