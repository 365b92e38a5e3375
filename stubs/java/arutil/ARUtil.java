package arutil;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

/**
 * Stand-in for the native library arutiljni70 behind com.prilevel.arsys.util.ARUtilEgcp
 * (stubs/arutil/arutiljni70.c forwards each called native here). Its own reversible scheme: a
 * configuration password is stored as a marker and the Base64 of its UTF-8 bytes, NUL-padded to
 * 24 bytes, XOR-ed with a key; so an encrypted password is always longer than 30 characters, the
 * longest one ConfigServlet encrypts. A value without the marker is taken as not encrypted.
 */
public final class ARUtil {

	private static final String KEY = "arutiljni70";
	private static final String MARK = "ECP:";

	private ARUtil() {
	}

	/** Encrypts a configuration password. */
	static String ECPUtil(String plain) {
		if (plain == null)
			return null;
		byte[] bytes = plain.getBytes(StandardCharsets.UTF_8);
		return MARK + Base64.getEncoder().encodeToString(xor(Arrays.copyOf(bytes, Math.max(bytes.length, 24)), KEY));
	}

	/** Decrypts what ECPUtil made. */
	static String GCPUtil(String encrypted) {
		return funcDUtil(encrypted, KEY);
	}

	/** Whether the typed password is the one stored encrypted. */
	static boolean CCPUtilApp(String pwd, String encrypted) {
		return pwd != null && encrypted != null && encrypted.equals(ECPUtil(pwd));
	}

	/** Decrypts a value encrypted with the given key; a value that is not encrypted comes back as it is. */
	static String funcDUtil(String encrypted, String key) {
		if (encrypted == null || !encrypted.startsWith(MARK))
			return encrypted;
		try {
			byte[] bytes = xor(Base64.getDecoder().decode(encrypted.substring(MARK.length())), key);
			int n = bytes.length;
			while (n > 0 && bytes[n - 1] == 0)
				n--;
			return new String(bytes, 0, n, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return encrypted;
		}
	}

	private static byte[] xor(byte[] data, String key) {
		byte[] k = key.getBytes(StandardCharsets.UTF_8);
		for (int i = 0; i < data.length; i++)
			data[i] ^= k[i % k.length];
		return data;
	}
}
