/*
 * Typed schema identifier; each constructor hands its argument straight to the matching NameID
 * constructor.
 */
package com.prilevel.arsys.api;

public class SchemaKey extends NameID
{
    public SchemaKey()
    {
    }

    public SchemaKey(NameID id)
    {
        super(id);
    }

    public SchemaKey(String s)
    {
        super(s);
    }

    public SchemaKey(char ac[])
    {
        super(ac);
    }
}
