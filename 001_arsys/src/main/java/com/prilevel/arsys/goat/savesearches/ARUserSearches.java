package com.prilevel.arsys.goat.savesearches;

import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.stubs.SessionData;

import java.io.Serializable;
import java.util.Map;

/**
 * A user's saved searches and filter presets of one form, kept in the preference form of the
 * user's preference server.
 */
public class ARUserSearches implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String mServer;
	private String mPrefForm;

	/**
	 * The saved searches of a user on a form.
	 *
	 * @param user the user
	 * @param schemaKey the form
	 * @param server the form's server
	 * @param copy whether to work on a copy rather than the cached searches
	 */
	public ARUserSearches(String user, String schemaKey, String server, boolean copy)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The user's saved searches of a form (through the IARUserSearchesService bean), or null. */
	public static ARUserSearches getUserSearches(String user, String schemaKey, String server, boolean copy)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The preference server, or null when none is configured. */
	public String getServer()
	{
		return mServer;
	}

	/** The preference form, or null when the server has none. */
	public String getPrefForm()
	{
		return mPrefForm;
	}

	/** The saved searches by name. */
	public Map getSavedSearches()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Saves a new filter preset of a table; returns the ID it was given. */
	public String saveSearchForPV(SessionData sessionData, FilterPresetItem preset) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Saves the changes of an existing filter preset. */
	public void updateSearchForPV(SessionData sessionData, FilterPresetItem preset) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/**
	 * Saves a search of the classic client.
	 *
	 * @param sessionData the session
	 * @param name the search's name
	 * @param qual the search's values: count, then "/id/length/value" a field; "" for a change of state
	 * @param newRecord whether it is a new search
	 * @param disable whether the search is disabled
	 * @param type the kind of search
	 * @return whether it was saved
	 */
	public boolean saveSearch(SessionData sessionData, String name, String qual, boolean newRecord, boolean disable, int type) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
