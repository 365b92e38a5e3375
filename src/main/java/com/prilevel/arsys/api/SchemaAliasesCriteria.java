package com.prilevel.arsys.api;

/**
 * Selects the schema aliases that a look-up returns; the server applies it as it finds it.
 */
public class SchemaAliasesCriteria {
}
