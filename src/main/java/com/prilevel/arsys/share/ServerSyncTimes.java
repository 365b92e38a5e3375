/*
 * Holds one server's sync state as a cache item: three separate cache times, skin settings and a
 * status string. The server name is fixed at construction, and every other value starts at its
 * default and changes only through its setter. getLastSyncTime combines the three times into one
 * value that callers can read without looking at each cache separately.
 */
package com.prilevel.arsys.share;

public class ServerSyncTimes implements Cache.Item
{
    private static final long serialVersionUID = 1L;
    private String mserverName = null;
    private long mUserCacheTime;
    private long mGroupCacheTime;
    private long mStructCacheTime;
    private boolean isSkinEnabled = false;
    private long skinLastModified = 0;
    /**
     * Stays "Not Started" until setCacheStatus is called, matching the fallback used for flush
     * status.
     */
    private String cacheStatus = "Not Started";
    public String getCacheStatus() {
    
        return cacheStatus;
    }
    public void setCacheStatus(String cacheStatus) {
    
        this.cacheStatus = cacheStatus;
    }
    public boolean isSkinEnabled()
    {
    
        return isSkinEnabled;
    }
    public void setSkinEnabled(boolean isSkinEnabled)
    {
    
        this.isSkinEnabled = isSkinEnabled;
    }
    public long getUserCacheTime()
    {
    
        return mUserCacheTime;
    }
    public void setUserCacheTime(long mUserCacheTime)
    {
    
        this.mUserCacheTime = mUserCacheTime;
    }
    public long getGroupCacheTime()
    {
    
        return mGroupCacheTime;
    }
    public void setGroupCacheTime(long mGroupCacheTime)
    {
    
        this.mGroupCacheTime = mGroupCacheTime;
    }
    public long getStructCacheTime()
    {
    
        return mStructCacheTime;
    }
    public void setStructCacheTime(long mStructCacheTime)
    {
    
        this.mStructCacheTime = mStructCacheTime;
    }
    /**
     * Reports a size of zero whatever the item holds.
     */
    @Override
    public int getSize()
    {
        return 0;
    }

    @Override
    public String getServer()
    {
        return mserverName;
    }
    /**
     * The server name has no setter, so getServer always returns the value given here, including
     * null.
     */
    public ServerSyncTimes(String server)
    {
        mserverName = server;
    }
    /**
     * Adds the three times instead of taking the latest one, and unset times count as 0; for
     * example user 100, group 200 and struct 300 give 600.
     */
    public long getLastSyncTime()
    {
    	return mGroupCacheTime + mUserCacheTime + mStructCacheTime;
    }
    
    public long getSkinLastModified()
    {
        return skinLastModified;
    }
    public void setSkinLastModified(long skinLastModified)
    {
        this.skinLastModified = skinLastModified;
    }
}
