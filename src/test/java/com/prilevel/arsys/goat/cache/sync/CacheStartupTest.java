/*
 * Starts a fresh web application for each test, with its cache directory set to a temporary
 * folder, and checks what startup does with that folder's lock file cache.lck and its contents.
 * writeLockFile and readLockFile share the file's layout, a four-byte length followed by a
 * Java-serialized map of strings. Tests write a state before start and read it back while the
 * application runs and after it closes. The first test covers whether a saved cache folder is kept
 * or emptied; the second covers building views ahead of use from a view statistics file.
 */
package com.prilevel.arsys.goat.cache.sync;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.prilevel.arsys.WebAppServer;
import com.prilevel.arsys.goat.field.FieldGraph;
import com.prilevel.arsys.prefetch.ViewBuildingManager;
import com.prilevel.arsys.share.GoatCacheManager;
import com.prilevel.arsys.util.ARUtilEgcp;

/**
 * The web application's start with a cache directory of its own (arsystem.ehcache.midTierCacheDir):
 * the check of the cache directory and the view pre-building, with the state in cache.lck.
 */
class CacheStartupTest {

	private static final String SERVER = "viewserver";

	@TempDir
	Path cacheDir;

	/** The web application with this test's cache directory and the settings (name, value, ...). */
	private WebAppServer web(String... settings) throws Exception {
		// The cache directory goes in first, so later name/value pairs can override it; an odd
		// number of settings throws at settings[i + 1].
		Map<String, String> map = new HashMap<>(Map.of("arsystem.ehcache.midTierCacheDir", cacheDir.toString()));
		for (int i = 0; i < settings.length; i += 2)
			map.put(settings[i], settings[i + 1]);
		WebAppServer web = new WebAppServer().set(map);
		// A start that fails still closes the half-started application before the exception is
		// rethrown.
		try {
			return web.start();
		} catch (Exception e) {
			web.close();
			throw e;
		}
	}

	/** The lock file's map: its length (4 bytes) and the serialized map. */
	private void writeLockFile(Map<String, String> map) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(map);
		}
		try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(cacheDir.resolve("cache.lck")))) {
			out.writeInt(bytes.size());
			out.write(bytes.toByteArray());
		}
	}

	@SuppressWarnings("unchecked")
	private Map<String, String> readLockFile() throws Exception {
		try (DataInputStream in = new DataInputStream(Files.newInputStream(cacheDir.resolve("cache.lck")))) {
			// The first int is the byte count of the serialized map, read big-endian as
			// DataOutputStream wrote it in writeLockFile.
			byte[] map = new byte[in.readInt()];
			in.readFully(map);
			return (Map<String, String>) new ObjectInputStream(new ByteArrayInputStream(map)).readObject();
		}
	}

	@Test
	void aConsistentCacheFolderIsKeptAndAnInconsistentOneEmptied() throws Exception {
		// A completed shutdown with CACHE_TIMESTAMP 1000 goes with the saved folder named 1000,
		// which is created below.
		writeLockFile(new HashMap<>(Map.of("STATE", "SHUTDOWN_COMPLETED", "CACHE_TIMESTAMP", "1000")));
		Path saved = Files.createDirectories(cacheDir.resolve("1000"));
		Path index = Files.writeString(saved.resolve("Forms.index"), "i"), data = Files.writeString(saved.resolve("Forms.data"), "d");
		// This folder is checked again after the emptying, which must leave it in place.
		Files.createDirectories(cacheDir.resolve("viewServerStats"));
		try (WebAppServer web = web()) {
			assertTrue(Files.exists(data));
			// While the application runs the lock file says RUNNING; closing writes
			// SHUTDOWN_COMPLETED back.
			assertEquals("RUNNING", readLockFile().get("STATE"));
		}
		assertEquals("SHUTDOWN_COMPLETED", readLockFile().get("STATE"));

		// data written after its index: the folder is not used, and all cache folders go
		data.toFile().setLastModified(index.toFile().lastModified() + 5000);
		// Forms.data is now 5000 ms newer than Forms.index, so the saved folder counts as
		// inconsistent.
		try (WebAppServer web = web()) {
			assertFalse(Files.exists(saved));
			assertTrue(Files.isDirectory(cacheDir.resolve("viewServerStats")));
		}
	}

	@Test
	void theViewsOfTheViewStatisticsArePreBuiltAndTheStateKept() throws Exception {
		// Tab-separated lines of uses, form and view; the second line's view is empty, so the two
		// lines name two different views.
		Files.writeString(Files.createDirectories(cacheDir.resolve("viewServerStats")).resolve("viewStats_" + SERVER + ".dat"),
				"# uses, form, view\n3\tSample Request\tCompact\n5\tSample Request\t\n");
		try (WebAppServer web = web("arsystem.arservers_list", SERVER, "arsystem.arservers." + SERVER + ".admin_password",
				new ARUtilEgcp().ECPUtil("midtier"), "arsystem.cache_update_needed", "Off")) {
			// Polls up to 1500 times at 10 ms, about 15 seconds; the lock-file assertion then
			// fails instead of the test hanging.
			for (int i = 0; i < 1500 && !"VIEWSTAT_COMPLETED".equals(ViewBuildingManager.getViewStatsStatus(SERVER)); i++)
				Thread.sleep(10);
			assertEquals("VIEWSTAT_COMPLETED", readLockFile().get("STATE"));
			// Two compiled FieldGraph entries, one for each line of the statistics file.
			assertEquals(2, GoatCacheManager.getInstance().getGoatCache("Compiled forms").getAllKeys(SERVER, FieldGraph.class).size());
		}
	}
}
