package com.prilevel.arsys.api;

/**
 *
 * Workflow connect information.
 *
 *<p>
 *<p>
 *Class Hierarchy:
 *<p>
 *<ul>
 *<li>com.prilevel.arsys.api.WorkflowConnectInfo  (this class)
 *</ul>
 *
 */

public class WorkflowConnectInfo implements Cloneable
{
	private int m_type;
	private NameID[] m_schemaList;

	/**
	 *
	 * The zero argument constructor.
	 *
	 */
	public WorkflowConnectInfo()
	{
		// Type 0 and a null list until the setters are called.
		m_type		= 0;
		m_schemaList= null;
	}


	/**
	 * The workflow connect information.
	 *
	 * @param type The type of the item (integer value).
	 * @param schemaList   An array of NameID.  If the type is a SCHEMA, this
	 * 					   should be the schema name.  If the type is a FILTER,
	 * 					   ESCALATION or ACTIVE_LINK, this should be a tuple of NameID
	 * 					   consisting of schema name and the filter/escalation/active link name
	 */
	public WorkflowConnectInfo(int type, NameID [] schemaList)
	{
		// Goes through the setters so that every assignment path is the same.
		this.setType(type);
		this.setSchemaList(schemaList);
	}

	/**
	 * Creates and returns a copy of this object.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		WorkflowConnectInfo		infoClone;
		int						iCount;

		infoClone = (WorkflowConnectInfo) super.clone();

		// A null schema list stays null in the copy; otherwise every entry must be non-null.
		if(m_schemaList == null)
			return infoClone;

		iCount = m_schemaList.length;

		// A new array with each NameID cloned, so the copy shares no array and no entries with
		// this object.
		infoClone.m_schemaList = new NameID[iCount];

		for(int i = 0; i < iCount; i++)
			infoClone.m_schemaList[i] = (NameID) m_schemaList[i].clone();

		return infoClone;
	}

	/**
	 *
	 * The list of schemas or filters/escalations/active links that the user has permission to look at.
	 *
	 */
	public NameID[] getSchemaList()
	{
		return m_schemaList;
	}

	/**
	 *
	 * The workflow connect information type (SCHEMA, FILTER, ESCALATION or ACTIVE_LINK).
	 *
	 */
	public int getType()
	{
		return m_type;
	}

	/**
	 * A list of schemas or filters/escalations/active links that hold the user's permission.
	 *
	 * @param schemaList   An array of NameID.  If the type is a SCHEMA, this
	 * 					   should be the schema name.  If the type is a FILTER,
	 * 					   ESCALATION or ACTIVE_LINK, this should be a tuple of NameID
	 * 					   consisting of schema name and the filter/escalation/active link name
	 */
	public void setSchemaList(NameID [] schemaList)
	{
		// Keeps the caller's array without copying it; later changes the caller makes to that
		// array show here.
		this.m_schemaList = schemaList;
	}

	/**
	 * The workflow connect information type (SCHEMA, FILTER, ESCALATION or ACTIVE_LINK).
	 *
	 * @param type The type of the item (integer value).
	 */
	public void setType(int type)
	{
		this.m_type = type;
	}
};
