/*
 * Drives ARServerUser against the server named "localhost" through the API on one form. The tests
 * log in with a password or token, create, read, change and delete an entry, and list entries by
 * parsed qualification with sort and paging. They also read form, field and view definitions,
 * expand a query menu and check a form's cache. Failures are checked through the message number of
 * the first status in the ARException, read by status.
 */
package com.prilevel.arsys.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The API's jobs through ARServerUser and the Proxy natives, answered by the stand-in server. */
class ARServerUserTest {

	private static final String FORM = "AR System Message Catalog";

	private static ARServerUser login(String user, String password) throws ARException {
		ARServerUser context = new ARServerUser(user, password, null, "localhost");
		context.login();
		return context;
	}

	/**
	 * Reads the message number of the first status only, so the exception must carry at least one
	 * status.
	 */
	private static long status(ARException e) {
		return e.getLastStatus().get(0).getMessageNum();
	}

	/**
	 * Keeps the entries' order, so comparing the list also checks the sort and paging.
	 */
	private static List<String> texts(List<Entry> entries) {
		List<String> texts = new ArrayList<>();
		for (Entry entry : entries)
			texts.add(entry.get(156).toString());
		return texts;
	}

	@Test
	void logsInWithPasswordOrTokenAndOut() throws ARException {
		ARServerUser demo = login("Demo", "demo");
		assertNotNull(demo.getAuthToken());

		// The second context gets no password; verifyUser succeeds only through the first login's
		// token.
		ARServerUser byToken = new ARServerUser();
		byToken.setServer("localhost");
		byToken.setUser("Demo");
		byToken.setAuthToken(demo.getAuthToken());
		byToken.setValidateWithAuthToken(true);
		byToken.verifyUser();
		byToken.setAuthToken("forged");
		// A replaced token fails with the same number, 623, as the wrong password below.
		assertEquals(623, status(assertThrows(ARException.class, byToken::verifyUser)));

		demo.logout();
		assertNull(demo.getUser());
		ARException e = assertThrows(ARException.class, () -> login("Demo", "wrong"));
		assertEquals(623, status(e));
	}

	@Test
	void createsGetsSetsAndDeletesAnEntry() throws ARException {
		ARServerUser admin = login("Admin", "admin");
		Entry entry = new Entry();
		entry.put(8, new Value(FORM));
		entry.put(151, new Value(8));
		entry.put(152, new Value("en"));
		entry.put(156, new Value("Short Description"));
		String id = admin.createEntry(FORM, entry);

		Entry read = admin.getEntry(FORM, id, null);
		assertEquals("Short Description", read.get(156).toString());
		// Field 2 was not put in the new entry, yet it reads back as the logged-in user.
		assertEquals("Admin", read.get(2).toString());
		assertEquals(id, read.getEntryId());

		Entry change = new Entry();
		change.put(156, new Value("Summary"));
		admin.setEntry(FORM, id, change, new Timestamp(), 0);
		// The field id list limits what is read; only field 156 is asked for here.
		assertEquals("Summary", admin.getEntry(FORM, id, new int[] { 156 }).get(156).toString());

		admin.deleteEntry(FORM, id, 0);
		// Reading the deleted id fails with 302.
		assertEquals(302, status(assertThrows(ARException.class, () -> admin.getEntry(FORM, id, null))));
	}

