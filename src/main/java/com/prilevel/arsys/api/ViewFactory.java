package com.prilevel.arsys.api;

/**
 * A factory to create View objects.
 *
 */
public class ViewFactory implements IARObjectFactory
{
    /**
     * Single shared factory, created when the class loads. getFactory() always returns this
     * instance.
     */
    private final static ViewFactory viewFactory = new ViewFactory();
    
    
    /**
     * Protected, so only this package and subclasses can create further instances.
     */
    protected ViewFactory()
    {
        // Default constructor
    }
    
    
    public static ViewKey[] find(ARServerUser context, ViewListCriteria criteria)
    throws ARException
    {
        if(context != null)
        {
            boolean isLocal         = context.isProxyInContext();
            ProxyManager pm         = ProxyManager.getProxyManager();
            FieldID[] result        = null;
            ViewKey[] newKeys       = null;
            Proxy proxy             = pm.getProxy(context, isLocal);
            
            try
            {
                // The server returns only view IDs. Keys are built from them below.
                result = proxy.ARGetListView(context, criteria);
            }
            catch(ARException e)
            {
                throw e;
            }
            finally
            {
                pm.releaseProxy(proxy, context, isLocal);
            }
            
            // A null list from the proxy is passed on as null, not as an empty array.
            if(result == null)
            {
                return null;
            }
            
            int len = result.length;
            newKeys = new ViewKey[len];
            // Every key takes its schema name from the criteria, because the result holds IDs
            // alone.
            NameID schemaName = criteria.getSchemaName();
            
            for (int i=0; i < len; i++)
            {
                newKeys[i] = new ViewKey(schemaName, result[i]);
            }
            
            return newKeys;
        }
        else
        {
            throw new java.lang.NullPointerException("Invalid ARServerUser object");
        }
    }
    
    
    /**
     * Get a particular View object.
     *
     * @param context Connection to the AR server.
     * @param key View key.
     * @param criteria Criteria used to filter the loaded contents.
     *
     * @return View object.
     */
    public static View findByKey(ARServerUser context,
                         ViewKey key,
                         ViewCriteria criteria)
    throws ARException
    {
        if(context != null)
        {
            boolean isLocal = context.isProxyInContext();
            ProxyManager pm = ProxyManager.getProxyManager();
            View view       = null;
            Proxy proxy     = null;
            
            // A null criteria is replaced with a default one before the server call.
            if(criteria == null)
            {
                criteria = new ViewCriteria();
            }
            
            view = new View();
            proxy = pm.getProxy(context, isLocal);
            
            try
            {
                proxy.ARGetView(context, key, criteria, view);
            }
            catch(ARException e)
            {
                throw e;
            }
            finally
            {
                pm.releaseProxy(proxy, context, isLocal);
            }
            
            // Key fields are copied from the request after loading. Flags are cleared last, so the
            // returned view reports no pending changes.
            view.setVUIId(key.getVUIId());
            view.setSchemaName(key.getSchemaName());
            view.resetChangeFlags();
            return view;
        }
        else
        {
            throw new java.lang.NullPointerException("Invalid ARServerUser object");
        }
    }
    
    
    /**
     * Get View objects that match the specified schema criteria.
     *
     * @param context Connection to the AR server.
     * @param listCriteria ListCriteria object for use in querying AR server for list of
     *                 View objects.
     * @param criteria ViewCriteria object containing details on the content
     *                 that is to be loaded into the resulting View objects.
     *
     * @return Array of View objects.
     * @exception ARException Failure while retrieving the list of View objects.
     */
    public static View[] findObjects(ARServerUser context,
                             ViewListCriteria listCriteria, ViewCriteria criteria)
    throws ARException
    {
        if(context != null)
        {
            if(criteria == null)
            {
                criteria = new ViewCriteria();
            }
            
            View[] viewArray         = null;
            boolean isLocal          = context.isProxyInContext();
            ProxyManager pm          = ProxyManager.getProxyManager();
            Proxy proxy              = pm.getProxy(context, isLocal);
            
            try
            {
                viewArray = proxy.ARGetListViewObjects(context, listCriteria, criteria);
            }
            catch(ARException e)
            {
                throw e;
            }
            finally
            {
                pm.releaseProxy(proxy, context, isLocal);
            }
            
            if(viewArray == null)
            {
                return null;
            }
            
            // Views built during loading start with no pending changes.
            for (int i=0; i < viewArray.length; i++)
            {
                viewArray[i].resetChangeFlags();
            }
            
            return viewArray;
        }
        else
        {
            throw new java.lang.NullPointerException("Invalid ARServerUser object");
        }
    }
    
    
    public static ViewFactory getFactory()
    {
        return viewFactory;
    }
    
    
    public Object newInstance()
    {
        return new View();
    }
    
    
    /**
     * Nothing is pooled, so release always succeeds.
     */
    public boolean releaseInstance(Object object)
    {
        return true;
    }
}
