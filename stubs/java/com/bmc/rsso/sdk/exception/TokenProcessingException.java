// Stand-in for the single-sign-on SDK's token exception
// (com.bmc.rsso.sdk.exception.TokenProcessingException), which no package registry serves.
package com.bmc.rsso.sdk.exception;

public class TokenProcessingException extends Exception
{
	public TokenProcessingException(String message)
	{
		super(message);
	}
}
