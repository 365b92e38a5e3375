/*
 * Base class for list criteria that carry an optional changed-since Timestamp.
 * getChangedSince/setChangedSince and getModifiedAfter/setModifiedAfter read and write the same
 * field. clone gives the copy its own Timestamp.
 */
package com.prilevel.arsys.api;

abstract class ListCriteriaBase implements Cloneable {

	private Timestamp m_changedSince;

	public ListCriteriaBase () {
	}

	public ListCriteriaBase (
	long modifiedAfter)
	{
		// Wraps the raw long value in a Timestamp.
		m_changedSince = new Timestamp (modifiedAfter);
	}

	public Object clone () throws CloneNotSupportedException {
		ListCriteriaBase list = (ListCriteriaBase)super.clone ();
		// A null timestamp means there is no filter and stays null in the copy.
		if (m_changedSince != null) {
			list.m_changedSince = (Timestamp)m_changedSince.clone ();
		}
		return list;
	}

	Timestamp getChangedSince () {
		return m_changedSince;
	}

	public Timestamp getModifiedAfter () {
		return m_changedSince;
	}

	private long getTimestampAsLong () {
		// Reports 0 when no timestamp is set.
		if (m_changedSince == null) {
			return 0;
		} else {
			return m_changedSince.getValue ();
		}
	}

	void setChangedSince (Timestamp changedSince) {
		m_changedSince = changedSince;
	}

	public void setModifiedAfter (Timestamp newModifierAfter) {
		m_changedSince = newModifierAfter;
	}
}
