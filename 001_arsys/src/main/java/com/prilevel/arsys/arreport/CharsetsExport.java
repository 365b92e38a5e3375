package com.prilevel.arsys.arreport;

/**
 * The character sets used for exported data and attachment names, by server.
 */
public class CharsetsExport
{
	/** The character set that the server uses (for attachment names), or null when it is not known. */
	public static String getUseServer(String server)
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
