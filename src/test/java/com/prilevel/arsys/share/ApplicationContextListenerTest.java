/*
 * Builds a configuration directory in a JUnit temp folder and starts the web application against
 * it. The directory's path is passed either as a context init parameter or as a system property.
 * Each test then reads the validation result that start-up leaves in the EXTERNAL_CONFIG_STATUS
 * system property. complete writes every file the check needs, and the failing test removes one of
 * them to see start fail.
 */
package com.prilevel.arsys.share;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.prilevel.arsys.WebAppServer;

/** The start-up check of the external configuration directory named by BMC_CONFIG_PATH. */
class ApplicationContextListenerTest {

	@TempDir
	Path dir;

	/** Everything ConfigValidator asks for, with the optional cache and view statistics folders. */
	static void complete(Path dir) throws Exception {
		Files.writeString(dir.resolve("config.properties"), "arsystem.session_timeout=90\n");
		Files.writeString(dir.resolve("prefetchConfig.xml"), "<prefetchConfig/>\n");
		Files.writeString(dir.resolve("log4j2.properties"), "appender.console.type = Console\nappender.console.name = console\n"
				+ "rootLogger.level = warn\nrootLogger.appenderRef.console.ref = console\n");
		// The empty suffix gives the base LocalizedMessages.properties; each other suffix gives
		// one file per locale, all left empty.
		for (String locale : new String[] {"", "_de", "_en", "_es", "_fr", "_it", "_ja", "_ko", "_pt", "_ru", "_zh"})
			Files.writeString(dir.resolve("LocalizedMessages" + locale + ".properties"), "");
		Files.createDirectory(dir.resolve("cache"));
		Files.writeString(Files.createDirectory(dir.resolve("viewServerStats")).resolve("viewStats_server1.dat"), "");
	}

	@AfterEach
	void forget() {
		// the listener copies the path into the system property, which later starts would read
		System.clearProperty("BMC_CONFIG_PATH");
		// Clearing both stops one test's path or status from deciding the next test's result.
		System.clearProperty("EXTERNAL_CONFIG_STATUS");
	}

	@Test
	void startsWithACompleteDirectory() throws Exception {
		complete(dir);
		try (WebAppServer app = new WebAppServer()) {
			// Set before start, because the listener reads it while the context starts.
			app.context.setInitParameter("BMC_CONFIG_PATH", dir.toString());
			app.start();
			assertEquals("VALID", System.getProperty("EXTERNAL_CONFIG_STATUS"));
		}
	}

	@Test
	void doesNotStartWhenViewStatisticsAreMissing() throws Exception {
		complete(dir);
		Files.delete(dir.resolve("viewServerStats/viewStats_server1.dat"));
		// Here the path goes in as a system property instead, so both ways of naming the directory
		// are covered.
		System.setProperty("BMC_CONFIG_PATH", dir.toString());
		try (WebAppServer app = new WebAppServer()) {
			// A missing statistics file makes start throw, yet the status is still recorded as
			// INVALID.
			assertThrows(RuntimeException.class, app::start);
			assertEquals("INVALID", System.getProperty("EXTERNAL_CONFIG_STATUS"));
		}
	}
}
