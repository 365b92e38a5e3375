/*
 * Loads and saves one user's preference record on a configured preference server. A caller builds
 * the object with a user name and calls loadPreferences. That call picks a preference server from
 * the tenant-aware configuration, then finds the preference form on that server. It then fetches
 * the first entry whose Submitter field matches the user and replaces mPrefs with that entry's
 * field values as strings. getPreference and setPreference read and change mPrefs.
 * savePreferencesToServer turns the map into typed values using DATA_TYPES and creates a new entry
 * or updates the loaded one, so it depends on the mServer and mForm that loading sets.
 */
package com.prilevel.arsys.goat.preferences;

import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.api.ArithmeticOrRelationalOperand;
import com.prilevel.arsys.api.CoreFieldId;
import com.prilevel.arsys.api.DataType;
import com.prilevel.arsys.api.Entry;
import com.prilevel.arsys.api.EntryListFieldInfo;
import com.prilevel.arsys.api.FormType;
import com.prilevel.arsys.api.OperandType;
import com.prilevel.arsys.api.QualifierInfo;
import com.prilevel.arsys.api.RelationalOperationInfo;
import com.prilevel.arsys.api.Timestamp;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.share.TenantUtil;
import com.prilevel.arsys.stubs.ServerLogin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

public class ARUserPreferencesUtil {

	private static transient Log MLog = Log.get(2);
    private String mUser       = null;

    private String mServer     = null;
    private String mForm       = null;
    /**
     * Request key of the loaded preference entry; it stays null when no entry was found, and then
     * saving creates a new entry instead of updating one.
     */
    private String mEntry 	   = null;

    /**
     * Built by createQualifier on each loadFromServer call, so it always reflects the current
     * mUser.
     */
    private QualifierInfo mQueryQual;


    /**
     * Starts as a shallow copy of the defaults, so changes here do not alter DEFAULT_PREFS; a
     * successful load that finds an entry replaces all of its contents.
     */
    public HashMap<ARUserPreferencesKey, String> mPrefs = (HashMap<ARUserPreferencesKey, String>) AbstractARUserPreferences.DEFAULT_PREFS.clone();


    public ARUserPreferencesUtil(String user) {
        setUser(user);
    }

    /**
     * Each step needs the one before it: the form lookup uses mServer and the entry query uses
     * mForm, so the method stops with false at the first step that fails.
     */
    public boolean loadPreferences() {

        setConfiguredPrefServer();
        if (mServer == null) {
        	return false;
        }

        setPreferenceForm();
        if (mForm == null) {
        	return false;
        }

        if (!loadFromServer()) {
        	return false;
        }

        return true;
    }


    public HashMap<ARUserPreferencesKey, String> getAllPreferences() {
        return mPrefs;
    }


    /**
     * Returns null when the map is empty, when the key is absent, or when the key is mapped to
     * null, so callers cannot tell these cases apart.
     */
    public String getPreference(ARUserPreferencesKey pk) {

        if (mPrefs.isEmpty()) {
            return null;
        }

        if (mPrefs.containsKey(pk)) {
            return mPrefs.get(pk);
        }

        return null;
    }

    /**
     * A call on an empty map is silently ignored. Otherwise any old mapping is removed and a fresh
     * key built from the same field ID is stored with the new value.
     */
    public void setPreference(ARUserPreferencesKey pk, String value) {

        if (!mPrefs.isEmpty()) {
            if (mPrefs.containsKey(pk))
                mPrefs.remove(pk);

            mPrefs.put(new ARUserPreferencesKey(pk.getFieldID()), value);
        }
    }

