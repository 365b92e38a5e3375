package com.prilevel.arsys.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Contains data for a specific schema.
 */
public class  Schema extends ObjectBase implements IARPersistentObject, Cloneable
{

    /*************************************************************************
     // PRIVATE DATA
     */
    private ARServerUser m_context = null;

    /*************************************************************************/

    // Changes to the following data members are tracked by the change flags,
    // so only the members that were set need to be saved.
    private CompoundSchemaInfo    m_compoundSchema;
    private EntryListFieldInfo [] m_getListFields = null;
    private List<Integer>         m_adminGrpList;
    private SortInfo [] m_sortInfo;
    private IndexInfo [] m_indexInfo;
    /**
     * The delete option has no change flag. It is read only by remove and deleteFields and is
     * never sent by store.
     */
    private int           m_deleteOption;
    private PropInfo [] m_props;
    private NameID                m_defaultVUI;
    /*************************************************************************/

    private static final int TOTAL_PARAMS       = 12;
    /**
     * TOTAL_PARAMS of 12 covers flag indexes 0 to 11, and these constants use 5 to 11. A new index
     * must stay below TOTAL_PARAMS or TOTAL_PARAMS must be raised.
     */
    private static final int NEW_COMPOUND_SCHEMA= 5;
    private static final int NEW_INTERNALID     = 6;
    private static final int NEW_ENTRY_LIST_FIELD= 7;
    private static final int NEW_SORT_LIST      = 8;
    private static final int NEW_INDEX_LIST     = 9;
    private static final int NEW_PROPERTIES     = 10;
    private static final int NEW_DEFAULTVIEW    = 11;

    /**
     * The Schema constructor allocates memory and initializes the object.
     * SetName method should be called to populate the name of Schema
     * after calling this method.
     */
    Schema ()
    {
        // A new schema starts with compound type 1, which setSchemaType counts with 0 and 4 as
        // types that keep the current compound info.
        m_compoundSchema = new CompoundSchemaInfo();
        m_compoundSchema.m_type = 1;
        m_changeFlags = new CriteriaFlags(TOTAL_PARAMS);
    }


    /**
     * The Schema constructor allocates memory and initializes the object.
     */
    Schema (NameID aName)
    {
        setName(aName);
        m_compoundSchema = new CompoundSchemaInfo();
        m_compoundSchema.m_type = 1;
        m_changeFlags = new CriteriaFlags(TOTAL_PARAMS);
    }

    public void clear()
    {
    }

    public void activate()
    {
    }

    public void passivate()
    {
    }

    /**
     * This method makes a copy of the current object and returns a
     * reference to the new object of type Schema.
     */
    public Object clone() throws CloneNotSupportedException
    {
        // The clone calls clone on every member, so the compound info, default VUI, the admin group
        // list and all four arrays must be set first. A null member throws NullPointerException.
        Schema newtmp = (Schema) super.clone();

        // clone the object's sub-component objects too

        newtmp.m_compoundSchema = (CompoundSchemaInfo)m_compoundSchema.clone();

        newtmp.m_defaultVUI = (NameID)m_defaultVUI.clone();

        // Each element is cloned one by one, so the copy shares no elements with the original.
        int length = m_getListFields.length;
        newtmp.m_getListFields = new EntryListFieldInfo[length];
        for(int i = 0; i < length; i++) {
            newtmp.m_getListFields[i] = (EntryListFieldInfo)m_getListFields[i].clone();
        }

        newtmp.m_adminGrpList = new ArrayList<Integer>(m_adminGrpList);

        length = m_sortInfo.length;
        newtmp.m_sortInfo = new SortInfo[length];
        for(int i = 0; i < length; i++) {
            newtmp.m_sortInfo[i] = (SortInfo)m_sortInfo[i].clone();
        }

        length = m_indexInfo.length;
        newtmp.m_indexInfo = new IndexInfo[length];
        for(int i = 0; i < length; i++) {
            newtmp.m_indexInfo[i] = (IndexInfo)m_indexInfo[i].clone();
        }

        length = m_props.length;
        newtmp.m_props = new PropInfo[length];
        for(int i = 0; i < length; i++) {
            newtmp.m_props[i] = (PropInfo)m_props[i].clone();
        }

        return newtmp;
    }


