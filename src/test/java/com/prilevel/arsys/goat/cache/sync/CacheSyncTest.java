/*
 * Starts one web application for four servers and checks how its caches follow server-side change.
 * syncserver covers the periodic sync after a form, active link or menu changes; goneserver is
 * removed through the configuration pages; noticeserver is flushed by a package notice;
 * flushserver is flushed by a scheduled task. The favicon copied from a resource entry at start is
 * checked as well. Each scenario uses its own server, so one test's flush does not clear another's
 * cache. Changes are made by rewriting change times in ARServer's static definitions through
 * reflection and are restored in finally. Background work is awaited by polling the status maps of
 * ServerSync and Cache.
 */
package com.prilevel.arsys.goat.cache.sync;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.bmc.arsys.companion.client.notification.NotificationClient;
import com.prilevel.arsys.Browser;
import com.prilevel.arsys.WebAppServer;
import com.prilevel.arsys.api.AttachmentValue;
import com.prilevel.arsys.api.Entry;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.goat.ActiveLink;
import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.menu.Menu;
import com.prilevel.arsys.prefetch.FlushTask;
import com.prilevel.arsys.share.Cache;
import com.prilevel.arsys.share.GoatCacheManager;
import com.prilevel.arsys.share.HashCacheItem;
import com.prilevel.arsys.share.HashCacheManager;
import com.prilevel.arsys.share.JSWriter;
import com.prilevel.arsys.stubs.ServerLogin;
import com.prilevel.arsys.util.ARUtilEgcp;

import arserver.ARServer;

/**
 * The caches kept current, as the web application's start (CacheStartupListener) sets it up for
 * four servers of the stand-in: the periodic sync, the clearing of a removed server, the package
 * notices, the scheduled flush and the custom favicon.
 */
class CacheSyncTest {

	/**
	 * One server per scenario keeps the syncs, removal and flushes of the tests apart.
	 */
	private static final String SYNC = "syncserver", NOTICE = "noticeserver", FLUSH = "flushserver", GONE = "goneserver";
	private static final String FORM = "Sample Request", RESOURCES = "AR System Resource Definitions";
	private static WebAppServer web;
	private static Path favicon;
	private static byte[] defaultIcon, customIcon;
	private static String faviconEntry;

	@BeforeAll
	static void start() throws Exception {
		Map<String, String> settings = new HashMap<>();
		// All four servers go into the comma-separated server list, and each gets an encoded admin
		// password in the loop below.
		settings.put("arsystem.arservers_list", String.join(",", SYNC, NOTICE, FLUSH, GONE));
		for (String server : new String[] { SYNC, NOTICE, FLUSH, GONE })
			settings.put("arsystem.arservers." + server + ".admin_password", new ARUtilEgcp().ECPUtil("midtier"));
		settings.put("arsystem.password", null);
		web = new WebAppServer().set(settings);
		// the web application's favicon, and a custom one in the resource form
		favicon = Path.of(Configuration.getInstance().getRootPath(), "resources", "standard", "images", "bmcfavicon.ico");
		Files.createDirectories(favicon.getParent());
		// The backup is deleted first, so the last test proves that this start created it.
		Files.deleteIfExists(Path.of(favicon + "_bck"));
		defaultIcon = Files.readAllBytes(Path.of("src/main/webapp/resources/standard/images/bmcfavicon.ico"));
		// The default icon is written before start, so it is the file that startup saves as the
		// backup.
		Files.write(favicon, defaultIcon);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 16x16 PNG, whose bytes differ from the .ico, so the byte comparisons can tell the two
		// icons apart.
		ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", png);
		customIcon = png.toByteArray();
		Entry row = new Entry();
		row.put(8, new Value("favicon"));
		row.put(41100, new Value("MT:Custom:Favicon"));
		row.put(41105, new Value(1));
		row.put(41103, new Value(new AttachmentValue("favicon.png", customIcon.length, customIcon.length, customIcon)));
		// The resource entry is created before web.start so the favicon is found at startup; its
		// ID is kept so stop can delete it.
		faviconEntry = ServerLogin.getAdmin(SYNC).createEntry(RESOURCES, row);
		web.start();
	}

