package com.prilevel.arsys.api;

/**
 * The QueryInfo Class
 * 
 * Describes a query: the schema, server, qualifier, value field and match
 * mode.
 * 
 * 
 */
public class QueryInfo implements Cloneable
{

    // ======================================================================
    // QueryInfo final attributes
    // ======================================================================

    /** AR_QUERY_VALUE_MULTI_ERROR value */
    static final int AR_QUERY_VALUE_MULTI_ERROR = 1;

    /** AR_QUERY_VALUE_MULTI_FIRST value */
    static final int AR_QUERY_VALUE_MULTI_FIRST = 2;

    /** AR_QUERY_VALUE_MULTI_SET value */
    static final int AR_QUERY_VALUE_MULTI_SET = 3;

    // ======================================================================
    // private QueryInfo attributes
    // ======================================================================

    /** the field id */
    private FieldID m_valueField;

    /** the match mode */
    private int m_nMatchMode;

    /** the name ID of the query schema */
    private NameID m_schemaID;

    /** the qualifier info */
    private QualifierInfo m_qualifierInfo;

    /** the server name ID */
    private ServerNameID m_serverName;

    // ======================================================================
    // package QueryInfo
    // ======================================================================

    QueryInfo(NameID schemaId, ServerNameID serverName,
            QualifierInfo qualifier, long fieldId, int matchMode)
    {
        m_schemaID = schemaId;
        m_serverName = serverName;
        m_qualifierInfo = qualifier;
        // This package constructor wraps the raw id in a new FieldID. The public constructor below
        // stores the caller's FieldID as it is.
        m_valueField = new FieldID(fieldId);
        m_nMatchMode = matchMode;
    } // QueryInfo(...)

    // ======================================================================
    // public QueryInfo methods
    // ======================================================================

    /**
     * <p>
     * Constructor for QueryInfo.
     * </p>
     * 
     * @param schemaId
     *            a {@link com.prilevel.arsys.api.NameID} object.
     * @param serverName
     *            a {@link com.prilevel.arsys.api.ServerNameID} object.
     * @param qualifier
     *            a {@link com.prilevel.arsys.api.QualifierInfo} object.
     * @param fieldId
     *            a {@link com.prilevel.arsys.api.FieldID} object.
     * @param matchMode
     *            a int.
     */
    public QueryInfo(NameID schemaId, ServerNameID serverName,
            QualifierInfo qualifier, FieldID fieldId, int matchMode)
    {
        m_schemaID = schemaId;
        m_serverName = serverName;
        m_qualifierInfo = qualifier;
        // Neither constructor checks for null or checks matchMode against the AR_QUERY_VALUE_MULTI
        // constants.
        m_valueField = fieldId;
        m_nMatchMode = matchMode;
    } // QueryInfo(...)

    /* returns a copy of this object */
    public Object clone() throws CloneNotSupportedException
    {
        // create a shallow clone...
        QueryInfo clone = (QueryInfo) super.clone();

        // deep clone the values...
        clone.m_schemaID = (NameID) m_schemaID.clone();
        // Every field is cloned without a null check, so a QueryInfo with any null reference field
        // throws NullPointerException when cloned.
        clone.m_serverName = (ServerNameID) m_serverName.clone();
        clone.m_qualifierInfo = (QualifierInfo) m_qualifierInfo.clone();
        clone.m_valueField = (FieldID) m_valueField.clone();

        return (clone);
    } // clone(...)

    public FieldID getFieldID()
    {
        return (m_valueField);
    } // getFieldID(...)

    long getFieldIDValue()
    {
        // Throws NullPointerException if the public constructor was given a null FieldID.
        return (m_valueField.toLong());
    }

    /* returns the match mode for this QueryInfo object */
    public int getMatchMode()
    {
        return (m_nMatchMode);
    } // getMatchMode(...)

    /* returns the qualifier for this QueryInfo object */
    public QualifierInfo getQualifierInfo()
    {
        return (m_qualifierInfo);
    } // getQualifierInfo(...)

    /* returns the NameID for the schema of this QueryInfo object */
    public NameID getSchemaID()
    {
        return (m_schemaID);
    } // getSchemaID(...)

    /* returns the ServerNameID for this QueryInfo object */
    public ServerNameID getServerName()
    {
        return (m_serverName);
    } // getServerName(...)

} // QueryInfo
