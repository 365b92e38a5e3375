package com.prilevel.arsys.api;

/**
 * Contains the vendor mapping information.  This information
 * is used to specify the field name of the vendor mapping field entry.
 */
public class VendorMappingInfo extends FieldMappingInfo implements Cloneable
{
    private NameID   m_fieldName;
    
    
    /**
     * Create a vendor mapping info object.
     *
     * @param vendorFieldName Name of a vendor field.
     */
    public VendorMappingInfo(NameID vendorFieldName)
    {
        // Each mapping subclass sets the inherited m_fieldType in its constructor. This one uses 4
        // and ViewMappingInfo uses 3.
        m_fieldType     = 4;
        m_fieldName     = vendorFieldName;
    }
    
    
    /**
     * Create a copy of the vendor mapping information.
     */
    public Object clone() throws CloneNotSupportedException
    {
        VendorMappingInfo mappingInfo = null;
        
        mappingInfo = (VendorMappingInfo) super.clone();
        // The name is cloned so the copy and the original never share a NameID. m_fieldName must
        // be non-null here.
        mappingInfo.m_fieldName = (NameID)m_fieldName.clone();
        return(mappingInfo);
    }
    
    
    /**
     * Get the name of the vendor mapping field.
     *
     * @return FieldID name.
     */
    public NameID getFieldName()
    {
        return(m_fieldName);
    }
    
    
    /**
     * Set the field name of the vendor field.
     *
     * @param vendorFieldName FieldID name.
     */
    public void setFieldName(NameID vendorFieldName)
    {
        m_fieldName = vendorFieldName;
    }
} // End: class VendorMappingInfo
