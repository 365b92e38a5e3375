/*
 * Generates one JavaScript file per locale that assigns calendar names, date and time parse
 * patterns and number separators to a localeInfo object, then joins these with localized message
 * scripts. main reads the locale list, an optional XML of Windows culture formats and a separator
 * file. For each locale it builds the text from ICU DateFormatSymbols and DateFormat, placing
 * CultureInfo patterns first when present. Each generated file is concatenated after the
 * best-matching LocalizedMessages script into LocalizedMessages_<locale>.js. A properties file
 * then maps further base languages to generated files, which are appended to their message
 * scripts, and en_US.js is appended to the plain LocalizedMessages.js.
 */
package com.prilevel.arsys.goat.tools;

import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.DateFormatSymbols;
import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.icu.util.JapaneseCalendar;
import com.prilevel.arsys.goat.DateTimeParser;
import com.prilevel.arsys.goat.LocaleContentHandler;
import com.prilevel.arsys.goat.LocaleContentHandler.CultureInfo;
import com.prilevel.arsys.support.XmlSecurityUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * This generates the locale-specific js files.
 */
public class MakeLocaleConstants {

    static final String patternChars = "GyMdkHmsSEDFwWahKzYeugAZ";
    static final String dateSeparators = "/-.";
    /**
     * Fixed 12-hour and 24-hour time patterns that are added after the locale's own patterns, used
     * both alone and after the date-only pattern in getParsePatterns.
     */
    static final String [] timeFormats =
                           {"h:mm a", "h:mm:ss a", "HH:mm", "HH:mm:ss"};

    public MakeLocaleConstants() 
    {
    }
     
