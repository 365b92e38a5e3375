package com.prilevel.arsys.api;

/**
 * A factory of one kind of server object.
 */
public interface IARObjectFactory {
    Object newInstance();

    boolean releaseInstance(Object instance);
}
