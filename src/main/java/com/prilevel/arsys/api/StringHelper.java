/*
 * Copies a string's characters into the start of a caller's char array after checking a length
 * limit.
 */
package com.prilevel.arsys.api;

class StringHelper
{
	/**
	 * A null or empty s leaves caRet untouched. caRet must hold at least length characters, or
	 * getChars throws IndexOutOfBoundsException.
	 */
	static public void toChars(String s, char caRet[], int maxSize) throws IllegalArgumentException
	{
		if( s == null )
			return;
		int length = s.length();
		if( length == 0 )
			return;
		if( length > maxSize )
			throw new IllegalArgumentException("String is too big");
		s.getChars(0, length, caRet, 0);
		return;
     }

}
