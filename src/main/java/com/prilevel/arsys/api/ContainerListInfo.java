/*
 * Package-internal record of one container from a list query. It turns the given name into a
 * ContainerKey and the integer type into a ContainerType, and an unknown type code leaves the type
 * null.
 */
package com.prilevel.arsys.api;

class ContainerListInfo
{
    ContainerKey m_containerKey;
    ContainerType m_containerType;
    ContainerOwner[] m_containerOwner;

    private ContainerListInfo()
    {
    }

    ContainerListInfo(NameID key, int containerType, ContainerOwner[] owner)
    {
	m_containerKey = new ContainerKey(key);
        m_containerType = ContainerType.toContainerType(containerType);
        m_containerOwner = owner;
    }

    public ContainerKey getKey() 
    {
      return m_containerKey;
    }
}
