/*
 * Reads a list of wanted names from a data file, then reflects over the public fields of each
 * class named on the command line and writes one C-style #define line for each field whose name is
 * on that list. readRequiredFields builds the name set first, and main then walks the classes and
 * their fields. Each value is read with a null receiver, so only static fields yield a value.
 * Strings are written in double quotes, other values through toString, and a null value as the
 * word null. A name found in several classes is written once per class.
 */
package com.prilevel.arsys.goat.tools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/**
 * This generates a .h file of #define lines from public static fields of the given classes
 */
public class MakeConstants
{
    public static void main(String[] args)
    {
	// With fewer than three arguments no class name was given, so only usage text is printed and
	// no output file is created.
	if (args.length < 3) {
	    System.err.println("usage: MakeConstants dataFile outputFile className0 [className1 className2 ...]");
	    System.err.println("This command will lookup public static fields defined in the classNames," +
            " filter in those names that match the list supplied in the dataFile and create a .h file containing" +
            "that contains the name of the field and its value as specified in the respective classes" +
            "If a value is defined in more than one class then it will be repeated so be warned.");
	}
	else {
	    try {
                // The set is read before the output file is opened, so a missing data file fails
                // without creating or truncating the output.
                Set requiredFields = readRequiredFields(args[0]);
		PrintWriter outs = new PrintWriter(new BufferedWriter(new FileWriter(args[1])));
		try {
		// Classes are visited from the last argument back to args[2], so their blocks appear in
		// reverse command-line order; args[0] and args[1] are the two file names.
		for (int i=args.length-1; i > 1; i--) {
		    Class cls = Class.forName(args[i]);
		    Field[] field = cls.getFields();
		    for (int j=field.length-1; j >= 0; j--) {
                String defName = field[j].getName();
                if( requiredFields.contains(defName) ) {                    
                    Class type = field[j].getType();
                    boolean isString = String.class.equals(type);
                    Object fieldValue = null;
                    try {
                        // Field.get with a null receiver throws NullPointerException for an
                        // instance field, so that field is reported and skipped and nothing is
                        // written for it.
                        fieldValue = field[j].get(null);
                    } catch( NullPointerException npe ) {
                        System.err.println("The field \"" + defName +
                            "\" is not static. Cannot be used to generate constants");
                        continue;
                    }
                    outs.print("#define ");
                    outs.print(defName);
                    outs.print(' ');
                    if (fieldValue != null) {
                        if (isString) {
                            outs.print("\"");
                            outs.print(fieldValue.toString());
                            outs.println("\"");
                        }
                        else {
                            outs.println(fieldValue.toString());
                        }
                    }
                    else {
                        outs.println("null");
                    }
                }
		    }
		}
		} finally {
		    // Closing in finally flushes the lines already written even when a later Class.forName
		    // or field read fails.
		    outs.close();
		}
	    }
	    catch (Exception e) {
		// Any failure, such as an unknown class name, stops processing of the remaining classes,
		// but lines already written stay in the output.
		e.printStackTrace();
	    }
	}
    }

    private static Set readRequiredFields(String dataFile)
        throws FileNotFoundException, IOException
    {
        BufferedReader in = new BufferedReader(new FileReader(dataFile));
        Set retval = new HashSet();
        String line;
        while( (line = in.readLine()) != null ) { 
            line = line.trim();
            // Blank lines and lines starting with # are ignored, and names are trimmed so
            // surrounding spaces don't prevent a match.
            if( line.length() != 0 && line.charAt(0) != '#' ) {
                retval.add( line );
            }
        }
        in.close();
        return retval;
    }
}
