package com.prilevel.arsys.goat.savesearches;

import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.api.ArithmeticOrRelationalOperand;
import com.prilevel.arsys.api.CoreFieldId;
import com.prilevel.arsys.api.Entry;
import com.prilevel.arsys.api.OperandType;
import com.prilevel.arsys.api.QualifierInfo;
import com.prilevel.arsys.api.RelationalOperationInfo;
import com.prilevel.arsys.api.Timestamp;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.intf.service.IARUserSearchesService;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.share.ServiceLocator;
import com.prilevel.arsys.share.TenantUtil;
import com.prilevel.arsys.stubs.ServerLogin;
import com.prilevel.arsys.stubs.SessionData;
import com.prilevel.arsys.support.SchemaKeyFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

/**
 * A user's saved searches and filter presets of one form, kept on the user's preference server in
 * the saved-search form: one entry a search, its Submitter the user, its Short Description the
 * search's name, with the form, the form's server and the search's values in the fields below.
 */
public class ARUserSearches implements Serializable
{
	private static final long serialVersionUID = 1L;

	private static final Log MLog = Log.get(2);

	/** The field that marks the saved-search form (as 30002 marks the preference form): the searched form's name. */
	public static final int FORM_NAME = 30003;
	/** The searched form's server. */
	public static final int SERVER = 20201;
	/** The search's qualification: count, then "/id/length/value" a field (classic), or the preset's text. */
	public static final int QUALIFICATION = 20202;
	/** The kind of search (classic searches). */
	public static final int SEARCH_TYPE = 20203;
	/** 1 when the search is disabled. */
	public static final int DISABLED = 20204;
	/** A preset's view, table field, filter and column options, and 1 when it is the table's default. */
	public static final int VIEW_NAME = 20205;
	public static final int TABLE_FIELD_ID = 20206;
	public static final int FILTER_OPTIONS = 20207;
	public static final int COLUMN_OPTIONS = 20208;
	public static final int IS_DEFAULT = 20209;

	/** The search's name: the Short Description. */
	private static final int NAME = 8;
	private static final int SUBMITTER = CoreFieldId.Submitter.getFieldId();

	private final String mUser;
	private final String mSchemaKey;
	private final String mFormServer;
	private String mServer;
	private String mPrefForm;
	/** The searches read, by entry ID in the order of their names; null until read. */
	private LinkedHashMap<String, FilterPresetItem> mSearches;

	/**
	 * The saved searches of a user on a form.
	 *
	 * @param user the user
	 * @param schemaKey the form
	 * @param server the form's server
	 * @param copy whether to read the user's searches now (a copy of what the preference server
	 *        holds); else they are read when first asked for, and the object serves to save
	 */
	public ARUserSearches(String user, String schemaKey, String server, boolean copy)
	{
		mUser = user;
		mSchemaKey = schemaKey;
		mFormServer = server;
		String tenant = TenantUtil.getTenantFromContext();
		List servers = tenant != null ? Configuration.getInstance(tenant).getPreferenceServers() : Configuration.getInstance().getPreferenceServers();
		if (servers.isEmpty())
		{
			MLog.log(Level.SEVERE, "Error loading saved searches. No preference server defined");
			return;
		}
		mServer = (String)servers.get(0);
		try
		{
			mPrefForm = SchemaKeyFactory.getInstance().getSchemaKey(ServerLogin.getAdmin(mServer), new int[] { FORM_NAME });
			if (mPrefForm == null)
				MLog.log(Level.SEVERE, "Unable to find saved-search form from server " + mServer);
			if (mPrefForm != null && copy)
				mSearches = read();
		}
		catch (ARException | GoatException e)
		{
			MLog.log(Level.SEVERE, "Error loading saved searches from server " + mServer + " for the user " + mUser, e);
		}
	}

