package com.prilevel.arsys.api;

import java.util.Enumeration;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Stack;

/**
 * This class is a pool of <code>Proxy</code> objects.
 * 
 * 
 */
class ProxyPool extends ObjectPool
{

    /** the maximum number of proxies in this pool */
    private int maxProxies;

    /** the number of live proxies, idle or handed out */
    private int numberOfProxies;

    /** the number of idle proxies kept however long they are idle */
    private int minProxies;

    /** how long a proxy beyond minProxies may stay idle, in milliseconds; 0 keeps it */
    private long idleTimeout;

    /** how long a proxy lives, in milliseconds; 0 keeps it */
    private long lifespan;

    /** when each live proxy was created */
    private IdentityHashMap createTimes = new IdentityHashMap();

    /** how often the idle proxies are checked, in milliseconds */
    static final long CLEANUP_INTERVAL = 60 * 1000L;

    /** the thread that ends idle and old proxies */
    private CleanUpThread cleaner;

    /** the Stack used as the actual pool */
    private Stack pool;

    // ----------------------------------------------------------------
    // constructor (default)
    // ----------------------------------------------------------------

    /**
     * Creates a <code>ProxyPool</code> with the
     * specified maximum number of <code>Proxy</code> objects.
     * 
     * @param totalProxies
     *            the maximum number of <code>Proxy</code> objects to manage.
     */
    ProxyPool(int totalProxies)
    {
        // initialize maximum number of proxies...
        maxProxies = totalProxies;

        // no proxies created yet...
        numberOfProxies = 0;

        // initialize pool...
        initPool();

        cleaner = new CleanUpThread(this, CLEANUP_INTERVAL);
        cleaner.setDaemon(true);
        cleaner.start();
    }

    // ----------------------------------------------------------------
    // service methods (public)
    // ----------------------------------------------------------------

    /**
     * Clears everything from this <code>ProxyPool</code> and frees all
     * <code>Proxy</code> objects.
     */
    public synchronized void clear()
    {
        // create an enumeration of all proxies...
        Enumeration elements = pool.elements();

        // release all proxies...
        while (elements.hasMoreElements())
        {
            Proxy proxy = (Proxy) elements.nextElement();
            try
            {
                // Pooled proxies are terminated with a null control, because no ARServerUser is
                // tied to an idle proxy.
                proxy.ARTermination(null);
            } catch (ARException ex)
            {
                // A failure is reported per proxy and the loop continues, so the remaining proxies
                // are still terminated.
                ex.describe();
            }
            createTimes.remove(proxy);
            numberOfProxies--;
        }

        // clear the stack...
        pool.removeAllElements();
        cleaner.bContinue = false;
        cleaner.interrupt();
    } // clear(...)

    /**
     * Sets the maximum number of proxies, the number of idle proxies kept and how long the others
     * may stay idle (milliseconds, 0 for ever).
     */
    synchronized void setLimits(int maxProxies, int minProxies, long idleTimeout)
    {
        this.maxProxies = maxProxies;
        this.minProxies = minProxies;
        this.idleTimeout = idleTimeout;
        // A raised maximum lets waiting callers create proxies.
        notifyAll();
    }

    /**
     * Sets how long a proxy lives, in milliseconds; 0 keeps it.
     */
    synchronized void setLifespan(long lifespan)
    {
        this.lifespan = lifespan;
    }

    synchronized ProxyManager.PoolInfo getPoolInfo(String serverName)
    {
        return new ProxyManager.PoolInfo(maxProxies, minProxies, idleTimeout, serverName);
    }

    /**
     * Ends the idle proxies that have outlived the lifespan, and those beyond minProxies that have
     * been idle for idleTimeout.
     */
    synchronized void cleanUp()
    {
        long now = System.currentTimeMillis();
        // The bottom of the stack holds the proxies idle longest.
        Iterator it = pool.iterator();
        while (it.hasNext())
        {
            Proxy proxy = (Proxy) it.next();
            if (isOld(proxy, now) || (idleTimeout > 0 && pool.size() > minProxies
                    && now - proxy.getLastUsedTime() >= idleTimeout))
            {
                it.remove();
                terminate(proxy);
            }
        }
    }

    private boolean isOld(Proxy proxy, long now)
    {
        Long created = (Long) createTimes.get(proxy);
        return lifespan > 0 && created != null && now - created.longValue() >= lifespan;
    }

