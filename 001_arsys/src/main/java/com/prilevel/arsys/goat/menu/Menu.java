package com.prilevel.arsys.goat.menu;

import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.share.Cache;
import com.prilevel.arsys.share.JSWriter;

import java.io.Serializable;
import java.util.Set;

/**
 * The web tier's cached form of a character menu of a server, for one locale, with the
 * JavaScript the client builds it from.
 */
public class Menu implements Cache.Item
{
	private static final long serialVersionUID = 1L;

	private String mServer;
	private String mMenuName;
	private String mAppName;
	private String mLocale;
	private String mJSStr;
	private MKey mKey;
	private long mLastUpdateTimeMs;
	private com.prilevel.arsys.api.Menu mAPIMenu;

	/** The cached menu of a key; read from the server on a miss. */
	public static Menu get(MKey key) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The cache that holds the menus. */
	public static Cache getCache()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The cache that holds what the menus keep besides themselves (the menu-to-form relations). */
	public static Cache getMisCache()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Writes the menus the fields of a form use (names in fieldMenus) as the form's menu scripts. */
	public static void emitMenus(JSWriter jw, String server, Set fieldMenus, Form form) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	public String getMenuName()
	{
		return mMenuName;
	}

	/** The application the menu was read for, or null. */
	public String getAppName()
	{
		return mAppName;
	}

	public String getLocale()
	{
		return mLocale;
	}

	/** The menu as the client's JavaScript. */
	public String getJSStr()
	{
		return mJSStr;
	}

	/** The key of the menu in the cache. */
	public MKey getKey()
	{
		return mKey;
	}

	/** When the menu was read from the server. */
	public long getLastUpdateTimeMs()
	{
		return mLastUpdateTimeMs;
	}

	/** The server's definition of the menu. */
	public com.prilevel.arsys.api.Menu getmAPIMenu()
	{
		return mAPIMenu;
	}


	/** The size the item counts for in its cache. */
	public int getSize()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	public String getServer()
	{
		return mServer;
	}

	/**
	 * The key of a menu in the menu cache: server, locale and menu name.
	 */
	public static class MKey implements Serializable
	{
		private static final long serialVersionUID = 1L;

		private final String mServer;
		private final String mLocale;
		private final String mMenuName;

		public MKey(String server, String locale, String menuName)
		{
			mServer = server;
			mLocale = locale;
			mMenuName = menuName;
		}
	}
}
