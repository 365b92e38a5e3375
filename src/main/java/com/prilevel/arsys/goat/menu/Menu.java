package com.prilevel.arsys.goat.menu;

import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.api.CharMenuInfo;
import com.prilevel.arsys.api.CharMenuItemInfo;
import com.prilevel.arsys.api.CharMenuListInfo;
import com.prilevel.arsys.api.CharMenuQueryInfo;
import com.prilevel.arsys.api.CharMenuSQLInfo;
import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.hash.MenuInfo;
import com.prilevel.arsys.share.Cache;
import com.prilevel.arsys.share.GoatCacheConstants;
import com.prilevel.arsys.share.GoatCacheManager;
import com.prilevel.arsys.share.HashCacheItem;
import com.prilevel.arsys.share.HashCacheManager;
import com.prilevel.arsys.share.JSWriter;
import com.prilevel.arsys.share.MenuFormRelItem;
import com.prilevel.arsys.share.MiscCache;
import com.prilevel.arsys.stubs.ServerLogin;
import com.prilevel.arsys.stubs.SessionData;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

/**
 * The web tier's cached form of a character menu of a server, for one locale, with the
 * JavaScript the client builds it from. A list menu is a Menu, a search menu a QueryMenu, an SQL
 * menu an SQLMenu; each is kept in the "Menus" cache under its key's cache key.
 */
public class Menu implements Cache.Item
{
	private static final long serialVersionUID = 1L;

	private static MiscCache MMisCache;

	private String mServer;
	private String mMenuName;
	private String mAppName;
	private String mLocale;
	private String mJSStr;
	private MKey mKey;
	private long mLastUpdateTimeMs;
	private com.prilevel.arsys.api.Menu mAPIMenu;

	/** A menu of the key from the server's definition; jsStr is its script. */
	Menu(MKey key, com.prilevel.arsys.api.Menu apiMenu, String jsStr)
	{
		mKey = key;
		mServer = key.mServer;
		mMenuName = key.mMenuName;
		mLocale = key.mLocale;
		mAPIMenu = apiMenu;
		mJSStr = jsStr;
	}

	/** Sets the server's definition and the script of a menu made by a subclass. */
	void setDefinition(com.prilevel.arsys.api.Menu apiMenu, String jsStr)
	{
		mAPIMenu = apiMenu;
		mJSStr = jsStr;
	}

	/** The cached menu of a key; read from the server (as its administrator, in the key's locale) on a miss. */
	public static Menu get(MKey key) throws GoatException
	{
		Menu menu = (Menu) getCache().get(key.getCacheKey(), Menu.class);
		if (menu != null)
			return menu;
		com.prilevel.arsys.api.Menu definition;
		try {
			definition = ServerLogin.getAdmin(key.mServer, key.mLocale).getMenu(key.mMenuName, null);
		} catch (ARException e) {
			throw new GoatException(e);
		}
		CharMenuInfo info = definition.getMenuDefinition();
		if (info instanceof CharMenuQueryInfo)
			menu = new QueryMenu(key, definition, (CharMenuQueryInfo) info);
		else if (info instanceof CharMenuSQLInfo)
			menu = new SQLMenu(key, definition, (CharMenuSQLInfo) info);
		else
			menu = new Menu(key, definition, listJS(info instanceof CharMenuListInfo ? ((CharMenuListInfo) info).getItems() : null));
		menu.mLastUpdateTimeMs = definition.getLastUpdateTime() == null ? 0 : definition.getLastUpdateTime().getValue();
		getCache().put(key.getCacheKey(), menu);
		HashCacheManager.getInstance().put(key.getCacheKey(), new HashCacheItem(new MenuInfo(menu).getHash(), menu.mLastUpdateTimeMs));
		return menu;
	}

	/** A list menu's items as a script list: {l: label, v: value} for an item, {l: label, c: [items]} for a submenu. */
	private static String listJS(CharMenuItemInfo[] items)
	{
		JSWriter jw = new JSWriter();
		jw.openList();
		for (int i = 0; items != null && i < items.length; i++) {
			jw.listSep();
			jw.openObj().property("l", items[i].getLabel() == null ? "" : items[i].getLabel().toString());
			Object contents = items[i].getContents();
			if (contents instanceof CharMenuListInfo)
				jw.append(",c:").append(listJS(((CharMenuListInfo) contents).getItems()));
			else
				jw.property("v", contents == null ? "" : contents.toString());
			jw.closeObj();
		}
		return jw.closeList().toString();
	}

	/** The cache that holds the menus. */
	public static Cache getCache()
	{
		return GoatCacheManager.getInstance().getGoatCache(GoatCacheConstants.MENUS);
	}

	/** The cache that holds what the menus keep besides themselves (the menu-to-form relations, key "server/menu"). */
	public static synchronized Cache getMisCache()
	{
		if (MMisCache == null)
			MMisCache = new MiscCache(GoatCacheConstants.MENU_FORM_RELATIONSHIP);
		return MMisCache;
	}

	/**
	 * Writes the menus the fields of a form use (names in fieldMenus) as the form's menu scripts:
	 * ARMenus["name"]=script, in the session's locale (else the form's login's); a menu that cannot
	 * be read is left out.
	 */
	public static void emitMenus(JSWriter jw, String server, Set fieldMenus, Form form) throws GoatException
	{
		if (fieldMenus == null)
			return;
		String locale = SessionData.get() != null ? SessionData.get().getLocale() : form.getServerLogin().getLocale();
		Set<String> names = new TreeSet<String>();
		for (Iterator it = fieldMenus.iterator(); it.hasNext();)
			names.add(String.valueOf(it.next()));
		for (String name : names) {
			Menu menu;
			try {
				menu = get(new MKey(server, locale, name));
			} catch (GoatException e) {
				continue;
			}
			jw.startStatement("ARMenus[").appendqs(name).append("]=").append(menu.getJSStr()).endStatement();
			// the form shows the menu: a change of the menu makes its pages anew (ServerSync)
			String relKey = (server + "/" + name).intern();
			synchronized (relKey) {
				MenuFormRelItem rel = (MenuFormRelItem) getMisCache().get(relKey, MenuFormRelItem.class);
				if (rel == null)
					rel = new MenuFormRelItem(server);
				if (rel.getmFormSet().add(form.getName()))
					getMisCache().put(relKey, rel);
			}
		}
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

	/** When the menu last changed on the server (the server's seconds, as its change times give them). */
	public long getLastUpdateTimeMs()
	{
		return mLastUpdateTimeMs;
	}

	/** The server's definition of the menu. */
	public com.prilevel.arsys.api.Menu getmAPIMenu()
	{
		return mAPIMenu;
	}


	/** The size the item counts for in its cache: the length of its script. */
	public int getSize()
	{
		return mJSStr == null ? 0 : mJSStr.length();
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

		/** The key's text in the menu cache: "Menu:server/name/locale". */
		public String getCacheKey()
		{
			return "Menu:" + mServer + "/" + mMenuName + "/" + mLocale;
		}

		@Override
		public boolean equals(Object o)
		{
			return o instanceof MKey && getCacheKey().equals(((MKey) o).getCacheKey());
		}

		@Override
		public int hashCode()
		{
			return Objects.hash(mServer, mLocale, mMenuName);
		}
	}
}
