/*
 * Keeps a reference count of the servers that use each cached hash, with a per-server property map
 * for each hash. While PrefetchTask's preload flag is set, items live in the in-memory
 * refCountMap. Otherwise they are read and written through the Cachetable. dumpReferenceCountItems
 * moves refCountMap into the Cachetable. While it runs, increment and decrement calls are recorded
 * in refCountDeltaMap, and mergeRefCountMap replays them afterwards. Server property maps are
 * reset whenever the server's sync time differs from the time stamped in them.
 */
package com.prilevel.arsys.share;

import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.prefetch.PrefetchTask;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

public class RefCountCacheManager {

    /**
     * Working copy of the items during preload. It is replaced with a new map after each dump.
     */
    private Map<String, RefCountCacheItem> refCountMap = new ConcurrentHashMap<String, RefCountCacheItem>();

    private static Log mLog = Log.get(1);
    private static final String LOG_CLASSNAME = "com.prilevel.arsys.share.RefCountCacheManager";
    /**
     * The field is static, so it is shared by every manager instance. When it is true, increment
     * and decrement only record their action in refCountDeltaMap.
     */
    private static boolean isMergingNeeded = false;

    /**
     * Maps each hash to the actions pending for it, keyed by server key. A later action for the
     * same server key overwrites the earlier one, so only the last Add or Remove survives to be
     * replayed.
     */
    private ConcurrentHashMap<String, ConcurrentHashMap<String, String>> refCountDeltaMap = new ConcurrentHashMap<String, ConcurrentHashMap<String, String>>();

    private final Cachetable mRefCountCache;
    public static final String PROP_GRANTED_KEYS = "gk";
    public static final String PROP_FORBIDDEN_KEYS = "fk";
    public static final String PROP_DEFINED_SEARCHES = "ds";
    public static final String ACTIVELINK_CHANGE_TIMESTAMP = "act";
    private static final String PROP_SYNC_TIME = "ts";

    public RefCountCacheManager() {
        mRefCountCache = new Cachetable("Ref Count", 1, 3);
    }

    /**
     * During preload, the item is cast to RefCountCacheItem, so only that type may be passed in.
     */
    private void put(String key, Cache.Item item) {
        if (PrefetchTask.mIsPreloadRunning) {
            mLog.fine("Preload: REF_COUNT memory put time in ms = " + System.currentTimeMillis());
            synchronized (this) {
                this.refCountMap.put(key, (RefCountCacheItem) item);
            }
        } else {
            mRefCountCache.put(key, item);
        }
    }

    /**
     * During preload, a miss in refCountMap falls back to the Cachetable and copies the hit into
     * refCountMap. Later puts and reads therefore operate on the memory copy.
     */
    private Cache.Item get(String key, Class<RefCountCacheItem> itemClass) {
        Cache.Item item = null;
        if (PrefetchTask.mIsPreloadRunning) {
            item = this.refCountMap.get(key);
            if (item == null) {
                item = mRefCountCache.get(key, itemClass);
                if (item != null) {
                    this.refCountMap.put(key, (RefCountCacheItem) item);
                }
            }
            return item;
        } else {
            return mRefCountCache.get(key, itemClass);
        }
    }

    /**
     * During preload, a key held only by the Cachetable is removed there. Otherwise the
     * refCountMap entry is removed, and any Cachetable copy with it.
     */
    private void remove(String key) {
        if (PrefetchTask.mIsPreloadRunning) {
            if (!this.refCountMap.containsKey(key) && mRefCountCache.containsKey(key)) {
                mRefCountCache.remove(key);
            } else {
                this.refCountMap.remove(key);
                if (mRefCountCache.containsKey(key)) {
                    mRefCountCache.remove(key);
                }
            }
        } else {
            mRefCountCache.remove(key);
        }
    }

    public void save(boolean bForceFlush) {
        mRefCountCache.save(bForceFlush);
    }

