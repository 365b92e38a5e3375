/*
 * Generates a JavaScript getTimezone() function and three lookup arrays from the ICU zone
 * database, and writes them into JSP pages in the directory given as the first argument. main
 * walks every available ICU zone ID and sorts each one into a no-DST list, which keeps one zone
 * per raw offset, or into a DST list. Each DST entry carries transition times in seconds since the
 * epoch, taken from getJSForDstTzs. main then builds a separate list of US and Canadian DST zones.
 * The arrays and the script from getTzFinderJS go into one script block. That block is appended to
 * login_common.jsp and view_form.jsp and spliced into customTimezone.jsp after its first line.
 */
package com.prilevel.arsys.goat.tools;

import com.ibm.icu.util.TimeZone;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Write no-dst/dst timezone finder script to be appended to login_common.jsp.
 *
 */
@SuppressWarnings("unchecked")
public class MakeTimezoneFinder
{
  /**
   * Indentation pieces for the generated JavaScript; each TABn is n tab characters.
   */
  private static final String TAB = "\t";
  private static final String TAB2 = TAB + TAB;
  private static final String TAB3 = TAB2 + TAB;
  private static final String TAB4 = TAB3 + TAB;
  private static final String TAB5 = TAB4 + TAB;
  /**
   * Generated lines end in CRLF, and LINE_END2 also leaves a blank line after each array.
   */
  private static final String LINE_END = "\r\n";
  private static final String LINE_END2 = LINE_END + LINE_END;

