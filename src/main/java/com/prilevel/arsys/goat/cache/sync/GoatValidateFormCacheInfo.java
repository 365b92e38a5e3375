package com.prilevel.arsys.goat.cache.sync;

import com.prilevel.arsys.api.Timestamp;
import com.prilevel.arsys.api.ValidateFormCacheInfo;
import com.prilevel.arsys.share.Cache;

import java.util.List;

/**
 * The marks of one form's last check against the server: when the form, its active links, guides
 * and menus last changed, how many active links it had, and the menus it used. Development sync
 * compares the server's current marks with these to find what to drop from the cache.
 */
public class GoatValidateFormCacheInfo implements Cache.Item
{
	private static final long serialVersionUID = 1L;

	private String mServer;
	private Timestamp mFormLastModified;
	private Timestamp mActivelinkLastModified;
	private Timestamp mGuideLastModified;
	private Timestamp mMenuLastModified;
	private int mNumActLinkOnForm;
	private List<String> mMenuList;

	/** The marks of a form from the server's answer. */
	public GoatValidateFormCacheInfo(ValidateFormCacheInfo info, String server)
	{
		mServer = server;
		mFormLastModified = info.getFormLastModified();
		mNumActLinkOnForm = info.getNumActLinkOnForm();
	}

	public Timestamp getFormLastModified()
	{
		return mFormLastModified;
	}

	public Timestamp getActivelinkLastModified()
	{
		return mActivelinkLastModified;
	}

	public void setActivelinkLastModified(Timestamp timestamp)
	{
		mActivelinkLastModified = timestamp;
	}

	public Timestamp getGuideLastModified()
	{
		return mGuideLastModified;
	}

	public void setGuideLastModified(Timestamp timestamp)
	{
		mGuideLastModified = timestamp;
	}

	public Timestamp getMenuLastModified()
	{
		return mMenuLastModified;
	}

	public void setMenuLastModified(Timestamp timestamp)
	{
		mMenuLastModified = timestamp;
	}

	public int getNumActLinkOnForm()
	{
		return mNumActLinkOnForm;
	}

	/** The names of the menus the form uses. */
	public List<String> getMenuList()
	{
		return mMenuList;
	}

	public void setMenuList(List<String> menuList)
	{
		mMenuList = menuList;
	}

	/** Drops what the marks hold before they are removed from the cache. */
	public void cleanUp()
	{
		mMenuList = null;
	}

	/** The size the item counts for in its cache: one, and one a menu. */
	public int getSize()
	{
		return 1 + (mMenuList == null ? 0 : mMenuList.size());
	}

	public String getServer()
	{
		return mServer;
	}
}
