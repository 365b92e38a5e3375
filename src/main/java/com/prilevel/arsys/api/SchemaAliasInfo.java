/*
 * Pairs a SchemaKey built from a schema name with an alias string. Both are read back through
 * getters, and no setters exist.
 */
package com.prilevel.arsys.api;

/**
 * Combines a schema key and an alias name.
 */

public class SchemaAliasInfo
{
    private SchemaKey m_schemaKey;
    private String m_aliasName;

    /**
     * Leaves both the key and the alias null.
     */
    public SchemaAliasInfo()
    {
    }


    public SchemaAliasInfo( String schemaName, String aliasName )
    {
        m_schemaKey = new SchemaKey(schemaName);
        m_aliasName = aliasName;
    }

    public String getAlias()
    {
        return m_aliasName;
    }

    public SchemaKey getSchemaKey()
    {
        return m_schemaKey;
    }

}
