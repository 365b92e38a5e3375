/*
 * Holds an escalation definition (timing, workflow connection, enable flag, qualifier, action and
 * else lists, properties) and moves it to and from the server. Each setter stores its value and
 * raises the matching EscalationCriteria bit in m_changeFlags, and store sends those flags with
 * the object. create, load, store and remove need a context from setContext first. Each then
 * borrows a proxy, calls the matching AR operation and releases the proxy in finally. The key is
 * derived from the name.
 */
package com.prilevel.arsys.api;

public class Escalation extends ObjectBase implements IARPersistentObject, java.lang.Cloneable
{
	/**
	 * Server session used by create, load, store and remove; null until setContext and again after
	 * unsetContext, and those calls throw NullPointerException while it is null.
	 */
	private ARServerUser m_ctx;

	private EscalationTmInfo m_escalationTm;

	private WorkflowConnectInfo m_workflowConnect;

	private long m_enable;

	private QualifierInfo m_query;

	private FilterActionInfo[] m_actionList;

	private FilterActionInfo[] m_elseList;

	private PropInfo[] m_objPropList;

	Escalation()
	{
		super();
		m_changeFlags = new EscalationCriteria();
	}

	/**
	 * Assigns fields directly rather than through the setters, so none of the setters' change bits
	 * are raised here.
	 */
	Escalation(final EscalationTmInfo 		escalTm,
			   final WorkflowConnectInfo 	workFlowConn,
			   final long				 	enable,
			   final QualifierInfo 			query,
			   final FilterActionInfo[] 	action_list,
			   final FilterActionInfo[] 	else_list,
			   final PropInfo[]             objectProperties,
			   final java.lang.String 		name,
			   final java.lang.String 		helpText,
			   final long 		            timestamp,
			   final java.lang.String 		owner,
			   final java.lang.String 		changeDiary,
			   final java.lang.String 		lastChangedBy)
	{
		super(name, null, helpText, timestamp, owner, changeDiary, lastChangedBy);

		m_changeFlags = new EscalationCriteria();

		this.m_escalationTm = escalTm;

		this.m_workflowConnect = workFlowConn;

		this.m_enable = enable;

		this.m_query = query;

		this.m_actionList = action_list;

		this.m_elseList = else_list;

		this.m_objPropList = objectProperties;
	}

	public void activate()
	{
	}

	public void clear()
	{
	}

	/**
	 * Copies each nested object and every element of the three arrays, so the clone shares none of
	 * them; all three arrays and the time, workflow and query objects must be non-null. Going
	 * through the setters also raises those three change bits in the clone's flags.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		Escalation escalation;

		escalation = (Escalation)super.clone();

		escalation.setEscalationTm((EscalationTmInfo)this.m_escalationTm.clone());

		escalation.setWorkflowConnect((WorkflowConnectInfo)this.m_workflowConnect.clone());

		escalation.setQualifier((QualifierInfo)this.m_query.clone());

		// actions
		int actionLength = m_actionList.length;
		{
			// A new array of the same length, filled with per-element clones.
			escalation.m_actionList = new FilterActionInfo[actionLength];

			for (int i = 0; i < actionLength; ++i)
			{
				escalation.m_actionList[i] = (FilterActionInfo)this.m_actionList[i].clone();
			}
		}

		// else
		int elseLength = m_elseList.length;
		{
			escalation.m_elseList = new FilterActionInfo[elseLength];

			for (int i = 0; i < elseLength; ++i)
			{
				escalation.m_elseList[i] = (FilterActionInfo)this.m_elseList[i].clone();
			}
		}
		// objproplist
		int objProplength = m_objPropList.length;
		{
			escalation.m_objPropList = new PropInfo[objProplength];

			for (int i = 0; i < objProplength; ++i)
			{
				escalation.m_objPropList[i] = (PropInfo)this.m_objPropList[i].clone();
			}
		}

		return escalation;
	}

	/**
	 * Sends this whole object to the server as a new escalation.
	 */
	public void create() throws ARException
	{
	    if ( m_ctx == null )
	    {
	        throw( new java.lang.NullPointerException( "Invalid ARServerUser object" ) );
	    }
	    
		boolean needsReal = m_ctx.isProxyInContext();
		
		Proxy proxy = ProxyManager.getProxyManager().getProxy(m_ctx, needsReal);
		
		try
		{
			proxy.ARCreateEscalation(m_ctx, this);
		}
		catch (ARException e)
		{
			throw e;
		}
		finally
		{
			ProxyManager.getProxyManager().releaseProxy(proxy, m_ctx, needsReal);
		}
	}

	public FilterActionInfo[] getActionList()
	{
		return m_actionList;
	}

	public FilterActionInfo[] getElseList()
	{
		return m_elseList;
	}

	public long getEnable()
	{
		return m_enable;
	}

	public EscalationTmInfo getEscalationTm()
	{
		return m_escalationTm;
	}

