package com.prilevel.arsys.util;

public class ARUtilEgcp {
    // Loads the native library that implements the methods below
    static
     {
         // If loading fails, class initialization fails and no native method works.
         System.loadLibrary("arutiljni51");
         System.out.print("loaded library"); 
    }
 
    public native String GCPUtil(String s);
    public native String GCPUtilApp(String s) ;
    public native String ECPUtil(String s);
}
