package com.prilevel.arsys.goat;

import com.prilevel.arsys.share.HTMLWriter;

/**
 * Writes the link to a style sheet of the web application (e.g. "ARSystem") into an HTML page.
 */
public class StyleSheetEmitter
{
	private final String mName;
	private final boolean mSkinnable;
	private final boolean mWithVersion;

	/** A style sheet of that name, with the default flags (both true). */
	public StyleSheetEmitter(String name)
	{
		this(name, true, true);
	}

	/**
	 * @param name the style sheet's name without ".css"
	 * @param skinnable whether a server's skin may replace it
	 * @param withVersion whether the link carries the version folder
	 */
	public StyleSheetEmitter(String name, boolean skinnable, boolean withVersion)
	{
		mName = name;
		mSkinnable = skinnable;
		mWithVersion = withVersion;
	}

	/** Writes the link tag of the style sheet for a server. */
	public void emit(HTMLWriter hw, String server)
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
