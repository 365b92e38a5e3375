package com.prilevel.arsys.api;

/**
 * Contains limitations on the entry associated with the view.
 */
public class ViewLimits extends FieldLimitInfo implements Cloneable
{
    private int      m_maxLength;
    
    
    /**
     * Create the view limits.
     */
    public ViewLimits()
    {
        // empty constructor
    }
    
    
    /**
     * Create view limits from the specified maximum length.
     *
     * @param maxLength Maximum length of the view entry.
     */
    public ViewLimits(int maxLength)
    {
        // Only this constructor sets the data type. The no-argument one leaves the inherited field
        // as the base class left it.
        m_dataType = DataType.VIEW;
        m_maxLength = maxLength;
    }
    
    
    /**
     * Create copy of view limits.
     */
    public Object clone() throws CloneNotSupportedException
    {
        ViewLimits limits = null;
        
        // A shallow copy is enough, since the only added field is an int.
        limits = (ViewLimits)super.clone();
        return(limits);
    }
    
    
    /**
     * Get the maximum length.
     *
     * @return Maximum length.
     */
    public int getMaxLength()
    {
        return(m_maxLength);
    }
    
    
    /**
     * Set the maximum length.
     *
     * @param maxLength Maximum length.
     */
    public void setMaxLength(int maxLength)
    {
        m_maxLength = maxLength;
    }
} // End: class ViewLimits
