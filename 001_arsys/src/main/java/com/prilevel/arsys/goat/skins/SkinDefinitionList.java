package com.prilevel.arsys.goat.skins;

import java.io.Serializable;

/**
 * The skins that apply to a form view.
 */
public class SkinDefinitionList implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** The number of skins. */
	public int getSize()
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
