package com.prilevel.arsys.api;

/**
 * This class defines a field within a schema.
 */
public class Field extends ObjectBase implements IARPersistentObject, Cloneable
{
    /** The default field value */
    private Value m_defaultValue;

    /** The field limit if any */
    private FieldLimitInfo m_limit;

    /** The field mapping information */
    private FieldMappingInfo m_fieldMap;

    /** The display properties of each view if any */
    private DisplayInstanceMap m_dInstanceList;
    /** The object properties if any */
    private ObjectPropertyMap m_objProps;
    /** The audit option */
    private int m_auditOption;
    /** The options of the field in set-field actions */
    private int m_setFieldOptions;

    /** The delete option */
    private int m_deleteOption;

    /** The key to the field */
    private FieldKey m_key;

    /** If the field exists on the server */
    private boolean m_exist;

    /** If a reserved field ID may be used */
    private boolean m_reservedIDOK; // use reserved fieldId

    /** The datatype of the field */
    private DataType m_dataType;

    /** The option of the field */
    private int m_option;

    /** The fields create/import mode */
    private int m_createMode;

    /** Session info */
    private ARServerUser m_session; // Server context info

    /** Number of change flags of this class */
    private static final int TOTAL_PARAMS = 11;

    /* Indexes of the change flags */
    final int NEW_OPTION = 5;
    /**
     * These indexes, 5 to 10, must stay below TOTAL_PARAMS (11) because the flag set is sized by
     * it. Indexes 0 to 4 are not set anywhere in this class.
     */
    final int NEW_CREATE_MODE = 6;
    final int NEW_DEFAULT_VALUE = 7;
    final int NEW_LIMIT = 8;
    final int NEW_DISPLAY_INSTANCE = 9;
    final int NEW_MAPPING = 10;

    /**
     * Constructor.
     */
    Field()
    {
        // The flag set is created before anything else, because the setters write into it.
        m_changeFlags = new CriteriaFlags(TOTAL_PARAMS);
        // The key starts with a null schema and a null ID so that setKey, setSchema and setFieldID
        // always have a key to write into.
        m_key = new FieldKey(null, null);
        // Both constructors mark the field as present. Only setPresent changes this.
        m_exist = true;
    }

    /**
     * Constructor.
     *
     * @param schema
     *            The schema this field will belong to
     * @param id
     *            The ID of the field
     */
    Field(NameID schema, long id)
    {
        m_changeFlags = new CriteriaFlags(TOTAL_PARAMS);

        /* The key stores the passed in schema reference. */
        m_key = new FieldKey(schema, new FieldID(id));

        m_exist = true;
    }

    /**
     * Does nothing.
     */
    public void activate()
    {
    }

    /**
     * Releases the references held by this object.
     */
    public void clear()
    {
        super.clear();
        // After this call, every method that goes through the key throws NullPointerException.
        m_key = null;
        m_fieldMap = null;
        m_dataType = null;
        m_defaultValue = null;
        m_limit = null;
        m_dInstanceList = null;
    }

    /**
     * Clone the <code>Field</code> object. Calls <code>clone()</code> on the
     * members of the class.
     *
     * <p>
     * This method does not clone the session information.
     * </p>
     *
     * @return The newly cloned class
     * @throws CloneNotSupportedException
     */
    public Object clone() throws CloneNotSupportedException
    {
        // super.clone() copies the m_session reference, so the clone shares the server context.
        // The key must be non-null here; the mapping, data type, default value, display list and
        // limit may be null. The setters below also mark mapping, default value, display list
        // and limit as changed, when present.
        Field clone = (Field) super.clone();

        /* Clone the key. */
        clone.m_key = (FieldKey) m_key.clone();

        /* Clone the mapping. */
        if (m_fieldMap != null)
            clone.setFieldMap((FieldMappingInfo) m_fieldMap.clone());

        /* Clone the data type. */
        if (m_dataType != null)
            clone.setDataType((DataType) m_dataType.clone());

        /* Clone the default value. */
        if (m_defaultValue != null)
            clone.setDefaultValue((Value) m_defaultValue.clone());

        /* Clone the field limit if there is one. */
        if (m_limit != null)
            clone.setFieldLimit((FieldLimitInfo) m_limit.clone());

        /* Clone the display instance list. */
        if (m_dInstanceList != null)
            clone.setDisplayInstance((DisplayInstanceMap) m_dInstanceList.clone());

        return clone;
    }

