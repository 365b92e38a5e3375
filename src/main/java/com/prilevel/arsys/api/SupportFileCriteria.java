package com.prilevel.arsys.api;

/**
 * Selects what a read or write of a support file covers; the server applies it as it finds it.
 */
public class SupportFileCriteria {
}
