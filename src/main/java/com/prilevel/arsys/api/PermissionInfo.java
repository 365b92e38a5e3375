/*
 * Pairs a group ID with an integer access value; clone gives the copy its own group ID.
 */
package com.prilevel.arsys.api;

public class PermissionInfo implements Cloneable
{
    private InternalID m_groupId;
    private int m_access;

    /**
     * Package-private path that wraps a raw group number in a new InternalID.
     */
    PermissionInfo(long groupId, int access) {
	m_groupId = new InternalID(groupId);
	m_access = access;
    }

    /**
     * Access is left at 0, the int default.
     */
    public PermissionInfo(InternalID groupId){
	m_groupId = groupId;
    }

    public PermissionInfo(InternalID groupId, int access){
	m_groupId = groupId;
	m_access = access;
    }

    public Object clone() throws CloneNotSupportedException {
	PermissionInfo permission =  (PermissionInfo)super.clone();
	permission.m_groupId= (InternalID)m_groupId.clone();
	return permission;
    }
    public int getGroupID() {
	// The value from the InternalID is cast to int.
	return (int) m_groupId.getValue();
    }
    public int getPermissionValue() {
	return m_access;
    }
}
