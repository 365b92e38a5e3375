package com.prilevel.arsys.api;

/**
 * The proxy manager used without connection pooling: each call gets a new proxy, prepared as
 * ProxyPool prepares one, and ends it on release. A user that holds its own proxy (cached on it
 * during a bulk entry transaction) gets that proxy, and it stays open.
 */
public class DefaultProxyManager extends ProxyManager
{
    DefaultProxyManager()
    {
    }

    public Proxy getProxy(ARServerUser control, boolean isProxyInContext) throws ARException
    {
        if (isProxyInContext)
            return control.getProxy();

        Proxy proxy = new Proxy();
        try
        {
            proxy.ARSetSessionConfiguration(control, 11, new Value(1));
            return ProxyPool.prepareProxy(proxy, control);
        } catch (ARException ex)
        {
            releaseProxy(proxy, control, false);
            throw ex;
        }
    }

    public void releaseProxy(Proxy proxy, ARServerUser control, boolean isProxyInContext)
    {
        // A failed getProxy hands back no proxy.
        if (isProxyInContext || proxy == null)
            return;
        try
        {
            proxy.ARTermination(null);
        } catch (ARException ex)
        {
            ex.describe();
        }
    }
}
