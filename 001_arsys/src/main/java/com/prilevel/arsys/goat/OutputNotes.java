package com.prilevel.arsys.goat;

import com.prilevel.arsys.goat.hash.ObjectInfo;

import java.io.Serializable;
import java.util.Set;

/**
 * Facts gathered while a form view is instantiated and emitted: the layout extent, the menus the
 * fields use and the workflow references.
 */
public class OutputNotes implements Serializable
{
	private static final long serialVersionUID = 1L;

	private int mMaxFieldX;
	private int mMaxFieldY;

	/** The right edge of the rightmost field, in pixels. */
	public int getMaxFieldX()
	{
		return mMaxFieldX;
	}

	/** The bottom edge of the lowest field, in pixels. */
	public int getMaxFieldY()
	{
		return mMaxFieldY;
	}

	/** The names of the menus the fields use. */
	public Set getFieldMenuSet()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** A string of the notes that does not depend on collection order, for a hash. */
	public String getUniqueString(ObjectInfo info)
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
