package com.prilevel.arsys.goat.field;

import com.prilevel.arsys.goat.Box;
import com.prilevel.arsys.goat.FormContext;
import com.prilevel.arsys.share.HTMLWriter;

import java.io.Serializable;

/**
 * A shared image button of fields (calendar, time, table chunk arrows), named by its image.
 */
public class GoatImageButton implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final String mName;

	/** A button of the image of that name, e.g. "calendar". */
	public GoatImageButton(String name)
	{
		mName = name;
	}

	/**
	 * Writes the button in a box: a link (class btn, at the box) around the button's image, which
	 * comes from the images folder as &lt;name&gt;.gif; a disabled button gets the class btnd.
	 *
	 * @param hw the writer
	 * @param box where the button goes
	 * @param id the id of the button's element, "" for none
	 * @param alt the alternative text (the image's alt and the link's title)
	 * @param disabled whether the button shows disabled
	 * @param hidden whether the button starts hidden
	 * @param withLink whether the button is a link the keyboard can reach
	 * @param withImageSize whether the image gets the box's size
	 */
	public void emitMarkup(HTMLWriter hw, Box box, String id, String alt, boolean disabled, boolean hidden, boolean withLink, boolean withImageSize)
	{
		hw.openTag("a");
		if (withLink)
			hw.attr("href", "javascript:");
		if (id != null && id.length() > 0)
			hw.attr("id", id);
		hw.attr("class", disabled ? "btn btnd" : "btn").attr("title", alt);
		hw.attr("style", box.toCSS() + (hidden ? "visibility:hidden;" : "")).endTag(false);
		hw.openTag("img").attr("src", FormContext.get().getImageURL() + mName + ".gif").attr("alt", alt);
		if (withImageSize)
			hw.attr("width", box.mW).attr("height", box.mH);
		hw.closeOpenTag(false);
		hw.closeTag("a", false);
	}
}
