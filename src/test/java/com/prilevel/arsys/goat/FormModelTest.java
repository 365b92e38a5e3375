/*
 * Configures a server name "modelserver" and sets the session, tenant and server context for the
 * set-up thread. The tests read the "Sample Request" form through Form and FieldGraph. They check
 * the view's tree of typed field nodes and their properties, the caching of forms and graphs, and
 * a hash that follows the definition. They also check field maps from the service registered as
 * fieldMapService, view lookup by label, and binding values to field limits. One test reaches by
 * reflection into ARServer's private definitions to change a view property, evicting the Forms
 * cache so Form.get reads the definition again. Tear-down restores the server list and clears the
 * thread-bound context.
 */
package com.prilevel.arsys.goat;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.goat.field.CharField;
import com.prilevel.arsys.goat.field.ColumnField;
import com.prilevel.arsys.goat.field.ControlField;
import com.prilevel.arsys.goat.field.DateField;
import com.prilevel.arsys.goat.field.EnumField;
import com.prilevel.arsys.goat.field.FieldGraph;
import com.prilevel.arsys.goat.field.IntegerField;
import com.prilevel.arsys.goat.field.PageField;
import com.prilevel.arsys.goat.field.PageHolderField;
import com.prilevel.arsys.goat.field.TableField;
import com.prilevel.arsys.goat.field.TrimField;
import com.prilevel.arsys.goat.field.type.GoatTypeFactory;
import com.prilevel.arsys.goat.intf.service.IFieldMapService;
import com.prilevel.arsys.prefetch.CacheInfoCollector;
import com.prilevel.arsys.share.GoatCacheManager;
import com.prilevel.arsys.share.ServiceLocator;
import com.prilevel.arsys.stubs.ServerThreadLocal;
import com.prilevel.arsys.stubs.SessionData;
import com.prilevel.arsys.stubs.TenantThreadLocal;
import com.prilevel.arsys.util.ARUtilEgcp;

import arserver.ARServer;

/**
 * The definition model of forms, views and fields, read from the stand-in server's sample form
 * ("Sample Request") and cached, as the program's named services join it.
 */
class FormModelTest {

	private static final String SERVER = "modelserver";
	private static final String FORM = "Sample Request";
	private static String servers;

	@BeforeAll
	static void configure() throws Exception {
		Configuration cfg = Configuration.getInstance();
		// The "" default makes the restore in tear-down set a string, never null.
		servers = cfg.getProperty("arsystem.arservers_list", "");
		cfg.setProperty("arsystem.arservers_list", SERVER);
		// The property holds the output of ECPUtil for the password, not the plain text.
		cfg.setProperty("arsystem.arservers." + SERVER + ".admin_password", new ARUtilEgcp().ECPUtil("midtier"));
		SessionData.set(new SessionData("Demo", "demo", null, "en_US", null, null, "model-test", "127.0.0.1"));
		// as the filters and services of a request of the server set them
		new TenantThreadLocal();
		new ServerThreadLocal().setServerInContext(SERVER);
	}

	@AfterAll
	static void restore() throws Exception {
		Configuration.getInstance().setProperty("arsystem.arservers_list", servers);
		Configuration.getInstance().deleteProperty("arsystem.arservers." + SERVER + ".admin_password");
		// The thread-bound context is cleared so later tests on the same thread do not inherit it.
		SessionData.set(null);
		ServerThreadLocal.set(null);
		TenantThreadLocal.set(null);
	}

	private static int[] childIds(FieldGraph.Node node) {
		FieldGraph.Node[] children = node.getChildNodes();
		int[] ids = new int[children.length];
		for (int i = 0; i < ids.length; i++)
			ids[i] = children[i].fldID;
		return ids;
	}

