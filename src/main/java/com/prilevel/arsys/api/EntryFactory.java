/*
 * Static lookups for form entries that share one pattern: reject a null ARServerUser, ask the
 * context whether it needs a real proxy, borrow a Proxy from the ProxyManager singleton, make one
 * AR call, and release the proxy in a finally block. Release therefore happens on success and on
 * ARException alike. find turns list rows into EntryKey handles, findByKey fills one Entry,
 * findEntryListInfos returns the raw rows, and findObjects returns whole entries. One shared
 * instance also acts as the IARObjectFactory that creates Entry objects.
 */
package com.prilevel.arsys.api;

/**
 * The EntryFactory class provides convenience functions to
 * retrieve data for <code>Entry</code> objects.
 */
public class EntryFactory implements IARObjectFactory {
    /**
     * Created when the class loads and handed out by getFactory.
     */
    private static final EntryFactory entryManager = new EntryFactory();

 	/**
 	 * Protected, so ordinary callers use the shared instance from getFactory while subclasses can
 	 * still construct one.
 	 */
 	protected EntryFactory()
     {
     }

    /**
     * Returns null when the list call yields null. Otherwise it returns one key per row, each
     * pairing a clone of the criteria's schema ID with a clone of that row's entry ID, so the keys
     * share no objects with the criteria or the rows. For three rows on one schema you get three
     * keys, each with its own schema-ID copy.
     */
    public static EntryKey[] find(ARServerUser context, EntryListCriteria criteria, Integer maxRetrieve) throws ARException {
        if (context == null) {
            throw new java.lang.NullPointerException("Invalid ARServerUser object");
        }
        EntryListInfo[] entryListInfoList = null;
        boolean needsReal = context.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy(context, needsReal);
        try {
            // Passes null field criteria, unlike findEntryListInfos, which forwards the caller's.
            entryListInfoList = proxy.ARGetListEntry(context, criteria, null, maxRetrieve);
        } catch (ARException e) {
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy(proxy, context, needsReal);
        }
        if ( entryListInfoList == null )
            return null;
        EntryKey[] key = new EntryKey[ entryListInfoList.length ];
        try {
            for ( int i = 0; i < entryListInfoList.length; ++i ) {
                key[i] = new EntryKey( (NameID) criteria.getSchemaID().clone(),
                                       (EntryID) entryListInfoList[i].getEntryID().clone() );
            }
            return key;
        } catch ( java.lang.CloneNotSupportedException x ) {
            // shouldn't happen.
            throw new InternalError("Clone not supported on EntryID or SchemaID" );
        }
    }

    /**
     * The proxy fills a fresh Entry in place; context and key are attached only after the call
     * returns, so a failed call yields no Entry.
     */
    public static Entry findByKey(ARServerUser context, EntryKey key, EntryCriteria criteria)
        throws ARException {
        if (context == null) {
            throw new java.lang.NullPointerException("Invalid ARServerUser object");
        }
        Entry mc = new Entry();
        boolean needsReal = context.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy(context, needsReal);
        try {
            proxy.ARGetEntry(context, key, criteria, mc);
        } catch (ARException e) {
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy(proxy, context, needsReal);
        }
        mc.setContext(context);
        mc.setKey(key);
        return mc;
    }

    public static EntryListInfo[] findEntryListInfos(ARServerUser context, EntryListCriteria criteria, EntryCriteria fieldCriteria, Integer maxRetrieve) throws ARException {
        if (context == null) {
            throw new java.lang.NullPointerException("Invalid ARServerUser object");
        }
        EntryListInfo[] entryListInfoList = null;
        boolean needsReal = context.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy(context, needsReal);
        try {
            entryListInfoList = proxy.ARGetListEntry(context, criteria, fieldCriteria, maxRetrieve);
        } catch (ARException e) {
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy(proxy, context, needsReal);
        }
        return entryListInfoList;
    }

    /**
     * A non-null entriesToRetrieve array selects the fetch-by-ID call, which ignores max;
     * otherwise the criteria run as a query capped by max.
     */
    public static Entry[] findObjects(ARServerUser context, EntryListCriteria criteria, EntryCriteria mcEntryCriteria, Integer max) throws ARException {
        if (context == null) {
            throw new java.lang.NullPointerException("Invalid ARServerUser object");
        }
        Entry results[] = null;
        boolean needsReal = context.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy(context, needsReal);
        try {
            if (criteria.getEntriesToRetrieve() != null) {
                results = proxy.ARGetMultipleEntries(context, criteria, mcEntryCriteria);
            } else {
                results = proxy.ARGetListEntryWithFields(context, criteria, mcEntryCriteria, max);
            }
        } catch (ARException e) {
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy(proxy, context, needsReal);
        }
        return results;
    }



    public static EntryFactory getFactory() {     return entryManager; }

    /**
     * Hands out a new Entry on each call; releaseInstance keeps nothing and reports true for any
     * instance.
     */
    public java.lang.Object newInstance() {
        return new Entry();
    }

    public boolean releaseInstance(java.lang.Object instance) {
          return true;
    }

}
