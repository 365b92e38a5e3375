package com.prilevel.arsys.api;

import java.util.Enumeration;
import java.util.Stack;

/**
 * This class is a pool of <code>Proxy</code> objects.
 * 
 * 
 */
class ProxyPool
{

    /** the maximum number of proxies in this pool */
    private int maxProxies;

    /** the number of proxies created so far */
    private int numberOfProxies;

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
        }

        // clear the stack...
        pool.removeAllElements();
    } // clear(...)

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

        // The cap counts proxies ever created, not proxies currently in the stack. With maxProxies
        // 10 and 10 created, callers wait even when all 10 are checked out.
        if (numberOfProxies < maxProxies) // we need to creat a new Proxy...
        {
            Proxy proxy = new Proxy();
            // If this call throws, the count below is never incremented and the new proxy is
            // dropped, so a failed creation does not use up capacity.
            proxy.ARSetSessionConfiguration(control, 11, new Value(1));
            numberOfProxies++;

            return (prepareProxy(proxy, control));
        }

        // we have reached the maximum number of Proxies, so we must wait...
        do
        {
            try
            {
                // wait() releases this monitor so put() can run. An interrupt is swallowed, and
                // the loop also covers spurious wakeups by re-waiting until the stack is
                // non-empty.
                wait();
            } catch (InterruptedException ie)
            {
                // intentionally blank
            }
        } while (pool.empty());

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
    private Proxy prepareProxy(Proxy proxy, ARServerUser control)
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
        // At most maxProxies idle proxies are kept. An extra proxy is only reported, and it is
        // neither pushed nor terminated.
        if (pool.size() < maxProxies)
        {
            pool.push(proxy);
            // Wakes one thread blocked in get(), which then pops this proxy.
            notify();
        } else
        {
            System.err.println("Proxy pool overflow! Size = " + pool.size()
                    + ", max = " + maxProxies);
        }
    } // put(...)
}
