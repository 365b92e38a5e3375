/*
 * Runs MakeTimezoneFinder over a folder that holds only customTimezone.jsp, then checks that the
 * zone finder script is written as two new pages and inserted into the existing one.
 */
package com.prilevel.arsys.goat.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MakeTimezoneFinderTest {

	@Test
	void insertsTheFinderScriptIntoThePages(@TempDir Path dir) throws Exception {
		// The existing page begins with a JSP directive line, which must stay first, ahead of the
		// inserted script.
		Files.writeString(dir.resolve("customTimezone.jsp"), "<%@ page %>\nrest\n");
		MakeTimezoneFinder.main(new String[] { dir.toString() });
		String login = Files.readString(dir.resolve("login_common.jsp"));
		// 2008: DST from 9 March 07:00 UTC to 2 November 06:00 UTC
		assertTrue(login.contains("{ tz:\"America/New_York\", offset:-18000000, start:1205046000, end:1225605600 }"));
		assertTrue(login.contains("function getTimezone() {"));
		// view_form.jsp is written with exactly the same content as login_common.jsp.
		assertEquals(login, Files.readString(dir.resolve("view_form.jsp")));
		// The script is inserted right after the directive line, and the page's remaining lines
		// follow it unchanged.
		assertEquals("<%@ page %>\n" + login + "rest\n", Files.readString(dir.resolve("customTimezone.jsp")));
	}
}