    /**
     * Creates the schema on the server.
     * @throws ARException if the server call fails
     */
    public void create() throws ARException
    {
        // setContext must be called first. The same rule holds in load, remove and store.
        if (m_context == null)
        {
            throw new java.lang.NullPointerException("Invalid ARServerUser object");
        }
        boolean inCtx = m_context.isProxyInContext();

        Proxy localProxy;
        // The proxy comes from the shared ProxyManager. The finally block releases it with the
        // same context and inCtx flag, even when the server call fails.
        localProxy = ProxyManager.getProxyManager().getProxy(m_context, inCtx);
        try
        {
            localProxy.ARCreateSchema(m_context, this);
        } catch (ARException e) {
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy(localProxy, m_context, inCtx);
        }

        // reset the Change flags
        resetChangeFlags();
    }

    /**
     * Removes the specified fields from this schema, using the schema's delete option.
     */
    public void deleteFields ( FieldID [] fieldlist, int operation )
    throws ARException
    {
        long   fids[];

        // Field IDs are converted to longs in the same order. An empty list sends an empty array.
        fids = new long[ fieldlist.length ];

        for( int ii=0; ii<fieldlist.length; ++ii ) {
            fids[ii] = fieldlist[ii].toLong();
        }

        boolean inCtx = m_context.isProxyInContext();

        Proxy localProxy;
        localProxy = ProxyManager.getProxyManager().getProxy( m_context, inCtx );
        try {
            localProxy.ARDeleteMultipleFields(m_context, new NameID(getName()), fids, this.m_deleteOption);
        } catch (ARException e) {
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy(localProxy, m_context, inCtx);
        }
    }


    public List<Integer> getAdminGrpList ()
    {
        return m_adminGrpList;
    }

    public CompoundSchemaInfo getCompoundSchema ()
    {
        return m_compoundSchema;
    }

    public String getDefaultVUI ()
    {
        return m_defaultVUI == null ? null : m_defaultVUI.toString();
    }

    int getDeleteOption ()
    {
        return m_deleteOption;
    }

    public List<EntryListFieldInfo> getEntryListFieldInfo ()
    {
        // A list view of the array, so changes to it reach this schema.
        return this.m_getListFields == null ? null : Arrays.asList(this.m_getListFields);
    }

    public IndexInfo[] getIndexInfo()
    {
        return this.m_indexInfo;
    }

    public SchemaKey getKey()
    {
        return new SchemaKey(getName());
    }

    public ObjectPropertyMap getProperties ()
    {
        // A new map of the properties; the values are shared.
        return this.m_props == null ? null : new ObjectPropertyMap(this.m_props);
    }

    public int getSchemaType () {
        return this.m_compoundSchema.m_type;
    }

    public List<SortInfo> getSortInfo () {
        return m_sortInfo == null ? null : Arrays.asList(m_sortInfo);
    }

    /**
     * Gets the schema object from the server and refreshes
     * the local Schema object.
     *
     * @throws ARException if the server call fails
     */
    public void load ()
    throws ARException
    {
        if (m_context == null)
        {
            throw new java.lang.NullPointerException("Invalid ARServerUser object");
        }
        boolean inCtx = m_context.isProxyInContext();

        // This uses a default SchemaCriteria. load(SchemaCriteria) lets the caller pick which
        // parts to fetch with the SchemaCriteria bit masks.
        SchemaCriteria cr = new SchemaCriteria();

        Proxy localProxy;
        localProxy = ProxyManager.getProxyManager().getProxy(m_context, inCtx);

        SchemaKey key = new SchemaKey(getName());
        try
        {
            // The server call fills this object in place. The change flags are reset only when it
            // succeeds, because local state then matches the server.
            localProxy.ARGetSchema(m_context, key, cr, this);
        } catch (ARException e) {
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy(localProxy, m_context, inCtx);
        }

        // reset the Change flags
        resetChangeFlags();
    }


    public void load (SchemaCriteria cr)
    throws ARException
    {
        if (m_context == null)
        {
            throw new java.lang.NullPointerException("Invalid ARServerUser object");
        }
        boolean inCtx = m_context.isProxyInContext();

        Proxy localProxy;
        localProxy = ProxyManager.getProxyManager().getProxy(m_context, inCtx);

        SchemaKey key = new SchemaKey(getName());
        try
        {
            localProxy.ARGetSchema(m_context, key, cr, this);
        } catch (ARException e) {
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy(localProxy, m_context, inCtx);
        }

        // reset the Change flags
        resetChangeFlags();
    }


