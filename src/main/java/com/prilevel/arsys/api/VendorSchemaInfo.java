package com.prilevel.arsys.api;

/**
 * Contains the vendor schema information.
 */
public class VendorSchemaInfo extends CompoundSchemaInfo implements Cloneable
{
    private NameID   m_vendorName;
    private char     m_tableName[];
    
    
    /**
     * Create a vendor schema info.
     *
     * @param vendor Name of the vendor.
     * @param name Name of the table associated with the vendor.
     */
    public VendorSchemaInfo(NameID vendor, String name)
    {
        m_vendorName     = vendor;
        
        // add extra 1 so the string is null terminated
        m_tableName      = new char[257];
        
        // Names of 256 chars or more are cut to the first 256; a 300-char name keeps chars 0 to
        // 255. Index 256 is never written and stays '\0'. A null name throws NullPointerException.
        if(name.length() < 256)
        {
            name.getChars(0,name.length(),m_tableName,0);
        }
        else
        {
            // trim the string
            name.getChars(0,256,m_tableName,0);
        }
        
        m_type          = 5;
    }
    
    
    /**
     * Create a copy of the vendor schema information.
     */
    public Object clone() throws CloneNotSupportedException
    {
        VendorSchemaInfo schemaInfo = null;
        int              length     = 0;
        
        schemaInfo = (VendorSchemaInfo)super.clone();
        schemaInfo.m_vendorName     = (NameID)m_vendorName.clone();
        length                      = m_tableName.length;
        schemaInfo.m_tableName      = new char[length];
        
        // Copies the whole buffer, trailing '\0' slots included, so the copy is independent of the
        // original.
        System.arraycopy(m_tableName, 0, schemaInfo.m_tableName, 0, length);
        return(schemaInfo);
    }
    
    
    /**
     * Get the table name.
     *
     * @return Table name.
     */
    public char[] getTableName()
    {
        // Returns the internal array itself, so changes by the caller alter this object.
        return(m_tableName);
    }
    
    
    /**
     * Get the vendor name.
     *
     * @return Vendor name.
     */
    public NameID getVendorName()
    {
        return(m_vendorName);
    }
}
