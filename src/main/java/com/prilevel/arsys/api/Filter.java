package com.prilevel.arsys.api;

/**
 * A filter held on the server. Each setter records its attribute in m_changeFlags so that store()
 * can pass the changed set to ARSetFilter.
 */
public class Filter extends ObjectBase implements IARPersistentObject, Cloneable
{
	private ARServerUser m_ctx;

	private long m_order;

	private WorkflowConnectInfo m_workflowConnect;

	private long m_opSet;

	private long m_enable;

	private QualifierInfo m_query;

	private FilterActionInfo[] m_actionList;

	private FilterActionInfo[] m_elseList;

	private PropInfo[]	m_objPropList;

	Filter()
	{
		m_changeFlags = new FilterCriteria();
	}

	Filter( long order,
			WorkflowConnectInfo workflowConnect,
			long opSet,
			long enable,
			QualifierInfo query,
			FilterActionInfo[] actionList,
			FilterActionInfo[] elseList,
			PropInfo[] objPropList,
			String name,
			String owner,
			long timestamp,
			String changeDiary,
			String helpText,
			String lastChangedName )
	{
		super( name, null, owner, timestamp, changeDiary, helpText, lastChangedName );
		// Fields are assigned directly rather than through the setters, so a newly built filter
		// has no change flags set.
		m_changeFlags = new FilterCriteria();
		m_order = order;
		m_workflowConnect = workflowConnect;
		m_opSet = opSet;
		m_enable = enable;
		m_query = query;
		m_actionList = actionList;
		m_elseList = elseList;
		m_objPropList = objPropList;
	}

	public void activate()
	{
	}

	public void clear()
	{
	}

	/**
	 * Makes a copy of the Filter object.
	 * 
	 * @return Returns a copy of the object.
	 * @exception CloneNotSupportedException
	 */

	public Object clone() throws CloneNotSupportedException
	{
		Filter item = (Filter) super.clone();
		// These two setters mark workflow connect and qualifier as changed on the copy's flags.
		// A null field is left null on the copy and its flag is not set.
		if(m_workflowConnect != null)
			item.setWorkflowConnect( (WorkflowConnectInfo) m_workflowConnect.clone() );
		if(m_query != null)
			item.setQualifier( (QualifierInfo) m_query.clone() );

		// Each list is copied element by element. A null array stays null; a null element throws
		// NullPointerException.
		int count = m_actionList == null ? 0 : m_actionList.length;
		FilterActionInfo[] actionList = new FilterActionInfo[count];
		for(int i = 0; i < count; i++)
		{
			actionList[i] = (FilterActionInfo) m_actionList[i].clone();
		}
		// The lists are assigned directly here, so no change flag is set for them.
		item.m_actionList = m_actionList == null ? null : actionList;
		count = m_elseList == null ? 0 : m_elseList.length;
		actionList = new FilterActionInfo[count];
		for(int i = 0; i < count; i++)
		{
			actionList[i] = (FilterActionInfo) m_elseList[i].clone();
		}
		item.m_elseList = m_elseList == null ? null : actionList;

		count = m_objPropList == null ? 0 : m_objPropList.length;
		PropInfo[] pi = new PropInfo[count];
		for(int i = 0; i < count; i++)
			pi[i] = (PropInfo) m_objPropList[i].clone();
		item.m_objPropList = m_objPropList == null ? null : pi;

		return item;
	}

	public void create() throws ARException
	{
		// The context must be set with setContext() first. It is checked before a proxy is taken,
		// so a failure here holds no proxy.
		if(m_ctx == null)
			throw(new NullPointerException( "Invalid ARServerUser object" ));

		boolean isProxyInContext = m_ctx.isProxyInContext();
		// The proxy is released in finally with the same isProxyInContext value, so it is returned
		// even when the server call throws.
		Proxy proxy = ProxyManager.getProxyManager().getProxy( m_ctx, isProxyInContext );
		try
		{
			proxy.ARCreateFilter( m_ctx, this);
		}
		catch(ARException e)
		{
			throw e;
		}
		finally
		{
			ProxyManager.getProxyManager().releaseProxy( proxy, m_ctx, isProxyInContext );
		}
	}

	/** Get the action list.
	 * @return the action list.
	 */
	public FilterActionInfo[] getActionList()
	{
		return m_actionList;
	}

	/** Get the else list.
	 * @return the else list.
	 */
	public FilterActionInfo[] getElseList()
	{
		return m_elseList;
	}

	/** Get the enable flag.
	 * @return the enable flag.
	 */
	public long getEnable()
	{
		return m_enable;
	}

	/**
	 * Get the key.
	 * 
	 * @return the key.
	 */
	public FilterKey getKey()
	{
		// A new key is built from the current name on each call.
		return new FilterKey( getName() );
	}

	public PropInfo[] getObjPropList()
	{
		return m_objPropList;
	}

	/** Get the operation set.
	 * @return the operation set.
	 */
	public long getOpSet()
	{
		return m_opSet;
	}

	/** Get the order of filter in the list of filters.
	 * @return the order of filter in the list of filters.
	 */
	public long getOrder()
	{
		return m_order;
	}

	/** Get the qualifier.
	 * @return the qualifier.
	 */
	public QualifierInfo getQualifier()
	{
		return m_query;
	}

