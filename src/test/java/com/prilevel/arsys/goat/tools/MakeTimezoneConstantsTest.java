/*
 * Runs MakeTimezoneConstants into a temporary folder and reads back two of the per-zone scripts:
 * one for a zone with a fixed offset and one with daylight saving transitions.
 */
package com.prilevel.arsys.goat.tools;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MakeTimezoneConstantsTest {

	@Test
	void writesOneScriptPerZone(@TempDir Path dir) throws Exception {
		MakeTimezoneConstants.main(new String[] { dir.toString() });
		// Etc/GMT-5 lies five hours east of UTC under the POSIX sign convention, so its offset is
		// +5 × 3600000 = 18000000 ms; the slash in the zone id becomes an underscore in the file
		// name.
		assertTrue(Files.readString(dir.resolve("Etc_GMT-5.js")).equals("var timezoneInfo = {offset:18000000};\r\n"));
		String ny = Files.readString(dir.resolve("America_New_York.js"));
		// 2038: DST from 14 March 07:00 UTC to 7 November 06:00 UTC
		assertTrue(ny.contains(",2152162800,2172722400], hemisphere:0, dst:3600000};"), ny);
	}
}
