package com.prilevel.arsys.api;

/**
 * One role of a user, as the server lists it.
 */
public class RoleInfo {
}
