package com.prilevel.arsys.api;

/**
 * Factory class to manage all object retrieval and creation operations
 * associated with Filters on the Server.
 * 
 * 
 */
public class FilterFactory implements IARObjectFactory 
{
	/**
	 * This is an eagerly built single instance. Because the field shares the class name, the name
	 * FilterFactory in getFactory() refers to this field.
	 */
	private static final FilterFactory	FilterFactory	= new FilterFactory();

	/**
	 * The constructor is protected, so only subclasses or this package can create further
	 * instances.
	 */
	protected FilterFactory()
	{
	}

	/**
	 * Retrieves the keys of the filters that comply with the specified search
	 * criteria.
	 * 
	 * @param ctx
	 *            object which serves as a context for this operation.
	 * @param listCriteria
	 *            parameters for server side filtering.
	 * @return List of filter objects' key.
	 * @throws ARException
	 */
	public static FilterKey[] find( ARServerUser ctx, WorkflowObjectListCriteria listCriteria )
						throws ARException
	{
		// The context is checked before a proxy is taken, so a null context leaves no proxy held.
		if(ctx == null)
			throw(new NullPointerException( "Invalid ARServerUser object" ));
		boolean isProxyInContext = ctx.isProxyInContext();
		Proxy proxy = ProxyManager.getProxyManager().getProxy( ctx, isProxyInContext );
		FilterKey[] filterList = null;
		try
		{
			filterList = proxy.ARGetListFilter( ctx, listCriteria );
		}
		catch(ARException e)
		{
			throw e;
		}
		finally
		{
			ProxyManager.getProxyManager().releaseProxy( proxy, ctx, isProxyInContext );
		}
		return filterList;
	}

	/**
	 * Retrieves the filter with the specified key.
	 * 
	 * @param ctx
	 *            object which serves as a context for this operation.
	 * @param key
	 *            The key of the object to find.
	 * @param criteria
	 *            attributes to retrieve; all when null.
	 * @return the filter.
	 * @throws ARException
	 */
	public static Filter findByKey( ARServerUser ctx, FilterKey key, FilterCriteria criteria )
						throws ARException
	{
		if(ctx == null)
			throw(new NullPointerException( "Invalid ARServerUser object" ));
		// A null criteria is replaced with a new FilterCriteria, so the proxy never receives null
		// from this method.
		if(criteria == null)
			criteria = new FilterCriteria();
		// The returned filter has no context. setContext() is needed before calling store, load,
		// create or remove on it.
		Filter filter = new Filter();
		boolean isProxyInContext = ctx.isProxyInContext();
		Proxy proxy = ProxyManager.getProxyManager().getProxy( ctx, isProxyInContext );
		try
		{
			proxy.ARGetFilter( ctx, key, criteria, filter );
		}
		catch(ARException e)
		{
			throw e;
		}
		finally
		{
			ProxyManager.getProxyManager().releaseProxy( proxy, ctx, isProxyInContext );
		}
		return filter;
	}

	/**
	 * Retrieves the filter objects that comply with the specified search
	 * criteria.
	 * 
	 * @param ctx
	 *            object which serves as a context for this operation.
	 * @param listCriteria
	 *            parameters for server side filtering.
	 * @param specifiedFields
	 *            attributes to retrieve; all when null.
	 * @return the matching filters.
	 * @throws ARException
	 */
	public static Filter[] findObjects( ARServerUser ctx, WorkflowObjectListCriteria listCriteria, FilterCriteria specifiedFields )
					throws ARException
	{
		if(ctx == null)
			throw(new NullPointerException( "Invalid ARServerUser object" ));
		if(specifiedFields == null)
			specifiedFields = new FilterCriteria();
		boolean isProxyInContext = ctx.isProxyInContext();
		Proxy proxy = ProxyManager.getProxyManager().getProxy( ctx, isProxyInContext );
		Filter[] filterList = null;
		try
		{
			// The listCriteria argument is passed through unchecked and may be null.
			filterList = proxy.ARGetListFilterObjects( ctx, listCriteria, specifiedFields );
		}
		catch(ARException e)
		{
			throw e;
		}
		finally
		{
			ProxyManager.getProxyManager().releaseProxy( proxy, ctx, isProxyInContext );
		}
		return filterList;
	}

	public static FilterFactory getFactory()
	{
		return FilterFactory;
	}

	/**
	 * @return @see IARObjectFactory#newInstance()
	 */
	public Object newInstance()
	{
		// This returns a filter without a context, and releaseInstance() does nothing but always
		// returns true.
		return new Filter();
	}

	/**
	 * @return @see IARObjectFactory#releaseInstance(Object)
	 */
	public boolean releaseInstance( Object instance )
	{
		return true;
	}

}
