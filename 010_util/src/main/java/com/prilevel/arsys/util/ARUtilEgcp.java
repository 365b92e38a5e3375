/*
 * Declares instance methods implemented in the arutiljni60 native library, which is loaded once
 * when the class initializes.
 */
package com.prilevel.arsys.util;

public class ARUtilEgcp{

    static {
	// If the library cannot be found, this throws UnsatisfiedLinkError and the class fails to
	// initialize.
	System.loadLibrary("arutiljni60");
	System.out.print("loaded library");

    }


    public native String ECPUtil(String str);

    public native String HCPUtil(String str);

    public native  String GCPUtil(String str);

    public native String GCPUtilApp(String str);

    public native  boolean CCPUtilApp(String str1, String str2);
}
