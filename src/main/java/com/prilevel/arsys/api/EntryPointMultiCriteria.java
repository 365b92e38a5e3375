package com.prilevel.arsys.api;

/**
 * The query that one look-up of several entry points applies; the server reads it as it finds it.
 */
public class EntryPointMultiCriteria {
}
