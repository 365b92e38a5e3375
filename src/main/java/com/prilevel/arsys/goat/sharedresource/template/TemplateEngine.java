package com.prilevel.arsys.goat.sharedresource.template;

import com.prilevel.arsys.goat.Emitter;
import com.prilevel.arsys.goat.sharedresource.IResourceObject;
import com.prilevel.arsys.goat.skins.SkinDefinitionMap;
import com.prilevel.arsys.share.JSWriter;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns template markup into a resource object that emits the template as JavaScript.
 */
public class TemplateEngine
{
	/** A src or href attribute whose URL is relative to the web application (no scheme, no leading "/" or "#"). */
	private static final Pattern RELATIVE_URL = Pattern.compile("\\b(src|href)\\s*=\\s*([\"'])(?![a-zA-Z][a-zA-Z0-9+.-]*:|/|#)");

	/** A template: its markup, as a JavaScript string for the form's script or as HTML for the browser. */
	private static class Template implements IResourceObject
	{
		private final String mMarkup;

		Template(String markup)
		{
			mMarkup = markup;
		}

		/** Writes the markup as a JavaScript string literal ("&lt;" written as \x3c, so it can stand in a script element). */
		public void emitJS(Emitter emitter, boolean escapeTags, SkinDefinitionMap skinDefMap)
		{
			emitter.js().append(JSWriter.escapeString(mMarkup));
		}

		public void transmit(HttpServletRequest request, HttpServletResponse response) throws IOException
		{
			response.setContentType("text/html;charset=UTF-8");
			response.getOutputStream().write(mMarkup.getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The resource object of a template of a server, with its URLs made for the context path. */
	public static IResourceObject processFromString(String server, String name, String markup, String contextpath)
	{
		if (contextpath == null || contextpath.isEmpty())
			return new Template(markup);
		String base = contextpath.endsWith("/") ? contextpath : contextpath + "/";
		Matcher m = RELATIVE_URL.matcher(markup);
		return new Template(m.replaceAll("$1=$2" + Matcher.quoteReplacement(base)));
	}
}
