/*
 * Names a menu as a NameID subtype, so it shares NameID's 254-character limit, equality and
 * hashing.
 */
package com.prilevel.arsys.api;


public class MenuKey extends NameID {

	public MenuKey () {
		super ();
	}

	public MenuKey (
		NameID value)
	{
		super(value);
	}

	public MenuKey (
		String value)
	{
		super(value);
	}

	public MenuKey (
		char[] value)
	{
		super(value);
	}

}
