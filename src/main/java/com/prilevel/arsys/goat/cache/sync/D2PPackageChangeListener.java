/*
 * Keeps one listener per lower-cased server name, which subscribes to package change notifications
 * and answers each one by asking for a cache flush of that server. registerListener checks the
 * server version and admin user, creates or reuses a listener, starts its two clients and then
 * stores it in the shared static table. unregisterListener stops a started listener and removes
 * it. When a notification arrives, process sets the system-files flag on Cache under the Cache
 * class lock if the package name matches, then syncs the server name that startListener recorded.
 */
package com.prilevel.arsys.goat.cache.sync;

import com.prilevel.arsys.api.ARServerUser;
import com.bmc.arsys.companion.client.d2ppackage.D2PPackage;
import com.bmc.arsys.companion.client.d2ppackage.D2PPackageClient;
import com.bmc.arsys.companion.client.d2ppackage.D2PPackageClientFactory;
import com.bmc.arsys.companion.client.d2ppackage.D2PPackageListener;
import com.bmc.arsys.companion.client.notification.NotificationClient;
import com.bmc.arsys.companion.client.notification.NotificationClientFactory;
import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.cache.Utility;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.share.Cache;
import com.prilevel.arsys.share.ServerInfo;
import com.prilevel.arsys.support.Validator;

import java.util.Hashtable;

public class D2PPackageChangeListener implements D2PPackageListener
{

    /**
     * Package name that, when seen in a notification, marks the data visualization system files as
     * changed on Cache.
     */
    private static final String SYSTEM_FILES_CHANGE_NOTIFICATION = "Data Visualization System Files"; //$NON-NLS-1$
    static Log cacheLog = Log.get(1);

    private boolean started = false;

    /**
     * Volatile so that the thread delivering notifications sees the name written by the thread
     * that started the clients.
     */
    private volatile String listenerName;

    /**
     * Static registry keyed by lower-cased server name, shared by registerListener and
     * unregisterListener.
     */
    private static final Hashtable<String, D2PPackageChangeListener> D2PPACKAGE_LISTENERS = new Hashtable<>();

    private D2PPackageClient d2pPackageClient;

    NotificationClient notificationClient;

    /**
     * Private, so instances are created only through registerListener.
     */
    private D2PPackageChangeListener(){
        super();
    }

    private boolean isStarted()
    {
        return started;
    }

    /**
     * The package client is added as a listener of the notification client, so notifications reach
     * process on this object through it. started becomes true only when both factories return
     * clients and both starts succeed. If the notification client fails to start, the package
     * client is stopped and the exception goes on to registerListener. If either factory returns
     * null, started stays false and no exception is thrown.
     */
    private void startListener(final String serverName)
    {
        final ARServerUser serverUser = Utility.getAdminUser(serverName, null);
        d2pPackageClient = new D2PPackageClientFactory().create(serverName, serverUser, this, 30, "D2PPackage");
        notificationClient = new NotificationClientFactory().create(serverName, serverUser, 30);
        if ((d2pPackageClient != null) && (notificationClient != null))
        {
            notificationClient.addListener(d2pPackageClient);
            // The name is recorded before the clients start; process uses it to pick the
            // server to sync.
            listenerName= serverName;
            d2pPackageClient.start();
            try {
                notificationClient.start();
            } catch (RuntimeException e) {
                d2pPackageClient.stop();
                throw e;
            }
            started = true;
        }
    }

    /**
     * Stops the clients only when both exist, but always clears started so a later
     * registerListener can start this instance again.
     */
    private void stopListener()
    {
        if ((d2pPackageClient != null) && (notificationClient != null))
        {
            d2pPackageClient.stop();
            notificationClient.stop();
        }
        started = false;
    }

    /**
     * This method is responsible for handling change D2PPackage messages
     * received from server. Each message triggers a cache sync for the
     * server this listener is registered on.
     */
    public void process(D2PPackage change)
    {
        cacheLog.info("D2P process message receaved  in midtier {" + change.getType() + ", " + change.getStatus() + "," + change.getEntryId() + 
                ","+ change.getPackageName()+ ","+change.getPackageVersion()+ ","+this.listenerName+"}");
        // The flag is written while holding the Cache class monitor. Other package names leave it
        // as it is.
        synchronized (Cache.class) 
            {
              if (SYSTEM_FILES_CHANGE_NOTIFICATION.equals( change.getPackageName()))
              {
                  Cache.dvSystemFilesChanged=true;
              } 
            } 
        // Runs outside the lock, so the flush does not hold the Cache class monitor.
        syncCacheOnD2PPackage(this.listenerName);
    }

