package com.prilevel.arsys.goat.action;

import java.io.Serializable;

/**
 * The parts of a Run Process command that the client runs itself.
 */
public class RunProcessCommandInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** The command's name, the first word of the process text. */
	public String cmdName;
}
