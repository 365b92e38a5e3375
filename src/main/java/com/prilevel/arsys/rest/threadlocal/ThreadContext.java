package com.prilevel.arsys.rest.threadlocal;

/**
 * The context of a REST request's thread, kept in ThreadLocalContext under this class's name.
 */
public class ThreadContext
{
}
