package com.prilevel.arsys.share;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cache item (misc cache, key "server/menu") holding the forms that use a menu, so that a changed
 * menu clears those forms from the caches.
 */
public class MenuFormRelItem implements Cache.Item
{
	private static final long serialVersionUID = 1L;
	private String mServer;
	private Set<String> mFormSet;

	public MenuFormRelItem(String server)
	{
		mServer = server;
		mFormSet = ConcurrentHashMap.newKeySet();
	}

	public Set<String> getmFormSet()
	{
		return mFormSet;
	}

	public int getSize()
	{
		return mFormSet == null ? 0 : mFormSet.size();
	}

	public String getServer()
	{
		return mServer;
	}
}
