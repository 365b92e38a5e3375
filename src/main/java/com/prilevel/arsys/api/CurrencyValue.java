package com.prilevel.arsys.api;

/**
 * A currency value: an amount with its currency code, as a Value of type CURRENCY holds it.
 */
public class CurrencyValue {
}