  public static void main(String[] args)
  {
    if (args.length < 1)
    {
      System.err.println("usage: MakeTimezoneFinder outputDirectory");
      System.err
          .println("This command will create javascript to find timezone of browser machine");
      return;
    }

    try
    {
      String[] timezones = TimeZone.getAvailableIDs();
      // dup holds IDs already covered through ICU's equivalent-ID list. noDSTdup maps a raw offset
      // string to the first no-DST zone seen with that offset.
      HashSet dup = new HashSet(timezones.length);
      HashMap noDSTdup = new HashMap(timezones.length);

      // Each buffer holds one JS array statement and stays empty until its first entry is added.
      StringBuffer sbNoDst = new StringBuffer(1024);
      StringBuffer sbDst = new StringBuffer(1024);
      StringBuffer sbUSDst = new StringBuffer(1024);

      for (int i = 0; i < timezones.length; i++)
      {
        String timezone = timezones[i];
        // Zones rejected by isSupportedtimeZone and zones already in dup are skipped. Of a set of
        // equivalent zones, only the first one reached in getAvailableIDs order gets an entry.
        if (isSupportedtimeZone(timezone) && !dup.contains(timezone))
        {
          TimeZone tz = TimeZone.getTimeZone(timezone);
          String offset = "" + tz.getRawOffset();

          // Perth goes to the DST list even when ICU reports no daylight time, and getJSForDstTzs
          // gives it fixed transition values.
          if (tz.useDaylightTime()
              || //DST or
              tz.getID().equals("Australia/Perth")) //Special case
          {
            // The header, including the ccs override array that a JSP expression fills when the
            // page renders, is written only before the first entry. Every later entry is preceded
            // by a comma.
            if (sbDst.length() == 0)
            {
              sbDst
                  .append("var ccsDstTzs = [<%=Configuration.getInstance().getDSTtzArray()%>];")
                  .append(LINE_END);
              sbDst.append("var dstTzs = [");
              sbDst.append(LINE_END);
            }
            else
              sbDst.append(",").append(LINE_END);

            sbDst.append("{ tz:\"").append(timezone).append("\", ");
            sbDst.append(getJSForDstTzs(tz)).append(" }");
          }
          else
          {
            // Only the first no-DST zone seen for each raw offset is kept; for example, a second
            // zone with offset 3600000 is dropped. The generated script can tell no-DST zones
            // apart only by offset.
            if (!noDSTdup.containsKey(offset))
            {
              if (sbNoDst.length() == 0)
              {
                sbNoDst
                    .append(
                        "var ccsNoDstTzs = [<%=Configuration.getInstance().getNoDSTtzArray()%>];")
                    .append(LINE_END);
                sbNoDst.append("var noDstTzs = [");
                sbNoDst.append(LINE_END);
              }
              else
                sbNoDst.append(",").append(LINE_END);

              sbNoDst.append("{ tz:\"").append(timezone).append("\", ");
              sbNoDst.append("offset:").append(offset).append(" }");

              noDSTdup.put(offset, timezone);
            }

          }

          // Equivalents are recorded after the zone is handled, so aliases reached later in the
          // loop are skipped. Empty IDs are ignored.
          int cnt = TimeZone.countEquivalentIDs(timezone);
          for (int j = 0; j < cnt; j++)
          {
            String dupTz = TimeZone.getEquivalentID(timezone, j);
            if (dupTz.length() > 0)
              dup.add(dupTz);
          }
        }
      }

      //add/duplicate US dst timezones
      String countries[] = { "US", "CA" };
      // US and CA DST zones are listed with no deduplication, even when they are already in the
      // DST list. The generated script uses this list last and matches on raw offset alone.
      for (int j = 0; j < countries.length; j++)
      {
        String USTzs[] = TimeZone.getAvailableIDs(countries[j]);
        for (int i = 0; i < USTzs.length; i++)
        {
          if (TimeZone.getTimeZone(USTzs[i]).useDaylightTime())
          {
            if (sbUSDst.length() == 0)
            {
              sbUSDst
                  .append("var ccsUSTzs = [<%=Configuration.getInstance().getUSDSTtzArray()%>];")
                  .append(LINE_END);
              sbUSDst.append("var USTzs = [");
              sbUSDst.append(LINE_END);
            }
            else
              sbUSDst.append(",").append(LINE_END);

            sbUSDst.append("{ tz:\"").append(USTzs[i]).append("\", ");
            sbUSDst.append("offset:").append(
                TimeZone.getTimeZone(USTzs[i]).getRawOffset()).append(" }");
          }
        }
      }

      // Closes each array. A list with no entries never got its header, so it receives only the
      // closing text.
      sbNoDst.append(LINE_END).append("];").append(LINE_END2);
      sbDst.append(LINE_END).append("];").append(LINE_END2);
      sbUSDst.append(LINE_END).append("];").append(LINE_END2);

      File outputFile = new File(args[0], "login_common.jsp");
      File outputFile2 = new File(args[0], "view_form.jsp");
      File outputFile3 = new File(args[0], "customTimezone.jsp");

      FileWriter outStream = null;
      FileWriter outStream2 = null;
      FileWriter outStream3 = null;

      String buf_readLine1 = "";
      StringBuffer buf_rest = new StringBuffer();
      // The reader is opened outside the inner try. A missing customTimezone.jsp therefore throws
      // into the outer catch, and no file is written.
      FileReader fireader = new FileReader(outputFile3);
      BufferedReader readStream = new BufferedReader(fireader);
      try
      {
        String read_content = readStream.readLine();
        // An empty file leaves the first line as "". The remaining lines are rejoined with "\n",
        // because readLine strips the original line endings.
        buf_readLine1 = (read_content == null) ? "" : read_content;

        while ((read_content = readStream.readLine()) != null)
        {
          buf_rest.append(read_content);
          buf_rest.append("\n");
        }

      }
      catch (Exception e)
      {
        System.out.println("problem found for reading the file customTimezone.jsp stream");
      }
      finally
      {
        try
        {
          if (readStream != null)
            readStream.close();
        }
        catch (Exception e)
        {
        }
        try
        {
          if (fireader != null)
            fireader.close();
        }
        catch (Exception e)
        {
        }
      }

      try
      {
        // login_common.jsp and view_form.jsp are opened in append mode, so each run adds another
        // script block to their end. customTimezone.jsp is overwritten, since its whole content is
        // rebuilt from the copy read above.
        outStream = new FileWriter(outputFile, true);
        outStream2 = new FileWriter(outputFile2, true);

        outStream3 = new FileWriter(outputFile3, false);
        // One buffer holds the whole script block, so all three files receive identical text.
        StringBuffer buf = new StringBuffer();
        buf.append("<script>").append(LINE_END);

        buf.append(sbNoDst.toString());
        buf.append(sbDst.toString());
        buf.append(sbUSDst.toString());

        buf.append(getTzFinderJS());

        buf.append("</script>").append(LINE_END);

        outStream.append(buf);
        outStream.flush();

        outStream2.append(buf);
        outStream2.flush();

        // the script goes after the first line of customTimezone.jsp
        outStream3.append(buf_readLine1).append("\n");
        outStream3.append(buf);
        outStream3.append(buf_rest);

        outStream3.flush();
      }
      finally
      {
        // Each stream is closed in its own try, so a failed close does not leave the other streams
        // open.
        try
        {
          if (outStream != null)
            outStream.close();
        }
        catch (java.io.IOException ioException)
        {
          System.out.println("Unable to close the login_common.jsp stream");
        }
        try
        {
          if (outStream2 != null)
            outStream2.close();
        }
        catch (java.io.IOException ioException)
        {
          System.out.println("Unable to close the view_form.jsp stream");
        }
        try
        {
          if (outStream3 != null)
            outStream3.close();
        }
        catch (java.io.IOException ioException)
        {
          System.out.println("Unable to close the view_form.jsp stream");
        }
      }
    }
    catch (Exception ex)
    {
      System.out.println(ex);
    }
  }

