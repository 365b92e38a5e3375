package com.prilevel.arsys.goat;

/**
 * Active link guides started from an entry point: maps a guide's name to its entry-point name
 * and back.
 */
public class EPGuideALCollection
{
	/** The entry-point name of a guide. */
	public static String getEPGuideNameFromOriginal(String guideName)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The guide's own name from its entry-point name. */
	public static String getOriginalGuideNameFromEPGuideName(String epGuideName)
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
