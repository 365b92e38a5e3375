package com.prilevel.arsys.api;

/**
 * Contains the view mapping information.  This information
 * is used to specify the field name of the view mapping field entry.
 */
public class ViewMappingInfo extends FieldMappingInfo implements Cloneable
{
    private NameID   m_fieldName;
    
    
    /**
     * Create a view mapping info object.
     *
     * @param viewFieldName Name of a view field.
     */
    public ViewMappingInfo(NameID viewFieldName)
    {
        // Uses field type code 3, while VendorMappingInfo uses 4.
        m_fieldType     = 3;
        m_fieldName     = viewFieldName;
    }
    
    
    /**
     * Create a copy of the view mapping information.
     */
    public Object clone() throws CloneNotSupportedException
    {
        ViewMappingInfo mappingInfo = null;
        
        mappingInfo = (ViewMappingInfo) super.clone();
        // The name is cloned so the copy and the original never share a NameID. m_fieldName must
        // be non-null here.
        mappingInfo.m_fieldName = (NameID)m_fieldName.clone();
        return(mappingInfo);
    }
    
    
    /**
     * Get the name of the view mapping field.
     *
     * @return FieldID name.
     */
    public NameID getFieldName()
    {
        return(m_fieldName);
    }
    
    
    /**
     * Set the field name of the view field.
     *
     * @param viewFieldName FieldID name.
     */
    public void setFieldName(NameID viewFieldName)
    {
        m_fieldName = viewFieldName;
    }
} // End: class ViewMappingInfo