	/**
	 * Builds a new key from the current name on each call, so renaming changes the key used by
	 * load and remove.
	 */
	public EscalationKey getKey()
	{
		return ( new EscalationKey(this.getName()) );
	}

	public PropInfo[] getObjPropList()
	{
		return m_objPropList;
	}

	public QualifierInfo getQualifier()
	{
		return m_query;
	}

	public WorkflowConnectInfo getWorkflowConnect()
	{
		return m_workflowConnect;
	}


	/**
	 * Passes a null criteria straight through to the proxy.
	 */
	public void load() throws ARException
	{
		load(null);
	}

	public void load(final EscalationCriteria criteria) throws ARException
	{
	    if ( m_ctx == null )
	    {
	        throw( new java.lang.NullPointerException ("Invalid ARServerUser object") );
	    }
	    
		Proxy proxy;
		boolean needsReal = m_ctx.isProxyInContext();
		
		proxy = ProxyManager.getProxyManager().getProxy(m_ctx, needsReal);
		
		try
		{
			// The proxy writes the fetched definition into this object, found by its current name.
			proxy.ARGetEscalation(m_ctx, this.getKey(), criteria,  this);
		}
		catch (ARException e)
		{
			throw e;
		}
		finally
		{
			ProxyManager.getProxyManager().releaseProxy(proxy, m_ctx, needsReal);
		}
	}

	public void passivate()
	{
	}

	public void remove() throws ARException
	{
	    if ( m_ctx == null )
	    {
	        throw( new java.lang.NullPointerException( "Invalid ARServerUser object" ) );
	    }
	    
		boolean needsReal = m_ctx.isProxyInContext();
		
		Proxy proxy = ProxyManager.getProxyManager().getProxy(m_ctx, needsReal);
		
		try
		{
			proxy.ARDeleteEscalation(m_ctx, this.getKey());
		}
		catch (ARException e)
		{
			throw e;
		}
		finally
		{
			ProxyManager.getProxyManager().releaseProxy(proxy, m_ctx, needsReal);
		}
	}

	/**
	 * Each setter pairs the assignment with its change bit; a new setter must raise its own index,
	 * or that bit stays unset when store sends the flags.
	 */
	public void setActionList(FilterActionInfo[] actionList) {
		this.m_actionList = actionList;

		this.m_changeFlags.setParameter(EscalationCriteria.ACTIONLIST_INDEX, true);
	}

	public void setContext(ARServerUser context) {
		this.m_ctx = context;
	}

	public void setElseList(FilterActionInfo[] elseList) {
		this.m_elseList = elseList;

		this.m_changeFlags.setParameter(EscalationCriteria.ELSELIST_INDEX, true);
	}

	public void setEnable(long l) {
		this.m_enable = l;

		this.m_changeFlags.setParameter(EscalationCriteria.ENABLE_INDEX, true);
	}

	public void setEscalationTm(EscalationTmInfo escalationTmInfo) {
		this.m_escalationTm = escalationTmInfo;

		this.m_changeFlags.setParameter(EscalationCriteria.ESCALATIONTM_INDEX, true);
	}

	/**
	 * Renames through the key; unlike the other setters, it raises no bit defined in this class.
	 */
	public void setKey(EscalationKey key) {
		this.setName(key);
	}

	public void setObjPropList(PropInfo[] objectProperties) {
		this.m_objPropList = objectProperties;

		this.m_changeFlags.setParameter(EscalationCriteria.PROPERTY_LIST_INDEX, true);
	}

	public void setQualifier(QualifierInfo qualifierInfo) {
		this.m_query = qualifierInfo;

		this.m_changeFlags.setParameter(EscalationCriteria.QUERY_INDEX, true);
	}

	public void setWorkflowConnect(WorkflowConnectInfo workflowConnectInfo) {
		this.m_workflowConnect = workflowConnectInfo;

		this.m_changeFlags.setParameter(EscalationCriteria.WORKFLOWCONNECT_INDEX, true);
	}

	public void store() throws ARException
	{
	    if ( m_ctx == null )
	    {
	        throw( new java.lang.NullPointerException( "Invalid ARServerUser object" ) );
	    }
	    
		boolean needsReal = m_ctx.isProxyInContext();
		
		Proxy proxy = ProxyManager.getProxyManager().getProxy(m_ctx, needsReal);
		
		try
		{
			// Sends the object together with the change flags the setters have raised, cast to
			// EscalationCriteria as set up in both constructors.
			proxy.ARSetEscalation(m_ctx, this, (EscalationCriteria)this.m_changeFlags);
		}
		catch (ARException e)
		{
			throw e;
		}
		finally
		{
			ProxyManager.getProxyManager().releaseProxy(proxy, m_ctx, needsReal);
		}
	}
	
	/**
	 * After this, create, load, store and remove throw until setContext is called again.
	 */
	public void unsetContext()
	{
	    m_ctx = null;
	}
}