    /**
     * This method will create the field on the server.
     *
     * @throws ARException
     *             on communication failures or any server side rejections
     */
    public void create() throws ARException
    {
        // A missing context fails before a proxy is taken, so nothing needs releasing.
        if (m_session == null)
            throw new NullPointerException("Invalid ARServerUser object");

        boolean bPrivate = m_session.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy(m_session,
                bPrivate);
        try
        {
            proxy.ARCreateField(m_session, this);
        }
        finally
        {
            ProxyManager.getProxyManager().releaseProxy(proxy, m_session,
                    bPrivate);
        }
        // The flags are reset only after create succeeds. If the call throws, they stay set.
        resetChangeFlags();
    }

    /**
     * Return the create mode
     *
     * @return create mode
     */
    public int getCreateMode()
    {
        return m_createMode;
    }

    /**
     * Return the code of the <code>DataType</code> associated with this field
     *
     * @return data type code
     */
    public int getDataType()
    {
        return m_dataType.toInt();
    }

    /**
     * Return the int value of the data type associated with this field
     *
     * @return data type constant value
     */
    int getDataTypeAsInt()
    {
        // This throws NullPointerException while no data type is set.
        return m_dataType.toInt();
    }

    /**
     * Return the default value for this field
     *
     * @return default value
     */
    public Value getDefaultValue()
    {
        return m_defaultValue;
    }

    /**
     * @return int, the field's delete option
     */
    int getDeleteOption()
    {
        return this.m_deleteOption;
    }

    /**
     * @return DisplayInstanceMap, the field's display properties of each view
     */
    public DisplayInstanceMap getDisplayInstance()
    {
        return this.m_dInstanceList;
    }

    /**
     * @return the audit option of the field
     */
    public int getAuditOption()
    {
        return m_auditOption;
    }

    /**
     * @return the object properties of the field, or null
     */
    public ObjectPropertyMap getObjectProperty()
    {
        return m_objProps;
    }

    /**
     * @return the options of the field in set-field actions
     */
    public int getSetFieldOptions()
    {
        return m_setFieldOptions;
    }
    /**
     * @return FieldId, the field's id within the schema
     */
    public int getFieldID()
    {
        /* Get the field ID from the key. */
        FieldID id = m_key.getFieldID();
        return (int) id.toLong();
    }

    /**
     * @return FieldLimitInfo, the field's current limit
     */
    public FieldLimitInfo getFieldLimit()
    {
        return this.m_limit;
    }

    /**
     * @return FieldMappingInfo, the field's current mapping information
     */
    public FieldMappingInfo getFieldMap()
    {
        return this.m_fieldMap;
    }

    /**
     * Return the field option
     *
     * @return this field's option
     */
    public int getFieldOption()
    {
        return m_option;
    }

    /**
     * Return the type of field, derived from its data type
     *
     * @return field type, 0 if the data type is not mapped
     */
    public int getFieldType()
    {
        int fieldType = 0;

        // Maps the data type code to a field type. Codes not listed give 0. Every nonzero result
        // is a distinct power of two; for example, codes 2 to 7 and 10 all give 1, and 37 gives
        // 256.
        switch (this.getDataTypeAsInt())
        {
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 10:
            fieldType = 1;
            break;
        case 11:
            fieldType = 128;
            break;
        case 31:
            fieldType = 2;
            break;
        case 32:
            fieldType = 4;
            break;
        case 33:
            fieldType = 32;
            break;
        case 34:
            fieldType = 64;
            break;
        case 35:
            fieldType = 8;
            break;
        case 36:
            fieldType = 16;
            break;
        case 37:
            fieldType = 256;
            break;
        }
        return fieldType;
    }