    /**
     * Adds the server named in serverKey to the item for hash, creating the item on first use. A
     * server that is already present is not added twice.
     */
    public synchronized void incrementRefCount(String hash, String serverKey) {

        if (isMergingNeeded) {
            synchronized (refCountDeltaMap) {
                ConcurrentHashMap<String, String> actions = refCountDeltaMap.get(hash);
                if (actions == null) {
                    actions = new ConcurrentHashMap<String, String>();
                }
                actions.put(serverKey, "Add");
                refCountDeltaMap.put(hash, actions);
            }
        } else {
            // Both separators are required because the server name is taken from between ':' and
            // '/'.
            if (serverKey.indexOf(':') < 0 || serverKey.indexOf('/') < 0) {
                mLog.warning("Invalid serverKey - " + serverKey);
                return;
            }
            // The item is fetched before the check, so a new item is created only when none exists
            // for the hash.
            RefCountCacheItem refCountCacheItem = (RefCountCacheItem) get(hash, RefCountCacheItem.class);
            if (refCountCacheItem == null) {
                refCountCacheItem = new RefCountCacheItem(serverKey);
            }
            // Logic to check if server entry is already into map, if yes skip
            String server = serverKey.substring(serverKey.indexOf(':') + 1, serverKey.indexOf('/'));
            if (refCountCacheItem.getmServerSet().contains(server)) {
                mLog.log(Level.FINE, "Reference for server - " + server + " is already there");
                return;
            }
            refCountCacheItem.getmServerSet().add(server);

            put(hash, refCountCacheItem);
            mLog.log(Level.FINE, "Reference for server - " + server + " has been set for hash -  " + hash);
        }
    }

    /**
     * Returns true when the hash has no item or when its last server has been removed. It returns
     * false for an invalid key, for a recorded delta, or when servers remain.
     */
    public synchronized boolean decrementRefCount(String serverKey, String hash) {
        if (isMergingNeeded) {
            synchronized (refCountDeltaMap) {
                ConcurrentHashMap<String, String> actions = refCountDeltaMap.get(hash);
                if (actions == null) {
                    actions = new ConcurrentHashMap<String, String>();
                }
                actions.put(serverKey, "Remove");
                refCountDeltaMap.put(hash, actions);
            }
        } else {
            if (serverKey.indexOf(':') < 0 || serverKey.indexOf('/') < 0) {
                mLog.warning("Invalid serverKey - " + serverKey);
                return false;
            }
            RefCountCacheItem refitem = (RefCountCacheItem) get(hash, RefCountCacheItem.class);
            if (refitem == null) {
                mLog.log(Level.FINE, "This should never be the case...ref count is null - " + hash);
                return true;
            }
            String server = serverKey.substring(serverKey.indexOf(':') + 1, serverKey.indexOf('/'));
            // Removing the server also drops its property map, so a server that is added again
            // starts with an empty map.
            refitem.getmServerSet().remove(server);
            refitem.removeMap(server);

            // The item is written back before the removal check. This persists the shrunken set
            // even when other servers remain.
            put(hash, refitem);

            if (refitem.getmServerSet() != null && refitem.getmServerSet().size() <= 0) {
                remove(hash);
                mLog.log(Level.FINE, "Reference for server " + server + " removed for hash - " + hash);
                return true;
            }
        }
        return false;
    }

    public Map<String, ?> getServerSpecificMap(String hash, String server) {
        RefCountCacheItem refitem = (RefCountCacheItem) get(hash, RefCountCacheItem.class);
        if (refitem == null) {
            return null;
        }
        Map<String, Object> propMap = refitem.getMap(server);
        // The item is stored again only if the map was reset, so that the new sync stamp is kept.
        if (updateSyncTime(server, propMap)) {
            put(hash, refitem);
        }
        return propMap;
    }

    /**
     * For example, if the map is stamped 100 and the server's sync time is 200, the map is cleared
     * except for "act", stamped 200, and true is returned. A server sync time of 0 never triggers
     * a reset.
     */
    private boolean updateSyncTime(String server, Map<String, Object> propMap) {
        long lastSyncTimeForObject = 0L;
        if (propMap.get(PROP_SYNC_TIME) != null) {
            // The stamp is always written from a long, which boxes to Long, so this cast matches
            // what is stored.
            lastSyncTimeForObject = (Long) propMap.get(PROP_SYNC_TIME);
        }

        long lCacheSyncTime = ServerSyncTimesManager.getInstance().getServerSyncTimes(server);
        if ((lCacheSyncTime != 0)
                && (lastSyncTimeForObject == 0L || lastSyncTimeForObject != lCacheSyncTime)) {
            // keep only the active link change time when the object's sync time is stale
            Object activelinkChangeTime = propMap.get(ACTIVELINK_CHANGE_TIMESTAMP);
            propMap.clear();
            if (activelinkChangeTime != null) {
                propMap.put(ACTIVELINK_CHANGE_TIMESTAMP, activelinkChangeTime);
            }
            propMap.put(PROP_SYNC_TIME, lCacheSyncTime);
            return true;
        }
        return false;
    }

