package com.prilevel.arsys.util;

public class ARUtilEgcp
{
    public native String GCPUtil(String in);
    public native String ECPUtil(String in);
    public native String GCPUtilApp(String in);
    /**
     * It will load the library arutiljni50.dll in windows and libarutiljni50.so in UNIX.
     */
    static {
        // If the library is missing, class initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("arutiljni50");
        System.out.print("loaded library");
    }
}
