package com.prilevel.arsys.api;

/**
 * A table field.
 */
public class TableField extends Field
{
    public TableField()
    {
        super();
    }
}