    /**
     * Ends a proxy of this pool, which leaves room for a new one.
     */
    private void terminate(Proxy proxy)
    {
        try
        {
            proxy.ARTermination(null);
        } catch (ARException ex)
        {
            ex.describe();
        }
        createTimes.remove(proxy);
        numberOfProxies--;
    }

    /**
     * Gets a proxy from this <code>ProxyPool</code>.
     * 
     * @param control
     *            the specified <code>ARServerUser</code>
     * @return a proxy from this <code>ProxyPool</code>.
     * @throws ARException
     *             if an error occurs.
     */
    synchronized Proxy get(ARServerUser control) throws ARException
    {
        // Idle proxies are reused before new ones are created. Because the pool is a Stack, the
        // most recently returned proxy is handed out first.
        if (!pool.empty()) // pool has some Proxies...
            return (prepareProxy((Proxy) pool.pop(), control));

        // The cap counts live proxies, not proxies currently in the stack. With maxProxies 10 and
        // 10 alive, callers wait while all 10 are checked out.
        if (numberOfProxies < maxProxies) // we need to creat a new Proxy...
        {
            Proxy proxy = new Proxy();
            numberOfProxies++;
            createTimes.put(proxy, Long.valueOf(System.currentTimeMillis()));
            // If a call throws, the new proxy is terminated and uncounted, so a failed creation
            // neither leaves a session open nor uses up capacity.
            try
            {
                proxy.ARSetSessionConfiguration(control, 11, new Value(1));
                return (prepareProxy(proxy, control));
            } catch (ARException ex)
            {
                terminate(proxy);
                throw ex;
            }
        }

        // we have reached the maximum number of Proxies, so we must wait...
        do
        {
            try
            {
                // wait() releases this monitor so put() can run. An interrupt is swallowed, and
                // the loop also covers spurious wakeups by re-waiting until the stack is
                // non-empty or there is room for a new proxy.
                wait();
            } catch (InterruptedException ie)
            {
                // intentionally blank
            }
        } while (pool.empty() && numberOfProxies >= maxProxies);

        // A proxy ended for its age, or a raised maximum, leaves room for a new one instead.
        if (pool.empty())
            return get(control);
        return (prepareProxy((Proxy) pool.pop(), control));
    } // get(...)

    // ----------------------------------------------------------------
    // service methods (private)
    // ----------------------------------------------------------------

    /**
     * Creates the actual pool.
     */
    private void initPool()
    {
        pool = new Stack();
    } // initPool(...)

    /**
     * Prepares a proxy.
     * 
     * @param proxy
     *            the <code>Proxy</code> to prepare.
     * @param control
     *            the specified <code>ARServerUser</code>
     * @return the prepared <code>Proxy</code>.
     * @throws ARException
     *             if an error occurs.
     */
    static Proxy prepareProxy(Proxy proxy, ARServerUser control)
            throws ARException
    {
        // With a null control no logging is applied, and the proxy is returned as it is.
        if (control != null)
        {
            LoggingInfo log = control.getLogging(); // get current logging state
                                                    // to set control...

            if (log != null && log.isEnabled()) // control is logging...
            {
                // Logging is reapplied on every hand-out, because a pooled proxy can serve a
                // different ARServerUser each time.
                proxy.ARSetLogging(control, log.getType(),
                        log.getWriteToFileOrStatus(), log.getPath());
            }
        }
        return (proxy);
    }

    // ----------------------------------------------------------------
    // service methods (default)
    // ----------------------------------------------------------------

    /**
     * Returns a <code>Proxy</code> to this <code>ProxyPool</code>.
     * 
     * @param proxy
     *            the <code>Proxy</code> to return.
     */
    synchronized void put(Proxy proxy)
    {
        // A failed get hands back no proxy.
        if (proxy == null)
            return;
        proxy.setLastUsedTime(System.currentTimeMillis());
        if (isOld(proxy, proxy.getLastUsedTime()))
        {
            terminate(proxy);
            notify();
            return;
        }
        // At most maxProxies idle proxies are kept. An extra proxy is reported and terminated.
        if (pool.size() < maxProxies)
        {
            pool.push(proxy);
            // Wakes one thread blocked in get(), which then pops this proxy.
            notify();
        } else
        {
            System.err.println("Proxy pool overflow! Size = " + pool.size()
                    + ", max = " + maxProxies);
            terminate(proxy);
        }
    } // put(...)
}
