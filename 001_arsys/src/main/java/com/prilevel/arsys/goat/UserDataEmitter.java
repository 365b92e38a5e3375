package com.prilevel.arsys.goat;

/**
 * Holds the wait-cursor mode of the form pages.
 */
public class UserDataEmitter
{
	/**
	 * How the wait cursor shows while a page loads; 1, 2 and 4 show the progress div. Nothing in
	 * the tree sets it, so the plain value 0 (no progress div) is picked.
	 */
	public static int WAIT_CURSOR_MODE = 0;
}
