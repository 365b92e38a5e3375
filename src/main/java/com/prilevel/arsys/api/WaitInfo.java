package com.prilevel.arsys.api;

/**
 *
 * A data structure containing the wait information needed  for the
 * ARServerUser#showWait method.
 *
 *<p>
 *<p>
 *Class Hierarchy:
 *<p>
 *<ul>
 *<li>com.prilevel.arsys.api.WaitInfo  (this class)
 *</ul>
 *
 *
 * @see com.prilevel.arsys.api.ARServerUser#showWait 
 */

public class WaitInfo implements Cloneable
{
	private String m_continueButtonTitle;

	/**
	 * Constructor.
	 */
	public WaitInfo()
	{
		// A null title means none has been set.
		m_continueButtonTitle	= null;
	}

	/**
	 * Constructor.
	 *
	 * @param continueButtonTitle Title of the button the end user must click to continue
	 */
	public WaitInfo(String continueButtonTitle)
	{
		m_continueButtonTitle	= continueButtonTitle;
	}

    /**
     * Creates and returns a copy of this object.
     */
    public Object clone() throws CloneNotSupportedException
    {
        WaitInfo waitInfo = (WaitInfo) super.clone();

        // Strings are immutable, so sharing the reference gives the copy the same title with no
        // later coupling.
        waitInfo.m_continueButtonTitle = m_continueButtonTitle;

        return waitInfo;
    }

	/**
	 * Returns the title of the button that the end user must click to continue.
	 */
	public String getContinueButtonTitle()
	{
		return m_continueButtonTitle;
	}

	/**
	 * Sets the title of the button that the end user must click to continue.
	 *
	 * @param continueButtonTitle Title of the button the end user must click to continue
	 */
	public void setContinueButtonTitle(String continueButtonTitle)
	{
		// Null is accepted and clears the title.
		m_continueButtonTitle	= continueButtonTitle;
	}
};