    public static void main(String[] args) {
       // Six arguments are required: locale list, Windows culture XML, separator file, output
       // directory, messages directory and properties file; with fewer, only usage text is
       // printed.
       if (args.length < 6) {
	 System.err.println("usage: MakeLocaleConstants localesList windowslocaleInfo " +
                    "decimalFormatFile outputDirectory localizedMessagesDirectory locale.propertiesFileName");
	 System.err.println("This command will create locale specific js files");
       } else {
	try 
        {
          ArrayList locales = getLocalesList(args[0]);
          // This is null if the XML can't be parsed, and each locale then gets patterns from ICU
          // only.
          HashMap windowFormats = getWindowsLocaleInfo(args[1]);
          HashMap [] separators = getSeparators(args[2]);
          HashMap  groupSeparators = separators[0];
          HashMap  decimalSeparators = separators[1]; 
          // An exception for any locale leaves the loop through the outer catch, so later locales
          // and the properties step are skipped.
          for(int i=0; i < locales.size(); i++) {
            CultureInfo ci = null;
            String result = null;
            String locale = (String)locales.get(i);
            File outputFile = new File(args[3], locale+".js");
            FileOutputStream fos = new FileOutputStream(outputFile);
            // Output is UTF-8 with CRLF line ends, and each get* helper returns one or two
            // JavaScript statements joined by CRLF.
            OutputStreamWriter out = new OutputStreamWriter(fos, "UTF-8");
            // get the list of months and weeks
            Locale lc = new Locale(locale);
            out.write("var localeInfo = new Object();\r\n");
            out.write("localeInfo.name = \"");
            out.write(locale);
            out.write("\";\r\n");
            DateFormatSymbols dfs = new DateFormatSymbols(lc);
            result = getLongMonths(dfs);
            out.write(result);
            out.write("\r\n");
            result = getShortMonths(dfs);
            out.write(result);
            out.write("\r\n");
            result = getLongWeekdays(dfs);
            out.write(result);
            out.write("\r\n");
            result = getShortWeekdays(dfs);
            out.write(result);
            out.write("\r\n");
            result= getAMPM(dfs);
            out.write(result);
            out.write("\r\n");
            result = getEras(dfs);
            out.write(result);
            out.write("\r\n");
            // This is an exact, case-sensitive match, whereas the pattern helpers compare the
            // locale ignoring case.
            if (locale.equals("ja_JP") || locale.equals("ja")) {
              // The symbols are built on JapaneseCalendar so that getEras returns imperial era
              // names rather than the Gregorian ones.
              DateFormatSymbols jdfs = new DateFormatSymbols(new JapaneseCalendar(), lc);
              result = getEmperorEras(jdfs);
              out.write(result);
              out.write("\r\n");
            }
            // A locale with no entry in the culture map gets a null CultureInfo, which each
            // pattern helper accepts.
            if (windowFormats != null)
                ci = (CultureInfo)windowFormats.get(locale);
            
            result = getParsePatterns(lc, ci);
            out.write(result);
            out.write("\r\n");
            result = getDatePatterns(lc, ci);
            out.write(result);
            out.write("\r\n");
            result = getTimePatterns(lc, ci);
            out.write(result);
            out.write("\r\n");
            result = getTimeSeparator(lc);
            out.write(result);
            out.write("\r\n");
            out.write("localeInfo.lcThousandSep = \"");
            // Keys are the locale strings exactly as listed, and a locale missing from the
            // separator file gets an empty JavaScript string.
            Character achar = (Character)groupSeparators.get(locale);
            if (achar != null)
                out.write(achar.toString());
            out.write("\";");
            out.write("\r\n");
            out.write("localeInfo.lcDecimalSep = \"");
            achar = (Character)decimalSeparators.get(locale);
            if (achar != null)
                out.write(achar.toString());
            out.write("\";");
            out.write("\r\n");

            // The generated file must be closed before it is read back below, or text still
            // buffered in the writer would be missing from the copy.
            out.close();
            fos.close();

            //Append the Localized Messages into the locale file
            File lcMsgsFile = new File(args[4], getLocalizedFileName(locale, args[4], "LocalizedMessages", ".js"));
            
            // The messages file is chosen by getLocalizedFileName, falling back from lang_COUNTRY
            // to lang to the bare name. It is read whole into one buffer, and rewind resets the
            // position so the write below starts at byte 0.
            FileInputStream fIn = new FileInputStream(lcMsgsFile);
            FileChannel fChan = fIn.getChannel();
            long fSize = fChan.size();
            ByteBuffer mBuf1 = ByteBuffer.allocate( (int) fSize );
            fChan.read(mBuf1);
            mBuf1.rewind();
            fIn.close();

            // The constants file just written is read back the same way so both parts can be
            // written out together.
            fIn = new FileInputStream(outputFile);
            fChan = fIn.getChannel();
            fSize = fChan.size();
            ByteBuffer mBuf2 = ByteBuffer.allocate( (int) fSize );
            fChan.read(mBuf2);
            mBuf2.rewind();
            fIn.close();

            // The destination is opened with append false, so each run replaces it, and the
            // messages come first, followed by the constants.
            File dstFile = new File(args[4], "LocalizedMessages_" + locale + ".js");
            FileOutputStream dstOutputFile = null;
            FileChannel dstChannel = null;
            try {
              dstOutputFile = new FileOutputStream( dstFile, false );
              dstChannel = dstOutputFile.getChannel();
              dstChannel.write( mBuf1 ); // write Localized Messages
              dstChannel.write( mBuf2 ); // write Formatting Constants
              dstOutputFile.close();
            }
            finally {
              if ( null != dstOutputFile ) {
                dstOutputFile.close();
              }
              if ( null != dstChannel ) {
                dstChannel.close();
              }
            }
          }
          
            // This step runs once after all locales, and its failures are printed here without
            // affecting files already written.
            try
            {
                Properties mProperties = new Properties();
                
                String localePropFname = args[5];
                FileInputStream fis  = new FileInputStream(localePropFname);
                mProperties.load(fis);
                fis.close();
                
                Iterator it = mProperties.keySet().iterator();
                
                while(it.hasNext())
                {
                    // Each key is a base language whose message file receives a copy of the
                    // generated file named by the key's value; for example, key fr with value
                    // fr_FR appends fr_FR.js to LocalizedMessages_fr.js. The return code of
                    // appendFiles is ignored, so a missing file is skipped.
                    String baselang = (String) it.next();
                    String lcMsgsFileName = args[4] + File.separator + "LocalizedMessages_" + baselang + ".js";
                    String lcConstFileName = args[3] + File.separator + mProperties.get(baselang) + ".js";
                    appendFiles(lcMsgsFileName, lcConstFileName);
                } // end while
                    
                // This runs after the locale loop, so any locale that fell back to
                // LocalizedMessages.js above copied it before en_US.js was appended.
                String lcMsgsFileName = args[4] + File.separator + "LocalizedMessages" + ".js";
                String lcConstFileName = args[3] + File.separator + "en_US.js";
                appendFiles(lcMsgsFileName, lcConstFileName); 
            }
            catch(Exception ge)
            {
                System.out.println(ge);
            }
                
          }
          catch (Exception ex)
          {
              System.out.println(ex);
          }
        }
    }
    /**
     * Returns the trimmed non-blank lines that don't start with #, in file order.
     */
    private static ArrayList getLocalesList(String file)
            throws FileNotFoundException, IOException 
    {
      BufferedReader br = new BufferedReader(new FileReader(file)); 
      ArrayList locales = new ArrayList(50);
      //Read File Line By Line
      String strLine;
      while ((strLine = br.readLine()) != null)   
      {
          strLine = strLine.trim();
          if (strLine.length() == 0 || strLine.charAt(0) == '#')
            continue;
          locales.add(strLine);
      }
      br.close();
      return locales;
    }

