package com.prilevel.arsys.api;

/**
 * A set of criteria for use in acquiring a list of view objects from
 * the AR database.
 *
 */
public class ViewListCriteria extends ListCriteriaBase
{
    private NameID m_schemaName;
    
    
    public ViewListCriteria(NameID schemaName, Timestamp loadAfter)
    {
        setModifiedAfter(loadAfter);
        m_schemaName = schemaName;
    }
    
    
    public NameID getSchema()
    {
        return m_schemaName;
    }
    
    
    /**
     * Reads the same field as getSchema(). ViewFactory.find uses it to fill in each returned key's
     * schema name.
     */
    NameID getSchemaName()
    {
        return m_schemaName;
    }
    
    
    public void setSchema(NameID schemaName)
    {
        m_schemaName = schemaName;
    }
}
