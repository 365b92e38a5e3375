package com.prilevel.arsys.share;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the image-by-value property of a table column: the id of the selection field whose
 * values choose the image, and rows of [value key, image reference, text]. The property's text is
 * the field's id, then one row after each ';', its parts separated by ',' (an empty image
 * reference: none), e.g. "536870913;0,red-light,Open;1,,Closed".
 */
public class ImageRefProp
{
	private Integer mEnumFid;
	private String[][] mImgInfo;

	/** Parses the property's text (a text without a field id gives no field and no rows). */
	public ImageRefProp(String propValue)
	{
		String[] parts = propValue == null ? new String[0] : propValue.split(";");
		try
		{
			mEnumFid = parts.length == 0 ? null : Integer.valueOf(parts[0].trim());
		}
		catch (NumberFormatException e)
		{
			mEnumFid = null;
		}
		List<String[]> rows = new ArrayList<String[]>();
		for (int i = 1; mEnumFid != null && i < parts.length; i++)
		{
			String[] row = parts[i].split(",", 3);
			if (row.length < 3)
				continue;
			rows.add(new String[] { row[0].trim(), row[1].trim().length() == 0 ? null : row[1].trim(), row[2] });
		}
		mImgInfo = rows.toArray(new String[0][]);
	}

	/** Rows of [value key, image reference (may be null), text]. */
	public String[][] getImgInfo()
	{
		return mImgInfo;
	}

	/** The id of the selection field whose values choose the image, or null. */
	public Integer getEnumFid()
	{
		return mEnumFid;
	}
}