     /**
      * Each non-comment line has the form locale=value. The decimal separator is the character at
      * index 2 of the value and the group separator the one at index 7, and the result holds the
      * group map at index 0 and the decimal map at index 1.
      */
     private static HashMap [] getSeparators(String file)
            throws FileNotFoundException, IOException 
    {
      BufferedReader br = new BufferedReader(new FileReader(file)); 
      HashMap groupSeparators = new HashMap(100);
      HashMap decimalSeparators = new HashMap(100);
      //Read File Line By Line
      String strLine;
      while ((strLine = br.readLine()) != null)   
      {
          strLine = strLine.trim();
          if (strLine.length() == 0 || strLine.charAt(0) == '#')
            continue;
          // The line is split on every '=', but only the first two pieces are used; a line with no
          // '=' or a value shorter than eight characters throws, which ends main before any file
          // is written.
          String [] localeSep = strLine.split("[=]");
          String locale = localeSep[0];
          char decimalSep = localeSep[1].charAt(2);
          char groupSep = localeSep[1].charAt(7);
          groupSeparators.put(locale, groupSep);
          decimalSeparators.put(locale, decimalSep);
      }
      br.close();
      HashMap[] result = new HashMap[2];
      result[0] = groupSeparators;
      result[1] = decimalSeparators;
      return result;
    }
    
