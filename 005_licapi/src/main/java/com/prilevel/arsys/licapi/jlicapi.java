/*
 * Wraps a native license check; its library loads when the class initializes.
 */
package com.prilevel.arsys.licapi;

public class jlicapi {
    static {
	// Fails with UnsatisfiedLinkError if jlicapi51 cannot be found.
	System.loadLibrary("jlicapi51");
	System.out.println("loaded library");
    }
    public native boolean validateLicense(String remedyLicense);
}
