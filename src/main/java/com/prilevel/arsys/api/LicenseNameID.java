/*
 * Stores a license name in a fixed 50-slot char buffer. Each constructor copies at most 50
 * characters into it, and clone gives the copy its own buffer. equals compares all 50 slots, while
 * toString and getValue return the text with its padding trimmed.
 */
package com.prilevel.arsys.api;

public class LicenseNameID implements Cloneable {

	char[] m_name = new char[50];


	public LicenseNameID () {
	}

	public LicenseNameID (
		LicenseNameID name)
	{
		this (name.toCharArray());
	}

	public LicenseNameID (
		String name)
	{
		StringHelper.toChars (name, m_name, 50);
	}

	public LicenseNameID (
		char[]  name)
	{
		// A shorter array fills only its own length; for example, 10 chars fill slots 0-9 and
		// leave 40 zero slots. A longer array is cut off after its first 50 chars.
		if (name.length < 50) {
			System.arraycopy (name, 0, m_name, 0, name.length);
		} else {
			System.arraycopy (name, 0, m_name, 0, 50);
		}
	}

	public Object clone () throws CloneNotSupportedException {
		LicenseNameID name = (LicenseNameID)super.clone ();
		name.m_name = new char[50];
		System.arraycopy (m_name, 0, name.m_name, 0, 50);
		return name;
	}

	public boolean equals (
		Object object)
	{
		if (this == object) {
			return true;
		}
		if ((object == null) || (!(object instanceof LicenseNameID))) {
			return false;
		}

		// Walks from the last slot down to slot 0, so padding slots take part in the comparison as
		// well.
		int i = m_name.length;
		char[] othername = ((LicenseNameID)object).m_name;
		while (i-- != 0) {
			if (m_name[i] != othername[i]) {
				return false;
			}
		}

		return true;
	}

	public String getValue () {
		return toString ();
	}

	public void setValue (
		String  value)
	{
		// Uses a fresh zeroed buffer so that characters from a longer previous name are not left
		// behind.
		m_name = new char[50];
		value.getChars (0, value.length (), m_name, 0);
	}

	/**
	 * Returns the internal buffer itself, so writing to the array changes this object.
	 */
	public char[] toCharArray () {
		return m_name;
	}

	public String toString () {
		return new String (m_name).trim ();
	}

}
