package com.prilevel.arsys.api;

/**
 * FieldMappingInfo is the base class of classes specifying field mapping
 * between two forms.
 */
public class FieldMappingInfo implements Cloneable
{

	/**
	 * The no-argument constructor leaves this at 0.
	 */
	protected int m_fieldType;

	public FieldMappingInfo()
	{
	}

	public FieldMappingInfo(int fieldType)
	{
		m_fieldType = fieldType;
	}

	/**
	 * Makes a copy of the FieldMappingInfo object.
	 * 
	 * @return Returns a copy of the object.
	 * @exception CloneNotSupportedException
	 */
	public Object clone() throws CloneNotSupportedException
	{
		Object obj = null;
		// Only a primitive field is held here, so super.clone() gives a complete copy.
		FieldMappingInfo item = (FieldMappingInfo) super.clone();
		return item;
	}

	/**
	 * Get type of field mapping.
	 * 
	 * @return the type of field mapping.
	 */
	public int getFieldType()
	{
		return m_fieldType;
	}
}
