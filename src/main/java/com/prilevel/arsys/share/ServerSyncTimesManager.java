/*
 * Keeps one shared instance that stores each server's ServerSyncTimes in a cache named
 * "ServerSyncTS". It also tracks a list of servers to flush, meaning servers that still have
 * stored sync times but are no longer among the configured short server names. The list is built
 * once when the instance is created, by scanning the cache's disk keys. After that it changes only
 * through addServerToList and removeServerFromList, and removeCacheSyncTimes drops a server from
 * both the list and the cache.
 */
package com.prilevel.arsys.share;

import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.goat.cache.sync.ServerSync;

import java.util.ArrayList;
import java.util.List;

public class ServerSyncTimesManager
{

    private static Cache MCache = new MiscCache("ServerSyncTS");

    /**
     * Must stay below MCache: static fields are set in textual order, and the constructor reads
     * MCache through getServerToFlush.
     */
    private static ServerSyncTimesManager manager = new ServerSyncTimesManager();
    
    private List<String> serverList = null;
    
    public List<String> getServerList()
    {
        return serverList;
    }
    private ServerSyncTimesManager()
    {
        serverList = getServerToFlush();
    }
    
    public static ServerSyncTimesManager getInstance()
    {
        return manager;
    }

    public void setCacheSyncTimes(String server, ServerSyncTimes syncTimes)
    {
        MCache.put(server, syncTimes);

    }

    /**
     * Returns 0 when no entry is stored for the server, otherwise the summed value from
     * getLastSyncTime.
     */
    public long getServerSyncTimes(String server)
    {
        long lCacheSyncTime = 0;
        ServerSyncTimes syncTimes = (ServerSyncTimes) MCache.get(server,ServerSyncTimes.class);

        if (syncTimes != null)
        {
            lCacheSyncTime = syncTimes.getLastSyncTime();
        }

        return lCacheSyncTime;
    }

    public ServerSyncTimes getCacheSyncTimes(String server)
    {
        ServerSyncTimes syncTimes = (ServerSyncTimes) MCache.get(server,ServerSyncTimes.class);
        return syncTimes;

    }

    public void removeCacheSyncTimes(String server)
    {
    	removeServerFromList(server);
        MCache.remove(server);
    }

    /**
     * Converts the name with getShortName so it matches the configured short names, and skips
     * duplicates and a null list.
     */
    public void addServerToList(String server){
        server = Configuration.getInstance().getShortName(server);

        if (serverList != null && !serverList.contains(server))
            serverList.add(server);
    }
    
    /**
     * Returns true when the list is null; otherwise returns whether the short name was in the
     * list.
     */
    public boolean removeServerFromList(String server){
        server = Configuration.getInstance().getShortName(server);

       if (serverList != null)
           return serverList.remove(server);
       
       return true;
    }
    
    /**
     * For example, stored servers [a, b] with configured [b] give [a].
     */
    public List<String> getServerToFlush(){
          
        List<String> syncServerList = getListOfServer();
        List<String> serverList     = Configuration.getInstance().getShortServers();
        List<String> listToReturn   = new ArrayList<String>();
        
        for(String server :syncServerList ) {
            if(!serverList.contains(server)) {
                listToReturn.add(server);
            }
        }
        
        return listToReturn;
    }
    
    /**
     * Falls back to "Not Started" when the server has no remove state. The states are kept under
     * the lower-cased server name.
     */
    public String printFlushStatus(String serverName){
        String status = ServerSync.MAP_SERVER_REMOVE_STATE.get(serverName.toLowerCase());
        if (status == null) {
            return "Not Started";
        }
        return status;
    }
    
    /**
     * Disk keys carry the cache name as a prefix, so "ServerSyncTS:alpha" is looked up as "alpha".
     * The name kept inside the item is added, not the key text, and keys whose lookup returns null
     * are skipped.
     */
    private List<String> getListOfServer(){
    	String pattern = "ServerSyncTS:";
        List<String> keysToReturn = new ArrayList<String>();
        ServerSyncTimes syncTime = null;
        for(Object obj : MCache.getDiskCache().getKeys()){
            String key = obj.toString();
            if(key.contains(pattern)){
                String server = key.substring(key.indexOf(":") + 1);
                syncTime = (ServerSyncTimes)MCache.get(server,ServerSyncTimes.class);
                if(syncTime != null){
                    keysToReturn.add(syncTime.getServer());
                }
            }
        }
        return keysToReturn;
    }
}
