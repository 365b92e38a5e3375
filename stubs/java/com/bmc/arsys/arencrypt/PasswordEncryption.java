// Stand-in for the password-encryption library (com.bmc.arsys.arencrypt.PasswordEncryption), which no
// package registry serves. Its own reversible scheme: AES-GCM under a key per key index (SHA-256 of a
// fixed phrase and the index), the encrypted value written as Base64 text of the random 12-byte IV
// followed by the cipher text, so that it can stand in a token claim or a character field.
package com.bmc.arsys.arencrypt;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class PasswordEncryption
{
	private static final String KEY_PHRASE = "arencrypt stand-in key ";
	private static final int IV_LENGTH = 12;
	private static final int TAG_BITS = 128;

	private final SecretKeySpec mKey;

	/**
	 * @param keyIndex which of the scheme's keys to use (the web tier uses 0 for user names in
	 *        tokens and 6 for stored secrets)
	 * @param flag taken for the callers' sake; this stand-in has one scheme only and ignores it
	 */
	public PasswordEncryption(int keyIndex, boolean flag)
	{
		try
		{
			byte[] digest = MessageDigest.getInstance("SHA-256")
					.digest((KEY_PHRASE + keyIndex).getBytes(StandardCharsets.UTF_8));
			mKey = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
		}
		catch (GeneralSecurityException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Encrypts a value; the result is Base64 text (ASCII bytes) that decryptPasswordEx turns back.
	 * The stand-in server uses it for what the web tier decrypts.
	 */
	public byte[] encryptPasswordEx(byte[] plain) throws AREncryptionException
	{
		try
		{
			byte[] iv = new byte[IV_LENGTH];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, mKey, new GCMParameterSpec(TAG_BITS, iv));
			byte[] sealed = cipher.doFinal(plain);
			byte[] all = Arrays.copyOf(iv, IV_LENGTH + sealed.length);
			System.arraycopy(sealed, 0, all, IV_LENGTH, sealed.length);
			return Base64.getEncoder().encode(all);
		}
		catch (GeneralSecurityException e)
		{
			throw new AREncryptionException("Unable to encrypt the value", e);
		}
	}

	/**
	 * Decrypts what encryptPasswordEx made with the same key index: the Base64 text (as bytes) in,
	 * the plain bytes out. A value that is not such text, or that was made under another key or
	 * altered, raises AREncryptionException.
	 */
	public byte[] decryptPasswordEx(byte[] encrypted) throws AREncryptionException
	{
		try
		{
			byte[] all = Base64.getDecoder().decode(encrypted);
			if (all.length < IV_LENGTH)
				throw new AREncryptionException("Not an encrypted value", null);
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, mKey, new GCMParameterSpec(TAG_BITS, all, 0, IV_LENGTH));
			return cipher.doFinal(all, IV_LENGTH, all.length - IV_LENGTH);
		}
		catch (IllegalArgumentException | GeneralSecurityException e)
		{
			throw new AREncryptionException("Unable to decrypt the value", e);
		}
	}
}