	/** The user's saved searches of a form (through the IARUserSearchesService bean), or null. */
	public static ARUserSearches getUserSearches(String user, String schemaKey, String server, boolean copy)
	{
		return ((IARUserSearchesService)ServiceLocator.getInstance().getService("arUserSearchesService")).getUserSearches(user, schemaKey, server, copy);
	}

	/** The preference server, or null when none is configured. */
	public String getServer()
	{
		return mServer;
	}

	/** The saved-search form of the preference server, or null when it has none. */
	public String getPrefForm()
	{
		return mPrefForm;
	}

	/** The saved searches, as filter presets by their IDs in the order of their names; null without a saved-search form. */
	public Map getSavedSearches()
	{
		if (mSearches == null && mPrefForm != null)
		{
			try
			{
				mSearches = read();
			}
			catch (ARException | GoatException e)
			{
				MLog.log(Level.SEVERE, "Error loading saved searches from server " + mServer + " for the user " + mUser, e);
			}
		}
		return mSearches;
	}

	/** The user's searches of the form from the saved-search form. */
	private LinkedHashMap<String, FilterPresetItem> read() throws ARException, GoatException
	{
		List<Entry> entries = ServerLogin.getAdmin(mServer).getListEntryObjects(mPrefForm, mine(), 0, 0, null, null, false, null);
		List<FilterPresetItem> items = new ArrayList<FilterPresetItem>();
		for (Entry e : entries)
		{
			FilterPresetItem item = new FilterPresetItem(text(e, NAME), text(e, QUALIFICATION), number(e, DISABLED) == 1, e.getEntryId());
			item.setPresetID(e.getEntryId());
			item.setVuiName(text(e, VIEW_NAME));
			item.setTableFieldId(number(e, TABLE_FIELD_ID));
			item.setFilterOptions(text(e, FILTER_OPTIONS));
			item.setColumnOptions(text(e, COLUMN_OPTIONS));
			item.setDefault(number(e, IS_DEFAULT) == 1);
			items.add(item);
		}
		items.sort(Comparator.comparing(FilterPresetItem::getName, Comparator.nullsFirst(String.CASE_INSENSITIVE_ORDER)));
		LinkedHashMap<String, FilterPresetItem> searches = new LinkedHashMap<String, FilterPresetItem>();
		for (FilterPresetItem item : items)
			searches.put(item.getId(), item);
		return searches;
	}

	/** Saves a new filter preset of a table; returns the ID it was given. */
	public String saveSearchForPV(SessionData sessionData, FilterPresetItem preset) throws GoatException
	{
		Entry entry = newEntry(preset.getName(), preset.getQualification(), preset.isDisable());
		entry.put(VIEW_NAME, new Value(preset.getVuiName()));
		entry.put(TABLE_FIELD_ID, new Value(preset.getTableFieldId()));
		entry.put(FILTER_OPTIONS, new Value(preset.getFilterOptions()));
		entry.put(COLUMN_OPTIONS, new Value(preset.getColumnOptions()));
		entry.put(IS_DEFAULT, new Value(preset.isDefault() ? 1 : 0));
		String id = create(sessionData, entry);
		preset.setId(id);
		preset.setPresetID(id);
		if (mSearches != null)
			mSearches.put(id, preset);
		return id;
	}

