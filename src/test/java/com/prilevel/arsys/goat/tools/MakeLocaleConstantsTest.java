/*
 * Runs MakeLocaleConstants on small inputs in a temporary folder: a locale list, culture date and
 * time patterns, number separators per locale and a properties file, plus message scripts in a
 * second folder. It writes one script per locale into out and appends scripts to the
 * LocalizedMessages files in msgs. The assertions pin both the generated content and which message
 * file receives which script.
 */
package com.prilevel.arsys.goat.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MakeLocaleConstantsTest {

	@Test
	void writesLocaleScriptsAndAppendsThemToTheMessages(@TempDir Path dir) throws Exception {
		Path out = Files.createDirectory(dir.resolve("out"));
		Path msgs = Files.createDirectory(dir.resolve("msgs"));
		// Two locales are listed after a comment line; only en_US has culture patterns in
		// windows.xml.
		Files.writeString(dir.resolve("locales.txt"), "# locales\nen_US\nde\n");
		// The short date uses dots as separators, which must come out escaped in the parse
		// pattern.
		Files.writeString(dir.resolve("windows.xml"), "<cultures><culture name=\"en_US\" shortDate=\"MM.dd.yyyy\""
				+ " longDate=\"EEEE, MMMM dd, yyyy\" shortTime=\"h:mm a\" longTime=\"h:mm:ss a\"/></cultures>");
		Files.writeString(dir.resolve("separators.txt"), "en_US=12.3456,789\nde=12,3456.789\n");
		Files.writeString(dir.resolve("locale.properties"), "de=de\n");
		Files.writeString(msgs.resolve("LocalizedMessages.js"), "var msgs = {};\n");
		// A message file already exists for de but not for en_US, so the two take different paths.
		Files.writeString(msgs.resolve("LocalizedMessages_de.js"), "var msgs = {de:1};\n");
		MakeLocaleConstants.main(new String[] { dir.resolve("locales.txt").toString(), dir.resolve("windows.xml").toString(),
				dir.resolve("separators.txt").toString(), out.toString(), msgs + "/", dir.resolve("locale.properties").toString() });

		String en = Files.readString(out.resolve("en_US.js"));
		// the Windows short date comes first, its dots escaped for the regular expression
		assertTrue(en.contains("localeInfo.parseDatePatterns = [\"^([0-9]{1,2})\\\\.([0-9]{1,2})\\\\.([0-9]{1,4})\","), en);
		// Normalized patterns collapse the repeated letters, so MM.dd.yyyy becomes M.d.y.
		assertTrue(en.contains("localeInfo.normalizedDatePatterns = [\"M.d.y\",\"EEEE, MMMM d, y\","), en);
		assertTrue(en.contains("localeInfo.lcThousandSep = \",\";\r\nlocaleInfo.lcDecimalSep = \".\";"), en);
		// en_US had no message file, so its new file is the base file's content followed by its
		// script.
		assertEquals("var msgs = {};\n" + en, Files.readString(msgs.resolve("LocalizedMessages_en_US.js")));
		String de = Files.readString(out.resolve("de.js"));
		// German month names map to zero-based month numbers, so januar is 0.
		assertTrue(de.contains("\"januar\":0"), de);
		// The existing de file keeps its content and gains the de script twice.
		assertEquals("var msgs = {de:1};\n" + de + de, Files.readString(msgs.resolve("LocalizedMessages_de.js")));
		// The base file ends with the en_US script appended.
		assertEquals("var msgs = {};\n" + en, Files.readString(msgs.resolve("LocalizedMessages.js")));
	}
}
