package com.prilevel.arsys.api;

/**
 * One role of a user, as the server lists it.
 */
public class RoleInfo {
    private final int m_roleID;
    private final String m_roleName;

    RoleInfo(int roleID, String roleName) {
        this.m_roleID = roleID;
        this.m_roleName = roleName;
    }

    public String getRoleName() {
        return this.m_roleName;
    }
}