    /**
     * Return the key to this field (schema & fieldId)
     *
     * @return field key
     */
    public FieldKey getKey()
    {
        return m_key;
    }

    /**
     * Returns whether a reserved ID may be used
     *
     * @return the reserved ID OK flag
     */
    public boolean getReservedIDOK()
    {
        return m_reservedIDOK;
    }

    /**
     * @return NameID, the name of this field's schema
     */
    public NameID getSchema()
    {
        /* Get the schema name from the key. */
        return m_key.getSchemaName();
    }

    /**
     * Does this field exist on the server
     *
     * @return true if exists, false otherwise
     */
    public boolean isPresent()
    {
        return m_exist;
    }

    /**
     * This method will load all field information into its corresponding member
     * variables. It will load according to the key of this field.
     *
     * @throws ARException
     *             if the field cannot be loaded or exist
     */
    public void load() throws ARException
    {
        if (m_session == null)
            throw new NullPointerException("Invalid ARServerUser object");

        boolean bPrivate = m_session.isProxyInContext();
        // A default criteria is used, so this overload asks for what FieldCriteria selects by
        // default.
        FieldCriteria getCri = new FieldCriteria();

        Proxy proxy = ProxyManager.getProxyManager().getProxy(m_session,
                bPrivate);
        try
        {
            // The server call fills this object in place, looked up by the current key.
            proxy.ARGetField(m_session, this.m_key, getCri, this);
        }
        finally
        {
            ProxyManager.getProxyManager().releaseProxy(proxy, m_session,
                    bPrivate);
        }
        // Any flags set before or during the load are cleared, so the next store() sends only
        // changes made after it.
        resetChangeFlags();
    }

    /**
     * This method will load specific field information into its corresponding
     * member variables. It will load according to the key of this field.
     *
     * @param getCri
     *            defines the data to get from the field
     * @throws ARException
     *             if the field cannot be loaded or exist
     */
    public void load(FieldCriteria getCri) throws ARException
    {
        if (m_session == null)
            throw new NullPointerException("Invalid ARServerUser object");

        boolean bPrivate = m_session.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy(m_session,
                bPrivate);
        try
        {
            proxy.ARGetField(m_session, this.m_key, getCri, this);
        }
        finally
        {
            ProxyManager.getProxyManager().releaseProxy(proxy, m_session,
                    bPrivate);
        }
        resetChangeFlags();
    }

    /**
     * Does nothing.
     */
    public void passivate()
    {
    }

    /**
     * This method will remove the field on the server using the delete option.
     *
     * @throws ARException
     *             on communications failure
     */
    public void remove() throws ARException
    {
        if (m_session == null)
            throw new NullPointerException("Invalid ARServerUser object");

        boolean bPrivate = m_session.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy(m_session,
                bPrivate);
        try
        {
            // The field is deleted by schema and numeric ID with the current delete option. The
            // local object is not cleared, and it is not marked absent.
            proxy.ARDeleteField(m_session, this.getSchema(),
                    this.getFieldID(), m_deleteOption);
        }
        finally
        {
            ProxyManager.getProxyManager().releaseProxy(proxy, m_session,
                    bPrivate);
        }
    }

    /**
     * Set the server context used by the server calls of this field.
     *
     * @param session
     *            the server context
     */
    public void setContext(ARServerUser session)
    {
        // This is held by reference, and clones share it.
        m_session = session;
    }

    /**
     * Set the create mode
     *
     * @param createMode
     *            Mode to use to for create/import
     */
    public void setCreateMode(int createMode)
    {
        m_createMode = createMode;
        m_changeFlags.setParameter(NEW_CREATE_MODE, true);
    }

    /**
     * Set the data type
     *
     * @param dataType
     *            data type of the field
     */
    public void setDataType(DataType dataType)
    {
        // Unlike most setters, this one sets no change flag. setDeleteOption and setReservedIDOK
        // set none either.
        m_dataType = dataType;
    }

