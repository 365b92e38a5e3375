/*
 * Round-trips a password through ARUtilEgcp. ECPUtil's output must differ from its input, GCPUtil
 * must give the input back, and CCPUtilApp must match the password case by case.
 */
package com.prilevel.arsys.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** A configuration password through the natives of arutiljni70 (its stand-in). */
class ARUtilEgcpTest {

	@Test
	void encryptsDecryptsAndComparesAConfigurationPassword() {
		ARUtilEgcp util = new ARUtilEgcp();
		String encrypted = util.ECPUtil("secret");
		assertNotEquals("secret", encrypted);
		assertEquals("secret", util.GCPUtil(encrypted));
		assertTrue(util.CCPUtilApp("secret", encrypted));
		// A candidate that differs only in the case of its first letter must not match.
		assertFalse(util.CCPUtilApp("Secret", encrypted));
	}
}
