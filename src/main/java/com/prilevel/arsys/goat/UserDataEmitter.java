package com.prilevel.arsys.goat;

/**
 * Holds the wait-cursor mode of the form pages.
 */
public class UserDataEmitter
{
	/** How the wait cursor shows while a page loads: 0 no progress div; 1, 2 and 4 show it. */
	public static int WAIT_CURSOR_MODE = 0;
}