	@Test
	void listsEntriesByQualificationTextWithSortAndLimit() throws ARException {
		ARServerUser demo = login("Demo", "demo");
		QualifierInfo french = demo.parseQualification(FORM, "'Locale' = \"fr\"");
		List<SortInfo> byFieldIdDescending = List.of(new SortInfo(151, 2));
		OutputInteger count = new OutputInteger();

		// Start 0 and maximum 2 return the first two of the sorted matches, while count receives
		// the total of 3.
		List<Entry> entries = demo.getListEntryObjects(FORM, french, 0, 2, byFieldIdDescending, new int[] { 151, 156 }, false, count);
		assertEquals(List.of("Texte du message", "ID de champ"), texts(entries));
		assertEquals(3, count.intValue());
		// Field 152 was not in the requested ids 151 and 156, so the entry lacks it.
		assertNull(entries.get(0).get(152));

		// Starting at 2 with maximum 2 leaves only the third of the three matches; null field ids
		// and a null count are accepted.
		assertEquals(List.of("Type de message"), texts(demo.getListEntryObjects(FORM, french, 2, 2, byFieldIdDescending, null, false, null)));
	}

	@Test
	void getsAFormWithItsFieldsAndViews() throws ARException {
		ARServerUser admin = login("Admin", "admin");
		Form form = admin.getForm(FORM, new FormCriteria());
		assertEquals(FORM, form.getName());
		assertEquals("Default Admin View", form.getDefaultVUI());

		Field locale = admin.getListFieldObjects(FORM, new int[] { 152 }, new FieldCriteria()).get(0);
		assertEquals("Locale", locale.getName());
		assertEquals(64, ((CharacterFieldLimit) locale.getFieldLimit()).getMaxLength());
		assertEquals("#ffffff", locale.getDisplayInstance().get(536870912).get(8).toString());
		assertTrue(admin.getListFieldObjects(FORM).size() > 8);

		// The form has one view, and its id 536870912 is the key used above to read the field's
		// display instance.
		View[] views = ViewFactory.findObjects(admin, new ViewListCriteria(new NameID(FORM), null), null);
		assertEquals(1, views.length);
		assertEquals(536870912, views[0].getVUIId().toLong());
	}

	@Test
	void expandsAQueryMenu() throws ARException {
		ARServerUser demo = login("Demo", "demo");
		QueryMenu menu = new QueryMenu(FORM, "localhost", demo.parseQualification(FORM, "'Field ID' = 156"), List.of(152), 156, true, FORM, "localhost");
		OutputInteger matches = new OutputInteger();
		// At most 2 items are returned, while matches reports all 3. Labels come from field 152
		// and contents from field 156, as the menu was built.
		List<MenuItem> items = demo.expandMenu(menu, new Entry(), new Entry(), 2, matches);
		assertEquals(3, matches.intValue());
		assertEquals(2, items.size());
		assertEquals("de", items.get(0).getLabel());
		assertEquals("Nachrichtentext", items.get(0).getContent());
		assertEquals("en", items.get(1).getLabel());
	}

	@Test
	void checksAFormsCache() throws ARException {
		ARServerUser admin = login("Admin", "admin");
		// The modified time returned equals 1700000000, and since that time no action link but one
		// menu is reported.
		ValidateFormCacheInfo info = admin.getValidateFormCache(FORM, new Timestamp(1700000000), null, null);
		assertEquals(1700000000, info.getFormLastModified().getValue());
		assertEquals(1, info.getNumActLinkOnForm());
		assertEquals(0, info.getNumActLinkSince());
		assertEquals(List.of("Message Catalog Locales"), info.getMenuSinceList());
		// An unknown form fails with 303 before anything else is checked.
		assertEquals(303, status(assertThrows(ARException.class, () -> admin.getValidateFormCache("No Such Form", null, null, null))));
	}

	@Test
	void refusesQualificationSyntaxErrors() throws ARException {
		ARServerUser demo = login("Demo", "demo");
		// A missing operand, an unknown field name and an unclosed parenthesis all fail with the
		// same number, 313.
		assertEquals(313, status(assertThrows(ARException.class, () -> demo.parseQualification(FORM, "'Locale' = "))));
		assertEquals(313, status(assertThrows(ARException.class, () -> demo.parseQualification(FORM, "'No Such Field' = 1"))));
		assertEquals(313, status(assertThrows(ARException.class, () -> demo.parseQualification(FORM, "('Locale' = \"en\""))));
	}
}
