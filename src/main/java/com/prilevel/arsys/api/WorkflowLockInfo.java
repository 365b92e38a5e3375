package com.prilevel.arsys.api;

/**
 * How the exported workflow is locked, as an export passes it to the server.
 */
public class WorkflowLockInfo {
}
