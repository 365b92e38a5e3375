package com.prilevel.arsys.api;

/**
 * Selects which view properties a load fetches; the server applies it as it finds it.
 */
public class ViewCriteria {
}
