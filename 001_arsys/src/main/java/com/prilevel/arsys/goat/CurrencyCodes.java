package com.prilevel.arsys.goat;

import com.prilevel.arsys.api.CurrencyDetail;
import com.prilevel.arsys.stubs.ServerLogin;

/**
 * The currency codes a server allows, read from the server's currency forms and kept until the
 * next cache sync.
 */
public class CurrencyCodes
{
	/** The allowed currencies of the login's server: code and decimal precision. */
	public static CurrencyDetail[] GetAllCurrencyCodes(ServerLogin login) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Forgets the kept codes of every server. */
	public static void resetCodes()
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
