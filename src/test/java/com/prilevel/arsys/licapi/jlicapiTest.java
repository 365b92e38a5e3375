package com.prilevel.arsys.licapi;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

/** The licence check through the native of jlicapi63 (its stand-in). */
class jlicapiTest {

	@Test
	void refusesALicence() {
		assertFalse(new jlicapi().validateLicense("any licence"));
	}
}
