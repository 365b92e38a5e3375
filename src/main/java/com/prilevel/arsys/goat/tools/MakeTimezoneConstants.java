package com.prilevel.arsys.goat.tools;

import com.ibm.icu.util.TimeZone;

import java.io.File;
import java.io.FileWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Creates one javascript file per timezone.
 * Each file contains the raw offset of the timezone and the dates when transition to dst starts and ends.
 * With this information, javascript can detect the client timezone.
 * 
 */
public class MakeTimezoneConstants
{
	/**
	 * MIN_YEAR is the earliest finalStartYear for which per-year DST pairs get appended. MAX_YEAR
	 * is the last year computed, inclusive.
	 */
	private static int MIN_YEAR=1969;
	private static int MAX_YEAR=2038;
	/**
	 * Writes a file named after each available timezone ('/' replaced by '_') into the output directory.
	 * 
	 * @param args output directory
	 */
	public static void main(String[] args)
	{
		if (args.length < 1)
                {
			System.err.println("usage: MakeTimezoneConstants outputDirectory");
			System.err.println("This command will create timezone specific js files");
			return;
                }
		
		boolean failed = false;
		try
		{
			// An exception for one zone is reported, and the remaining zones still get their files.
			String[] timezones = TimeZone.getAvailableIDs();
                        
			for (int i = 0; i < timezones.length; i++)
			{
	    			String timezone = timezones[i];
	    			try
	    			{
	    			String tzRules = getTimezoneStr(timezone);
                        // Each file is named after the zone ID with '/' replaced by '_', e.g.
                        // "America/New_York" becomes "America_New_York.js". An existing file of
                        // that name is overwritten.
                        String fileName = timezone.replace('/', '_');
                        File outputFile = new File( args[0], fileName+".js" );
                        FileWriter outStream = new FileWriter(outputFile);
                        outStream.write(tzRules);
                        outStream.flush();
                        outStream.close();
	    			}
	    			catch (Exception ex) {System.out.println(ex); failed = true;}
	
			}
		}
		catch (Exception ex) {System.out.println(ex); failed = true;}
		if (failed)
			System.exit(1);
	}
	
	public static String getTimezoneStr (String timezone)
	{
	    TimeZone tz = TimeZone.getTimeZone(timezone);
	    StringBuffer str = new StringBuffer(500);
		
	    // The output is one JS statement, "var timezoneInfo = {offset:...};". If transition lookup
	    // throws, the object still closes with only the offset.
	    str.append("var timezoneInfo = ");
	    // This is the standard offset in milliseconds, excluding DST.
	    int rawOffset = tz.getRawOffset();
		
	    str.append("{offset:").append(rawOffset);
		
	    //append transition times
	    try
	    {
	        if (timezone.equals("Australia/Perth"))
	        {
	            str.append(getTransitionTimes(timezone));
	        }
	        else
	            str.append(getTransitionTimes(timezone));
	    }
	    catch (Exception ex)
	    {
	    	System.out.println(ex.toString());
	    }	
		
	str.append("};\r\n");
	    return str.toString();
	}
	
	/**
	 * Now handle transition times.
	 * The transitions are used by JS to differentiate between different timezones with same rawOffset.
	 * 
	 * Note most timezones return no transition times as they do not exhibit daylight savings.
	 * @param timezone
	 * 
	 * @return String containing JS defn of transitionTimes array.
	 * @throws Exception 
	 */
	public static String getTransitionTimes(String timezone) throws Exception
	{
		StringBuffer str = new StringBuffer(500);
		
		//apparently, extracting a private data member of the timezone is the only way to get at the transition dates.
		TimeZone tz = TimeZone.getTimeZone(timezone);
		// This depends on the toString text holding "transitionTimes=[...]". Without that field no
		// Transitions key is written.
		String tzStr = tz.toString();
		
		Pattern transitionsRegExp = Pattern.compile("(transitionTimes=\\[)([^\\]]*)(\\])");
		Matcher m = transitionsRegExp.matcher(tzStr);
		
		//timezones with no daylight savings do not contain this field
		if (m.find())
		{
			str.append(",Transitions:[");
			
			String transitionsStr = m.group(2);
			
			if (transitionsStr != null)
			{
				String[] transitions = transitionsStr.split(",");
				
				//append the positive transition times to JS array string
				StringBuffer tranStr = new StringBuffer(500);
				for (int i = 0; i < transitions.length; i++)
				{
					// A non-numeric entry throws out of this method, and the caller then drops
					// every transition for the zone.
					long ts = Long.parseLong(transitions[i]);
					// Only values above zero are kept.
					if(ts>0)
					{
						if (tranStr.length() != 0)
							tranStr.append(",");
						tranStr.append(ts);
					}
				}
				str.append(tranStr.toString());
			}
            
			//now, from the finalStartYear on, add more dst start and end times.
            
			TimezoneInfo tzInfo = new TimezoneInfo(timezone);
			
			//skip timezones with no dst rules
			if (tzInfo.dstSavings != 0)
			{
				// Year stays 0 when finalStartYear is absent, which is below MIN_YEAR, so no extra
				// years are appended.
				int year = 0;
				
				//find the last final start year, before the last tz transition in the list
				Pattern yearRegExp = Pattern.compile("(finalStartYear=)([0-9]*)([,])");
				m  = yearRegExp.matcher(tzStr);
				if (m.find())
					year = Integer.parseInt(m.group(2));

				/*
				 * MAX_YEAR tells you when to stop pre-computing start and end times.
				 * Times are written in seconds.
				 */
				if (year >= MIN_YEAR)
				{
					for (; year <= MAX_YEAR; year++)
					{
						if (tz.getDSTSavings() == 0)
							break;
						
						long ts1 = tzInfo.getTransitionTime(year, TimezoneInfo.START_TIME);
						long ts2 = tzInfo.getTransitionTime(year, TimezoneInfo.END_TIME);
						
						if (str.charAt(str.length() - 1) != '[')
							str.append(",");
						// Each pair is written in ascending order and divided by 1000, e.g.
						// 86400000 becomes 86400.
						if (ts2 > ts1)
							str.append((ts1 / 1000)).append(",").append((ts2 / 1000));
						else
							str.append((ts2 / 1000)).append(",").append((ts1 / 1000));
					}
				}
			}
			str.append("]");
			//Append hemisphere to check North or South
			str.append(", hemisphere:");
			// Equal start and end months also yield 1.
			str.append(tzInfo.startMonth < tzInfo.endMonth ? 0 : 1); //0 North 1 south
			//Append the Daylight savings
			str.append(", dst:").append(tzInfo.dstSavings);
		}		
		return str.toString();
	}

}
