package com.prilevel.arsys.api;

/**
 * One currency that a currency field allows or computes, with its code and precision.
 */
public class CurrencyDetail {

    private final String m_currencyCode;
    private final int m_precision;

    public CurrencyDetail(String currencyCode, int precision) {
        m_currencyCode = currencyCode;
        m_precision = precision;
    }

    /** The currency's code, e.g. "USD". */
    public String getCurrencyCode() {
        return m_currencyCode;
    }

    /** The number of decimal places of the currency's amounts. */
    public int getPrecision() {
        return m_precision;
    }
}
