package com.prilevel.arsys.api;

/**
 * Contains the schema name and field ID.
 *
 * The schema name identifies the form which this view is associated with.
 * The view ID uniquely identifies a view within an AR server.
 *
 */
public class ViewKey implements Cloneable
{
    private NameID   m_schemaName;
    private FieldID  m_vuiId;
    
    
    /**
     * Create a ViewKey object.
     */
    public ViewKey()
    {
        // blank constructor.
    }
    
    
    
    /**
     * Create a key to the view object.
     *
     * @param schemaName Name of a schema.
     * @param vuiId Field identifier.
     */
    public ViewKey(NameID schemaName, FieldID vuiId)
    {
        m_schemaName = schemaName;
        m_vuiId      = vuiId;
    }
    
    
    /**
     * Get a copy of the view key.
     */
    public Object clone() throws CloneNotSupportedException
    {
        // super.clone() shares both parts. Each is cloned so the copy can change independently.
        // A null part stays null in the copy.
        ViewKey key = (ViewKey)super.clone();
        
        // Deep copy the ID and the schema name
        key.m_vuiId       = m_vuiId == null ? null : (FieldID)m_vuiId.clone();
        key.m_schemaName  = m_schemaName == null ? null : (NameID)m_schemaName.clone();
        return key;
    }
    
    
    /**
     * Compare the value of the current object with
     * anotherone.
     *
     * @param other Another return object.
     * @return true if both objects are of the same type and have the same value.
     */
    public boolean equals(Object other)
    {
        if(this == other)
        {
            return true;
        }
        else if(other != null && other instanceof ViewKey)
        {
            ViewKey b = (ViewKey)other;
            
            // A key matches only when schema name and view ID both match. This key's fields must
            // be non-null.
            if(this.m_schemaName.equals(b.m_schemaName))
            {
                if (this.m_vuiId.equals(b.m_vuiId))
                {
                    return true;
                }
            }
        }
        
        return false;
    }
    
    
    /**
     * Return the schema name associated with this view.
     *
     * @return Schema associated with this view.
     */
    public NameID getSchemaName()
    {
        return m_schemaName;
    }
    
    
    /**
     * Return the view ID.
     *
     * @return View ID.
     */
    public FieldID getVUIId()
    {
        return m_vuiId;
    }
    
    
    long getVUIIdAsLong()
    {
        return m_vuiId.toLong();
    }
    
    
    public int hashCode()
    {
        // Hashes the view ID alone. Equal keys share that ID, so they hash alike. Keys with the
        // same ID in different schemas collide but stay unequal.
        return m_vuiId.hashCode();
    }
    
    
    /**
     * Set the associated schema name.
     *
     * @param schema Name of associated schema.
     */
    public void setSchemaName(NameID schema)
    {
        m_schemaName = schema;
    }
    
    
    /**
     * Set the schema view ID.
     *
     * @param viewId View identifier.
     */
    public void setVUIId(FieldID viewId)
    {
        m_vuiId = viewId;
    }
}
