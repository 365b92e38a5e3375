package com.prilevel.arsys.goat.action;

import java.io.Serializable;
import java.util.List;

/**
 * A command string of a workflow action or menu (SQL, process) with its embedded field and
 * keyword references ($fieldId$, $KEYWORD$).
 */
public class ARCommandString implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** Parses the references of a command. */
	public ARCommandString(String command)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The IDs of the fields the command refers to. */
	public List<Integer> getFieldReferences()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The numbers of the keywords the command refers to. */
	public List<Integer> getKeywordReferences()
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
