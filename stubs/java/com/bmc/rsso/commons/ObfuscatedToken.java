// Stand-in for the single-sign-on SDK's log-safe token wrapper (com.bmc.rsso.commons.ObfuscatedToken),
// which no package registry serves: a token written to a log shows its first four characters and
// its length only.
package com.bmc.rsso.commons;

public final class ObfuscatedToken
{
	private final String mToken;

	private ObfuscatedToken(String token)
	{
		mToken = token;
	}

	public static Object of(String token)
	{
		return new ObfuscatedToken(token);
	}

	@Override
	public String toString()
	{
		if (mToken == null)
			return "null";
		return (mToken.length() > 8 ? mToken.substring(0, 4) : "") + "***(" + mToken.length() + ")";
	}
}
