package com.prilevel.arsys.goat;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the Windows locale information file: the date and time formats that Windows gives each
 * culture. Each culture element, at any depth under any root element, gives one CultureInfo:
 * <pre>
 * &lt;cultures&gt;
 *   &lt;culture name="en_US" shortDate="M/d/yyyy" longDate="EEEE, MMMM dd, yyyy"
 *            shortTime="h:mm a" longTime="h:mm:ss a"/&gt;
 * &lt;/cultures&gt;
 * </pre>
 * name is the locale as the locales list names it. The four patterns are written in ICU
 * SimpleDateFormat letters (Windows "dddd" is "EEEE", "tt" is "a"). An absent attribute is
 * read as an empty pattern.
 */
public class LocaleContentHandler extends DefaultHandler
{
    private HashMap<String, CultureInfo> mCultures = new HashMap<String, CultureInfo>();

    public static class CultureInfo
    {
        private String mShortDate;
        private String mLongDate;
        private String mShortTime;
        private String mLongTime;

        public String getShortDate()
        {
            return mShortDate;
        }

        public String getLongDate()
        {
            return mLongDate;
        }

        public String getShortTime()
        {
            return mShortTime;
        }

        public String getLongTime()
        {
            return mLongTime;
        }
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes)
    {
        if (!"culture".equals(qName))
            return;
        CultureInfo ci = new CultureInfo();
        ci.mShortDate = value(attributes, "shortDate");
        ci.mLongDate = value(attributes, "longDate");
        ci.mShortTime = value(attributes, "shortTime");
        ci.mLongTime = value(attributes, "longTime");
        mCultures.put(attributes.getValue("name"), ci);
    }

    private static String value(Attributes attributes, String name)
    {
        String value = attributes.getValue(name);
        return value == null ? "" : value;
    }

    /**
     * The cultures read, keyed by name.
     */
    public HashMap<String, CultureInfo> getCultures()
    {
        return mCultures;
    }
}