	@Test
	void theDefaultViewIsATreeOfItsFieldsWithTheirTypesAndParents() throws Exception {
		// A null view name gives the default view.
		FieldGraph fg = FieldGraph.get(SERVER, FORM, null);
		assertEquals("Default View", fg.getViewInfo().getLabel());
		Map<Integer, FieldGraph.Node> nodes = fg.getNodeMap();
		Object[][] expected = { { 536870913, CharField.class }, { 536870914, IntegerField.class }, { 536870915, EnumField.class },
				{ 536870916, DateField.class }, { 536870920, PageHolderField.class }, { 536870921, PageField.class },
				{ 536870930, TableField.class }, { 536870931, ColumnField.class }, { 536870940, ControlField.class },
				{ 536870950, TrimField.class } };
		for (Object[] field : expected)
			assertEquals(field[1], nodes.get(field[0]).mField.getClass(), "field " + field[0]);

		// holder > pages > fields; the table on the second page, its columns in their order
		assertArrayEquals(new int[] { 536870921, 536870922 }, childIds(nodes.get(536870920)));
		assertArrayEquals(new int[] { 536870917 }, childIds(nodes.get(536870921)));
		assertArrayEquals(new int[] { 536870930 }, childIds(nodes.get(536870922)));
		assertSame(fg.getRoot(), nodes.get(536870920).mParent);
		// Columns come back in their sorted order, so index 0 is the first column, whose data
		// field is 536870913.
		FieldGraph.Node[] columns = TableField.getSortedColumnChildren(nodes.get(536870930));
		assertEquals(536870913, ((ColumnField) columns[0].mField).getDataFieldID());
		assertEquals(1, columns[1].getEmitMode());
		assertEquals(Integer.valueOf(1), ((ColumnField) columns[2].mField).getMDateDisplayMode());
		assertTrue(((CharField) nodes.get(536870917).mField).isMSwitchToText());

		// the display properties and definitions of the view, as the getters give them
		CharField title = (CharField) nodes.get(536870913).mField;
		assertEquals("Title", title.getMLabel());
		assertEquals(80, title.getMMaxLength());
		assertEquals(380, title.getMARBox().toBox().mW);
		assertEquals(100, ((IntegerField) nodes.get(536870914).mField).getMMax());
		assertArrayEquals(new String[] { "Low", "Medium", "High" }, ((EnumField) nodes.get(536870915).mField).getMEnumLabels());
		assertEquals("#336699", ((TrimField) nodes.get(536870950).mField).getMTextColor());
		// the button's image, an image object of the server, left of its text
		ControlField button = (ControlField) nodes.get(536870940).mField;
		assertEquals(2, button.getMImage().getW());
		// The first placed quadrant is as wide as the 2-pixel image.
		assertEquals(2, button.placeQuadrants()[0].mW);
		// a trim without a background of its own shows the view's
		assertEquals("#f0f0f0", ((TrimField) nodes.get(536870950).mField).getBackgroundColor(nodes.get(536870950)));
		// the core fields are not in the view: hidden below the root
		assertFalse(nodes.get(1).mField.isMInView());
		assertEquals(2, nodes.get(1).getState());

		// the other view holds only its own fields
		FieldGraph compact = FieldGraph.get(SERVER, FORM, "Compact");
		assertTrue(compact.getNodeMap().get(536870915).mField.isMInView());
		assertFalse(compact.getNodeMap().get(536870914).mField.isMInView());
	}

	/**
	 * Reads a declared field, public or not, of a class (static, so null is passed) or of an
	 * object; fields inherited from superclasses are not found.
	 */
	private static Object field(Object of, String name) throws Exception {
		Field f = (of instanceof Class ? (Class<?>) of : of.getClass()).getDeclaredField(name);
		f.setAccessible(true);
		return f.get(of instanceof Class ? null : of);
	}

	/** The display properties of the sample form's second view in the stand-in server. */
	@SuppressWarnings("unchecked")
	private static Map<Integer, Value> compactViewProps() throws Exception {
		// The chain is ARServer.DEFS.forms[FORM].views[1].props, the live map, so writing to it
		// changes the definition the server returns.
		Object form = ((Map<String, Object>) field(field(ARServer.class, "DEFS"), "forms")).get(FORM);
		return (Map<Integer, Value>) field(((List<Object>) field(form, "views")).get(1), "props");
	}

