package com.prilevel.arsys.api;

import java.io.Serializable;

/**
 * This class is a handle for an <code>Entry</code> instance that uniquely identifies a
 * particular entry on a form. A combination of <code>NameID</code> and
 * <code>EntryID</code> is used to uniquely identify <code>Entry</code> in the database.
 */
public class EntryKey implements java.lang.Cloneable, Serializable {
	/**
	 * A key holds either an entry id or a join entry id. getEntryID prefers m_entryID, and returns
	 * m_joinEntryID only when m_entryID is null.
	 */
	EntryID m_entryID;

	JoinEntryID m_joinEntryID;

	NameID m_schemaID;


	public EntryKey() {
		super();
	}

	public EntryKey(final NameID name, final EntryID id) {
		super();
		this.m_schemaID = name;
		this.m_entryID = id;
	}

	public EntryKey(final NameID schemaID, final JoinEntryID joinEntryID) {
		super();
		this.m_schemaID = schemaID;
		this.m_joinEntryID = joinEntryID;

	}

	/**
	 * super.clone copies the references first; each id is then replaced with its own copy. The
	 * schema id must be non-null.
	 */
	public Object clone() throws CloneNotSupportedException {
		EntryKey entryKey = (EntryKey) super.clone();

		entryKey.m_schemaID = (NameID) this.m_schemaID.clone();
		if ( this.m_entryID != null ) {
			entryKey.m_entryID = (EntryID) this.m_entryID.clone();
		}
		if ( this.m_joinEntryID != null ) {
			entryKey.m_joinEntryID = (JoinEntryID) this.m_joinEntryID.clone();
		}

		return entryKey;
	}

	/**
	 *
	 * @return  <code>true</code> if this object is the same as the obj argument;
           <code>false</code> otherwise.
	 */
	public boolean equals(final Object obj) {
		if ( this == obj )
			return true;
		if ( obj == null )
			return false;
		// The other key is read through getEntryID, so whichever id it holds is compared. Once the
		// ids match, this key's schema must be non-null.
		if ( obj instanceof EntryKey ) {
			final EntryKey entrKey = (EntryKey) obj;
			// check to see that the schema and entry are the same as this one
			if ( this.m_entryID != null ) {
				if ( this.m_entryID.equals(entrKey.getEntryID())
						&& this.m_schemaID.equals(entrKey.getSchemaID()) ) {
					return true;
				}
			}
			if ( this.m_joinEntryID != null ) {
				if ( this.m_joinEntryID.equals(entrKey.getEntryID())
						&& this.m_schemaID.equals(entrKey.getSchemaID()) ) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 *  @return  the EntryID of this EntryKey object
	 */
	public EntryID getEntryID() {
		if ( this.m_entryID != null )
			return m_entryID;
		return m_joinEntryID;
	}

	/**
	 *  @return  the SchemaID of this EntryKey object
	 */
	public NameID getSchemaID() {
		return m_schemaID;
	}

	/**
	 * Uses the same id as equals, so matching keys hash alike. If neither id is set, this throws
	 * NullPointerException.
	 */
	public int hashCode() {
		return this.getEntryID().hashCode();
	}

	/**
	 * Sets the <code>EntryID</code> of this key.
	 *
	 * @param id
	 *                the entry id.
	 */
	public void setEntryID(final EntryID id) {
			// Does not clear m_joinEntryID; a non-null m_entryID takes precedence in getEntryID.
			this.m_entryID = id;
	}


	/**
	 * Sets the <code>NameID</code> of the form (schema) of this key.
	 *
	 * @param name
	 *                the <code>NameID</code> of the form.
	 */
	public void setSchemaID(final NameID name) {
			this.m_schemaID = name;
	}

}
