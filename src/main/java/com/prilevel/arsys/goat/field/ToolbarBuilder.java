package com.prilevel.arsys.goat.field;

import com.prilevel.arsys.goat.FormContext;
import com.prilevel.arsys.share.HTMLWriter;
import com.prilevel.arsys.share.MessageTranslation;
import com.prilevel.arsys.stubs.SessionData;

/**
 * Writes the toolbar of a form page; the menu access mask of the view hides items.
 */
public class ToolbarBuilder
{
	/** The bit of the view's menu access mask that hides the Search item. */
	private static final long SEARCH_HIDDEN = 0x1000;
	/** The bit of the view's menu access mask that hides the Save item. */
	private static final long SAVE_HIDDEN = 0x40;

	/**
	 * Writes the toolbar: the Home link (the home page), the Search and Save buttons unless the
	 * view hides them, and the Help link (the form's help page).
	 *
	 * @param fctx the request's form context
	 * @param hw the writer of the page
	 * @param menuAccessHiddenMask the bits of the view's hidden toolbar items
	 */
	public ToolbarBuilder(FormContext fctx, HTMLWriter hw, long menuAccessHiddenMask)
	{
		hw.openTag("div").attr("class", "Toolbar").attr("role", "toolbar").endTag(false);
		item(hw, "home", "Home", fctx.getRelativeContextURL() + "home", null);
		if ((menuAccessHiddenMask & SEARCH_HIDDEN) == 0)
			item(hw, "search", "Search", "javascript:", null);
		if ((menuAccessHiddenMask & SAVE_HIDDEN) == 0)
			item(hw, "save", "Save", "javascript:", null);
		item(hw, "help", "Help", "help.html", "_blank");
		hw.closeTag("div");
	}

	/** Writes one item: a link with its command (arcmd) and its localized text. */
	private static void item(HTMLWriter hw, String command, String text, String href, String target)
	{
		String label = MessageTranslation.getLocalizedText(SessionData.get().getLocale(), text);
		hw.openTag("a").attr("id", "TB" + command).attr("href", href).attr("target", target).attr("class", "btn tbbtn")
			.attr("artype", "TBButton").attr("arcmd", command).attr("title", label).endTag(false);
		hw.cdata(label);
		hw.closeTag("a", false);
	}
}
