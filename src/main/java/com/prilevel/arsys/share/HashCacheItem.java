package com.prilevel.arsys.share;

/**
 * The Class HashCacheItem for storing hash values.
 */
public class HashCacheItem implements Cache.Item {

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = -3425830948830221775L;

    /** The last updated time in milliseconds. */
    private long mLastUpdateTimeMs;

    /** The hash string. */
    private String mHash;

    /**
     * Instantiates a new hash cache item.
     *
     * @param hash the hash
     * @param lastUpdateTimeMs the last update time ms
     */
    public HashCacheItem(String hash, long lastUpdateTimeMs) {
        this.mHash = hash;
        this.mLastUpdateTimeMs = lastUpdateTimeMs;
    }

    /**
     * Gets the last update time in milliseconds.
     *
     * @return the last update time in milliseconds
     */
    public long getLastUpdateTimeMs() {
        return mLastUpdateTimeMs;
    }

    /**
     * Sets the last update time in milliseconds.
     *
     * @param lastUpdateTimeMs the new last update time ms
     */
    public void setLastUpdateTimeMs(long lastUpdateTimeMs) {
        this.mLastUpdateTimeMs = lastUpdateTimeMs;
    }

    /**
     * Gets the hash.
     *
     * @return the hash
     */
    public String getHash() {
        return mHash;
    }

    /**
     * Sets the hash.
     *
     * @param hash the new hash
     */
    public void setHash(String hash) {
        this.mHash = hash;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.prilevel.arsys.share.Cache.Item#getSize()
     */
    @Override
    public int getSize() {
        // Reports zero regardless of how long the stored hash string is.
        return 0;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.prilevel.arsys.share.Cache.Item#getServer()
     */
    @Override
    public String getServer() {
        // A hash item carries no server of its own, so this is always null.
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Includes the full hash value, so logging this exposes the stored hash.
        return "HashCacheItem [mLastUpdateTimeMs=" + mLastUpdateTimeMs + ", mHash=" + mHash + "]";
    }

}
