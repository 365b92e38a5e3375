package com.prilevel.arsys.api;

/**
 * This class is used to get the properties for fields with a data type of
 * <code>DataType.TABLE</code>. It contains information about the limits for a
 * table field.
 */
public class TableLimitInfo extends FieldLimitInfo implements Cloneable
{
	private int			m_columnCount;
	private QualifierInfo	m_qualifier;
	private int			m_maxRetrieve;
	private NameID		m_schema;
	private ServerNameID		m_server;

	/**
	 * Construct a new <code>TableLimitInfo</code> object.
	 * 
	 * @see com.prilevel.arsys.api.QualifierInfo
	 */
	public TableLimitInfo(int columnCount, QualifierInfo qualifier,
			int maxRetrieve, NameID schema, ServerNameID server)
	{
		// The data type is assigned after super(), so TABLE is the value that remains whatever the
		// base constructor set.
		super();
		m_dataType = DataType.TABLE;
		// All the arguments are stored as given, not copied. The caller keeps references to the
		// qualifier, schema and server.
		m_columnCount = columnCount;
		m_qualifier = qualifier;
		m_maxRetrieve = maxRetrieve;
		m_schema = schema;
		m_server = server;
	}

	/**
	 * Create a deep copy (clone) of this object.
	 * 
	 * @return the clone of this <code>TableLimitInfo</code> object.
	 * @exception CloneNotSupportedException
	 *                thrown when unable to clone this object.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		TableLimitInfo object = null;

		// super.clone copies the column count, maximum retrieve and inherited fields. The three
		// object fields below are then cloned, so the qualifier, schema and server must all be
		// non-null, or NullPointerException is thrown.
		object = (TableLimitInfo) super.clone();
		object.m_qualifier = (QualifierInfo) m_qualifier.clone();
		object.m_schema = (NameID) m_schema.clone();
		object.m_server = (ServerNameID) m_server.clone();
		return object;
	}

	/**
	 * Return the column count.
	 * 
	 * @return The column count for the table field.
	 */
	public int getColumnCount()
	{
		return m_columnCount;
	}

	/**
	 * Return the maximum number of records retrieved.
	 * 
	 * @return This is the maximum number of records that will be retrieved when
	 *         viewing a table field.
	 */
	public int getMaxRetrieve()
	{
		// This is returned exactly as stored, with no range check.
		return m_maxRetrieve;
	}

	/**
	 * Return the qualifier object.
	 * 
	 * @return This is a QualifierInfo object and contains an AR System
	 *         qualification.
	 */
	public QualifierInfo getQualifier()
	{
		return m_qualifier;
	}

	/**
	 * Return the schema name.
	 * 
	 * @return the <code>NameID</code> of the schema used by the table field.
	 */
	public NameID getSchema()
	{
		return m_schema;
	}

	/**
	 * Return the server name.
	 * 
	 * @return the <code>ServerNameID</code> of the server used by the table
	 *         field.
	 */
	public ServerNameID getServer()
	{
		return m_server;
	}

	/**
	 * Set the column count.
	 * 
	 * @param columnCount
	 *            The column count for the table field.
	 */
	public void setColumnCount(int columnCount)
	{
		m_columnCount = columnCount;
	}

	/**
	 * Set the maximum number of records retrieved.
	 * 
	 * @param maxRetrieve
	 *            This is the maximum number of records that will be retrieved
	 *            when viewing a table field.
	 */
	public void setMaxRetrieve(int maxRetrieve)
	{
		m_maxRetrieve = maxRetrieve;
	}

	/**
	 * Set the qualifier object.
	 * 
	 * @param qualifier
	 *            This is a QualifierInfo object and contains an AR System
	 *            qualification.
	 */
	public void setQualifier(QualifierInfo qualifier)
	{
		m_qualifier = qualifier;
	}

	/**
	 * Set the schema name.
	 * 
	 * @param schema
	 *            the <code>NameID</code> of the schema used by the table
	 *            field.
	 */
	public void setSchema(NameID schema)
	{
		m_schema = schema;
	}

	/**
	 * Set the server name.
	 * 
	 * @param server
	 *            the <code>ServerNameID</code> of the server used by the
	 *            table field.
	 */
	public void setServer(ServerNameID server)
	{
		m_server = server;
	}
}
