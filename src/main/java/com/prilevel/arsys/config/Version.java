package com.prilevel.arsys.config;

public interface Version 
{
    /** Current Version.	 */
	String clientVersion      = "7.6.04 Build 002 201101141059";
    /**
     * Major and minor part of clientVersion; keep the two in step.
     */
    String shortClientVersion = "7.6";
    /** Debug Variables.  */
    boolean PROFILE_DEBUG = false;	// For Profile Debugging

}
