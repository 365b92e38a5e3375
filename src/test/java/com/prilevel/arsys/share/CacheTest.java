/*
 * Checks Cachetable, MiscCache and ServerSyncTimesManager directly, without a server. Caches take
 * their settings from the Configuration singleton when they are built. cacheWith therefore sets
 * the properties, builds the cache and removes the properties again, so later caches are
 * unaffected. Items sit under keys of the form server/name and are listed by server and by item
 * class.
 */
package com.prilevel.arsys.share;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.goat.cache.sync.ServerSync;

/** The rules of the web tier's caches that their callers (the sync, the cache managers) rest on. */
class CacheTest {

	/** A cache made while the settings hold (name, value pairs), the settings removed after. */
	private static Cachetable cacheWith(String... settings) throws Exception {
		Configuration cfg = Configuration.getInstance();
		try {
			// Arguments are read two at a time as name, value pairs; an odd count throws
			// ArrayIndexOutOfBoundsException.
			for (int i = 0; i < settings.length; i += 2)
				cfg.setProperty(settings[i], settings[i + 1]);
			return new Cachetable("Cache test", 1, 1);
		} finally {
			// Properties are deleted in finally, so a constructor that throws also leaves
			// Configuration as it was.
			for (int i = 0; i < settings.length; i += 2)
				cfg.deleteProperty(settings[i]);
		}
	}

	@Test
	void theMemoryStoreKeepsItsLimitAndTheRestIsReadFromTheDiskStoreUntilItExpires() throws Exception {
		// With a memory limit of 2, three puts leave two items in memory and the third only on
		// disk. Eternal off with a one-second time to live lets all three expire.
		Cachetable cache = cacheWith("arsystem.ehcache.referenceMaxElementsInMemory", "2", "arsystem.ehcache.eternal", "false",
				"arsystem.ehcache.timeToLiveSeconds", "1");
		for (String key : new String[] { "s/a", "s/b", "s/c" })
			cache.put(key, new Cache.LongArrayItem("s", new long[] { 1 }));
		assertEquals(2, cache.getMemCache().getSize());
		for (String key : new String[] { "s/a", "s/b", "s/c" })
			assertTrue(cache.containsKey(key), key);
		// All three keys are found, so lookups reach the disk store for the item that memory no
		// longer holds.
		assertEquals(3, cache.getAllKeys("s", null).size());

		// Sleeping 1.2 s passes the 1 s time to live, after which get returns null and no key is
		// left.
		Thread.sleep(1200);
		assertNull(cache.get("s/a", Cache.LongArrayItem.class));
		assertTrue(cache.getKeys().isEmpty());
	}

	@Test
	void removingAnItemKeepsTheOthersInTheDiskStore() throws Exception {
		Cachetable cache = cacheWith();
		cache.put("s/a", new Cache.LongArrayItem("s", new long[] { 1 }));
		cache.put("s/b", new Cache.LongArrayItem("s", new long[] { 2 }));
		cache.remove("s/a");
		// After the removal the disk store lists only s/b.
		assertEquals(List.of("s/b"), cache.getDiskCache().getKeys());
	}

	@Test
	void anItemOfAnotherItemClassIsAbsentAndOnlyTheServersItemsAreListed() throws Exception {
		Cachetable cache = cacheWith();
		Cache.LongArrayItem times = new Cache.LongArrayItem("s1", new long[] { 1, 2, 3 });
		cache.put("s1/6", times);
		cache.put("s2", new ServerSyncTimes("s2"));
		// s1/6 holds a LongArrayItem, so asking for it as ServerSyncTimes gives null.
		assertNull(cache.get("s1/6", ServerSyncTimes.class));
		// a class that is no item class (the sync passes cache classes) takes the item as it is
		assertSame(times, cache.get("s1/6", MiscCache.class));
		assertEquals(List.of("s1/6"), cache.getAllKeys("s1", null));
		// With an item class given, only keys of that server whose item has that class are listed.
		assertEquals(List.of("s2"), cache.getAllKeys("s2", ServerSyncTimes.class));
	}

	@Test
	void miscCachesKeepTheirItemsInTheSysdataStoresUnderTheirName() {
		MiscCache sysdata = (MiscCache) GoatCacheManager.getInstance().getGoatCache(GoatCacheConstants.SYSDATA);
		MiscCache section = new MiscCache("Cache test section");
		section.put("srv1/x", new ServerSyncTimes("srv1"));
		// A MiscCache writes into the Sysdata disk store under its own name, a colon and the key.
		assertTrue(sysdata.getDiskCache().getKeys().contains("Cache test section:srv1/x"));
		// the Sysdata cache does not list them as its own, but removes them by their store key
		assertFalse(sysdata.getAllKeys("srv1", null).contains("Cache test section:srv1/x"));
		sysdata.remove("Cache test section:srv1/x", false);
		// Removing the prefixed key through Sysdata also makes the item absent when looked up
		// through the section cache.
		assertNull(section.get("srv1/x", null));
	}

	@Test
	void theFlushStatusOfAServerIsFoundWhateverTheCaseOfItsName() {
		// The state is stored under the lower-case name and looked up in mixed case; finally takes
		// it out of the shared static map again.
		ServerSync.MAP_SERVER_REMOVE_STATE.put("cachetestserver", ServerSync.COMPLETED);
		try {
			assertEquals(ServerSync.COMPLETED, ServerSyncTimesManager.getInstance().printFlushStatus("CacheTestServer"));
		} finally {
			ServerSync.MAP_SERVER_REMOVE_STATE.remove("cachetestserver");
		}
	}
}
