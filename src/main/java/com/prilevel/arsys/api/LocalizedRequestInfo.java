/*
 * Describes a localized message request: a name, a message type, workflow if/else and action
 * numbers, and an optional internal ID. The name and the ID are stored as clones through their
 * setters. Setting a non-null internal ID also overwrites the if/else value with the ID's number,
 * cast to int. Because of this, the order of setter calls decides which if/else value is kept.
 */
package com.prilevel.arsys.api;

public class LocalizedRequestInfo implements Cloneable {

	private NameID m_name;
	private int m_messageType;
	private int m_workflow_ifelse;
	private int m_workflow_action;
	private InternalID m_internalID;


	public LocalizedRequestInfo () {
	}

	public LocalizedRequestInfo (
		NameID name,
		int  messageType)
	{
		this.setName (name);
		this.setMessageType (messageType);
		// Zeroes both workflow numbers and leaves no internal ID.
		this.setIfElse (0);
		this.setAction (0);
		this.setInternalID (null);
	}

	public LocalizedRequestInfo (
		NameID name,
		int  messageType,
		int  workflow_ifelse,
		int workflow_action)
	{
		this.setName (name);
		this.setMessageType (messageType);
		this.setIfElse (workflow_ifelse);
		this.setAction (workflow_action);
		this.setInternalID (null);
	}

	public LocalizedRequestInfo (
		NameID name,
		int messageType,
		int workflow_ifelse,
		int workflow_action,
		InternalID internalID)
	{
		this.setName (name);
		this.setMessageType (messageType);
		this.setIfElse (workflow_ifelse);
		this.setAction (workflow_action);
		// This runs after setIfElse, so a non-null internalID replaces workflow_ifelse. For
		// example, ifelse 3 with an ID whose toLong() is 42 leaves getIfElse() at 42.
		this.setInternalID (internalID);
	}

	public LocalizedRequestInfo (
		NameID name,
		int  messageType,
		InternalID internalID)
	{
		this.setName (name);
		this.setMessageType (messageType);
		this.setInternalID (internalID);
		// Stores the same value that setInternalID has just written.
		this.setIfElse ((int)internalID.toLong ());
		this.setAction (0);
	}

	public Object clone () throws CloneNotSupportedException {
		// super.clone copies every field. The setters then give the copy its own name and ID
		// clones, and setInternalID recomputes the copy's if/else value from the ID.
		LocalizedRequestInfo lri = (LocalizedRequestInfo)super.clone ();
		lri.setName (m_name);
		lri.setInternalID (m_internalID);
		lri.setMessageType (m_messageType);
		return lri;
	}

	public int getAction () {
		return m_workflow_action;
	}

	public int getIfElse () {
		return m_workflow_ifelse;
	}

	public InternalID getInternalID () {
		return m_internalID;
	}

	public int getMessageType () {
		return m_messageType;
	}

	public NameID getName () {
		return m_name;
	}

	public void setAction (
		int workflow_action)
	{
		this.m_workflow_action = workflow_action;
	}

	public void setIfElse (
		int  workflow_ifelse)
	{
		this.m_workflow_ifelse = workflow_ifelse;
	}

	public void setInternalID (
		InternalID internalID)
	{
		if (internalID == null) {
			m_internalID = null;
			return;
		}
		// The cast from long to int keeps only the low 32 bits of the ID.
		this.setIfElse ((int)internalID.toLong ());
		try {
			m_internalID = (InternalID)internalID.clone ();
		} catch (CloneNotSupportedException cnse) {
			throw new java.lang.InternalError ("Clone not supported on InternalID");
		}
	}

	public void setMessageType (
		int messageType)
	{
		this.m_messageType = messageType;
	}

	public void setName (
		NameID name)
	{
		// Null clears the name instead of cloning it.
		if (name == null) {
			m_name = null;
			return;
		}

		try {
			m_name = (NameID)name.clone ();
		} catch (CloneNotSupportedException cnse) {
			throw new java.lang.InternalError ("Clone not supported on NameID");
		}
	}

}
