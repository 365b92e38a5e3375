package com.prilevel.arsys.goat.action;

import java.io.Serializable;

/**
 * One action of an active link, as the web tier keeps it in its cache and emits it.
 */
public abstract class Action implements Serializable
{
	private static final long serialVersionUID = 1L;
}
