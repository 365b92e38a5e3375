/*
 * Keeps one ProxyPool per server name, creating it the first time that server is asked for and
 * refusing when another full-size pool could push the total past maxTotalProxies. getProxy and
 * releaseProxy both go through getServerPool, then call the pool's get or put outside this
 * manager's lock. adjustPools, setPoolLifespan and getPools act on the pools that already exist.
 * New pools take their idle limit, idle timeout and lifespan from the inherited
 * minIdleProxiesPerServer, proxyIdleTimeout and proxyLifespan.
 */
package com.prilevel.arsys.api;

import java.util.Enumeration;
import java.util.Hashtable;

public class PoolingProxyManager extends ProxyManager
{
    /**
     * Maps server name strings to ProxyPool instances; Hashtable rejects null keys, so a null
     * server name throws NullPointerException.
     */
    private Hashtable serverProxyPools;
    private int maxProxiesPerServer;
    private int maxTotalProxies;

    public static final int INITIAL_PROXIES_PER_SERVER = 1;

    PoolingProxyManager(int maxProxiesPerServer, int maxTotalProxies)
    {
        serverProxyPools = new Hashtable();

        this.maxProxiesPerServer = maxProxiesPerServer;
        this.maxTotalProxies     = maxTotalProxies;
    }

    /*
     * Clears every server pool and drops them all.
     */
    synchronized void clear()
    {
	Enumeration keys = serverProxyPools.keys();
	while (keys.hasMoreElements()) {
		String key = (String)keys.nextElement();
		ProxyPool pool = (ProxyPool)serverProxyPools.get(key);
		pool.clear();
	}
	serverProxyPools.clear();
    }

    protected void finalize()
    {
	clear();
    }

    /**
     * Sets the limits of the pool of the server that the info names, or of every pool, and those
     * made later, when it names none. A server without a pool yet gets the defaults.
     */
    synchronized void adjustPools(PoolInfo info)
    {
        if (info.serverName == null) {
            // Keeps room for as many pools as before at the new size but never lowers the total:
            // with total 10 and per-server 2, five pools fit, so a new per-server of 4 gives
            // max(10, 4*5) = 20. maxProxiesPerServer must be nonzero for the division.
            maxTotalProxies = Math.max(maxTotalProxies, info.maxConnectionsPerServer * (maxTotalProxies / maxProxiesPerServer));
            maxProxiesPerServer = info.maxConnectionsPerServer;
        }
        Enumeration keys = serverProxyPools.keys();
        while (keys.hasMoreElements()) {
            String key = (String)keys.nextElement();
            // A null server name matches every key, so all existing pools take the new limits.
            if (info.serverName == null || info.serverName.equals(key))
                ((ProxyPool)serverProxyPools.get(key)).setLimits(info.maxConnectionsPerServer,
                        info.idleConnectionsPerServer, info.poolConnectionTimeout);
        }
    }

    synchronized void setPoolLifespan(long lifespan, String serverName)
    {
        Enumeration keys = serverProxyPools.keys();
        while (keys.hasMoreElements()) {
            String key = (String)keys.nextElement();
            if (serverName == null || serverName.equals(key))
                ((ProxyPool)serverProxyPools.get(key)).setLifespan(lifespan);
        }
    }

    synchronized PoolInfo[] getPools()
    {
        // The lock keeps the map from changing while the array is filled, so the count matches the
        // loop.
        PoolInfo[] infos = new PoolInfo[serverProxyPools.size()];
        int i = 0;
        Enumeration keys = serverProxyPools.keys();
        while (keys.hasMoreElements()) {
            String key = (String)keys.nextElement();
            infos[i++] = ((ProxyPool)serverProxyPools.get(key)).getPoolInfo(key);
        }
        return infos;
    }

    /**
     * isProxyInContext is not used; the pool is chosen by server name alone.
     */
    public Proxy getProxy(ARServerUser info, boolean isProxyInContext) throws ARException
    {
        ProxyPool pool = getServerPool(info.getServer());
	return pool.get(info);
    }
    
    private synchronized ProxyPool getServerPool(String serverName) throws ARException
    {
        ProxyPool pool = (ProxyPool) serverProxyPools.get(serverName);
	if (pool == null) {
            // Counts every existing pool at the current per-server limit: with per-server 2 and
            // total 10, a fifth pool gives 2*4+2 = 10 and is allowed, while a sixth gives 12 and
            // throws.
            if ((maxProxiesPerServer*serverProxyPools.size()) + maxProxiesPerServer > maxTotalProxies) {
		String msg = "Maximum number of connections requested exceeded";
		StatusInfo status = 
		    new StatusInfo(2, 0L,
				msg, null);
		StatusInfo[] list = { status };
		throw new ARException(list);
	    }
	    pool = new ProxyPool(maxProxiesPerServer);
	    pool.setLimits(maxProxiesPerServer, minIdleProxiesPerServer, proxyIdleTimeout);
	    pool.setLifespan(proxyLifespan);
	    serverProxyPools.put(serverName, pool);
	}
        return pool;
    }

    public void releaseProxy(Proxy proxy, ARServerUser info, boolean isProxyInContext)
    {
        String serverName = info.getServer();
        try {
	    // Releasing to a server with no pool creates one; if creation is refused the exception is
	    // dropped and the proxy goes back to no pool.
	    ProxyPool pool = getServerPool(serverName);
	    pool.put(proxy);
	} catch (ARException e) {}
    }
}
