package com.prilevel.arsys.api;

/**
 * Represents a VUI (view field) in the AR system.  You have to provide a
 * NameID of the schema and a FieldID to specify a View to be
 * associated with that schema.
 *
 */
public class View extends ObjectBase implements IARPersistentObject, Cloneable
{
    // Set of override properties for the view.
    private PropInfo[] m_dProps      = null;
    
    // View locale
    private String     m_locale      = null;
    
    // View type
    private int        m_vuiType     = 0;
    
    private ViewKey   m_key;
    private ARServerUser    m_context;
    
    /**
     * Size of the change-flag set and the indices this class marks. store() passes the flag values
     * to ARSetView, and create, load and store clear them after success.
     */
    private static final int TOTAL_PARAMS             =  8;
    private static final int  NEW_PROPERTIES          =  5;
    private static final int  NEW_LOCALE              =  6;
    private static final int  NEW_VUI_TYPE            =  7;
    
    
    /**
     * Create a view.
     */
    View()
    {
        // The key object always exists, so the schema and ID getters return null here instead of
        // throwing.
        m_key = new ViewKey(null, null);
        m_changeFlags = new CriteriaFlags(TOTAL_PARAMS);
    }
    
    
    /**
     * Create View object from associated NameID and a long internal ID.
     *
     * @param schemaName Name of the schema associated with this view.
     * @param vuiId ID of the view.
     */
    View(NameID schemaName, long vuiId)
    {
        m_key = new ViewKey(schemaName, new FieldID(vuiId));
        m_changeFlags = new CriteriaFlags(TOTAL_PARAMS);
    }
    
    
    /**
     * Create View object from associated NameID and a long internal ID.
     *
     * @param schemaName Name of the schema associated with this view.
     * @param viewName Name of the view.
     * @param vuiId ID of the view.
     * @param dProps Array of property info objects.
     */
    View(NameID schemaName, NameID viewName, long vuiId, PropInfo[] dProps)
    {
        m_key = new ViewKey(null, null);
        setName(viewName);
        m_key.setSchemaName(schemaName);
        m_key.setVUIId(new FieldID(vuiId));
        // The array is stored by reference, so later changes by the caller show through.
        m_dProps = dProps;
        m_changeFlags = new CriteriaFlags(TOTAL_PARAMS);
    }
    
    
    /**
     *  Create View object from associated NameID and a long internal ID.
     *
     *  @param schemaName Name of the schema associated with this view.
     *  @param viewName Name of the view.
     *  @param vuiId ID of the view.
     *  @param dProps Array of property info objects.
     *  @param locale Locale information.
     *  @param vuiType View type.
     */
    View(NameID schemaName, NameID viewName, long vuiId, PropInfo[] dProps,
         String locale, int vuiType)
    {
        m_key = new ViewKey(null, null);
        setName(viewName);
        m_key.setSchemaName(schemaName);
        m_key.setVUIId(new FieldID(vuiId));
        m_dProps = dProps;
        m_locale   = locale;
        m_vuiType  = vuiType;
        m_changeFlags = new CriteriaFlags(TOTAL_PARAMS);
    }
    
    
    /**
     * Initialize the object after a load.
     */
    public void activate()
    {
    }
    
    
    public void clear()
    {
    }
    
    
    /**
     * Returns a copy of this View.
     *
     *@return clone
     *@exception CloneNotSupportedException
     */
    public Object clone() throws CloneNotSupportedException
    {
        View view = null;
        int i     = 0;
        int size  = 0;
        
        // super.clone() shares the key and the property array, so both are replaced with copies.
        // A null m_dProps stays null in the copy.
        view = (View)super.clone();
        view.m_key = (ViewKey)m_key.clone();
        
        if (m_dProps != null)
        {
            size = m_dProps.length;
            view.m_dProps = new PropInfo[size];
            for (i=0; i<size; i++)
            {
                view.m_dProps[i] = (PropInfo)m_dProps[i].clone();
            }
        }
        
        view.m_locale   = m_locale;
        view.m_vuiType  = m_vuiType;
        return(view);
    }
    
    
    public void create() throws ARException
    {
        // Every server call needs a context. Without one, it throws NullPointerException and never
        // contacts the server.
        if(m_context != null)
        {
            boolean isLocal         = m_context.isProxyInContext();
            ProxyManager pm         = ProxyManager.getProxyManager();
            Proxy proxy             = pm.getProxy(m_context, isLocal);
            
            // The proxy is released in finally, so it goes back to the manager on failure too.
            try
            {
                proxy.ARCreateView(m_context, this);
            }
            catch(ARException e)
            {
                throw e;
            }
            finally
            {
                pm.releaseProxy(proxy, m_context, isLocal);
            }
            
            // Flags are cleared only after the call succeeds. On an exception they stay set.
            resetChangeFlags();
        }
        else
        {
            throw new java.lang.NullPointerException("Invalid ARServerUser object");
        }
    }
    
    
    /**
     * A set of override properties for this view.
     *
     * @return  propertyList.
     */
    public PropInfo[] getDisplayProperties()
    {
        return m_dProps;
    }
    
    
    /**
     * Get the internal ID of this object.
     *
     * @return ID as a 32 LONG.
     */
    private long getInternalIDAsLong()
    {
        FieldID id = getVUIId();
        return (id.toLong());
    }
    
    
    /**
     * A key value that uniquely identifies the view to the AR system.
     *
     */
    public ViewKey getKey()
    {
        return m_key;
    }
    
    
    /**
     * The locale of this view.
     * @return locale.
     */
    public String getLocale()
    {
        return m_locale;
    }
    
    
    /**
     * Get the schema name associated with the view.
     *
     * @return schema associated with the view.
     */
    public NameID getSchemaName()
    {
        return m_key.getSchemaName();
    }
    
    
    /**
     * Get the FieldId associated with the view.
     *
     * @return VUIId
     */
    public FieldID getVUIId()
    {
        return m_key.getVUIId();
    }
    
    
    /**
     * Get the type of view.
     *
     * @return vuiType
     */
    public int getVUIType()
    {
        return m_vuiType;
    }
    
    
    public void load() throws ARException
    {
        if(m_context != null)
        {
            boolean isLocal      = m_context.isProxyInContext();
            // Uses a default criteria. load(ViewCriteria) lets callers filter what is loaded.
            ViewCriteria criteria= new ViewCriteria();
            ProxyManager pm      = ProxyManager.getProxyManager();
            Proxy proxy          = pm.getProxy(m_context, isLocal);
            
            try
            {
                proxy.ARGetView(m_context, m_key, criteria, this);
            }
            catch(ARException e)
            {
                throw e;
            }
            finally
            {
                pm.releaseProxy(proxy, m_context, isLocal);
            }
            
            resetChangeFlags();
        }
        else
        {
            throw new java.lang.NullPointerException("Invalid ARServerUser object");
        }
    }
    
    
    /**
     * Load the specified view object.
     *
     * @param criteria Criteria query used to filter the loaded contents.
     *
     */
    public void load(ViewCriteria criteria) throws ARException
    {
        if(m_context != null)
        {
            boolean isLocal = m_context.isProxyInContext();
            ProxyManager pm = ProxyManager.getProxyManager();
            Proxy proxy     = pm.getProxy(m_context, isLocal);
            
            try
            {
                proxy.ARGetView(m_context, m_key, criteria, this);
            }
            catch(ARException e)
            {
                throw e;
            }
            finally
            {
                pm.releaseProxy(proxy, m_context, isLocal);
            }
            
            resetChangeFlags();
        }
        else
        {
            throw new java.lang.NullPointerException("Invalid ARServerUser object");
        }
    }
    
    
    /**
     * Perform necessary processing for an object before serialization.
     */
    public void passivate()
    {
        
    }
    
    
    public void remove() throws ARException
    {
        if(m_context != null)
        {
            boolean isLocal = m_context.isProxyInContext();
            ProxyManager pm = ProxyManager.getProxyManager();
            Proxy proxy     = pm.getProxy(m_context, isLocal);
            
            try
            {
                // The view is deleted by schema name and numeric ID. Change flags are left as they
                // are.
                proxy.ARDeleteView(m_context, getSchemaName(), getVUIId().
                                   toLong());
            }
            catch(ARException e)
            {
                throw e;
            }
            finally
            {
                pm.releaseProxy(proxy, m_context, isLocal);
            }
        }
        else
        {
            throw new java.lang.NullPointerException("Invalid ARServerUser object");
        }
    }
    
    
    /**
     * Set the ARServerUser object.
     *
     * @param context Connection to the AR server.
     *
     */
    public void setContext(ARServerUser context)
    {
        this.m_context = context;
    }
    
    
    /**
     * Set a list of override properties for this view.
     *
     * @param dProps Array of display properties.
     */
    public void setDisplayProperties(PropInfo[] dProps)
    {
        m_dProps = dProps;
        m_changeFlags.setParameter(NEW_PROPERTIES, true);
    }
    
    
    /**
     * Set the unique form data for the view.
     * @param key:  view key
     */
    public void setKey(ViewKey key)
    {
        // Goes through the setters, which mark no change flag. Only the parts of the passed key
        // are kept, not the key object.
        setSchemaName(key.getSchemaName());
        setVUIId(key.getVUIId());
    }
    
    
    /**
     * Set the locale of this view.
     *
     * @param locale Locale tag.
     */
    public void setLocale(String  locale)
    {
        m_locale = locale;
        m_changeFlags.setParameter(NEW_LOCALE, true);
    }
    
    
    void setLongVUIId(long vuiId)
    {
        // Package-level setter for an ID already in long form. It marks no change flag.
        m_key.setVUIId(new FieldID(vuiId));
    }
    
    
    /**
     * Set the View schema name.
     *
     * @param schemaName Name of the schema to associate this view with.
     */
    public void setSchemaName(NameID schemaName)
    {
        m_key.setSchemaName(schemaName);
    }
    
    
    /**
     * Set the Field ID associated with the view.
     *
     * @param schemaName Field identifier to associate with this view.
     */
    public void setVUIId(FieldID schemaName)
    {
        m_key.setVUIId(schemaName);
    }
    
    
   /**
    * Set the type of this view.
    *
    * @param vuiType View type.
    */
    public void setVUIType(int vuiType)
    {
        m_vuiType = vuiType;
        m_changeFlags.setParameter(NEW_VUI_TYPE, true);
    }
    
    
    /**
     * Store the contents of this View.
     *
     */
    public void store() throws ARException
    {
        if(m_context != null)
        {
            boolean isLocal      = m_context.isProxyInContext();
            ProxyManager pm      = ProxyManager.getProxyManager();
            Proxy proxy          = pm.getProxy(m_context, isLocal);
            
            try
            {
                // The current change flags go with the view, and they are cleared once the call
                // returns normally.
                proxy.ARSetView(m_context, this, m_changeFlags.getParameters());
            }
            catch(ARException e)
            {
                throw e;
            }
            finally
            {
                pm.releaseProxy(proxy, m_context, isLocal);
            }
            
            resetChangeFlags();
        }
        else
        {
            throw new java.lang.NullPointerException("Invalid ARServerUser object");
        }
    }
    
    
    /**
     * Unset the ARServerUser context.
     */
    public void unsetContext()
    {
        this.m_context = null;
    }
}
