package com.prilevel.arsys.api;

/**
 * The Proxy Manager
 * 
 * 
 */
public abstract class ProxyManager
{

    // ==========================================================================
    //
    // private ProxyManager static attributes
    //
    // ==========================================================================

    /** the maximum proxies per server value */
    private static int maxProxiesPerServer;

    /** the maximum total proxies value */
    private static int maxTotalProxies;

    /** the number of idle proxies per server that are kept however long they are idle */
    static int minIdleProxiesPerServer;

    /** how long a proxy beyond those may stay idle, in milliseconds; 0 keeps it */
    static long proxyIdleTimeout;

    /** how long a pooled proxy lives, in milliseconds; 0 keeps it */
    static long proxyLifespan;

    // ==========================================================================
    //
    // static ProxyManager attributes
    //
    // ==========================================================================

    /** the current proxy manager used to manage proxies */
    private static ProxyManager currentManager;

    /** the value indicating whether or not connection pooling is being used */
    private static boolean useConnectionPooling;

    // static ProxyManager (static initializer)
    static
    {
        // The default manager and the pooling flag must agree, because setUseConnectionPooling
        // relies on the flag to decide whether anything needs to change.
        currentManager =  new DefaultProxyManager();
        useConnectionPooling = false;

        // These limits are read only when a PoolingProxyManager is created.
        maxProxiesPerServer = 10;
        maxTotalProxies = 100;
    } // static ProxyManager (static initializer)

    // ==========================================================================
    //
    // ProxyManager methods (public)
    //
    // ==========================================================================

    synchronized void clear(){}

    /** Applies the given limits to the pools that they concern; only a pooling manager has pools. */
    void adjustPools(PoolInfo info){}

    /** Sets the lifespan of the proxies of the given server's pool, or of every pool for null. */
    void setPoolLifespan(long lifespan, String serverName){}

    /** Describes each pool; only a pooling manager has pools. */
    PoolInfo[] getPools()
    {
        return new PoolInfo[0];
    }

    /**
     * The limits of the proxy pool of one server, or of every server when the server name is
     * null.
     */
    public static class PoolInfo
    {
        int maxConnectionsPerServer;
        int idleConnectionsPerServer;
        long poolConnectionTimeout;
        String serverName;

        /**
         * @param maxConnectionsPerServer the maximum number of proxies of a pool
         * @param idleConnectionsPerServer the number of idle proxies kept however long they are idle
         * @param poolConnectionTimeout how long a proxy beyond those may stay idle, in milliseconds
         * @param serverName the server, or null for every server
         */
        public PoolInfo(int maxConnectionsPerServer, int idleConnectionsPerServer,
                long poolConnectionTimeout, String serverName)
        {
            this.maxConnectionsPerServer = maxConnectionsPerServer;
            this.idleConnectionsPerServer = idleConnectionsPerServer;
            this.poolConnectionTimeout = poolConnectionTimeout;
            this.serverName = serverName;
        }

        public int getIdleConnectionsPerServer()
        {
            return idleConnectionsPerServer;
        }

        public long getPoolConnectionTimeout()
        {
            return poolConnectionTimeout;
        }
    }

    /**
     * Describes the pool of each server that has one; empty without connection pooling.
     */
    public static PoolInfo[] getPoolInformation()
    {
        return currentManager.getPools();
    }

    /**
     * Sets the pool limits of the server that the info names, or of every server (also those
     * pooled later) when it names none.
     */
    public static void adjustConnectionPoolVariables(PoolInfo info)
    {
        if (info.serverName == null)
        {
            // the total grows with the per-server limit, so as many servers fit as before
            maxTotalProxies = Math.max(maxTotalProxies, info.maxConnectionsPerServer * (maxTotalProxies / maxProxiesPerServer));
            maxProxiesPerServer = info.maxConnectionsPerServer;
            minIdleProxiesPerServer = info.idleConnectionsPerServer;
            proxyIdleTimeout = info.poolConnectionTimeout;
        }
        currentManager.adjustPools(info);
    }

    /**
     * Gets how long a pooled proxy lives, in milliseconds; 0 means for ever.
     */
    public static long getConnectionLifespanMilliSec()
    {
        return proxyLifespan;
    }

    /**
     * Sets how long a pooled proxy lives, in milliseconds (0 for ever), for the given server's
     * pool, or for every server (also those pooled later) when the name is null.
     */
    public static void setConnectionLifespan(long lifespan, String serverName)
    {
        if (serverName == null)
            proxyLifespan = lifespan;
        currentManager.setPoolLifespan(lifespan, serverName);
    }
    /**
     * Gets the current <code>ProxyManager</code> used to handle proxies.
     * 
     * @return the current <code>ProxyManager</code> used to handle proxies.
     */
    public static ProxyManager getProxyManager()
    {
        // setUseConnectionPooling can replace this reference. A caller that kept an earlier result
        // keeps using the replaced manager.
        return currentManager;
    } // getProxyManager(...)
    
    
    public abstract Proxy getProxy(ARServerUser control, boolean isProxyInContext) throws ARException;
    /**
     * Releases the specified <code>Proxy</code> back to the
     * <code>ProxyManager</code>.
     * 
     * @param proxy
     *            the specified <code>Proxy</code>
     * @param control
     *            the <code>ARServerUser</code> that owned the
     *            <code>Proxy</code>
     * @param isProxyInContext
     *            whether the proxy is the one held in the user's context
     */
    public abstract void releaseProxy(Proxy proxy, ARServerUser control,
            boolean isProxyInContext);
    /**
     * Sets the limits used for connection pooling.
     * 
     * @param proxiesPerServer
     *            the maximum number of proxies allowed in the pool per server.
     * @param totalProxies
     *            the maximum number of proxies allowed in the entire pool.
     */
    public static void setConnectionLimits(int proxiesPerServer,
            int totalProxies)
    {
        // The values are not checked. They affect only a pooling manager created after this call,
        // not one that already exists.
        maxProxiesPerServer = proxiesPerServer;
        maxTotalProxies = totalProxies;
    } // setConnectionLimits(...)

    /**
     * Sets the value indicating whether or not connection pooling should be
     * used. This method must synchronize on the ProxyManager singleton because
     * it affects the way proxies are handled.
     * 
     * @param aFlag
     *            the value indicating whether or not connection pooling should
     *            be used.
     */
    public static synchronized void setUseConnectionPooling(boolean aFlag)
    {
        // Returns when the flag already matches, so repeated calls keep the current
        // manager and its proxies.
        if (useConnectionPooling == aFlag) // already using this flag...
            return;

        // Locks the outgoing manager instance. After the assignment, currentManager refers to a
        // different object.
        synchronized (currentManager)
        {
            // switch the pooling flag...
            if (aFlag) // connection pool requested...
            {
                // instantiate new connection pooling proxy manager...
                currentManager = new PoolingProxyManager(maxProxiesPerServer,
                        maxTotalProxies);

                // Turning pooling on replaces the DefaultProxyManager without calling clear() on
                // it.
                useConnectionPooling = true;
            } else
            {
                // clear current connection pooling proxy manager...
                currentManager.clear();

                // instantiate new default (individual) proxy manager...
                currentManager = new DefaultProxyManager();

                useConnectionPooling = false;
            }
        }
    } // setUseConnectionPooling(...)
}
