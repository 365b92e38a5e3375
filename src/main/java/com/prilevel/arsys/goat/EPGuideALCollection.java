package com.prilevel.arsys.goat;

/**
 * Active link guides started from an entry point: maps a guide's name to its entry-point name
 * and back. The entry-point name is the guide's name behind the prefix "EP$", so that the guide
 * started from the application list is kept apart from the same guide started by workflow.
 */
public class EPGuideALCollection
{
	private static final String EP_PREFIX = "EP$";

	/** The entry-point name of a guide. */
	public static String getEPGuideNameFromOriginal(String guideName)
	{
		return EP_PREFIX + guideName;
	}

	/** The guide's own name from its entry-point name; a name that is no entry-point name is returned as it is. */
	public static String getOriginalGuideNameFromEPGuideName(String epGuideName)
	{
		return epGuideName != null && epGuideName.startsWith(EP_PREFIX) ? epGuideName.substring(EP_PREFIX.length()) : epGuideName;
	}
}
