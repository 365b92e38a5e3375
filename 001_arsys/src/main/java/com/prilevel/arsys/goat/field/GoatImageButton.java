package com.prilevel.arsys.goat.field;

import com.prilevel.arsys.goat.Box;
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
	 * Writes the button in a box.
	 *
	 * @param hw the writer
	 * @param box where the button goes
	 * @param id the id of the button's element, "" for none
	 * @param alt the alternative text
	 * @param disabled whether the button shows disabled
	 * @param hidden whether the button starts hidden
	 * @param withLink whether the button is a link the keyboard can reach
	 * @param withImageSize whether the image gets the box's size
	 */
	public void emitMarkup(HTMLWriter hw, Box box, String id, String alt, boolean disabled, boolean hidden, boolean withLink, boolean withImageSize)
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
