package com.prilevel.arsys.goat;

import com.prilevel.arsys.share.HTMLWriter;
import com.prilevel.arsys.share.UrlHelper;

/**
 * Writes the link to a style sheet of the web application (e.g. "ARSystem") into an HTML page.
 */
public class StyleSheetEmitter
{
	private final String mName;
	private final boolean mWithVersion;

	/** A style sheet of that name, with the default flags (both true). */
	public StyleSheetEmitter(String name)
	{
		this(name, true, true);
	}

	/**
	 * @param name the style sheet's name without ".css"
	 * @param skinnable whether a server's skin may replace its rules; the skin's rules come in a
	 *        style sheet of their own (ARSystemSkin.css), so the link is the same either way
	 * @param withVersion whether the link carries the version folder
	 */
	public StyleSheetEmitter(String name, boolean skinnable, boolean withVersion)
	{
		mName = name;
		mWithVersion = withVersion;
	}

	/**
	 * Writes the link tag of the style sheet for a server: the resources' stylesheets folder
	 * (with the version folder when so made) and the sheet's name.
	 */
	public void emit(HTMLWriter hw, String server)
	{
		String href = FormContext.get().getResourceURL() + "stylesheets/" + (mWithVersion ? UrlHelper.VERSION + "/" : "") + mName + ".css";
		hw.openTag("link").attr("rel", "stylesheet").attr("type", "text/css").attr("href", href).endTag(true);
	}
}
