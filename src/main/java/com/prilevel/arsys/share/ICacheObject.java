package com.prilevel.arsys.share;

/**
 * Interface for special operations on objects that are cached.
 */
public interface ICacheObject {

    /**
     * Gets the hash for the object.
     *
     * @return the hash
     */
    String getHash();

    /**
     * Gets the last update time in milliseconds.
     *
     * @return the last update time in milliseconds
     */
    long getLastUpdateTimeMs();

    /**
     * Gets the partial key to get the object from the cache.
     *
     * @return the partial key
     */
    String getPartialKey();

    /**
     * Gets the type of the cache object.
     *
     * @return the type
     */
    String getCacheType();
}
