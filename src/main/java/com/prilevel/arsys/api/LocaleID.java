/*
 * Stores a locale name in a fixed 15-slot char buffer. Input is cut to 15 characters, clone copies
 * the buffer, and toString trims the padding.
 */
package com.prilevel.arsys.api;

public class LocaleID implements Cloneable {

	char[] m_name = new char[15];


	public LocaleID () {
	}

	public LocaleID (
		LocaleID label)
	{
		this (label.toCharArray());
	}

	public LocaleID (
		String name)
	{
		StringHelper.toChars (name, m_name, 15);
	}

	public LocaleID (
		char[]  name)
	{
		// For example, a 20-char array keeps only its first 15 chars.
		if (name.length < 15) {
			System.arraycopy (name, 0, m_name, 0, name.length);
		} else {
			System.arraycopy (name, 0, m_name, 0, 15);
		}
	}

	public Object clone () throws CloneNotSupportedException {
		LocaleID name = (LocaleID)super.clone ();
		name.m_name = new char[15];
		System.arraycopy (m_name, 0, name.m_name, 0, 15);
		return name;
	}

	public char[] toCharArray () {
		// Returns the live buffer, not a copy.
		return m_name;
	}

	public String toString () {
		return (new String (m_name)).trim ();
	}

}
