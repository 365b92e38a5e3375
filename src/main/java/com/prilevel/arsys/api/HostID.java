package com.prilevel.arsys.api;

/**
 * One host id of the machine that the server runs on.
 */
public class HostID {
}