	/**
	 * @return the workflow connect.
	 */
	public WorkflowConnectInfo getWorkflowConnect()
	{
		return m_workflowConnect;
	}
    
	public void load() throws ARException
	{
        // This passes null criteria straight to the proxy, unlike FilterFactory.findByKey(), which
        // substitutes a new FilterCriteria.
        load( null );
	}    
	/**
	 * Loads a specific Filter from the server.
	 * 
	 * @throws ARException
	 */
	public void load( FilterCriteria filterCriteria ) throws ARException
	{
		if(m_ctx == null)
			throw (new NullPointerException( "Invalid ARServerUser object" ));
        
		boolean isProxyInContext = m_ctx.isProxyInContext();
		Proxy proxy = ProxyManager.getProxyManager().getProxy( m_ctx, isProxyInContext );
		try
		{
			// The server result is written into this object in place.
			proxy.ARGetFilter( m_ctx, getKey(), filterCriteria, this );
		}
		catch(ARException e)
		{
			throw e;
		}
		finally
		{
			ProxyManager.getProxyManager().releaseProxy( proxy, m_ctx, isProxyInContext );
		}
        
	}

	public void passivate()
	{
	}

	/**
	 * Removes the filter from the server.
	 * 
	 * @throws ARException
	 */
	public void remove() throws ARException
	{
		if(m_ctx == null)
			throw(new NullPointerException( "Invalid ARServerUser object" ));
		boolean isProxyInContext = m_ctx.isProxyInContext();
		Proxy proxy = ProxyManager.getProxyManager().getProxy( m_ctx, isProxyInContext );
		try
		{
			proxy.ARDeleteFilter( m_ctx, this.getKey() );
		}
		catch(ARException e)
		{
			throw e;
		}
		finally
		{
			ProxyManager.getProxyManager().releaseProxy( proxy, m_ctx, isProxyInContext );
		}
	}

	/** Set the action list.
	 * @param actionList the action list.
	 */
	public void setActionList( FilterActionInfo[] actionList )
	{
		m_actionList = actionList;
		m_changeFlags.setParameter( FilterCriteria.ACTION_LIST_INDEX, true );
	}

	/**
	 * Set the context object associated with this object.
	 * 
	 * @param ctx object which serves as a context for this object.
	 */
	public void setContext( ARServerUser ctx )
	{
		m_ctx = ctx;
	}

	/** Set the else list.
	 * @param elseList the else list.
	 */
	public void setElseList( FilterActionInfo[] elseList )
	{
		m_elseList = elseList;
		m_changeFlags.setParameter( FilterCriteria.ELSE_LIST_INDEX, true );
	}

	/** Set the enable flag.
	 * @param enable the enable flag.
	 */
	public void setEnable( long enable )
	{
		m_enable = enable;
		m_changeFlags.setParameter( FilterCriteria.ENABLE_INDEX, true );
	}

	/**
	 * Set the key.
	 * 
	 * @param key the key.
	 */
	public void setKey( FilterKey key )
	{
		// No change flag is set in this method.
		setName( key );
	}

	public void setObjPropList( PropInfo[] i )
	{
		m_objPropList = i;
		m_changeFlags.setParameter( FilterCriteria.PROPERTY_LIST_INDEX, true );
	}

	/** Set the operation set.
	 * @param opSet the operation set.
	 */
	public void setOpSet( long opSet )
	{
		m_opSet = opSet;
		m_changeFlags.setParameter( FilterCriteria.OPSET_INDEX, true );
	}

	/** Set the order of filter in the list of filters.
	 * @param order the order of filter in the list of filters.
	 */
	public void setOrder( long order )
	{
		m_order = order;
		m_changeFlags.setParameter( FilterCriteria.ORDER_INDEX, true );
	}

	/** Set the qualifier.
	 * @param query the qualifier.
	 */
	public void setQualifier( QualifierInfo query )
	{
		m_query = query;
		m_changeFlags.setParameter( FilterCriteria.QUERY_INDEX, true );
	}

	/** Set the workflow connect.
	 * @param workflowConnect the workflow connect.
	 */
	public void setWorkflowConnect( WorkflowConnectInfo workflowConnect )
	{
		m_workflowConnect = workflowConnect;
		m_changeFlags.setParameter( FilterCriteria.WORKFLOWCONNECT_INDEX, true );
	}

	public void store() throws ARException
	{
		if(m_ctx == null)
			throw(new NullPointerException( "Invalid ARServerUser object" ));

		boolean isProxyInContext = m_ctx.isProxyInContext();
		Proxy proxy = ProxyManager.getProxyManager().getProxy( m_ctx, isProxyInContext );
		try
		{
			// All flags set since construction are sent. This method does not clear them, so a
			// later store() sends them again.
			proxy.ARSetFilter( m_ctx, this, (FilterCriteria) m_changeFlags );
		}
		catch(ARException e)
		{
			throw e;
		}
		finally
		{
			ProxyManager.getProxyManager().releaseProxy( proxy, m_ctx, isProxyInContext );
		}
	}

	public void unsetContext()
	{
		// Until setContext() is called again, create, load, store and remove throw
		// NullPointerException.
		m_ctx = null;
	}

}
