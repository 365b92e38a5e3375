package com.prilevel.arsys.api;

/**
 * A pool whose idle objects a CleanUpThread clears now and then.
 */
abstract class ObjectPool {
    /**
     * Frees the objects that have been idle or alive too long.
     */
    abstract void cleanUp();
}