  /**
   * Builds the offset, start and end fields of one DST entry. offset is the raw offset; start and
   * end are the 2008 values from TimezoneInfo divided by 1000. When dstSavings is 0, both stay -1,
   * and the generated script skips such entries.
   */
  public static String getJSForDstTzs(TimeZone tz) throws Exception
  {
    StringBuffer sb = new StringBuffer(100);

    String timezone = tz.getID();
    sb.append("offset:").append(tz.getRawOffset());

    long start = -1, end = -1;

    TimezoneInfo tzInfo = new TimezoneInfo(tz.getID());
    if (tzInfo.dstSavings != 0)
    {
      start = tzInfo.getTransitionTime(2008, TimezoneInfo.START_TIME);
      end = tzInfo.getTransitionTime(2008, TimezoneInfo.END_TIME);
    }

    // Perth and Sao_Paulo get fixed start and end values in place of the computed ones. For
    // Sao_Paulo, end is lower than start.
    if (timezone.equalsIgnoreCase("Australia/Perth"))
      sb.append(", start:").append(1224957600).append(", end:").append(1238263200);
    else if (timezone.equalsIgnoreCase("America/Sao_Paulo"))
      sb.append(", start:").append(1224385200).append(", end:").append(1203818400);

    else
      sb.append(", start:").append(start == -1 ? -1 : start / 1000).append(", end:").append(
          end == -1 ? -1 : end / 1000);

    return sb.toString();
  }

