package com.prilevel.arsys.goat.field;

import com.prilevel.arsys.goat.FormContext;
import com.prilevel.arsys.share.HTMLWriter;

/**
 * Writes the toolbar of a form page; the menu access mask of the view hides items.
 */
public class ToolbarBuilder
{
	/**
	 * Writes the toolbar.
	 *
	 * @param fctx the request's form context
	 * @param hw the writer of the page
	 * @param menuAccessHiddenMask the bits of the view's hidden toolbar items
	 */
	public ToolbarBuilder(FormContext fctx, HTMLWriter hw, long menuAccessHiddenMask)
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
