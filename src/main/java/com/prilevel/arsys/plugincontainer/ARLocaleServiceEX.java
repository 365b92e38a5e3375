/*
 * Extends the locale service with formatting of currency, diary, enumeration and generic field
 * values, and with field label lookup; the enumeration, value and label calls name a field by
 * schema, view label, server and field ID.
 */
package com.prilevel.arsys.plugincontainer;

import com.prilevel.arsys.api.CurrencyFieldLimit;
import com.prilevel.arsys.api.CurrencyValue;
import com.prilevel.arsys.api.DiaryItem;
import com.prilevel.arsys.api.Value;

import java.io.IOException;

public interface ARLocaleServiceEX extends LocaleService {

    public String formatCurrency(CurrencyValue value, CurrencyFieldLimit limit);

    @Override
    public String[] getLocalizedStrings(LocalizedStringID[] ids) throws IOException;

    /**
     * Redeclares the inherited method with the same signature, so implementations keep the
     * LocaleService contract.
     */
    @Override
    public String getLocalizedErrorMessage(int errorNums, Object[] msgParams);

    public String formatDiary(DiaryItem[] diary);

    public String formatEnumeration(Long value, String viewLabel, String schemaName, String serverName, int fieldId);

    public String formatValue(Value value, String viewLabel, String schemaName, String serverName, int fieldId);

    public String getFieldLabel(String schemaName, String viewLabel, String serverName, int fieldId);
}
