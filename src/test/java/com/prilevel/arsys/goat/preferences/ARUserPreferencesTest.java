/*
 * Adds prefserver to the shared Configuration as an extra AR server and as the preference server,
 * binds a Demo session and an empty tenant to the test thread, and undoes all of it afterwards.
 * The first test writes Demo's preference entry, changes it directly on the server, and shows that
 * the values read before stay until flush. The second test saves searches for a fresh form name
 * and reads them back by loading them again.
 */
package com.prilevel.arsys.goat.preferences;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.prilevel.arsys.api.Entry;
import com.prilevel.arsys.api.Timestamp;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.goat.savesearches.ARUserSearches;
import com.prilevel.arsys.goat.savesearches.FilterPresetItem;
import com.prilevel.arsys.stubs.ServerLogin;
import com.prilevel.arsys.stubs.SessionData;
import com.prilevel.arsys.stubs.TenantThreadLocal;
import com.prilevel.arsys.util.ARUtilEgcp;

/**
 * A user's preferences and saved searches on the stand-in server's preference forms, reached as
 * the program joins them (ARUserPreferences/ARUserSearches through the named services).
 */
class ARUserPreferencesTest {

	private static final String SERVER = "prefserver";
	private static final String PREF_FORM = "User Preferences";
	private static String servers;

	@BeforeAll
	static void configure() throws Exception {
		Configuration cfg = Configuration.getInstance();
		servers = cfg.getProperty("arsystem.arservers_list");
		// prefserver is appended to the existing list, or used alone when the list is missing or
		// empty, so servers configured before stay.
		cfg.setProperty("arsystem.arservers_list", servers == null || servers.isEmpty() ? SERVER : servers + "," + SERVER);
		cfg.setProperty("arsystem.arservers." + SERVER + ".admin_password", new ARUtilEgcp().ECPUtil("midtier"));
		cfg.setProperty(Configuration.PREFERENCE_SERVERS_KEY, SERVER);
		// what the filters bind to a request's thread: its tenant (none) and session
		new TenantThreadLocal();
		SessionData.set(new SessionData("Demo", "demo", null, "en_US", null, null, "prefs-test", "127.0.0.1"));
	}

	@AfterAll
	static void restore() throws Exception {
		// The earlier list comes back, or an empty string when there was none.
		Configuration.getInstance().setProperty("arsystem.arservers_list", servers == null ? "" : servers);
		Configuration.getInstance().setProperty(Configuration.PREFERENCE_SERVERS_KEY, "");
		Configuration.getInstance().deleteProperty("arsystem.arservers." + SERVER + ".admin_password");
		SessionData.set(null);
		TenantThreadLocal.set(null);
	}

	/**
	 * Reads every entry of the preference form as admin and keeps those whose field 2 equals Demo.
	 */
	private static List<Entry> demoEntries() throws Exception {
		List<Entry> mine = new ArrayList<>();
		for (Entry e : ServerLogin.getAdmin(SERVER).getListEntryObjects(PREF_FORM, null, 0, 0, null, null, false, null))
			if ("Demo".equals(e.get(2).toString()))
				mine.add(e);
		return mine;
	}

	@Test
	void preferencesAreSavedChangedAndReadBack() throws Exception {
		ARUserPreferences prefs = ARUserPreferences.getUserPreferences();
		// sync writes Demo's entry, and exactly one entry must exist afterwards.
		prefs.sync();
		List<Entry> saved = demoEntries();
		assertEquals(1, saved.size());
		assertEquals(Long.valueOf(1), prefs.getOnNewSubmit());
		String old = prefs.getTimeZone();
		assertEquals(old, ARUserPreferences.getUserPreferences().getTimeZone());

		// the user changes the entry, as on the preference form
		Entry change = new Entry();
		// nanoTime makes the zone unique, so the assertions cannot pass on a value left from an
		// earlier run.
		change.put(AbstractARUserPreferences.TIME_ZONE.getFieldID(), new Value("Zone/" + System.nanoTime()));
		change.put(AbstractARUserPreferences.ON_NEW_SUBMIT.getFieldID(), new Value(0));
		ServerLogin.getAdmin(SERVER).setEntry(PREF_FORM, saved.get(0).getEntryId(), change, new Timestamp(), 1);
		// The entry was changed on the server, but the preferences still report the old zone until
		// flush.
		assertEquals(old, ARUserPreferences.getUserPreferences().getTimeZone());

		// After flush the preferences report the server's new values, 0 and the new zone, also
		// through a fresh getUserPreferences.
		prefs.flush();
		String zone = change.get(AbstractARUserPreferences.TIME_ZONE.getFieldID()).toString();
		assertEquals(zone, prefs.getTimeZone());
		assertEquals(Long.valueOf(0), prefs.getOnNewSubmit());
		assertEquals(zone, ARUserPreferences.getUserPreferences().getTimeZone());

		// saved again: the same entry, the values kept
		prefs.sync();
		assertEquals(1, demoEntries().size());
		assertEquals(zone, demoEntries().get(0).get(AbstractARUserPreferences.TIME_ZONE.getFieldID()).toString());
	}

	@Test
	void searchesAreSavedAndReadBack() throws Exception {
		SessionData sd = SessionData.get();
		// A form name unique to this run means no saved search exists before the test.
		String form = "Searched Form " + System.nanoTime();
		ARUserSearches searches = ARUserSearches.getUserSearches("Demo", form, SERVER, false);
		assertTrue(searches.saveSearch(sd, "Open", "1/7/1/0", true, false, 1));
		// Saving Open again returns false and keeps the first qualification; the third call then
		// returns true and, as the assertions show, leaves Open disabled with 1/7/1/0 kept.
		assertFalse(searches.saveSearch(sd, "Open", "1/7/1/1", true, false, 1));
		assertTrue(searches.saveSearch(sd, "Open", "", false, true, 1));
		FilterPresetItem preset = new FilterPresetItem("Mine", "'2' = $USER$", false, null);
		preset.setTableFieldId(536870913);
		String id = searches.saveSearchForPV(sd, preset);

		// Loading again reads two searches, the preset first and Open second, which the indexing
		// below depends on.
		Map<?, ?> saved = ARUserSearches.getUserSearches("Demo", form, SERVER, true).getSavedSearches();
		assertEquals(2, saved.size());
		FilterPresetItem mine = (FilterPresetItem) saved.values().iterator().next();
		assertEquals(id, mine.getId());
		assertEquals(536870913, mine.getTableFieldId());
		FilterPresetItem open = (FilterPresetItem) saved.values().toArray()[1];
		assertEquals("1/7/1/0", open.getQualification());
		assertTrue(open.isDisable());
		// A different user sees none of Demo's searches for this form.
		assertTrue(ARUserSearches.getUserSearches("Admin", form, SERVER, true).getSavedSearches().isEmpty());
	}
}
