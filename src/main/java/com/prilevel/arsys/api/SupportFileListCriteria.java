package com.prilevel.arsys.api;

/**
 * This class specifies qualifications used to return a list of keys for support
 * files.
 */
public class SupportFileListCriteria extends ListCriteriaBase
{
	/**
	 * With the no-argument constructor, the type is 0 and the name and field id are null.
	 * SupportFileFactory.find copies these into every key it builds.
	 */
	private long		m_fileType;
	private NameID		m_name;
	private InternalID	m_fieldId;

	/**
	 * Construct a new <code>SupportFileListCriteria</code> object.
	 * 
	 * @see com.prilevel.arsys.api.ListCriteriaBase
	 */
	public SupportFileListCriteria()
	{
		// Zero list flags are passed to the base criteria.
		super(0L);
	}

	/**
	 * Construct a new <code>SupportFileListCriteria</code> object.
	 * 
	 * @param fileType
	 *            the type of support file.
	 * @param name
	 *            The name of the support file e.g. ARS:Workflow_Content
	 * @param fieldId
	 *            the field ID associated with the support file e.g. A view or
	 *            active link field ID.
	 * @param listFlags
	 *            the list flags passed to the base criteria.
	 * @see com.prilevel.arsys.api.ListCriteriaBase
	 */
	public SupportFileListCriteria(long fileType, String name, long fieldId,
			long listFlags)
	{
		super(listFlags);
		m_fileType = fileType;
		// Set through setName, so a subclass override of setName also sees this value.
		setName(new NameID(name));
		m_fieldId = new InternalID(fieldId);
	}

	/**
	 * Return the field ID associated with the support file e.g. A view or
	 * active link field ID.
	 * 
	 * @return the field ID associated with the support file.
	 */
	public InternalID getFieldId()
	{
		return m_fieldId;
	}

	/**
	 * Return the field ID associated with the support file as a long.
	 * 
	 * @return the field ID associated with the support file.
	 */
	long getFieldIdAsLong()
	{
		// A null field id is returned as 0, the same as SupportFileKey.getFieldIdAsLong.
		long value = 0;
		if (m_fieldId != null)
		{
			value = m_fieldId.getValue();
		}
		return value;
	}

	/**
	 * Return the support file type.
	 * 
	 * @return the support file type.
	 */
	public long getFileType()
	{
		return m_fileType;
	}

	/**
	 * Return the name of the support file e.g. ARS:Workflow_Content .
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
	 *            the field ID of the associated field e.g. A view or active
	 *            link field ID.
	 */
	public void setFieldId(InternalID fieldId)
	{
		m_fieldId = fieldId;
	}

	/**
	 * Set the field ID associated with the support file as a long e.g. A view
	 * or active link field ID.
	 * 
	 * @param fieldId
	 *            the field ID associated with the support file.
	 */
	void setFieldIdFromLong(long fieldId)
	{
		m_fieldId = new InternalID(fieldId);
	}

	/**
	 * Set the support file type.
	 * 
	 * @param fileType
	 *            the support file type.
	 */
	public void setFileType(long fileType)
	{
		m_fileType = fileType;
	}

	/**
	 * Set the name.
	 * 
	 * @param name
	 *            the name of the support file e.g. ARS:Workflow_Content .
	 */
	public void setName(NameID name)
	{
		m_name = name;
	}
}