    private boolean loadFromServer() {

        this.createQualifier();
        Entry userPref = null;

        ServerLogin context = null;
        try {
            context = ServerLogin.getAdmin(this.getServer());
        } catch (GoatException ge) {
            MLog.log(Level.SEVERE, "Error loading preference from server " + this.getServer() + " for the user " + this.getUser(), ge);
            return false;
        }

        // Only the first version entry's criteria decide which field IDs are requested from the
        // server.
        AbstractARUserPreferences.ARVersionInfo arv = AbstractARUserPreferences.FIELDS_TO_RETRIEVE_ARR[0];

        try {

            EntryListFieldInfo[] infos = arv.getEntryCriteria();
            int[] fieldIds = new int[infos.length];

            for (int i = 0; i < infos.length; i++) {
                EntryListFieldInfo info = infos[i];
                fieldIds[i] = info.getFieldId();
            }

            // Start index 0 and maximum 1 limit the result to at most one entry; the empty list
            // leaves the sort order unspecified.
            List<Entry> el = context.getListEntryObjects(this.mForm, this.mQueryQual, 0, 1, new ArrayList(), fieldIds, false, null);

            if (el.size() > 0)
                userPref = el.get(0);

        } catch (ARException e) {
            MLog.log(Level.SEVERE, "Error loading preference from server " + this.getServer() + " for the user " + this.getUser(), e);
            return false;
        }

        // If no entry matched, mPrefs keeps its current contents and mEntry stays null.
        if (userPref != null) {

            this.mEntry = userPref.getKey();

            Entry entryItems = userPref;

            // The map is cleared first so that afterwards it holds only the fields returned by the
            // server. Locking on mPrefs matches the lock used while building the save entry.
            synchronized (mPrefs) {
                mPrefs.clear();
            }

            Iterator<Map.Entry<Integer, Value>> it = entryItems.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, Value> item = it.next();

                synchronized (mPrefs) {
                    mPrefs.put(new ARUserPreferencesKey((item.getKey()).intValue()), item.getValue().toString());
                }

            }
        }
        return true;
    }

    /**
     * A tenant in the current context selects that tenant's configuration; otherwise the default
     * configuration supplies the list.
     */
    private List getPreferenceServers() {

        String tenant = TenantUtil.getTenantFromContext();
        List serverList = null;
        if (tenant != null) {
            serverList = Configuration.getInstance(tenant).getPreferenceServers();
        } else {
            serverList = Configuration.getInstance().getPreferenceServers();
        }
        return serverList;
    }


    /**
     * looks up the preference form on the preference server and sets it
     */
    private void setPreferenceForm() {

        try {
            ServerLogin ctxt = ServerLogin.getAdmin(this.getServer());

            List<String> schemaList = null;

            try {

                // The form-type mask and the PREF_SCHEMA_KEY list are passed to the server as they
                // stand, and only the first form name returned is used.
                schemaList = ctxt.getListForm(0L, FormType.ALL.toInt() | 0x400, null, PREF_SCHEMA_KEY);

            } catch (ARException e) {
                MLog.log(Level.SEVERE, "Error loading preference form from server " + this.getServer(), e);
            }

            // On any failure mForm is left unchanged, so after a fresh construction
            // loadPreferences sees null and returns false.
            if (schemaList == null || schemaList.size() == 0) {
                MLog.log(Level.SEVERE, "Unable to find preference form from server " + this.getServer());
            } else {
                this.setForm(schemaList.get(0));
            }
        } catch (GoatException ge) {
            MLog.log(Level.SEVERE, "Error loading preference from server " + this.getServer(), ge);

        }
    }


    /**
     * sets the server url for the preference from the list
     */
    private void setConfiguredPrefServer() {

        List serverList = this.getPreferenceServers();
        Iterator it;

        // Only the first listed server is taken, because later iterations find mServer already
        // set; for the list [s1, s2] the result is s1. A server set by an earlier call is also
        // kept.
        if (serverList.size() > 0) {
            it = serverList.iterator();
            while (it.hasNext()) {
                String server = (String) it.next();

                if (this.getServer() == null) {
                    this.setServer(server);
                }
            }
        }
        if (this.getServer() == null) {
            MLog.log(Level.SEVERE, "Error loading preference. No preference server defined");
        }
    }


    /**
     * GoatException can only come from getAdmin; an ARException from create or update is logged
     * and not rethrown, so callers are not told that the save failed.
     */
    public void savePreferencesToServer() throws GoatException {

        if (this.mServer == null || this.mForm == null) {
            MLog.log(Level.SEVERE, "Error saving preferences to server. No preference server or preference form found.");
            return;
        }

        // These two fields are filled before the entry is built. Because setPreference ignores an
        // empty map, they are only set when mPrefs is non-empty; for user u1 field 8 becomes
        // "Preference entry for u1".
        this.setPreference(new ARUserPreferencesKey(2), this.mUser); // set preference loginName to the current user
        this.setPreference(new ARUserPreferencesKey(8), "Preference entry for " + this.mUser); // set preference short description for the user

        ServerLogin context = ServerLogin.getAdmin(this.getServer());

        try {

            Entry entry = this.getPreferenceValuesToSave();

            // mEntry from the last successful load chooses between creating a new record and
            // updating the existing one.
            if (this.mEntry == null) {
                context.createEntry(this.mForm, entry);
            } else {
                context.setEntry(this.mForm, this.mEntry, entry, new Timestamp(), 1);
            }
        } catch (ARException are) {
            MLog.log(Level.SEVERE, "Error saving preferences to server. ", are);
        }

    }


    /**
     * Builds the entry to save from mPrefs. It skips field 1, null values and fields missing from
     * DATA_TYPES. INTEGER fields must parse to a value of zero or more: "abc" and "-5" are
     * skipped, while "20" is kept. ENUM fields get an ENUM value and all other listed types get a
     * CHAR value.
     */
    private Entry getPreferenceValuesToSave() throws GoatException {

        Entry retval = new Entry();
        synchronized (mPrefs) {
            Iterator it = mPrefs.entrySet().iterator();
            while (it.hasNext()) {

                Map.Entry pe = (Map.Entry) it.next();
                ARUserPreferencesKey pk = (ARUserPreferencesKey) pe.getKey();

                // if the datatype is not in our list.. skip it
                Integer dType = DATA_TYPES.get(pk.getFieldID());
                String value = mPrefs.get(pk);

                // do not save the entry id
                if (pk.getFieldID() == 1 || value == null) continue;

                if (dType == null) {
                    MLog.log(Level.FINE, "Unable to determine preference field datatype for field: " + pk.getFieldID() + ", skipping.");
                    continue;
                }

                Value val;

                if (dType.intValue() == DataType.ENUM.toInt()) {
                    val = new Value(value, DataType.ENUM);
                } else if (dType.intValue() == DataType.INTEGER.toInt()) {
                    int num = -1;
                    try {
                        num = Integer.parseInt(value);
                    } catch (NumberFormatException e) {
                        MLog.log(Level.FINE, "Cannot parse Ingeter for field: " + pk.getFieldID() + ", for value: " + value + ", skipping.");
                        continue;
                    }
                    if (num < 0) {
                        MLog.log(Level.FINE, "Invalid Ingeter (" + num + ") for field: " + pk.getFieldID() + ", skipping.");
                        continue;
                    }

                    // The Value is built from the original string; the parsed number is used only
                    // for the check above.
                    val = new Value(value, DataType.INTEGER);

                } else {
                    val = new Value(value, DataType.CHAR);
                }

                retval.put(Integer.valueOf(pk.getFieldID()), val);
            }
        }

        return retval;
    }


    private void setUser(String user) {
       mUser = user;
    }
    private String getUser() {
       return mUser;
    }

    private void setServer(String server) {
        mServer = server;
    }
    private String getServer() {
        return mServer;
    }

    private void setForm(String form) {
        mForm = form;
    }

    /**
     * Builds a single relational qualifier that compares the Submitter core field with the user
     * name, using operator code 1.
     */
    private void createQualifier() {

        ArithmeticOrRelationalOperand val = new ArithmeticOrRelationalOperand(new Value(this.getUser()));

        ArithmeticOrRelationalOperand SUBMITTER_OP = new ArithmeticOrRelationalOperand(OperandType.FIELDID, CoreFieldId.Submitter.getFieldId());
        RelationalOperationInfo relOp = new RelationalOperationInfo(1, SUBMITTER_OP, val);
        mQueryQual = new QualifierInfo(relOp);
    }

    /**
     * Passed unchanged to getListForm to locate the preference form.
     */
    private static final int[] PREF_SCHEMA_KEY = {30002};

    private static final int LOGIN_NAME = 2;
    private static final int SHORT_DESCRIPTION = 8;
    /**
     * Maps each saveable field ID to its DataType int code. Fields not listed here are never
     * written back to the server.
     */
    protected static final HashMap<Integer, Integer> DATA_TYPES;

    static {
        HashMap<Integer, Integer> dt = new HashMap<Integer, Integer>();

        dt.put(ARUserPreferences.ON_NEW_SUBMIT.getFieldID(), DataType.ENUM.toInt()) ;
        dt.put(ARUserPreferences.ON_NEW_QUERY.getFieldID(), DataType.ENUM.toInt()) ;
        dt.put(ARUserPreferences.LIMIT_QUERY_ITEMS.getFieldID(), DataType.ENUM.toInt()) ;
        dt.put(ARUserPreferences.MAX_QUERY_ITEMS.getFieldID(), DataType.INTEGER.toInt()) ;
        dt.put(ARUserPreferences.DIARY_SHOW_RECENT_FIRST.getFieldID(), DataType.ENUM.toInt()) ;
        dt.put(ARUserPreferences.SHOW_ADVANCED_SEARCH_BAR.getFieldID(), DataType.ENUM.toInt()) ;
        dt.put(ARUserPreferences.RECENT_USED_LIST_SIZE.getFieldID(), DataType.INTEGER.toInt()) ;
        dt.put(ARUserPreferences.MAX_WINDOW_ON_OPEN.getFieldID(), DataType.ENUM.toInt()) ;
        dt.put(ARUserPreferences.CONFIRM_NEW_REQUEST.getFieldID(), DataType.ENUM.toInt()) ;
        dt.put(ARUserPreferences.LOG_ACTIVE_LINKS.getFieldID(), DataType.ENUM.toInt()) ;
        dt.put(ARUserPreferences.LOG_API.getFieldID(), DataType.ENUM.toInt()) ;
        dt.put(ARUserPreferences.LOG_DATABASE.getFieldID(), DataType.ENUM.toInt()) ;
        dt.put(ARUserPreferences.LOG_FILTER.getFieldID(), DataType.ENUM.toInt()) ;
        dt.put(ARUserPreferences.LOG_WEB_TIMINGS.getFieldID(), DataType.ENUM.toInt()) ;
        dt.put(ARUserPreferences.DEFAULT_FORM_VIEW.getFieldID(), DataType.CHAR.toInt()) ;
        dt.put(ARUserPreferences.SHOW_HIDDEN_SCHEMAS.getFieldID(), DataType.ENUM.toInt()) ;
        dt.put(ARUserPreferences.OPEN_WINDOW_VIEW_EXT.getFieldID(), DataType.CHAR.toInt()) ;
        dt.put(ARUserPreferences.PANE_LAYOUT.getFieldID(), DataType.ENUM.toInt()) ;
        dt.put(ARUserPreferences.REFRESH_TABLE_FIELDS.getFieldID(), DataType.ENUM.toInt()) ;
        dt.put(ARUserPreferences.PREFERRED_REPORT_VIEWER.getFieldID(), DataType.ENUM.toInt()) ;
        dt.put(ARUserPreferences.REPORT_SERVER.getFieldID(), DataType.CHAR.toInt()) ;
        dt.put(ARUserPreferences.ALERT_REFRESH_INTERVAL.getFieldID(), DataType.INTEGER.toInt()) ;
        dt.put(ARUserPreferences.ALERT_SERVERS.getFieldID(), DataType.CHAR.toInt()) ;
        dt.put(ARUserPreferences.USER_LOCALE.getFieldID(), DataType.CHAR.toInt()) ;
        dt.put(ARUserPreferences.TIME_ZONE.getFieldID(), DataType.CHAR.toInt()) ;
        dt.put(ARUserPreferences.DISPLAY_TIME_FORMAT.getFieldID(), DataType.ENUM.toInt()) ;
        dt.put(ARUserPreferences.CUSTOM_DATE_FORMAT_STR.getFieldID(), DataType.CHAR.toInt()) ;
        dt.put(ARUserPreferences.INITIAL_CURRENCY_CODE.getFieldID(), DataType.CHAR.toInt()) ;
        dt.put(ARUserPreferences.CUSTOM_TIME_FORMAT_STR.getFieldID(), DataType.CHAR.toInt()) ;
        dt.put(ARUserPreferences.WEB_ACCESSIBLE_MODE.getFieldID(), DataType.ENUM.toInt()) ;
        dt.put(ARUserPreferences.ACCESSIBLE_MESSAGE.getFieldID(), DataType.ENUM.toInt()) ;
        dt.put(ARUserPreferences.SESSION_TIMEOUT_IN_MINUTES.getFieldID(), DataType.INTEGER.toInt()) ;
        dt.put(ARUserPreferences.HOME_PAGE_SERVER.getFieldID(), DataType.CHAR.toInt()) ;
        dt.put(ARUserPreferences.HOME_PAGE_FORM.getFieldID(), DataType.CHAR.toInt()) ;
        dt.put(ARUserPreferences.TABLE_COLUMN_WIDTH.getFieldID(), DataType.CHAR.toInt()) ;
        dt.put(ARUserPreferences.TABLE_COLUMN_ORDER.getFieldID(), DataType.CHAR.toInt()) ;
        dt.put(ARUserPreferences.TABLE_COLUMN_SORT.getFieldID(), DataType.CHAR.toInt()) ;
        dt.put(ARUserPreferences.TABLE_REFRESH_INTERVAL.getFieldID(), DataType.CHAR.toInt()) ;
        dt.put(ARUserPreferences.ANIMATION_EFFECTS.getFieldID(), DataType.ENUM.toInt()) ;
        dt.put(ARUserPreferences.HOVER_WAIT_TIME.getFieldID(), DataType.INTEGER.toInt()) ;
        dt.put(ARUserPreferences.OPEN_AFTER_SUBMIT.getFieldID(), DataType.ENUM.toInt()) ;
        dt.put(ARUserPreferences.MENU_TYPE.getFieldID(), DataType.ENUM.toInt()) ;
        dt.put(ARUserPreferences.SMARTMENU_ITEM_THRESHOLD.getFieldID(), DataType.INTEGER.toInt()) ;
        dt.put(ARUserPreferences.SMARTMENU_LEVEL_THRESHOLD.getFieldID(), DataType.INTEGER.toInt()) ;

        // essentials
        dt.put(LOGIN_NAME, DataType.CHAR.toInt());
        dt.put(SHORT_DESCRIPTION, DataType.CHAR.toInt());

        // Assigned only after all entries are added, including login name and short description as
        // CHAR, so those two fields can always be saved when they have a value.
        DATA_TYPES = dt;
    }
}
