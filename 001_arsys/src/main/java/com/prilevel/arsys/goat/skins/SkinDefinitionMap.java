package com.prilevel.arsys.goat.skins;

import com.prilevel.arsys.api.Value;

import java.io.Serializable;

/**
 * The skin properties of a form view by field, object kind, skin selector and display property.
 */
public class SkinDefinitionMap implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * A skin property, or null when no skin sets it.
	 *
	 * @param fieldId the field's ID as text, "" for view-wide properties
	 * @param kind the kind of object, e.g. "Control", "Table Field", "---" for system properties
	 * @param selector the field's skin selector, "" for none
	 * @param displayProperty the display property
	 */
	public Value getProperty(String fieldId, String kind, String selector, int displayProperty)
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