  /**
   * Generates getTimezone(). The function first returns moment.tz.guess() when that gives a
   * non-empty name. Otherwise it falls through three offset-matching stages and returns
   * "use_server" when none of them matches.
   */
  public static String getTzFinderJS()
  {
    StringBuffer sb = new StringBuffer(2048);

    sb.append("function getTimezone() {").append(LINE_END);

    sb.append(TAB).append("var i, d1, d2, d3, d4, off1, off2, off3, off4;").append(
        LINE_END2);
    sb.append(TAB).append("//Level 1 check to find client timezone using moment lib").append(LINE_END);

    sb.append(TAB).append("try{").append(LINE_END);
    sb.append(TAB2).append("var timeZone = moment.tz.guess();").append(LINE_END);
    sb.append(TAB2).append("if(timeZone!=null && timeZone!=\"undefined\" && timeZone!=\"\"){").append(LINE_END);
    sb.append(TAB3).append("return timeZone;").append(LINE_END);
    sb.append(TAB2).append("} else{").append(LINE_END);
    //Old mechanism
    sb.append(TAB3).append("//Level 2 check to find client timezone using ccs custom data").append(LINE_END);
    // The override block is emitted twice, in the else branch and in the catch. This way ccs
    // arrays with entries replace the generated ones whether moment returns nothing or throws, for
    // example when moment is not defined.
    sb.append(TAB3).append("if(ccsNoDstTzs != null && ccsNoDstTzs.length > 0){").append(LINE_END);
    sb.append(TAB4).append("noDstTzs = ccsNoDstTzs;").append(LINE_END);
    sb.append(TAB3).append("}").append(LINE_END);
    sb.append(TAB3).append("if(ccsDstTzs != null && ccsDstTzs.length > 0){").append(LINE_END);
    sb.append(TAB4).append("dstTzs = ccsDstTzs;").append(LINE_END);
    sb.append(TAB3).append("}").append(LINE_END);
    sb.append(TAB3).append("if(ccsUSTzs != null && ccsUSTzs.length > 0){").append(LINE_END);
    sb.append(TAB4).append("USTzs = ccsUSTzs;").append(LINE_END);
    sb.append(TAB3).append("}").append(LINE_END);
    sb.append(TAB2).append("}").append(LINE_END);
    sb.append(TAB).append("}catch (err){").append(LINE_END);
    sb.append(TAB2).append("//Level 2 check to find client timezone using ccs custom data").append(LINE_END);
    sb.append(TAB2).append("if(ccsNoDstTzs != null && ccsNoDstTzs.length > 0){").append(LINE_END);
    sb.append(TAB3).append("noDstTzs = ccsNoDstTzs;").append(LINE_END);
    sb.append(TAB2).append("}").append(LINE_END);
    sb.append(TAB2).append("if(ccsDstTzs != null && ccsDstTzs.length > 0){").append(LINE_END);
    sb.append(TAB3).append("dstTzs = ccsDstTzs;").append(LINE_END);
    sb.append(TAB2).append("}").append(LINE_END);
    sb.append(TAB2).append("if(ccsUSTzs != null && ccsUSTzs.length > 0){").append(LINE_END);
    sb.append(TAB3).append("USTzs = ccsUSTzs;").append(LINE_END);
    sb.append(TAB2).append("}").append(LINE_END);
    sb.append(TAB).append("}").append(LINE_END);
    sb.append(TAB).append("// first check for timezone with no daylight savings").append(
        LINE_END);
    // JS months are zero-based, so these sample 1 Jan, 1 Apr, 1 Jul and 1 Oct 2004, and equal
    // offsets on all four dates are taken as no DST. getTimezoneOffset is in minutes and positive
    // west of UTC, so -off1 is the raw offset in ms. For UTC+5:30 it returns -330, so off1 is
    // -19800000 and -off1 is 19800000.
    sb.append(TAB).append("d1 = new Date(2004, 0, 1, 0, 0, 0, 0);").append(LINE_END);
    sb.append(TAB).append("off1 = d1.getTimezoneOffset() * 60000;").append(LINE_END);
    sb.append(TAB).append("d2 = new Date(2004, 3, 1, 0, 0, 0, 0);").append(LINE_END);
    sb.append(TAB).append("off2 = d2.getTimezoneOffset() * 60000;").append(LINE_END);
    sb.append(TAB).append("d3 = new Date(2004, 6, 1, 0, 0, 0, 0);").append(LINE_END);
    sb.append(TAB).append("off3 = d3.getTimezoneOffset() * 60000;").append(LINE_END);
    sb.append(TAB).append("d4 = new Date(2004, 9, 1, 0, 0, 0, 0);").append(LINE_END);
    sb.append(TAB).append("off4 = d4.getTimezoneOffset() * 60000;").append(LINE_END2);

    sb.append(TAB).append(
        "if (off1 == off2 && off2 == off3 && off3==off4 && off4==off1) {").append(
        LINE_END);
    sb.append(TAB2).append("for (i=0; i<noDstTzs.length; i++) {").append(LINE_END);
    sb.append(TAB3).append("if (noDstTzs[i].offset == -off1)").append(LINE_END);
    sb.append(TAB4).append("return noDstTzs[i].tz;").append(LINE_END);
    sb.append(TAB2).append("}").append(LINE_END);
    sb.append(TAB).append("}").append(LINE_END2);

    sb.append(TAB).append("// now check for timezone with daylight savings").append(
        LINE_END);
    // A DST entry matches when the client's offset changes across both transitions and the offset
    // just after the end equals the entry's raw offset. The first match in list order wins.
    sb.append(TAB).append("for (i=0; i<dstTzs.length; i++) {").append(LINE_END);
    sb.append(TAB2).append("if (dstTzs[i].start==-1||dstTzs[i].end==-1)").append(LINE_END);
    sb.append(TAB3).append("continue;").append(LINE_END);
    sb.append(TAB2).append(
        "d1=new Date((dstTzs[i].start-1)*1000); //1 second before DST start").append(
        LINE_END);
    sb.append(TAB2).append(
        "d2=new Date((dstTzs[i].start+1)*1000); //1 second after DST start").append(
        LINE_END);
    sb
        .append(TAB2)
        .append("d3=new Date((dstTzs[i].end-1)*1000); //1 second before DST end").append(
            LINE_END);
    sb.append(TAB2).append(
        "d4=new Date((dstTzs[i].end+1)*1000); //1 second after DST end").append(LINE_END);
    sb.append(TAB2).append("off1 = d1.getTimezoneOffset() * 60000;").append(LINE_END);
    sb.append(TAB2).append("off2 = d2.getTimezoneOffset() * 60000").append(LINE_END);
    sb.append(TAB2).append("off3 = d3.getTimezoneOffset() * 60000").append(LINE_END);
    sb.append(TAB2).append("off4 = d4.getTimezoneOffset() * 60000").append(LINE_END);
    // For Perth, the offset one second before the end is compared with the raw offset instead of
    // the one after.
    sb.append(TAB2).append(
        "if (dstTzs[i].tz.indexOf(\"Australia/Perth\") != -1) {").append(LINE_END);
    sb.append(TAB3).append("if ((off1!=off2) && (off3!=off4) && (-off3 == dstTzs[i].offset))").append(LINE_END);
    sb.append(TAB3).append("return dstTzs[i].tz;").append(LINE_END); // special case
    sb.append(TAB2).append("}").append(LINE_END);
    sb.append(TAB2).append(
        "else if ((off1!=off2) && (off3!=off4) && (-off4 == dstTzs[i].offset))").append(LINE_END);
    sb.append(TAB3).append("return dstTzs[i].tz;").append(LINE_END);
    sb.append(TAB).append("}").append(LINE_END);

    sb
        .append(TAB)
        .append(
            "// Nothing matches to windows bug relating to the changes in 2007 US DST rules.")
        .append(LINE_END);
    sb.append(TAB).append("for (i=0; i<USTzs.length; i++) {").append(LINE_END);
    // Month 12 rolls over to January 2008, so off1 is the January offset. The first US or CA zone
    // with that raw offset is returned.
    sb.append(TAB2).append("d1=new Date(2007,12,1,1,0,0,0);").append(LINE_END);
    sb.append(TAB2).append("off1 = d1.getTimezoneOffset() * 60000;").append(LINE_END);
    sb.append(TAB2).append("if (-off1 == USTzs[i].offset)").append(LINE_END);
    sb.append(TAB3).append("return USTzs[i].tz;").append(LINE_END);
    sb.append(TAB).append("}").append(LINE_END);

    sb.append(TAB).append("return \"use_server\";").append(LINE_END);
    sb.append("}").append(LINE_END2);

    return sb.toString();
  }

  /**
   * Returns false for the seven listed IDs, matched case-sensitively, and true for every other ID,
   * so main skips these seven before sorting zones into the two arrays.
   */
  public static boolean isSupportedtimeZone(String timezone)
  {
    String tzArray[] = { "Asia/Choibalsan", "Asia/Dili", "Asia/Jayapura",
        "Asia/Pyongyang", "Asia/Seoul", "Asia/Chita", "Asia/Khandyga" };
    for (int i = 0; i < tzArray.length; i++)
    {
      if (timezone.equals(tzArray[i]))
        return false;
    }
    return true;
  }

}
