/*
 * Holds a macro parameter as a name/value pair. The name is kept as a NameID, and setName and
 * getName each build a new NameID, so callers never hold the stored instance.
 */
package com.prilevel.arsys.api;

public class MacroParmInfo implements Cloneable {

	private NameID m_name;
	private String m_value;


	public MacroParmInfo () {
	}

	public MacroParmInfo (
		String name,
		String value)
	{
		// NameID rejects names over 254 chars and turns a null or empty name into "".
		m_name = new NameID (name);
		m_value = value;
	}

	public Object clone () throws CloneNotSupportedException {
		MacroParmInfo info = (MacroParmInfo)super.clone ();

		info.setName (m_name);
		info.setValue (m_value);
		return info;
	}

	public NameID getName () {
		return (new NameID (m_name));
	}

	public String getValue () {
		return m_value;
	}

	public void setName (
		NameID name)
	{
		m_name = new NameID (name);
	}

	public void setValue (
		String value)
	{
		m_value = value;
	}

}