    /**
     * Builds a map from lowercased weekday name to a 0-based index, plus a list of display names.
     * ICU's array is indexed by Calendar day constants starting at 1 for Sunday, so i-1 makes
     * Sunday 0; in English, "Sunday" yields "sunday":0.
     */
    private static String getLongWeekdays(DateFormatSymbols dfs)
    {
        String [] days = dfs.getWeekdays();
        // we need to set up the long list of weekdays
        StringBuffer result1 = new StringBuffer(100);
        StringBuffer result2 = new StringBuffer(100);
        result1.append("localeInfo.daysLongMap = {");
        result2.append("localeInfo.daysLong = [");
        // entry 0 is unused, the weekdays start at index 1
        for (int i = 1; i < days.length; i++) {
            result1.append("\""+days[i].toLowerCase()+"\":"+(i-1));
            result2.append("\""+days[i]+"\"");
            if (i != days.length-1) {
                result1.append(",");
                result2.append(",");
            }

        }
        result1.append("};");
        result2.append("];");
        return result1.toString() + "\r\n" + result2.toString();
    }
    /**
     * Same layout as getLongWeekdays using abbreviated names, so Sunday is again 0.
     */
    private static String getShortWeekdays(DateFormatSymbols dfs)
    {
        String [] days = dfs.getShortWeekdays();
        // we need to set up the short list of weekdays
        StringBuffer result1 = new StringBuffer(100);
        StringBuffer result2 = new StringBuffer(100);
        result1.append("localeInfo.daysShortMap = {");
        result2.append("localeInfo.daysShort = [");
        // entry 0 is unused, the weekdays start at index 1
        for (int i = 1; i < days.length; i++) {
            result1.append("\""+days[i].toLowerCase()+"\":"+(i-1));
            result2.append("\""+days[i]+"\"");
            if (i != days.length-1) {
                result1.append(",");
                result2.append(",");
            }

        }
        result1.append("};");
        result2.append("];");
        return result1.toString() + "\r\n" + result2.toString();
    }
    /**
     * Month index i is used directly, so the map is 0-based; in English this gives "january":0
     * through "december":11.
     */
    private static String getLongMonths(DateFormatSymbols dfs)
    {
        String [] months = dfs.getMonths();
        // we need to set up the long list of months
        StringBuffer result1 = new StringBuffer(100);
        StringBuffer result2 = new StringBuffer(100);
        result1.append("localeInfo.monthsLongMap = {");
        result2.append("localeInfo.monthsLong = [");
        for (int i = 0; i < months.length; i++) {
            result1.append("\""+months[i].toLowerCase()+"\":"+i);
            result2.append("\""+months[i]+"\"");
            if (i != months.length-1) {
                result1.append(",");
                result2.append(",");
            }
        }
        result1.append("};");
        result2.append("];");
        return result1.toString() + "\r\n" + result2.toString();
    }
    /**
     * Short-name counterpart of getLongMonths with the same 0-based indexes.
     */
    private static String getShortMonths(DateFormatSymbols dfs)
    {
        String [] months = dfs.getShortMonths();
        // we need to set up the short list of months
        StringBuffer result1 = new StringBuffer(100);
        StringBuffer result2 = new StringBuffer(100);
        result1.append("localeInfo.monthsShortMap = {");
        result2.append("localeInfo.monthsShort = [");
        for (int i = 0; i < months.length; i++) {
            result1.append("\""+months[i].toLowerCase()+"\":"+i);
            result2.append("\""+months[i]+"\"");
            if (i != months.length-1) {
                result1.append(",");
                result2.append(",");
            }

        }
        result1.append("};");
        result2.append("];");
        return result1.toString() + "\r\n" + result2.toString();
    }
    /**
     * Double quotes are escaped before both the lowercase map keys and the list entries are built.
     * The map gives index 0 to the first string, AM, and 1 to PM, in ICU order.
     */
    private static String getAMPM(DateFormatSymbols dfs)
    {
        String [] ampm = dfs.getAmPmStrings();
        StringBuffer result1 = new StringBuffer(20);
        StringBuffer result2 = new StringBuffer(20);
        result1.append("localeInfo.AMPMMap = {");
        result2.append("localeInfo.AMPM = [");
        for (int i = 0; i < ampm.length; i++) {
            ampm[i] = ampm[i].replace("\"", "\\\"");
            result1.append("\""+ampm[i].toLowerCase()+"\":"+i);
            result2.append("\""+ampm[i]+"\"");
            if (i != ampm.length-1) {
                result1.append(",");
                result2.append(",");
            }
        }
        result1.append("};");
        result2.append("];");
        return result1.toString() + "\r\n" + result2.toString();
    }
    /**
     * Quotes are escaped one character at a time only when the era text contains one; otherwise
     * the text is appended as is.
     */
    private static String getEras(DateFormatSymbols dfs)
    {
        String [] eras = dfs.getEras();
        StringBuffer result = new StringBuffer(20);
        result.append("localeInfo.eras = [");
        for (int i = 0; i < eras.length; i++) {
            result.append("\"");
            String era = eras[i];
            if (era.indexOf('\"') != -1)
            {
                for (int j = 0; j < era.length(); j++)
                {
                    if (era.charAt(j) == '"')
                    {
                        result.append("\\\"");
                    }
                    else
                    {
                        result.append(era.charAt(j));
                    }
                }

            }
            else
            {
                result.append(era);
            }
            result.append("\"");
            if (i != eras.length -1) {
                result.append(",");
            }
        }
        result.append("];");
        return result.toString();
    }
    private static String getEmperorEras(DateFormatSymbols dfs)
    {
        String [] eras = dfs.getEras();
        StringBuffer result = new StringBuffer(20);
        result.append("localeInfo.jeras = [");
        // Starting at length-2 keeps only the last two eras of the Japanese calendar's list, in
        // list order.
        int start = eras.length -2;
        for (int i = start; i < eras.length; i++) {
            result.append("\""+eras[i]+"\"");
            if (i != eras.length -1) {
                result.append(",");
            }
        }
        result.append("];");
        return result.toString();
    }
    /**
     * Entries are emitted in list order, so Windows culture combinations come first, then ICU
     * date-time patterns. For Japanese, long patterns are also given with a G prefix, the era
     * field.
     */
    private static String getParsePatterns(Locale locale, CultureInfo ci)
        throws Exception
    {
        ArrayList patternList = new ArrayList(20);
        boolean isJA = locale.toString().equalsIgnoreCase("ja_JP")
        || locale.toString().equalsIgnoreCase("ja");
        if (ci != null) {
              patternList.add(ci.getShortDate() + " " + ci.getShortTime());
              patternList.add(ci.getShortDate() + " " + ci.getLongTime());
              patternList.add(ci.getShortDate());
              patternList.add(ci.getLongDate() + " " + ci.getShortTime());
              patternList.add(ci.getLongDate() + " " + ci.getLongTime());
              patternList.add(ci.getLongDate());
              if (isJA) {
                String datePattern = "G" + ci.getLongDate();
                patternList.add(datePattern + " " + ci.getShortTime());
                patternList.add(datePattern + " " + ci.getLongTime());
                patternList.add(datePattern);
              }
        }
        // i and j run through ICU styles from 3 (SHORT) to 0 (FULL), and j = -1 is NONE, giving a
        // date-only pattern. That last value is what pattern holds after the inner loop, so the
        // fixed time formats are appended to the date-only form.
        for (int i = 3; i >= 0; i--) {
            String pattern = "";
            for (int j = 3; j >= -1; j--) {
                SimpleDateFormat sdf = (SimpleDateFormat)DateFormat.getDateTimeInstance(i, j, locale);
                pattern = sdf.toPattern();
                if (!patternList.contains(pattern)) {
                    patternList.add(pattern);
                    // For Japanese LONG (1) and FULL (0) styles, an era-prefixed copy is added as
                    // well.
                    if (isJA && (i == 1 || i == 0)) {
                        patternList.add("G"+pattern);
                    }
                }
            }
            for (int j = 0; j < timeFormats.length; j++) {
                String fullPattern = pattern + " " + timeFormats[j];
                // The contains checks prevent duplicates of the base patterns, but each era copy
                // is added without a check.
                if (!patternList.contains(fullPattern)) {
                    patternList.add(fullPattern);
                    if (isJA && (i == 1 || i == 0)) {
                        patternList.add("G"+fullPattern);
                    }
                }
            }
        }
        StringBuffer regExpStr = new StringBuffer(500);
        StringBuffer normalizedStr = new StringBuffer(200);
        regExpStr.append("localeInfo.parsePatterns = [");
        normalizedStr.append("localeInfo.normalizedPatterns = [");
        for (int i = 0; i < patternList.size(); i++) {
            // getParsePattern returns a pair: the first element is written between ^ and $, and
            // the second goes into the matching normalizedPatterns slot, so both arrays keep the
            // same index for a pattern.
            String[] result = DateTimeParser.getParsePattern((String)patternList.get(i));
            String regExpPattern = result[0];
            String normalizedPattern = result[1];
            regExpStr.append("\"^");
            regExpStr.append(regExpPattern);
            regExpStr.append("$\",");
            normalizedStr.append("\"");
            normalizedStr.append(normalizedPattern);
            normalizedStr.append("\",");
        }
        // Removes the comma after the last entry; the list is never empty, because either ci added
        // entries or the first ICU pattern is added to an empty list.
        regExpStr.deleteCharAt(regExpStr.length() -1);
        normalizedStr.deleteCharAt(normalizedStr.length() -1);
        regExpStr.append("];");
        normalizedStr.append("];");
        return regExpStr.toString() + "\r\n" + normalizedStr.toString();
    }

