package com.prilevel.arsys.api;

/**
 * A form of the server: a schema with the getters that the web tier reads.
 */
public class Form extends Schema
{
    public Form()
    {
        super();
    }
}
