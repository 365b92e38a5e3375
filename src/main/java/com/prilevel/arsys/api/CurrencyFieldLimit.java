package com.prilevel.arsys.api;

import java.math.BigDecimal;

/**
 * The limits of a currency field: its lowest and highest amount and its precision.
 */
public class CurrencyFieldLimit extends DecimalLimitInfo {

    public CurrencyFieldLimit(BigDecimal lowRange, BigDecimal highRange, int precision) {
        super(lowRange, highRange, precision);
        m_dataType = DataType.CURRENCY;
    }
}