	/** Saves the changes of an existing filter preset (its name, qualification, options and default flag). */
	public void updateSearchForPV(SessionData sessionData, FilterPresetItem preset) throws GoatException
	{
		Entry entry = new Entry();
		entry.put(NAME, new Value(preset.getName()));
		entry.put(QUALIFICATION, new Value(preset.getQualification()));
		entry.put(FILTER_OPTIONS, new Value(preset.getFilterOptions()));
		entry.put(COLUMN_OPTIONS, new Value(preset.getColumnOptions()));
		entry.put(IS_DEFAULT, new Value(preset.isDefault() ? 1 : 0));
		set(sessionData, preset.getId(), entry);
		mSearches = null;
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
	 * @return whether it was saved: false without a saved-search form, for a new search whose name
	 *         the user has already given a search of the kind, and for a change of a search that is
	 *         not there
	 */
	public boolean saveSearch(SessionData sessionData, String name, String qual, boolean newRecord, boolean disable, int type) throws GoatException
	{
		if (mPrefForm == null)
			return false;
		String id;
		try
		{
			QualifierInfo named = and(and(mine(), eq(NAME, new Value(name))), eq(SEARCH_TYPE, new Value(type)));
			List<Entry> found = ServerLogin.getAdmin(mServer).getListEntryObjects(mPrefForm, named, 0, 1, null, new int[] { 1 }, false, null);
			id = found.isEmpty() ? null : found.get(0).getEntryId();
		}
		catch (ARException e)
		{
			throw new GoatException(e);
		}
		if (newRecord)
		{
			if (id != null)
				return false;
			Entry entry = newEntry(name, qual, disable);
			entry.put(SEARCH_TYPE, new Value(type));
			create(sessionData, entry);
		}
		else
		{
			if (id == null)
				return false;
			Entry entry = new Entry();
			entry.put(DISABLED, new Value(disable ? 1 : 0));
			// a change of state keeps the search's values
			if (qual.length() > 0)
				entry.put(QUALIFICATION, new Value(qual));
			set(sessionData, id, entry);
		}
		mSearches = null;
		return true;
	}

	/** The values of a new search of the user on the form. */
	private Entry newEntry(String name, String qual, boolean disable)
	{
		Entry entry = new Entry();
		entry.put(SUBMITTER, new Value(mUser));
		entry.put(NAME, new Value(name));
		entry.put(FORM_NAME, new Value(mSchemaKey));
		entry.put(SERVER, new Value(mFormServer));
		entry.put(QUALIFICATION, new Value(qual));
		entry.put(DISABLED, new Value(disable ? 1 : 0));
		return entry;
	}

	/** Creates the entry as the session's user; returns its ID. */
	private String create(SessionData sessionData, Entry entry) throws GoatException
	{
		if (mPrefForm == null)
			throw new GoatException("No saved-search form on the preference server");
		try
		{
			return sessionData.getServerLogin(mServer).createEntry(mPrefForm, entry);
		}
		catch (ARException e)
		{
			throw new GoatException(e);
		}
	}

	/** Changes the entry as the session's user. */
	private void set(SessionData sessionData, String id, Entry entry) throws GoatException
	{
		if (mPrefForm == null)
			throw new GoatException("No saved-search form on the preference server");
		try
		{
			sessionData.getServerLogin(mServer).setEntry(mPrefForm, id, entry, new Timestamp(), 1);
		}
		catch (ARException e)
		{
			throw new GoatException(e);
		}
	}

	/** The user's searches of the form on its server. */
	private QualifierInfo mine()
	{
		return and(and(eq(SUBMITTER, new Value(mUser)), eq(FORM_NAME, new Value(mSchemaKey))), eq(SERVER, new Value(mFormServer)));
	}

	private static QualifierInfo eq(int fieldId, Value value)
	{
		return new QualifierInfo(new RelationalOperationInfo(RelationalOperationInfo.AR_REL_OP_EQUAL,
				new ArithmeticOrRelationalOperand(OperandType.FIELDID, fieldId), new ArithmeticOrRelationalOperand(value)));
	}

	private static QualifierInfo and(QualifierInfo left, QualifierInfo right)
	{
		return new QualifierInfo(QualifierInfo.AR_COND_OP_AND, left, right);
	}

	private static String text(Entry e, int fieldId)
	{
		Value v = e.get(fieldId);
		return v == null ? null : v.toString();
	}

	private static int number(Entry e, int fieldId)
	{
		String s = text(e, fieldId);
		try
		{
			return s == null ? 0 : Integer.parseInt(s.trim());
		}
		catch (NumberFormatException ex)
		{
			return 0;
		}
	}
}
