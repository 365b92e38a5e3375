package com.prilevel.arsys.api;

/**
 * SupportFile class requires a key to access the correct object. This class
 * will be the key for this object.
 */
public class SupportFileKey implements Cloneable
{
	/**
	 * With the no-argument constructor, the type is 0 and the name and both ids are null.
	 */
	private long		m_fileType;
	private NameID		m_name;
	private InternalID	m_fieldId;
	private InternalID	m_fileId;

	/**
	 * Construct a new <code>SupportFileKey</code> object.
	 */
	public SupportFileKey()
	{
	}

	/**
	 * Construct a new <code>SupportFileKey</code> object.
	 * 
	 * @param fileType
	 *            the type of support file.
	 * @param name
	 *            the name of the support file.
	 * @param fieldId
	 *            the field ID of the associated field.
	 * @param fileId
	 *            the support file ID.
	 */
	public SupportFileKey(long fileType, NameID name, InternalID fieldId,
			InternalID fileId)
	{
		// Stores the given objects as they are, without copying, so callers who pass the same
		// NameID or InternalID share it.
		m_fileType = fileType;
		m_name = name;
		m_fieldId = fieldId;
		m_fileId = fileId;
	}

	/**
	 * Construct a new <code>SupportFileKey</code> object.
	 * 
	 * @param fileType
	 *            the type of support file.
	 * @param name
	 *            the name of the support file.
	 * @param fieldId
	 *            the field ID of the associated field.
	 * @param fileId
	 *            the support file ID.
	 */

	SupportFileKey(long fileType, String name, long fieldId, long fileId)
	{
		m_fileType = fileType;
		// Wraps the raw values. This package constructor is what SupportFile's long-based
		// constructor uses.
		m_name = new NameID(name);
		m_fieldId = new InternalID(fieldId);
		m_fileId = new InternalID(fileId);
	}

	/**
	 * Create a deep copy (clone) of this object.
	 * 
	 * @return the clone of this <code>SupportFileKey</code> object.
	 * @exception CloneNotSupportedException
	 *                thrown when unable to clone this object.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		// The name, field id and file id must all be non-null, or NullPointerException is thrown.
		SupportFileKey object = (SupportFileKey) super.clone();
		object.m_name = (NameID) m_name.clone();
		object.m_fieldId = (InternalID) m_fieldId.clone();
		object.m_fileId = (InternalID) m_fileId.clone();
		return object;
	}

	/**
	 * Return the field id.
	 * 
	 * @return the field ID of the associated field.
	 */
	public InternalID getFieldId()
	{
		return m_fieldId;
	}

	/**
	 * Return the field id.
	 * 
	 * @return the field ID of the associated field.
	 */
	long getFieldIdAsLong()
	{
		// A null field id is reported as 0, so an unset id and an id of 0 look the same.
		long value = 0;
		if (m_fieldId != null)
		{
			value = m_fieldId.getValue();
		}
		return value;
	}

	/**
	 * Return the file id.
	 * 
	 * @return the support file ID.
	 */
	public long getFileId()
	{
		// Same rule as the field id: a null file id is returned as 0.
		long value = 0;
		if (m_fileId != null)
		{
			value = m_fileId.getValue();
		}
		return value;
	}

	/**
	 * Return the file type.
	 * 
	 * @return the file type.
	 */
	public long getFileType()
	{
		return m_fileType;
	}

	/**
	 * Return the support file name.
	 * 
	 * @return the name of the support file.
	 */
	public NameID getName()
	{
		return m_name;
	}

	/**
	 * Set the field id.
	 * 
	 * @param fieldId
	 *            the field ID of the associated field.
	 */
	void setFieldId(InternalID fieldId)
	{
		m_fieldId = fieldId;
	}

	/**
	 * Set the field id.
	 * 
	 * @param fieldId
	 *            the field ID of the associated field.
	 */
	void setFieldIdFromLong(long fieldId)
	{
		m_fieldId = new InternalID(fieldId);
	}

	/**
	 * Set the file id.
	 * 
	 * @param fileId
	 *            the file ID.
	 */
	public void setFileId(long fileId)
	{
		m_fileId = new InternalID(fileId);
	}

	/**
	 * Set the file type.
	 * 
	 * @param fileType
	 *            the file type.
	 */
	public void setFileType(long fileType)
	{
		m_fileType = fileType;
	}

	/**
	 * Set the name.
	 * 
	 * @param name
	 *            the name.
	 */
	public void setName(NameID name)
	{
		m_name = name;
	}
}
