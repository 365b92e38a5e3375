package com.prilevel.arsys.share;

/**
 * Parses the image-by-value property of a table column: the id of the selection field whose
 * values choose the image, and rows of [value key, image reference, text].
 */
public class ImageRefProp
{
	/** Parses the property's text. */
	public ImageRefProp(String propValue)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Rows of [value key, image reference (may be null), text]. */
	public String[][] getImgInfo()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The id of the selection field whose values choose the image. */
	public Integer getEnumFid()
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