    public void remove ()
    throws ARException
    {
        if (m_context == null)
        {
            throw new java.lang.NullPointerException("Invalid ARServerUser object");
        }
        boolean inCtx = m_context.isProxyInContext();

        Proxy localProxy;
        localProxy = ProxyManager.getProxyManager().getProxy(m_context, inCtx);
        try
        {
            localProxy.ARDeleteSchema(m_context, new NameID(getName()), this.m_deleteOption);
        } catch (ARException e) {
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy(localProxy, m_context, inCtx);
        }
    }

    public void setAdminGrpList ( List<Integer> adminGrpList )
    {
        m_adminGrpList =  adminGrpList;
        // Each setter raises its flag so that the next store sends this member.
        this.m_changeFlags.setParameter(Schema.NEW_INTERNALID, true);
    }

    private void setCompoundSchema ( CompoundSchemaInfo compSchema )
    {
        m_compoundSchema =  compSchema;
        this.m_changeFlags.setParameter(Schema.NEW_COMPOUND_SCHEMA, true);
    }

    public void setContext ( ARServerUser context )
    {
        m_context = context;
    }

    public void setDefaultVUI ( NameID vui )
    {
        m_defaultVUI =  vui;
        this.m_changeFlags.setParameter(Schema.NEW_DEFAULTVIEW, true);
    }

    public void setDeleteOption ( int deleteOp )
    {
        m_deleteOption = deleteOp;
    }

    public void setEntryListFieldInfo (EntryListFieldInfo [] getListFields)
    {
        this.m_getListFields = getListFields;
        this.m_changeFlags.setParameter(Schema.NEW_ENTRY_LIST_FIELD, true);
    }

    public void setIndexInfo(IndexInfo[] indexInfo)
    {
        m_indexInfo = indexInfo;
        this.m_changeFlags.setParameter(Schema.NEW_INDEX_LIST, true);
    }

    public void setKey(SchemaKey key)
    {
        setName(key);
    }

    public void setProperties ( PropInfo[] props )
    {
        m_props = props;
        this.m_changeFlags.setParameter(Schema.NEW_PROPERTIES, true);
    }

    private void setSchemaType ( int schemaType )
    {
        // This overload changes the type inside the current compound info without replacing that
        // object.
        m_compoundSchema.m_type= schemaType;
        this.m_changeFlags.setParameter(Schema.NEW_COMPOUND_SCHEMA, true);
    }

    public void setSchemaType ( int schemaType, CompoundSchemaInfo compoundSchema )
    {
        // types 1, 0 and 4 keep the current compound schema info
        if (schemaType != 1 &&
                schemaType != 0 &&
                schemaType != 4)
        {
            // For types 1, 0 and 4 the argument is ignored. For any other type the passed object
            // becomes the compound info and has its m_type overwritten, and a null argument throws
            // NullPointerException on the next line.
            m_compoundSchema =  compoundSchema;
        }
        m_compoundSchema.m_type = schemaType;
        this.m_changeFlags.setParameter(Schema.NEW_COMPOUND_SCHEMA, true);
    }

    public void setSortInfo ( SortInfo[] sortInfo )
    {
        m_sortInfo =  sortInfo;
        this.m_changeFlags.setParameter(Schema.NEW_SORT_LIST, true);
    }

    /**
     * Saves the schema object to the server. Only the members whose change
     * flags are set are changed.
     *
     * @throws ARException if the server call fails
     */
    public void store()
    throws ARException
    {
        if (m_context == null)
        {
            throw new java.lang.NullPointerException("Invalid ARServerUser object");
        }
        boolean inCtx = m_context.isProxyInContext();

        Proxy localProxy;
        localProxy = ProxyManager.getProxyManager().getProxy(m_context, inCtx);
        try
        {
            // Only members whose change flags are set are sent. If the call throws, the flags stay
            // set, so a retry sends the same members again.
            localProxy.ARSetSchema(m_context, this, this.m_changeFlags.getParameters());
        } catch (ARException e) {
            throw e;
        } finally {
            ProxyManager.getProxyManager().releaseProxy(localProxy, m_context, inCtx);
        }

        // reset the Change flags
        resetChangeFlags();
    }

    public void unsetContext()
    {
        // After this call, create, load, store and remove throw NullPointerException until
        // setContext is called again.
        m_context = null;
    }
}
