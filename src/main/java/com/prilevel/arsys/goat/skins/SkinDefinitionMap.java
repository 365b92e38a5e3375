package com.prilevel.arsys.goat.skins;

import com.prilevel.arsys.api.Value;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The skin properties of a form view by field, object kind, skin selector and display property.
 */
public class SkinDefinitionMap implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final Map<String, String> mProperties = new HashMap<String, String>();

	/**
	 * The map of properties; a later property of the same key replaces an earlier one.
	 */
	public SkinDefinitionMap(Iterable<SkinDefinitionList.Property> properties)
	{
		for (SkinDefinitionList.Property p : properties)
			mProperties.put(key(p.mFieldId, p.mKind, p.mSelector, p.mDisplayProperty), p.mValue);
	}

	private static String key(String fieldId, String kind, String selector, int displayProperty)
	{
		return (fieldId == null ? "" : fieldId) + '\u0000' + kind + '\u0000' + (selector == null ? "" : selector) + '\u0000' + displayProperty;
	}

	/**
	 * A skin property, or null when no skin sets it. A property set for the field wins over one for
	 * all fields, and one for the selector over one for any selector.
	 *
	 * @param fieldId the field's ID as text, "" for view-wide properties
	 * @param kind the kind of object, e.g. "Control", "Table Field", "---" for system properties
	 * @param selector the field's skin selector, "" for none
	 * @param displayProperty the display property
	 */
	public Value getProperty(String fieldId, String kind, String selector, int displayProperty)
	{
		String[] fieldIds = { fieldId, "" };
		String[] selectors = { selector, "" };
		for (String f : fieldIds)
			for (String s : selectors)
			{
				String value = mProperties.get(key(f, kind, s, displayProperty));
				if (value != null)
					return new Value(value);
			}
		return null;
	}
}
