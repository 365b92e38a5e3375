package com.prilevel.arsys.goat.skins;

import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.goat.GoatImage;
import com.prilevel.arsys.goat.field.GoatField;

/**
 * Maps skin property values to HTML colours and images.
 */
public class SkinPropertyMapper
{
	/** A colour property as "#rrggbb"; null for null. */
	public static String mPropToHTMLColour(Value value)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/**
	 * An image property as an image of a server; fetcher reads the image again when needed (null
	 * for none).
	 */
	public static GoatImage mPropToGoatImage(Value value, String server, String kind, GoatField field, GoatImage.Fetcher fetcher)
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
