/*
 * Tracks which servers refer to one cached object, identified by its hash, and keeps a separate
 * property map for each server. A single item is shared by all of those servers. The cache type
 * and partial key are parsed once from the server key that first created the item, and the later
 * server keys do not change them.
 */
package com.prilevel.arsys.share;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RefCountCacheItem implements ICacheObject, Cache.Item {

    /**
     * Holds the server names that currently refer to this item. The manager adds a name on
     * increment and removes it on decrement, and treats an empty set as the end of the item.
     */
    private Set<String> mServerSet;
    private ConcurrentHashMap<String, Map<String, Object>> mMap = new ConcurrentHashMap<String, Map<String, Object>>();
    private String cacheType;
    private String partialKey;

    /**
     * Splits the key at the first ':' and the first '/'. For example, "form:srv1/abc" gives
     * cacheType "form" and partialKey "abc". A key without ':' makes substring throw. A key
     * without '/' makes partialKey the whole key.
     */
    public RefCountCacheItem(String serverKey) {
        this.mServerSet = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
        this.cacheType = serverKey.substring(0, serverKey.indexOf(':'));
        this.partialKey = serverKey.substring(serverKey.indexOf('/') + 1);
    }


    /**
     * Creates the map lazily and returns it. putIfAbsent ensures that two racing callers share one
     * map, because the loser adopts the map the winner stored.
     */
    public Map<String, Object> getMap(String server) {
        Map<String, Object> mapToReturn = mMap.get(server);
        if (mapToReturn == null) {
            mapToReturn = new ConcurrentHashMap<String, Object>();
            Map<String, Object> existing = mMap.putIfAbsent(server, mapToReturn);
            if (existing != null) {
                mapToReturn = existing;
            }
        }
        return mapToReturn;
    }

    public void removeMap(String server) {
        if (mMap.containsKey(server)) {
            mMap.remove(server);
        }
    }

    @Override
    public int getSize() {
        return 0;
    }

    @Override
    public String getServer() {
        return null;
    }

    @Override
    public String toString() {
        return "RefCountCacheItem [mServerSet=" + mServerSet + ", mMap=" + mMap + "]";
    }

    @Override
    public String getCacheType() {
        return cacheType;
    }

    @Override
    public String getPartialKey() {
        return partialKey;
    }

    @Override
    public String getHash() {
        return null;
    }

    @Override
    public long getLastUpdateTimeMs() {
        return 0;
    }

    public Set<String> getmServerSet() {
        return mServerSet;
    }

    public void setmServerSet(Set<String> mServerSet) {
        this.mServerSet = mServerSet;
    }
}
