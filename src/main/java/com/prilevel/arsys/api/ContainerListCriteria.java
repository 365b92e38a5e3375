package com.prilevel.arsys.api;

/**
 * <p>Class Description: Used for container search criteria.</p>
 */
public class ContainerListCriteria extends ListCriteriaBase
{
    private ContainerType[] m_containerTypes;
    private ContainerOwner[] m_containerOwner;
    private boolean m_attribute;


    public ContainerListCriteria()
    {
    }

    /**
     * Restricts the search to containers modified after the given time.
     */
    public ContainerListCriteria(Timestamp lastChanged)
    {
      setModifiedAfter(lastChanged);
    }


    /**
     * Returns the check attribute flag
     */
    public boolean getAttribute()
    {
	// Stored and returned as is; this class does not interpret it.
	return m_attribute;
    }

    /**
     * Return the container owner list for container types that accept an owner
     */
    public ContainerOwner[] getOwner()
    {
      return m_containerOwner;
    }

    /**
     * return an array of containers types to filter for container list query
     * @return ContainerTypeArray array of types to filter
     */
    public ContainerType[] getTypes() {
      return m_containerTypes;
    }

    /**
     * Sets the check attribute flag
     */
    public void setAttribute(boolean attribute)
    {
      m_attribute = attribute;
    }

    /**
     * Set the container owner list for container types that accept an owner
     */
    public void setOwner(ContainerOwner[] owner)
    {
      // The array is stored without copying.
      m_containerOwner = owner;
    }

    /**
     * set an array of containers types to filter for container list query
     * @param types array of types to filter
     */
    public void setTypes(ContainerType[] types) {
      m_containerTypes = types;
    }

  }
