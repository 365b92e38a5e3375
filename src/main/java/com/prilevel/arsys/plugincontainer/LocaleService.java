package com.prilevel.arsys.plugincontainer;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * <p>A Locale Service</p>
 *
 * <p>Provides localized strings and error messages, and formats dates, times and numbers
 * according to the current locale and timezone.</p>
 */
public interface LocaleService
{
    /**
     * Returns the current locale
     *
     * @return locale
     */
    Locale getLocale();

    /**
     * Get strings from the server's string table.
     *
     * @param strIDs an array of StringID to look for
     * @return an array of requested strings
     */
    String[] getLocalizedStrings(LocalizedStringID[] strIDs) throws IOException;

    /**
     * Returns the localized error message for the given message number and parameters.
     *
     * @param msgNumber message number
     * @param params message parameters
     * @return localized message
     */
    String getLocalizedErrorMessage(int msgNumber, Object[] params);

    /**
     * Formats a date object in the standard format defined by customer's locale
     * The given timestamp is assumed to already be in the customer's timezone
     *
     * @param date
     */
    String formatDate(Date date);

    /**
     * Formats a date using customer's short(medium) date format without
     * converting to a timezone.
     *
     * @param date Server date number
     */
    String formatDate(int date);

    /**
     * Formats a date object in the standard format defined by customer's locale
     *
     * @param date
     */
    String formatTime(Date date);

    /**
     * Formats a time using customer's short(medium) time format without
     * converting to a timezone.
     *
     * @param time Server time number
     */
    String formatTime(long time);

    /**
     * Formats a date object in the standard format defined by customer's locale
     *
     * @param date
     */
    String formatDateAndTime(Date date);

    /**
     * Formats a date using customer's short(medium) date and time format without
     * converting to a timezone.
     *
     * @param date Server date number
     */
    String formatDateAndTime(long date);

    /**
     * Formats a float value using locale based decimal mark, and using the given scale.
     *
     * @param value
     * @param scale the number of digits shown after the decimal mark
     */
    String formatFloat(Float value, int scale);

    /**
     * Formats a decimal value using locale based decimal mark, and using the given scale.
     *
     * @param value
     * @param scale the number of digits shown after the decimal mark
     */
    String formatDecimal(BigDecimal value, int scale);

    /**
     * Formats a double value using locale based decimal mark, and using the given scale.
     *
     * @param value
     * @param scale the number of digits shown after the decimal mark
     */
    String formatDouble(Double value, int scale);

    /**
     * Return the timezone to be used for formatting or parsing of date, time or date-time values.
     *
     * @return timezone
     */
    TimeZone getTimeZone();
}
