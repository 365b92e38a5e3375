package com.prilevel.arsys.api;

/**
 * Holds the close-all flag of an exit guide action.
 */
public class ExitGuideInfo implements Cloneable
{

    /**
     * This is false when the object is built with the no-argument constructor.
     */
    private boolean m_closeAll;

    /**
     * Initialize the internal data member to the default value;
     */
    public ExitGuideInfo()
    {
    }

    /**
     * Initialize to the value passed in.
     * @param closeAll The value to set the internal data member to.
     */
    public ExitGuideInfo(boolean closeAll)
    {
        m_closeAll = closeAll;
    }

    /**
     * Performs a copy of the object.
     * @return Object A clone of the current instance.
     * @throws CloneNotSupportedException
     */
    public Object clone() throws CloneNotSupportedException
    {
        // The only field is a primitive, so the copy made by super.clone() is already complete.
        ExitGuideInfo retVal = (ExitGuideInfo) super.clone();
        return retVal;
    }

    /**
     * Get the value of the internal data member.
     * @return boolean The value of the internal data member.
     */
    public boolean getCloseAll()
    {
        return m_closeAll;
    }

    /**
     * Set the value of the internal data member.
     * @param closeAll The new value of the internal data member.
     */
    public void setCloseAll(boolean closeAll)
    {
        m_closeAll = closeAll;
    }

}