    public static void registerListener(String serverName)
    {
        if (serverName != null)
        {
            serverName = serverName.toLowerCase();
            ARServerUser serverUser = Utility.getAdminUser(serverName, null);
            // Set listener only on a valid server whose version supports D2P.
            int serverVersion=0;
            ServerInfo  si=null; 
            try{
               si= ServerInfo.get(serverName, true); 
             } catch (GoatException e) {
               e.printStackTrace();
            }
            if (si != null) {
            	serverVersion=si.getVersionAsNumber();
            }              
            cacheLog.info("Attemping to register D2PPackage Listener for server: " + serverName +
                ", version: "+ serverVersion);            
            if (serverVersion >=90000)
            {
            if (serverUser != null)
            {
                String key = serverName;
                D2PPackageChangeListener listener = D2PPACKAGE_LISTENERS.get(key);
                // An existing entry is reused. If it is already started, it is only logged and not
                // restarted.
                if (listener == null)
                {    
                    listener = new D2PPackageChangeListener();
                }
                else
                {
                    cacheLog.warning("D2PPackage listener already registered: " + key);
                }
                if (!listener.isStarted())
                {
                    try{
                    	listener.startListener(serverName);
                    } catch(Exception e) {
                    	cacheLog.warning("Unable to register D2PPackage Listener for server: " + serverName +
                            ". Due to Exception: "+e);
                    	e.printStackTrace();
                    	// Returning here skips the put, so a failed start leaves the registry
                    	// unchanged.
                    	return;
                    }
                    D2PPACKAGE_LISTENERS.put(key, listener);
                    cacheLog.info("Successfully registered new D2PPackage listener for: " + key);
                }
                else
                {
                    cacheLog.warning("D2PPackage listener already started: " + key);
                }
            }
            else
            {
                cacheLog.warning("No serverContext available, unable to register listener for: " + serverName);
            }
	        } else
	        {
	        	 cacheLog.warning("Unable to register D2PPackage Listener for server: " + serverName +
		                ". Server version does not support D2P: "+ serverVersion);
	        }
        }
        else
        {
            cacheLog.warning("Unable to register D2PPackage Listener, server name is NULL");
        }

    }

    /**
     * A null name is passed to getAdminUser without lower-casing. An entry is removed only if its
     * listener was started, so a stopped entry stays in the registry.
     */
    public static void unregisterListener(String serverName)
    {
        if (serverName != null)
        {
            serverName = serverName.toLowerCase();
        }
        ARServerUser serverUser = Utility.getAdminUser(serverName, null);
        if (serverUser != null)
        {
            String key = serverName;
            D2PPackageChangeListener listener = D2PPACKAGE_LISTENERS.get(key);
            if (listener == null)
            {
                cacheLog.warning("Can't unregister a D2P Package  listener that's not registered: " + key);
            }
            else if (listener.isStarted())
            {
                listener.stopListener();
                D2PPACKAGE_LISTENERS.remove(key);
                cacheLog.info("Successfully unregistered a D2P Package listener: " + key);
            }
            else
            {
                cacheLog.warning("Change D2P Package listener already stopped: " + key);
            }

        }
        else
        {
            cacheLog.severe("Unable to unregister listener for: " + serverName);
        }
    }

    private void syncCacheOnD2PPackage(final String serverName)
    {
        try 
        {
            cacheLog.info("sync cache on D2P package from server " + serverName);
            String server = serverName;
            // An interval above zero enables the flush. Zero or a negative value only logs the
            // development-mode message.
            int cacheInterval = Configuration.getInstance().getServerSyncCacheInterval(server);
            if (cacheInterval > 0) 
            {
                // CR and LF characters are stripped from the name before it is used in the flush
                // and in the log.
                server = Validator.sanitizeCRandLF(server);
	            Cache.flush(true, server);
	            cacheLog.info("Sync cache successfully submitted for server: " + server + ".");
            } else {
                cacheLog.info("Cache Manager is operating in development-mode. " + 
			                    "Switch to production-mode to use the Sync Cache button.");
            } // end else
        } // end try
        catch (Exception e) 
        {          
            e.printStackTrace();
        }           
    }
  
}
