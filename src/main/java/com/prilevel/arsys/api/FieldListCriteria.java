package com.prilevel.arsys.api;


/**
 * FieldListCriteria lets you pass server criteria to control the
 * provide server-side filtering for the process of fetching a list of field objects.
 */
public class FieldListCriteria extends ListCriteriaBase implements Cloneable
{
	private NameID m_schemaName;

	/**
	 * Field Type attribute of the field object.
	 **/

	private long m_fieldType = 0;
	
	//Field ids for use while retrieving info 
	// by field names. 
	private FieldID []  m_ids;
	
	// Use to decide weather FetchField using this 
	// FieldListCriteria on field names or field type
	boolean m_retrieveByIDs;

	
	/**
	 * Creates a new FieldListCriteria object.
	 * @param schemaName
	 * @param timestamp
	 * @param fieldType
	 */
	public FieldListCriteria( NameID schemaName, Timestamp timestamp, int fieldType )
	{
		// This constructor selects retrieval by field type. m_ids stays null until setFieldIDs()
		// is called.
		setModifiedAfter( timestamp );
		m_schemaName = schemaName;
		// The int is widened to long, so a negative type keeps its sign.
		m_fieldType = (long)fieldType;
		m_retrieveByIDs = false;
		
	}
	
	/**
	 * Constructor where the field id's have to be retrieved
	 * @param schemaName - Name of the schema
	 * @param ids - Field id's of the fields to be fetched
	 */
	public FieldListCriteria ( NameID schemaName, FieldID [] ids)
	{
		// This constructor selects retrieval by IDs. It never calls setModifiedAfter(), and
		// m_fieldType stays 0.
		m_schemaName =  schemaName;
		m_ids = ids;
		m_retrieveByIDs = true; 
	}
	
	
	/**
	 * Only the constructors set this flag. setFieldIDs() and setFieldTypeToRetrieve() leave the
	 * retrieval mode as it was.
	 */
	boolean IsRetrieveByIDs()
	{
		return m_retrieveByIDs;
	}
	
	/**
	 * Makes a copy of the FieldListCriteria object.
	 * @return		Returns a copy of the object.
	 * @exception	CloneNotSupportedException
	 */
	public Object clone() throws CloneNotSupportedException
	{
		Object	obj		= null;
		FieldListCriteria item = (FieldListCriteria)super.clone();
		// Only the schema name is copied deeply, and it must not be null. The m_ids array is
		// shared with the copy.
		item.m_schemaName = (NameID)m_schemaName.clone();
		return item;
	}

	/**
	 * Gets the field IDs to be searched	 
	 * 	 
	 */

	public FieldID[] getFieldIDs()
	{	
		return m_ids;
	}

	/**
	 * Get the type of the field to retrieve.
	 * @return The field type as a long.
	 */
	private long getFieldTypeAsLong()
	{	
		return m_fieldType;
	}
	
	
	/**
	 * Get the schema name.
	 * @return SchemaName.
	 */
	public NameID getSchemaName()
	{
		return m_schemaName;
	}

	/**
	 * Set the field IDs to be searched.
	 */
	public void setFieldIDs(FieldID [] ids)
	{
		m_ids = ids;
	}
	
	/**
	 * Set the type of field to retrieve.
	 * @param fieldType
	 */
	public void setFieldTypeToRetrieve(int fieldType)
	{
		m_fieldType = (long) fieldType;
	}
			
	/**
	 * Set the Schema		 
	 * 	 
	 */
	
	public void setSchemaName(NameID schemaName)
	{
		m_schemaName = schemaName;
	}

	
}
