/*
 * Static lookups that fetch schema data from an AR server, plus a single shared factory instance
 * that makes blank Schema objects. Each static method follows the same cycle. It rejects a null
 * ARServerUser, asks ProxyManager for a proxy (direct or proxied, as the context reports), and
 * makes one proxy call. It then releases the proxy in a finally block, so the proxy goes back even
 * when the call throws. Returned Schema objects have their change flags reset, so a fresh result
 * reports no pending edits.
 */
package com.prilevel.arsys.api;

public class SchemaFactory implements IARObjectFactory
{
    protected SchemaFactory()
    {
    }

    /**
     * Returns the schema keys matching listCriteria as the proxy supplies them. listCriteria is
     * passed on unchanged, so any null handling is left to the proxy.
     */
    public  static SchemaKey[] find(ARServerUser context, SchemaListCriteria listCriteria)
        throws ARException
    {
        if (context == null)
            throw new NullPointerException("Invalid ARServerUser object");

        boolean isProxy = false;
        SchemaKey[] returnList = null;
        // The same isProxy value must go to both getProxy and releaseProxy, so that the proxy is
        // returned the same way it was obtained.
        isProxy = context.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy(context, isProxy);
        try {
            returnList = proxy.ARGetListSchema(context, listCriteria);
        } catch(ARException exception) {
            // The ARException reaches the caller unchanged; the finally block still runs first and
            // releases the proxy.
            throw(exception);
        } finally {
        	ProxyManager.getProxyManager().releaseProxy(proxy, context, isProxy);
        }    
        return returnList;
    }

    /**
     * Same acquire, call and release cycle as find, but asks the proxy for alias information
     * rather than plain keys.
     */
    public static SchemaAliasInfo[] findAliases(ARServerUser context, SchemaAliasesCriteria nameListCriteria)
        throws ARException
    {
        if (context == null)
            throw new NullPointerException("Invalid ARServerUser object");

        boolean isProxy = false;
        SchemaAliasInfo[] schemaAliasInfList = null;
        isProxy = context.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy(context, isProxy);
        try {
            schemaAliasInfList  = proxy.ARGetListSchemaWithAlias(context, nameListCriteria);
        } catch(ARException exception) {
            throw(exception);
        } finally {
        	ProxyManager.getProxyManager().releaseProxy(proxy, context, isProxy);
        }    
        return schemaAliasInfList;
    }

    /**
     * Fetches one schema by key, filling a new blank Schema in place rather than receiving one
     * back from the proxy.
     */
    public static Schema findByKey(ARServerUser context, SchemaKey key, SchemaCriteria objectCriteria)
        throws ARException
    {
        if (context == null)
            throw new NullPointerException("Invalid ARServerUser object");

        // A null criteria object is replaced by a default SchemaCriteria before the proxy call.
        if (objectCriteria == null)
            objectCriteria = new SchemaCriteria();

        Schema newObj = new Schema();

        boolean isProxy = false;
        isProxy = context.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy(context, isProxy);
        try {
            proxy.ARGetSchema(context, key, objectCriteria, newObj);
        } catch(ARException exception) {
            throw(exception);
        } finally {
        	ProxyManager.getProxyManager().releaseProxy(proxy, context, isProxy);
        }    
        // Runs only after a successful proxy call. It stamps the requested key as the name, then
        // clears change flags so that neither the fill nor setName counts as a user edit.
        newObj.setName(key);
        newObj.resetChangeFlags();
        return (newObj);
    }

    /**
     * Fetches full Schema objects for every schema matching keyCriteria. objectCriteria gets the
     * same null default as in findByKey.
     */
    public static Schema[] findObjects(ARServerUser context, SchemaListCriteria keyCriteria, SchemaCriteria objectCriteria)
        throws ARException
    {
        if (context == null)
            throw new NullPointerException("Invalid ARServerUser object");

        if (objectCriteria == null)
            objectCriteria = new SchemaCriteria();

        boolean isProxy = false;
        Schema obLst[] = null;
        isProxy = context.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy(context, isProxy);
        try {
            obLst = proxy.ARGetListSchemaObjects(context, keyCriteria, objectCriteria);
        } catch(ARException exception) {
            throw(exception);
        } finally {
        	ProxyManager.getProxyManager().releaseProxy(proxy, context, isProxy);
        }    
        // A null list from the proxy is passed through as null rather than as an empty array.
        if (obLst == null)
            return (null);
        // Clears change flags on each returned schema; a null element in the array would throw
        // NullPointerException here.
        for (int i = 0; i < obLst.length; i++)
            obLst[i].resetChangeFlags();

        return obLst;
    }

    /**
     * Returns the one instance built when the class loads; the protected constructor keeps outside
     * code from making more.
     */
    public static SchemaFactory getFactory()
    {
        return schemaFactory;
    }

    public Object newInstance()
    {
        return new Schema();
    }

    /**
     * Does nothing with the object and always reports success.
     */
    public boolean releaseInstance(Object object)
    {
        return true;
    }

    private static final SchemaFactory schemaFactory = new SchemaFactory();
}
