package com.prilevel.arsys.share;

import com.prilevel.arsys.goat.GoatException;

/**
 * The settings of one back-end server that the web tier needs (version, server time, case
 * sensitivity, attachment limits and filters, home page form), read from the server's
 * information and kept, one instance a server.
 */
public class ServerInfo
{
	/** The server's information, read when first asked and kept. */
	public static ServerInfo get(String server) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The server's information; refresh true reads it again from the server. */
	public static ServerInfo get(String server, boolean refresh) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The server's current time (ms). */
	public long getServerTime()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	public boolean isCaseSensitive()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The server's version as a number (for example 9100 for 9.1.00). */
	public int getVersionAsNumber()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The server's database type. */
	public String getDBType()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The largest attachment the server accepts (bytes, 0: no limit). */
	public int getMaxAttachSize()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** How the display list of attachment types applies (0: not at all, 1: allow listed, 2: refuse listed). */
	public int getAttachDispFilter()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	public String getAttachDispList()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The schema(field id) pairs that the attachment extension filter does not apply to. */
	public String getAttachExpList()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** How the extension list applies to uploads (1: allow only listed, 2: refuse listed, other: none). */
	public int getAttachExtFilter()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The comma-separated list of attachment file extensions. */
	public String getAttachExtList()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The form the server names as the home page. */
	public String getHomepageSchema()
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