    private static String getDatePatterns(Locale locale, CultureInfo ci)
    {
        ArrayList patternList = new ArrayList(10);
        ArrayList regExpPatterns = new ArrayList(10);
        boolean isJA = locale.toString().equalsIgnoreCase("ja_JP")
            || locale.toString().equalsIgnoreCase("ja");
        if (ci != null) {
                patternList.add(ci.getShortDate());
                patternList.add(ci.getLongDate());
                if (isJA) {
                    patternList.add("G" + ci.getLongDate());
                }
        }
        // Adds ICU date-only patterns from SHORT to FULL style, skipping ones already present; for
        // Japanese LONG and FULL an era-prefixed copy is added even when the base pattern was a
        // duplicate.
        for (int i = 3; i >= 0; i--) {
            SimpleDateFormat sdf = (SimpleDateFormat)DateFormat.getDateInstance(i, locale);
            String pattern = sdf.toPattern();
            if (!patternList.contains(pattern)) {
                patternList.add(pattern);
            }
            if (isJA && (i == 1 || i == 0)) {
                patternList.add("G" + pattern);
            }
        }
        StringBuffer regExpStr = new StringBuffer(200);
        StringBuffer normalizedStr = new StringBuffer(100);
        regExpStr.append("localeInfo.parseDatePatterns = [");
        normalizedStr.append("localeInfo.normalizedDatePatterns = [");
        for (int i = 0; i < patternList.size(); i++) {
            String[] result = DateTimeParser.getParsePattern((String)patternList.get(i));
            String regExpPattern = result[0];
            String normalizedPattern = result[1];
            // Deduplication is on the first element of the pair and keeps the first candidate, so
            // a Windows pattern wins over an ICU pattern that produces the same expression.
            if (!regExpPatterns.contains(regExpPattern)) {
                regExpPatterns.add(regExpPattern);
                regExpStr.append("\"");
                // Date entries get ^ but no trailing $, unlike the parse and time arrays, so a
                // date pattern can match the start of a longer string.
                regExpStr.append("^"+regExpPattern);
                regExpStr.append("\",");
                normalizedStr.append("\"");
                normalizedStr.append(normalizedPattern);
                normalizedStr.append("\",");
            }
        }
        regExpStr.deleteCharAt(regExpStr.length() -1);
        normalizedStr.deleteCharAt(normalizedStr.length() -1);
        regExpStr.append("];");
        normalizedStr.append("];");
        return regExpStr.toString() + "\r\n" + normalizedStr.toString();
    }
    private static String getTimePatterns(Locale locale, CultureInfo ci)
    {
        ArrayList patternList = new ArrayList(10);
        ArrayList regExpPatterns = new ArrayList(10);
        // Windows short and long time patterns come first, then ICU time patterns from SHORT to
        // FULL, then the fixed timeFormats, each added only if not already present.
        if (ci != null) {
                patternList.add(ci.getShortTime());
                patternList.add(ci.getLongTime());
        }
        for (int i = 3; i >= 0; i--) {
            SimpleDateFormat sdf = (SimpleDateFormat)DateFormat.getTimeInstance(i, locale);
            String pattern = sdf.toPattern();
            if (!patternList.contains(pattern)) {
                patternList.add(pattern);
            }
        }
        for (int i = 0; i < timeFormats.length; i++)
        {
          if (!patternList.contains(timeFormats[i]))
            patternList.add(timeFormats[i]);
        }
        StringBuffer regExpStr = new StringBuffer(200);
        StringBuffer normalizedStr = new StringBuffer(100);
        regExpStr.append("localeInfo.parseTimePatterns = [");
        normalizedStr.append("localeInfo.normalizedTimePatterns = [");
        for (int i = 0; i < patternList.size(); i++) {
            String[] result = DateTimeParser.getParsePattern((String)patternList.get(i));
            String regExpPattern = result[0];
            String normalizedPattern = result[1];
            // As in getDatePatterns, an entry whose first element repeats an earlier one is
            // dropped along with its normalized form, which keeps both arrays aligned.
            if (!regExpPatterns.contains(regExpPattern)) {
                regExpPatterns.add(regExpPattern);
                regExpStr.append("\"^");
                regExpStr.append(regExpPattern);
                regExpStr.append("$\",");
                normalizedStr.append("\"");
                normalizedStr.append(normalizedPattern);
                normalizedStr.append("\",");
            }
        }
        regExpStr.deleteCharAt(regExpStr.length() -1);
        normalizedStr.deleteCharAt(normalizedStr.length() -1);
        regExpStr.append("];");
        normalizedStr.append("];");
        return regExpStr.toString() + "\r\n" + normalizedStr.toString();
    }
    
