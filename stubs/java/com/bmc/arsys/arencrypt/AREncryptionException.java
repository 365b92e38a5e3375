// Stand-in for the exception of the password-encryption library (com.bmc.arsys.arencrypt), which no
// package registry serves: PasswordEncryption throws it when a value can't be encrypted or decrypted.
package com.bmc.arsys.arencrypt;

public class AREncryptionException extends Exception
{
	public AREncryptionException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