	@Test
	void aFormReadTwiceComesFromTheCacheAndAChangedDefinitionHashesOtherwise() throws Exception {
		Form form = Form.get(SERVER, FORM);
		assertSame(form, Form.get(SERVER, FORM));
		// The hit count is read before the second FieldGraph.get, so a rise shows that call was
		// served from the cache.
		int hits = CacheInfoCollector.HIT_COUNT;
		assertSame(FieldGraph.get(SERVER, FORM, null), FieldGraph.get(form.getViewInfoByInference(null, false, false)));
		assertTrue(CacheInfoCollector.HIT_COUNT > hits, "the cache statistics count the hit");
		String hash = form.getHash();
		List<String> labels = new ArrayList<>();
		form.getViews().forEach(v -> labels.add(v.getLabel()));

		Map<Integer, Value> props = compactViewProps();
		Value old = props.put(20, new Value("Compact changed"));
		try {
			// Without eviction Form.get would return the cached form and the change would go
			// unseen.
			GoatCacheManager.getInstance().getGoatCache("Forms").remove(Form.getCacheKey(SERVER, FORM));
			Form changed = Form.get(SERVER, FORM);
			assertNotEquals(hash, changed.getHash());
			props.put(20, old);
			GoatCacheManager.getInstance().getGoatCache("Forms").remove(Form.getCacheKey(SERVER, FORM));
			// With the property put back and the cache evicted again, the hash equals the first
			// one, so it depends only on the definition's content.
			assertEquals(hash, Form.get(SERVER, FORM).getHash());
		} finally {
			// Also runs when an assertion fails, so the shared definition never keeps the change.
			props.put(20, old);
		}
		// hashing leaves the form's views in the server's order
		List<String> after = new ArrayList<>();
		// The labels come from the first form object, read before the changed forms were hashed.
		form.getViews().forEach(v -> after.add(v.getLabel()));
		assertEquals(labels, after);
	}

	@Test
	void aMapOfDataFieldsOnlyIsNotTheFormsFullMap() throws Exception {
		Form form = Form.get(SERVER, FORM);
		IFieldMapService maps = (IFieldMapService) ServiceLocator.getInstance().getService("fieldMapService");
		assertTrue(maps.getFieldMap(form).containsKey(536870930));
		// Both maps share one internal map, so the service hands out the form's cached map.
		assertSame(maps.getFieldMap(form).getInternal(), form.getCachedFieldMap().getInternal());
		// The data-only map drops the table field 536870930 but keeps the character field
		// 536870913.
		assertFalse(maps.getFieldMap(form, true).containsKey(536870930));
		assertTrue(maps.getFieldMap(form, true).containsKey(536870913));
	}

	@Test
	void viewsAreFoundByLabelAndAMissingOneIsRefusedWhenExact() throws Exception {
		Form form = Form.get(SERVER, FORM);
		// An exact lookup by label finds 536870910, a non-exact lookup of an unknown label falls
		// back to 536870911, and an exact lookup of an unknown label throws.
		assertEquals(536870910, form.getViewInfoByInference("Compact", false, true).getID());
		assertEquals(536870911, form.getViewInfoByInference("No such view", false, false).getID());
		assertThrows(GoatException.class, () -> form.getViewInfoByInference("No such view", false, true));
	}

	@Test
	void valuesAreBoundToTheFieldsLimits() throws Exception {
		Map<Integer, com.prilevel.arsys.api.Field> fields = Form.get(SERVER, FORM).getCachedFieldMap(true);
		// 80 characters fit the title's maximum length of 80, checked earlier; 81 are refused.
		GoatTypeFactory.create("x".repeat(80), 4, 536870913).bind(null, fields.get(536870913));
		assertThrows(GoatException.class, () -> GoatTypeFactory.create("x".repeat(81), 4, 536870913).bind(null, fields.get(536870913)));
		assertThrows(GoatException.class, () -> GoatTypeFactory.create("3", 6, 536870915).bind(null, fields.get(536870915)));
		// a number given as text is bound as the integer field's number
		assertEquals(Integer.valueOf(42), GoatTypeFactory.create("42", 4, 536870914).bind(null, fields.get(536870914)).toValue().getValue());
	}
}
