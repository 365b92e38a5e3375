/*
 * Pairs a Value with a Timestamp. Both are given only to the constructor and stored as clones. No
 * public setters exist, so the fields are fixed after construction.
 */
package com.prilevel.arsys.api;

public class LocalizedValueInfo {

	private Value m_value;
	private Timestamp m_timestamp;


	public LocalizedValueInfo () {
	}

	public LocalizedValueInfo (
		Value value,
		Timestamp timestamp)
	{
		setValue (value);
		setTimestamp (timestamp);
	}


	public Timestamp getTimestamp () {
		return m_timestamp;
	}

	public Value getValue () {
		return m_value;
	}

	private void setTimestamp (
		Timestamp timestamp)
	{
		// A null timestamp stays null; otherwise the field holds a clone of the caller's object.
		if (timestamp == null) {
			m_timestamp = null;
			return;
		}
		try {
			m_timestamp = (Timestamp)timestamp.clone ();
		} catch (CloneNotSupportedException cnse) {
			throw new java.lang.InternalError ("Clone not supported on Timestamp");
		}
	}

	private void setValue (
		Value value)
	{
		// Same rule as for the timestamp: null is kept, and anything else is stored as a clone.
		if (value == null) {
			m_value = null;
			return;
		}
		try {
			m_value = (Value)value.clone ();
		} catch (CloneNotSupportedException cnse) {
			throw new java.lang.InternalError ("Clone not supported on Value");
		}
	}

}
