package com.prilevel.arsys.goat.menu;

/**
 * An SQL menu: its items come from an SQL command the server runs.
 */
public class SQLMenu extends Menu
{
	private static final long serialVersionUID = 1L;
}
