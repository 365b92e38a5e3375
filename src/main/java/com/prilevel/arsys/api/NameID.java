/*
 * Holds an object name as a String of at most 254 characters. The constructors and setValue reject
 * longer input with IllegalArgumentException. The String and char[] constructors turn null or
 * empty input into "". equals and hashCode both use the exact string, so names that differ in case
 * or spacing are different keys.
 */
package com.prilevel.arsys.api;

import java.io.Serializable;

public class NameID
	implements Cloneable, IARIdentifier, Serializable
{
	String m_name;


	public NameID () {
		m_name = "";
	}

	public NameID (
		NameID name)
	{
		// Starts empty so that a null source leaves an empty name.
		this ("");
		if (name != null) {
			this.setValue (name.toString ());
		}
	}

	public NameID (
		String name)
		throws IllegalArgumentException
	{
		if (name == null || name.length () == 0) {
			m_name = "";
		} else if (name.length () > 254) {
			throw new IllegalArgumentException ("length longer than AR_MAX_NAME_SIZE");
		} else {
			m_name = name;
		}
	}

	public NameID (
		char[]  name)
		throws IllegalArgumentException
	{
		if (name == null || name.length == 0) {
			m_name = "";
		} else if (name.length > 254) {
			throw new IllegalArgumentException ("length longer than AR_MAX_NAME_SIZE");
		} else {
			m_name = new String (name);
		}
	}

	public Object clone () throws CloneNotSupportedException {
		// Uses Object.clone, so cloning a MenuKey yields a MenuKey; the name string is immutable
		// and can be shared.
		return super.clone ();
	}

	public boolean equals (
		Object object)
	{
		if (this == object) {
			return true;
		}
		if ((object == null) || (!(object instanceof NameID))) {
			return false;
		}

		// Exact, case-sensitive match. Because instanceof accepts subclasses, a MenuKey and a
		// NameID with the same text compare equal.
		return m_name.equals (((NameID)object).m_name);
	}

	public String getValue () {
		return toString ();
	}

	public int hashCode () {
		return m_name.hashCode ();
	}

	public void setValue (
		String  name)
		throws IllegalArgumentException
	{
		// Null input throws NullPointerException at length(), and an empty string is stored as is.
		if (name.length () > 254) {
			throw new IllegalArgumentException ("length longer than AR_MAX_NAME_SIZE");
		}
		m_name = name;
	}

	public char[] toCharArray () {
		// Returns a new array on each call, so changing it does not alter the name.
		return m_name.toCharArray ();
	}

	public String toString () {
		return m_name;
	}
}