    /**
     * Parses the culture XML with a validating SAX parser after XmlSecurityUtil.addXXEFlags
     * configures the factory; any exception is printed and null is returned.
     */
    private static HashMap getWindowsLocaleInfo(String file)
    {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setValidating(true);
            try {
              XmlSecurityUtil.addXXEFlags( factory );
              SAXParser parser = factory.newSAXParser();
              LocaleContentHandler handler = new LocaleContentHandler();
              parser.parse(new File(file), handler);
              // main looks up the returned map by locale string and casts each value to
              // CultureInfo.
              return handler.getCultures();
            } catch (Exception ex)
            {
                System.out.println(ex);
            }
            return null;
    }
  
    private static String getTimeSeparator(Locale lc)
    {
    // The locale is not consulted, so every file gets a colon separator.
    return "localeInfo.timeSeparator = \":\";";
    }
    
    
    /**
     * For locale en_us and name LocalizedMessages, it tries LocalizedMessages_en_US.js, then
     * LocalizedMessages_en.js in path, and otherwise returns LocalizedMessages.js without checking
     * that it exists. For a bare language, the first candidate has the text null as its country
     * part.
     */
    private static String getLocalizedFileName (String locale, String path, String filename, String extension)
    {

        String[] parts = normalizeLocale(locale);

        // First try file_lang_country.ext
	    String filepath = filename + "_" + parts[0] + "_" + parts[1] + extension;
        File f = new File(path, filepath);
	    if( !f.exists() ) {
	        // Then try file_lang.ext
	        filepath = filename + "_" + parts[0] + extension;
            f = new File(path, filepath);
	        if( !f.exists() ) {
	            // Finally just file.ext
		        filepath = filename + extension;
	        }
        }

        return filepath;
    }
    
