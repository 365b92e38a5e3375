/*
 * Declares native instance methods whose library the static initializer loads once, before any of
 * them can run.
 */
package com.prilevel.arsys.util;

// Native utility methods backed by the arutiljni70 JNI library.
public class ARUtilEgcp 
{
	public native String ECPUtil(String strMsg);
	public native String HCPUtil(String strMsg);
	public native String GCPUtil(String strMsg);
	public native String GCPUtilApp(String strMsg);
	public native boolean CCPUtilApp(String pwd, String certname);
	public native String GCXPUtil(String strMsg);
	public native String GCXEUtil(String strMsg);
	public native String funcDUtil(String strMsg, String key);

	static	{
		// If the library can't be found on java.library.path, this throws UnsatisfiedLinkError and
		// the class fails to initialize.
		System.loadLibrary("arutiljni70");
		System.out.print("loaded library");
	}
}
