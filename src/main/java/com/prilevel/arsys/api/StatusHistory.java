/*
 * Holds an encoded status history string and decodes it on demand through a server proxy.
 */
package com.prilevel.arsys.api;

public class StatusHistory
{
    public StatusHistory(String s)
    {
        m_statusHistoryString = s;
    }

    /**
     * Runs the same acquire, call and release proxy cycle as the factory lookups. The stored
     * string is sent to the server, which returns the decoded entries.
     */
    public StatusHistoryInfo[] decode(ARServerUser context)
        throws ARException
    {
        if(context == null)
            throw new NullPointerException("Invalid ARServerUser object");
        boolean isProxy = context.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy(context, isProxy);
        StatusHistoryInfo entries[] = null;
        try {
            entries = proxy.ARDecodeStatusHistory(context, m_statusHistoryString);
        } catch(ARException exception) {
            throw(exception);
        } finally {
        	ProxyManager.getProxyManager().releaseProxy(proxy, context, isProxy);
        }    
        return entries;
    }

    public String getValue()
    {
        return m_statusHistoryString;
    }

    private String m_statusHistoryString;
}
