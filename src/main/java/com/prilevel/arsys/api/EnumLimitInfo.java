/*
 * Limit data for enum fields: the constructor marks the data type as ENUM and keeps the allowed
 * names.
 */
package com.prilevel.arsys.api;

public class EnumLimitInfo extends FieldLimitInfo implements java.lang.Cloneable
{
	NameID[] m_enumLimits;

	public EnumLimitInfo(final NameID[] enumLimit)
	{
		super();
		m_dataType = DataType.ENUM;
		m_enumLimits = enumLimit;
	}

	public Object clone() throws CloneNotSupportedException
	{
		EnumLimitInfo enumLimitInfo;

		enumLimitInfo = (EnumLimitInfo)super.clone();

		// A fresh array of per-element clones, so the clone shares no NameID with the original;
		// m_enumLimits must be non-null.
		enumLimitInfo.m_enumLimits = new NameID[m_enumLimits.length];

		for( int i = 0 ; i < m_enumLimits.length ; ++i )
		{
			enumLimitInfo.m_enumLimits[i] = (NameID)m_enumLimits[i].clone();
		}

		return enumLimitInfo;
	}

	public NameID[] getEnumLimit()
	{
		return m_enumLimits;
	}
	
	public void setEnumLimit(NameID[] enumLimits) 
	{
		this.m_enumLimits = enumLimits;
	}
}
