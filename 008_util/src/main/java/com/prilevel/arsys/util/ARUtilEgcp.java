/*
 * Exposes native methods implemented in a JNI library that is loaded when the class initializes.
 */
package com.prilevel.arsys.util;

public class ARUtilEgcp {
    static {
        // If the library is missing, initialization fails with UnsatisfiedLinkError and no native
        // method can be called.
        System.loadLibrary("arutiljni63");
        System.out.print("loaded library");
    }

    public native String ECPUtil(String ourObjectName);
    public native String HCPUtil(String ourObjectName);
    public native String GCPUtil(String ourObjectName);

    public native String GCPUtilApp(String ourObjectName);
    public native boolean CCPUtilApp(String oldValue,String newValue);
}