    /**
     * Splits at the first underscore, lowercases the language and uppercases everything after it,
     * so zh_hant_tw gives zh and HANT_TW; without an underscore the country is null.
     */
    private static String[] normalizeLocale(String locale)
    {
        assert locale != null;
        
        // Result must be an two-element array containing lang and country. 'lang'
        // is required but 'country' is not.
        
	// First check if the input was as expected. Either lang (alone) or 
	// lang_country expected
	String language = null;
	String country = null;
	int idx = locale.indexOf('_');
	if( idx == -1 ) {
	    // This is the case when there is only one parameter to be handled
	    language = locale;
	}
	else {
	    language = locale.substring(0, idx);
	    if( idx <= locale.length() )
		country = locale.substring(idx + 1);
	}
	
	String result[] = new String[2];
	// From here on, country could be null.
	result[0] = language.toLowerCase();        
        result[1] = (country == null)?null:country.toUpperCase();
        return result;
    }
    
    /**
     * Appends the whole constants file to the messages file. Returns -1 for a null name, -2 if the
     * messages file is missing, -3 if the constants file is missing and 0 after appending; nothing
     * is written in the negative cases.
     */
    private static int appendFiles(String lcMsgsFileName, String lcConstFileName) throws Exception
    {
        if(lcMsgsFileName == null || lcConstFileName == null)
            return -1;
        File lcMsgsFile = new File(lcMsgsFileName);
        if(!lcMsgsFile.exists())
        return -2;
        
        File lcConstFile = new File(lcConstFileName);
        if( !lcConstFile.exists())
        return -3;
        
        FileInputStream fIn = new FileInputStream(lcConstFile);
        FileChannel fChan = fIn.getChannel();
        long fSize = fChan.size();
        ByteBuffer mBuf = ByteBuffer.allocate( (int) fSize );
        fChan.read(mBuf);
        mBuf.rewind(); 
        fIn.close();
        
        // The file is opened in append mode, so existing content is kept and the constants go
        // after it.
        FileOutputStream dstOutputFile = new FileOutputStream( lcMsgsFile, true );
        FileChannel dstChannel = dstOutputFile.getChannel();
        dstChannel.write( mBuf ); // append Formatting Constants
        dstOutputFile.close();
        return 0;
    }
    }
