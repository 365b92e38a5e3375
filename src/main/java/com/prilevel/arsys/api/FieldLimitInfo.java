package com.prilevel.arsys.api;

/**
 * This class and its extensions are used to build
 * limits on the data types of each field. The extending
 * classes hold the specific information while this class
 * just holds the data type of the limit.
 */
public abstract class FieldLimitInfo 
{

    /** The datatype of the limit */
    DataType m_dataType;
    
    /**
     * Clone the FieldLimitInfo object and its enclosed dataType object
     * @return The clone
     * @throws CloneNotSupportedException 
     */
    protected Object clone() throws CloneNotSupportedException
    {
        // This class does not implement Cloneable, so super.clone() succeeds only for subclasses
        // that do. m_dataType must be non-null.
        FieldLimitInfo fieldLimit = (FieldLimitInfo) super.clone();
        fieldLimit.m_dataType = (DataType) m_dataType.clone();
        return fieldLimit;
    }

    /**
     * @return The datatype of the limit
     */
    public int getDataType() 
    {
        return m_dataType.toInt();
    }

}