	@AfterAll
	static void stop() throws Exception {
		ServerLogin.getAdmin(SYNC).deleteEntry(RESOURCES, faviconEntry, 0);
		web.close();
	}

	private static Cache forms() {
		return GoatCacheManager.getInstance().getGoatCache("Forms");
	}

	/**
	 * Polls for up to about 15 seconds, then asserts once more so a timeout fails with a message.
	 */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++)
			Thread.sleep(10);
		assertTrue(condition.getAsBoolean(), "not reached in time");
	}

	/** Waits for the next complete flush of the server's caches. */
	private static void awaitFlush(String server) throws InterruptedException {
		// Callers remove the server's entry beforehand, so a COMPLETED left from an earlier flush
		// cannot satisfy this wait.
		await(() -> ServerSync.COMPLETED.equals(ServerSync.MAP_SERVER_REMOVE_STATE.get(server)));
	}

	/** Sets the change time (seconds) of a form or active link in the stand-in; gives the old one. */
	@SuppressWarnings("unchecked")
	private static long setChanged(String kind, String name, long time) throws Exception {
		// Follows ARServer.DEFS to the map named by kind ("forms", "activeLinks" or "menus"), then
		// to the named definition's long field changed; an unknown name gives null and a
		// NullPointerException.
		Field defs = ARServer.class.getDeclaredField("DEFS");
		defs.setAccessible(true);
		Object definitions = defs.get(null);
		Field all = definitions.getClass().getDeclaredField(kind);
		all.setAccessible(true);
		Object definition = ((Map<String, Object>) all.get(definitions)).get(name);
		Field changed = definition.getClass().getDeclaredField("changed");
		changed.setAccessible(true);
		long old = changed.getLong(definition);
		changed.setLong(definition, time);
		return old;
	}

	/** Wakes the server's sync thread and waits for its sync to end. */
	private static void sync(String server) throws InterruptedException {
		// Waits until the server's sync thread is registered, then clears its status so the wait
		// below sees COMPLETED from this run only.
		await(() -> Cache.GetServUpdateMap().get(server) != null);
		ServerSync.MAP_SERVER_SYNC_STATE.remove(server);
		Cache.GetServUpdateMap().get(server).wakeUp();
		await(() -> ServerSync.COMPLETED.equals(ServerSync.getSyncStatus(server)));
	}

	@Test
	void theNextSyncReplacesAChangedFormAndKeepsAnUnchangedOne() throws Exception {
		String key = Form.getCacheKey(SYNC, FORM);
		Form form = Form.get(SYNC, FORM);
		Form unchanged = Form.get(SYNC, "User Preferences");
		// later is the current time in seconds plus 1000, so it is newer than any change time
		// already cached.
		long later = System.currentTimeMillis() / 1000 + 1000, before = setChanged("forms", FORM, later);
		try {
			sync(SYNC);
			// After the sync the changed form is gone from the Forms cache, the next get loads a
			// new instance, and the hash entry holds the new time.
			assertNull(forms().get(key, Form.class));
			assertSame(unchanged, Form.get(SYNC, "User Preferences"));
			assertNotSame(form, Form.get(SYNC, FORM));
			assertEquals(later, ((HashCacheItem) HashCacheManager.getInstance().get(key, HashCacheItem.class)).getLastUpdateTimeMs());
		} finally {
			setChanged("forms", FORM, before);
		}
	}

	@Test
	void aChangedActiveLinkIsDroppedAndTheFormsPagesGetANewCacheId() throws Exception {
		String name = "Sample Request:Display";
		Form form = Form.get(SYNC, FORM);
		ActiveLink.get(SYNC, name, FORM, null);
		// The form's cache reference is read before the sync; one changed active link must raise
		// it by exactly one.
		int reference = form.getCacheActionReference();
		long before = setChanged("activeLinks", name, System.currentTimeMillis() / 1000 + 1000);
		try {
			sync(SYNC);
			assertNull(ActiveLink.getCache().get(ActiveLink.getCacheKey(SYNC, name), ActiveLink.class));
			assertSame(form, Form.get(SYNC, FORM));
			assertEquals(reference + 1, form.getCacheActionReference());
		} finally {
			setChanged("activeLinks", name, before);
		}
	}

	@Test
	void aChangedMenuGivesTheFormsThatShowItANewCacheId() throws Exception {
		String menu = "Sample Titles";
		Form form = Form.get(SYNC, FORM);
		// The menu is emitted for the form before the change, as a page would emit it.
		Menu.emitMenus(new JSWriter(), SYNC, Set.of(menu), form);
		int reference = form.getCacheActionReference();
		long before = setChanged("menus", menu, System.currentTimeMillis() / 1000 + 1000);
		try {
			sync(SYNC);
			assertEquals(reference + 1, form.getCacheActionReference());
		} finally {
			setChanged("menus", menu, before);
		}
	}

	/** The package-notice listeners by server. */
	private static Map<?, ?> noticeListeners() throws Exception {
		// Reads the private static map of package-notice listeners through reflection.
		Field listeners = D2PPackageChangeListener.class.getDeclaredField("D2PPACKAGE_LISTENERS");
		listeners.setAccessible(true);
		return (Map<?, ?>) listeners.get(null);
	}

	@Test
	void aServerRemovedInTheConfigurationToolHasItsSyncEndedAndItsCachesCleared() throws Exception {
		// Loading a form gives the server something in the cache to clear.
		Form.get(GONE, FORM);
		await(() -> Cache.GetServUpdateMap().get(GONE) != null);
		assertTrue(noticeListeners().containsKey(GONE));
		ServerSync.MAP_SERVER_REMOVE_STATE.remove(GONE);
		Browser tool = new Browser(web, "/shared/config/");
		tool.page("config.jsp");
		// A 302 redirect is the expected reply to both the logon and the delete.
		assertEquals(302, tool.postForm("ConfigServlet", "action=logon&password=any").statusCode());
		assertEquals(302, tool.postForm("ConfigServlet", "action=arslist&op_type=Delete&serverCheckbox=" + GONE).statusCode());
		assertFalse(Configuration.getInstance().getServers().contains(GONE));
		// Removal ends the server's sync thread, then its notice listener, and then its caches are
		// flushed.
		await(() -> Cache.GetServUpdateMap().get(GONE) == null);
		assertFalse(noticeListeners().containsKey(GONE));
		awaitFlush(GONE);
		assertNull(forms().get(Form.getCacheKey(GONE, FORM), Form.class));
	}

	@Test
	void aPackageNoticeFlushesTheServersCaches() throws Exception {
		Form.get(NOTICE, FORM);
		ServerSync.MAP_SERVER_REMOVE_STATE.remove(NOTICE);
		Properties notice = new Properties();
		notice.setProperty("type", "D2PPackage");
		notice.setProperty("status", "Deployed");
		notice.setProperty("packageName", "Sample Package");
		// A Deployed notice of type D2PPackage for the server must lead to a complete flush of its
		// caches.
		NotificationClient.post(NOTICE, notice);
		awaitFlush(NOTICE);
		assertNull(forms().get(Form.getCacheKey(NOTICE, FORM), Form.class));
	}

	@Test
	void aScheduledFlushClearsTheCachesAfterItsDelay() throws Exception {
		Form.get(FLUSH, FORM);
		ServerSync.MAP_SERVER_REMOVE_STATE.remove(FLUSH);
		long start = System.currentTimeMillis();
		// A delay of 1 gives at least 1000 ms before the flush, as the assertion below checks;
		// right after scheduling, the form is still cached.
		FlushTask.schedule(FLUSH, 1);
		assertNotNull(forms().get(Form.getCacheKey(FLUSH, FORM), Form.class));
		awaitFlush(FLUSH);
		assertTrue(System.currentTimeMillis() - start >= 1000);
		assertNull(forms().get(Form.getCacheKey(FLUSH, FORM), Form.class));
	}

	@Test
	void theCustomFaviconReplacesTheWebApplicationsOneWhichIsKept() throws Exception {
		// The custom PNG now sits in the favicon's place, and the default icon was kept in the
		// _bck file.
		assertArrayEquals(customIcon, Files.readAllBytes(favicon));
		assertArrayEquals(defaultIcon, Files.readAllBytes(Path.of(favicon + "_bck")));
	}
}
