package com.prilevel.arsys.api;

/**
 * A currency field; its limit, if any, is a CurrencyFieldLimit.
 */
public class CurrencyField extends Field
{
    public CurrencyField()
    {
        super();
    }
}
