package com.prilevel.arsys.api;

/**
 * FilterKey is the unique identifier of a Filter. It consists of the name of
 * the Filter.
 * 
 */
public class FilterKey extends NameID implements Cloneable

{

	public FilterKey()
	{
	}

	public FilterKey( NameID key )
	{
		super( key );
	}

	public FilterKey( String name )
	{
		super( name );
	}

	public FilterKey( char[] barray )
	{
		super( barray );
	}

	/**
	 * Makes a copy of the FilterKey object.
	 * 
	 * @return Returns a copy of the object.
	 * @exception CloneNotSupportedException
	 */

	public Object clone() throws CloneNotSupportedException
	{
		// FilterKey declares no fields, so copying is left wholly to NameID.clone().
		FilterKey item = (FilterKey) super.clone();
		return item;
	}

}