    public Object getServerSpecificMapProperty(String hash, String server, String prop) {
        Map oMap = getServerSpecificMap(hash, server);
        if (oMap == null) {
            return null;
        } else {
            return oMap.get(prop);
        }
    }

    /**
     * Does nothing when the hash has no item. Otherwise it resets a stale map first, so the new
     * property is not wiped by a later sync check.
     */
    public void addToServerSpecificMap(String hash, String server, String propKey, Object obj) {
        RefCountCacheItem refitem = (RefCountCacheItem) get(hash, RefCountCacheItem.class);
        if (refitem == null) {
            return;
        }
        Map<String, Object> propMap = refitem.getMap(server);
        updateSyncTime(server, propMap);
        propMap.put(propKey, obj);
        put(hash, refitem);
    }

    /**
     * Setting the flag before taking the lock means that calls made during the dump are recorded
     * as deltas instead of touching maps that are being replaced.
     */
    public void dumpReferenceCountItems() {
        long lStart = System.currentTimeMillis();
        isMergingNeeded = true;
        System.out.println(Log.sdf.format(new Date()) + " INFO Dumping all Reference Count Items in cache... "
                + LOG_CLASSNAME);
        // When the disk holds entries, both the memory and disk caches are emptied before the
        // refCountMap contents are written in.
        if (mRefCountCache.getCacheDiskSize() > 0) {
            mRefCountCache.getMemCache().removeAll();
            mRefCountCache.getDiskCache().removeAll();
        }

        synchronized (this) {
            for (Map.Entry<String, RefCountCacheItem> item : refCountMap.entrySet()) {
                mRefCountCache.put(item.getKey(), item.getValue());
            }

            refCountMap = null;
            refCountMap = new ConcurrentHashMap<String, RefCountCacheItem>();
            // The deltas are replayed after refCountMap has been reset, and before the delta map
            // is replaced, so no recorded action is lost.
            mergeRefCountMap();
            refCountDeltaMap = null;
            refCountDeltaMap = new ConcurrentHashMap<String, ConcurrentHashMap<String, String>>();
        }
        System.out.println(Log.sdf.format(new Date()) + " INFO Dumping Reference Count Items completed in "
                + (System.currentTimeMillis() - lStart) + " " + LOG_CLASSNAME);
    }

    private void mergeRefCountMap() {
        synchronized (this) {
            // The flag is cleared first so that the replayed increment and decrement calls apply
            // directly instead of re-recording into the map being iterated.
            isMergingNeeded = false;
            for (Map.Entry<String, ConcurrentHashMap<String, String>> entry : refCountDeltaMap.entrySet()) {
                for (Map.Entry<String, String> deltaItem : entry.getValue().entrySet()) {
                    String action = deltaItem.getValue();
                    if (action.equals("Remove")) {
                        this.decrementRefCount(deltaItem.getKey(), entry.getKey());
                    } else if (action.equals("Add")) {
                        this.incrementRefCount(entry.getKey(), deltaItem.getKey());
                    }
                }
            }
        }
    }

    /**
     * Skipped during preload, because refCountMap is then the live store.
     */
    public void loadAllReferenceCountItems() {

        if (PrefetchTask.mIsPreloadRunning) {
            return;
        }

        long lStart = System.currentTimeMillis();
        System.out.println(Log.sdf.format(new Date()) + " INFO Loading all Reference Count Items in memory... "
                + LOG_CLASSNAME);
        if (mRefCountCache.getCacheDiskSize() > 0) {
            getAllCacheItems();
        }
        System.out.println(Log.sdf.format(new Date()) + " INFO Loading Reference Count Items completed in "
                + (System.currentTimeMillis() - lStart) + " " + LOG_CLASSNAME);
    }

    /**
     * Copies each disk-cached item into refCountMap. Existing memory entries are kept, so newer
     * in-memory state wins over disk.
     */
    public void getAllCacheItems() {
        List diskCacheKeyList = mRefCountCache.getDiskCache().getKeys();
        for (Object diskCacheKeyObj : diskCacheKeyList) {
            String diskCacheKey = (String) diskCacheKeyObj;
            RefCountCacheItem cacheItem = (RefCountCacheItem) mRefCountCache.get(diskCacheKey, RefCountCacheItem.class);
            if (cacheItem != null && !refCountMap.containsKey(diskCacheKey)) {
                refCountMap.put(diskCacheKey, cacheItem);
            }
        }
    }

}
