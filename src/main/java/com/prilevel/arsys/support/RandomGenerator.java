package com.prilevel.arsys.support;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Makes random ids from letters and digits with a named secure random algorithm.
 */
public class RandomGenerator
{
	private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

	public static String generateRandomId(String algorithm, int length) throws NoSuchAlgorithmException
	{
		SecureRandom random = SecureRandom.getInstance(algorithm);
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++)
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
		return sb.toString();
	}
}
