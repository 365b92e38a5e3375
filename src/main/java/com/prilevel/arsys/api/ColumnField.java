package com.prilevel.arsys.api;

/**
 * A column of a table field; its limit, if any, is a ColumnFieldLimit.
 */
public class ColumnField extends Field
{
    public ColumnField()
    {
        super();
    }
}