    /**
     * Set the default value
     *
     * @param defaultValue
     *            default value
     */
    public void setDefaultValue(Value defaultValue)
    {
        m_defaultValue = defaultValue;
        m_changeFlags.setParameter(NEW_DEFAULT_VALUE, true);
    }

    /**
     * Set the delete option
     *
     * @param del
     *            delete option value
     */
    public void setDeleteOption(int del)
    {
        this.m_deleteOption = del;
    }

    /**
     * Set the display instance list.
     */
    public void setDisplayInstance(DisplayInstanceMap displayInstanceList)
    {
        m_dInstanceList = displayInstanceList;
        m_changeFlags.setParameter(NEW_DISPLAY_INSTANCE, true);
    }

    /**
     * Set the field's ID.
     *
     * @param fid
     *            FieldId for this field
     */
    public void setFieldID(FieldID fid)
    {
        /* Set the field ID in the key. */
        this.m_key.setFieldID(fid);
    }

    /**
     * Set the field limits
     *
     * @param limit
     *            field limit info
     */
    public void setFieldLimit(FieldLimitInfo limit)
    {
        m_limit = limit;
        m_changeFlags.setParameter(NEW_LIMIT, true);
    }

    /**
     * Set the mapping associated with this field
     *
     * @param m
     *            The new FieldMappingInfo
     */
    public void setFieldMap(FieldMappingInfo m)
    {
        m_fieldMap = m;
        m_changeFlags.setParameter(NEW_MAPPING, true);
    }

    /**
     * Set the option for this field to the value supplied
     *
     * @param fieldOption
     *            Field option to set field to
     */
    public void setFieldOption(int fieldOption)
    {
        m_option = fieldOption;
        m_changeFlags.setParameter(NEW_OPTION, true);
    }

    /**
     * Set the data type from its int value
     *
     * @param dataType
     *            data type constant
     */
    void setIntDataType(int dataType)
    {
        m_dataType = DataType.toDataType(dataType);
    }

    /**
     * Set the key (schema/fieldId)
     *
     * @param key
     *            key to the field (schema/fieldid)
     */
    public void setKey(FieldKey key)
    {
        /* Set the schema name and field ID in this object. */
        this.setSchema(key.getSchemaName());
        // The schema and ID are copied into the existing key rather than keeping the given key.
        // Those two objects stay shared with the caller's key.
        this.setFieldID(key.getFieldID());
    }

    /**
     * Set the field's ID from a long value.
     *
     * @param fid
     *            FieldId for this field
     */
    void setLongFieldID(long fid)
    {
        /* Set the field ID in the key. */
        this.m_key.setFieldID(new FieldID(fid));
    }

    /**
     * Set whether this field exists on the server or not
     *
     */
    void setPresent(boolean exist)
    {
        this.m_exist = exist;
    }

    /**
     * Set whether reserved ID is OK to use
     *
     */
    public void setReservedIDOK(boolean ok)
    {
        m_reservedIDOK = ok;
    }

    /**
     * Set this field's schema.
     *
     * @param s
     *            NameID representation of a schema's name
     */
    public void setSchema(NameID s)
    {
        this.m_key.setSchemaName(s);
    }

    /**
     * This method will store the changed parts of the field on the server.
     *
     * @throws ARException
     */
    public void store() throws ARException
    {
        if (m_session == null)
            throw new NullPointerException("Invalid ARServerUser object");

        boolean bPrivate = m_session.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy(m_session,
                bPrivate);
        try
        {
            // The current flag set is passed along with the field. The flags are cleared only if
            // the call returns normally.
            proxy.ARSetField(m_session, this, m_changeFlags.getParameters());
        }
        finally
        {
            ProxyManager.getProxyManager().releaseProxy(proxy, m_session,
                    bPrivate);
        }
        resetChangeFlags();
    }

    /**
     * Mark the session to null
     */
    public void unsetContext()
    {
        // After this, create, load, store and remove throw NullPointerException until setContext
        // is called again.
        m_session = null;
    }

}
