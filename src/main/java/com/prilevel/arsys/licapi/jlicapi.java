/*
 * Bridges a license check to native code loaded when the class initializes.
 */
package com.prilevel.arsys.licapi;

public class jlicapi {
  static {
    // Throws UnsatisfiedLinkError if the library is not found on the library path.
    System.loadLibrary("jlicapi63");
    System.out.println("loaded library");
  }
  public native boolean validateLicense(String license);
}
