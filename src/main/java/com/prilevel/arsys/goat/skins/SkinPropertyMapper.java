package com.prilevel.arsys.goat.skins;

import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.goat.DisplayPropertyMappers;
import com.prilevel.arsys.goat.GoatImage;
import com.prilevel.arsys.goat.field.GoatField;
import com.prilevel.arsys.log.Log;

/**
 * Maps skin property values to HTML colours and images.
 */
public class SkinPropertyMapper
{
	private static final Log MLog = Log.get(2);

	/** A colour property as "#rrggbb"; null for null or for a value that is not a colour. */
	public static String mPropToHTMLColour(Value value)
	{
		if (value == null)
			return null;
		try
		{
			return GoatField.propToHTMLColour(value);
		}
		catch (DisplayPropertyMappers.BadDisplayPropertyException e)
		{
			MLog.warning("Skin colour: " + e.getMessage());
			return null;
		}
	}

	/**
	 * An image property as an image of a server; fetcher reads the image again when needed (null
	 * for none). Null for null or for a value that is no image.
	 */
	public static GoatImage mPropToGoatImage(Value value, String server, String kind, GoatField field, GoatImage.Fetcher fetcher)
	{
		if (value == null)
			return null;
		try
		{
			return GoatField.propToGoatImage(value, fetcher, server);
		}
		catch (DisplayPropertyMappers.BadDisplayPropertyException e)
		{
			MLog.warning("Skin image of " + kind + (field == null ? "" : " " + field.getMFieldID()) + ": " + e.getMessage());
			return null;
		}
	}
}
