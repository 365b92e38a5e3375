package com.prilevel.arsys.share;

import com.prilevel.arsys.goat.ActiveLink;
import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.GoatContainer;
import com.prilevel.arsys.goat.Guide;
import com.prilevel.arsys.goat.field.FieldGraph;
import com.prilevel.arsys.goat.field.GoatFieldMap;
import com.prilevel.arsys.goat.menu.Menu;

import java.util.ArrayList;
import java.util.List;

/**
 * Manager for caching hash values.
 */
public class HashCacheManager {

    /** The instance the static hash cache manager class. */
    private static HashCacheManager instance = new HashCacheManager();

    /** The cache table for storing hashes. */
    private final Cachetable mHashCache = new Cachetable("Hash Cache", 1,
            3);

    /**
     * Instantiates a new hash cache manager.
     */
    private HashCacheManager() {
    }

    /**
     * Gets the hash cache manager instance.
     *
     * @return the hash cache manager instance
     */
    public static HashCacheManager getInstance() {
        // Created once when the class loads, so every caller shares one cache table.
        return instance;
    }

    /**
     * Put the item in to the cache.
     *
     * @param key the key
     * @param item the item
     */
    public void put(String key, Cache.Item item) {
        mHashCache.put(key, item);
    }

    /**
     * Get item from cache.
     *
     * @param key the key
     * @param expectedClass the expected class
     * @return the item
     */
    public Cache.Item get(String key, Class<HashCacheItem> expectedClass) {
        return mHashCache.get(key, expectedClass);
    }

    /**
     * Removes the item from the cache using the key.
     *
     * @param key the key
     */
    public void remove(String key) {
        mHashCache.remove(key);
    }

    /**
     * Saves the cache using the force flush flag.
     *
     * @param bforceFlush the force flush flag
     */
    public void save(boolean bforceFlush) {
        mHashCache.save(bforceFlush);
    }

    /**
     * Get string of different metadata types for the hash cache.
     *
     * @param clazz the class
     * @return the type
     */
    private String getType(Class clazz) {
        String type = null;
        // Matching uses exact class equality, so a subclass of any listed type maps to null.
        if (clazz.equals(ActiveLink.class)) {
            type = "AL";
        } else if (clazz.equals(Form.class)) {
            type = "Form";
        } else if (clazz.equals(Form.FormFieldItem.class)) {
            type = "FLD";
        } else if (clazz.equals(FieldGraph.class)) {
            type = "FG";
        } else if (clazz.equals(GoatFieldMap.class)) {
            type = "DF";
        } else if (clazz.equals(Menu.class)) {
            type = "Menu";
        } else if (clazz.equals(GoatContainer.class)) {
            type = "GC";
        } else if (clazz.equals(GoatContainer.ContainerList.class)) {
            // The nested ContainerList class gets its own tag, distinct from GoatContainer.
            type = "CL";
        } else if (clazz.equals(Guide.class)) {
            type = "Guide";
        }
        return type;
    }

    /**
     * Get all keys for a particular metadata type and server from the hash cache.
     *
     * @param server the server
     * @param clazz the class for the type of metadata to get keys
     * @return the all keys for that metadata type
     */
    public List<String> getAllKeys(String server, Class clazz) {
        // Keys are expected as "type:server/...", so ActiveLink on server "srv1" gives the prefix
        // "AL:srv1/". The trailing slash keeps "srv1" from also matching "srv10". An unlisted
        // class gives a null type, and concatenation turns it into the prefix "null:srv1/".
        String prefix = getType(clazz) + ":" + server + "/";
        List<String> lstkeysToReturn = new ArrayList<String>();
        for (String key : mHashCache.getKeys()) {
            // Matching is case-sensitive, so a server name must be spelled exactly as it was when
            // stored.
            if (key.startsWith(prefix)) {
                lstkeysToReturn.add(key);
            }
        }
        // A new list is returned on every call, and it is empty when no key matches.
        return lstkeysToReturn;
    }
}
