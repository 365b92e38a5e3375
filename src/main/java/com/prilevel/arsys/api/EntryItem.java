/*
 * Pairs a field ID with its value as one serializable item of an entry.
 */
package com.prilevel.arsys.api;

import java.io.Serializable;

public class EntryItem implements Serializable
{
	private  FieldID _fieldID;
	private  Value _value;

	EntryItem()
	{
		super();
	}


	public EntryItem(final FieldID f_id, final Value val)
	{
		this._fieldID = f_id;

		this._value = val;
	}

	/**
	 * Clones both parts, so both must be non-null; the package-private no-arg constructor leaves
	 * them null.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return new EntryItem((FieldID) this.getFieldID().clone(), (Value) this.getValue().clone());
	}

	public void describe()
	{
		System.out.println(_fieldID);
		System.out.println(_value);
	}

	public FieldID getFieldID()
	{
		return _fieldID;
	}

	public Value getValue()
	{
		return _value;
	}


	public void setValue(final FieldID f_id, final Value val)
	{
		this._fieldID = f_id;

		this._value = val;
	}
}
