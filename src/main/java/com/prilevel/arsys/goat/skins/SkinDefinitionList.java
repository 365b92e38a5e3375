package com.prilevel.arsys.goat.skins;

import com.prilevel.arsys.share.Cache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The skins that apply to a form view: the properties they set, each for a kind of object, a
 * field (or all fields), a skin selector (or any) and a display property.
 */
public class SkinDefinitionList implements Cache.Item
{
	private static final long serialVersionUID = 1L;

	/**
	 * One property a skin sets.
	 */
	public static class Property implements java.io.Serializable
	{
		private static final long serialVersionUID = 1L;

		final String mSkin;
		/** The form the skin is for, "" for all forms (a system-wide skin). */
		final String mForm;
		final String mFieldId;
		final String mKind;
		final String mSelector;
		final int mDisplayProperty;
		final String mValue;

		public Property(String skin, String form, String fieldId, String kind, String selector, int displayProperty, String value)
		{
			mSkin = skin;
			mForm = form == null ? "" : form;
			mFieldId = fieldId == null ? "" : fieldId;
			mKind = kind == null ? "" : kind;
			mSelector = selector == null ? "" : selector;
			mDisplayProperty = displayProperty;
			mValue = value;
		}

		/** The form the skin is for, "" for all forms. */
		public String getForm()
		{
			return mForm;
		}
	}

	private final String mServer;
	private final List<Property> mProperties;

	public SkinDefinitionList(String server, List<Property> properties)
	{
		mServer = server;
		mProperties = Collections.unmodifiableList(new ArrayList<Property>(properties));
	}

	/** The number of skins. */
	public int getSize()
	{
		Set<String> skins = new LinkedHashSet<String>();
		for (Property property : mProperties)
			skins.add(property.mSkin);
		return skins.size();
	}

	/** The properties the skins set. */
	public List<Property> getProperties()
	{
		return mProperties;
	}

	public String getServer()
	{
		return mServer;
	}
}
