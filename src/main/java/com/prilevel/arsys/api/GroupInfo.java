/*
 * Describes a group by a numeric ID, a type code and an array of names. Instances come only from
 * the package-private constructor, and the class has getters but no setters. clone deep-copies
 * both the ID and each name.
 */
package com.prilevel.arsys.api;

public class GroupInfo implements Cloneable {
    private AccessNameID[] m_groupName;
    private InternalID m_groupID;
    private int m_groupType;

    GroupInfo(long groupID, int groupType, AccessNameID[] groupName) {
        // The raw long is wrapped at once, so getGroupID always returns an InternalID.
        this.m_groupID = new InternalID(groupID);
        this.m_groupType = groupType;
        this.m_groupName = groupName;
    }

    public Object clone() throws CloneNotSupportedException {
        Object serverInfo = null;
        GroupInfo o = (GroupInfo) super.clone();
        // clone expects a non-null name array whose entries are all non-null, since it reads the
        // length and clones each entry without checks.
        o.m_groupName = new AccessNameID[this.m_groupName.length];
        for (int i = 0; i < this.m_groupName.length; i++) {
            o.m_groupName[i] = (AccessNameID) this.m_groupName[i].clone();
        }
        o.m_groupID = (InternalID) this.m_groupID.clone();
        return o;
    }

    public InternalID getGroupID() {
        return this.m_groupID;
    }

    public AccessNameID[] getGroupName() {
        return this.m_groupName;
    }

    public int getGroupType() {
        return this.m_groupType;
    }
}
