package com.prilevel.arsys.api;

/**
 * Selects what a look-up of localized values returns; the server applies it as it finds it.
 */
public class LocalizedValueCriteria {
}
