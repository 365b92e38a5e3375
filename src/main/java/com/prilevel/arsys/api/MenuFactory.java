/*
 * Provides static entry points that fetch menus from the server. Each borrows a proxy for the
 * given context, makes one proxy call, releases the proxy in finally, and then prepares the
 * result. findByKey and findObjects put a new MenuCriteria in place of null and reset change flags
 * on the Menu objects they return, so those start unmodified. The singleton instance serves
 * IARObjectFactory by creating bare Menu objects.
 */
package com.prilevel.arsys.api;


public class MenuFactory implements IARObjectFactory {

	private static final MenuFactory menuFactory = new MenuFactory();

	private MenuFactory() {
	}


	public static MenuKey[] find(ARServerUser context, MenuListCriteria listCriteria)
		throws ARException
	{
		if (context == null)
			throw new NullPointerException("Invalid ARServerUser object");

		boolean inContext = context.isProxyInContext();
		Proxy proxy = ProxyManager.getProxyManager().getProxy(context, inContext);
		MenuKey keys[] = null;

		try {
			// Returns whatever key array the proxy gives back. listCriteria is passed through as
			// is, including null.
			keys = proxy.ARGetListMenu(context, listCriteria);
		}
		catch (ARException e) {
			throw e;
		}

		finally {
			ProxyManager.getProxyManager().releaseProxy(proxy, context, inContext);
		}
		return keys;
	}


	public static Menu findByKey(ARServerUser context,
		MenuKey key,
		MenuCriteria criteria)
		throws ARException
	{
		if (context == null)
			throw new NullPointerException("Invalid ARServerUser object");

		// A null criteria is replaced by a new MenuCriteria before the call.
		if (criteria == null)
			criteria = new MenuCriteria();

		Menu menuObj = new Menu();

		boolean inContext = context.isProxyInContext();
		Proxy proxy = ProxyManager.getProxyManager().getProxy(context, inContext);

		try {
		    proxy.ARGetMenu(context, key, criteria, menuObj);
		}
		catch (ARException e) {
			throw e;
		}

		finally {
			ProxyManager.getProxyManager().releaseProxy(proxy, context, inContext);
		}
		// Sets the requested key as the name after the fetch.
		menuObj.setName(key);
		// The fetched menu starts with no marked changes.
		menuObj.resetChangeFlags();
		return menuObj;
	}

	public static Menu[] findObjects(ARServerUser context,
		MenuListCriteria listCriteria,
		MenuCriteria menuCriteria)
		throws ARException
	{
		if (context == null)
			throw new NullPointerException("Invalid ARServerUser object");

		if (menuCriteria == null)
			menuCriteria = new MenuCriteria();

		Menu menuList[] = null;

		boolean inContext = context.isProxyInContext();
		Proxy proxy = ProxyManager.getProxyManager().getProxy(context, inContext);

		try {
			menuList = proxy.ARGetListMenuObjects(context, listCriteria, menuCriteria);
		}
		catch (ARException e) {
			throw e;
		}
		finally {
			ProxyManager.getProxyManager().releaseProxy(proxy, context, inContext);
		}

		// A null result from the proxy is passed on as null rather than an empty array.
		if (menuList == null)
			return null;

		for( int i=0; i<menuList.length; i++)
			menuList[i].resetChangeFlags();
		return menuList;
	}


	public static MenuFactory getFactory() {
		return menuFactory;
	}


	public Object newInstance() {
		return new Menu();
	}


	public boolean releaseInstance(Object instance) {
		// Reports true and does nothing with the instance.
		return true;
	}

}
