/*
 * Runs the MakeConstants tool on a field list written to a temporary folder and checks the header
 * it writes. Each listed name is looked up among the static fields of the classes given as
 * arguments and written as a #define line; the comment line and the blank line yield nothing.
 */
package com.prilevel.arsys.goat.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MakeConstantsTest {

	@Test
	void writesDefinesForTheListedFields(@TempDir Path dir) throws Exception {
		Path fields = Files.writeString(dir.resolve("fields.txt"), "# errors\nAR_ERROR_BAD_TIMEZONE\n\nMAX_VALUE\n");
		Path out = dir.resolve("constants.h");
		// Arguments are the field list, the output file, then the classes whose static fields
		// supply the values.
		MakeConstants.main(new String[] { fields.toString(), out.toString(),
				"com.prilevel.arsys.goat.ARMidTierErrors", "java.lang.Integer" });
		// MAX_VALUE resolves from java.lang.Integer, so names are searched in every class given;
		// the expected order is the one the tool writes.
		assertEquals(List.of("#define MAX_VALUE 2147483647", "#define AR_ERROR_BAD_TIMEZONE 9357"),
				Files.readAllLines(out));
	}
}
