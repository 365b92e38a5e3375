package com.prilevel.arsys.goat.cache.sync;

import com.prilevel.arsys.api.Container;
import com.prilevel.arsys.goat.ActiveLink;
import com.prilevel.arsys.goat.GoatContainer;
import com.prilevel.arsys.goat.Guide;
import com.prilevel.arsys.goat.menu.Menu;
import com.prilevel.arsys.prefetch.PrefetchWorker;
import com.prilevel.arsys.share.GoatCacheManager;

import java.util.List;
import java.util.Set;

/**
 * Removes from a server's caches the definitions that changed or were deleted there. A sync
 * marks the changed objects, recursively with what depends on them (a form with its views, field
 * maps and pages; an active link with the forms that use it, ...); sweep removes all marked
 * items at once.
 */
public class GarbageCollector
{
	private final String mServer;
	private final GoatCacheManager mCacheMgr;

	public GarbageCollector(String server, GoatCacheManager cacheMgr)
	{
		mServer = server;
		mCacheMgr = cacheMgr;
	}

	/** Forgets all marks. */
	public void reset()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Removes the marked items from the caches and forgets the marks. */
	public void sweep()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The form views whose cached pages the last sweep removed, for the pre-loader to build again. */
	public Set<PrefetchWorker.Item> getFetchSetItem()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Marks a form and what depends on it; withFields marks its field maps too. */
	public void markFormRecursive(String form, boolean withFields)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Marks fields of a form and the views that show them. */
	public void markFieldsRecursive(String form, int[] fieldIds)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Marks a cached active link and the forms it is attached to. */
	public void markActiveLinkRecursive(ActiveLink activeLink)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Marks the cached copy of a server's active link and the forms it is attached to. */
	public void markActiveLinkRecursive(com.prilevel.arsys.api.ActiveLink activeLink)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Marks a cached guide and what depends on it. */
	public void markGuideRecursive(Guide guide)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Marks the cached copy of a server's guide and what depends on it. */
	public void markGuideRecursive(Container guide)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Marks a cached container and what depends on it. */
	public void markContainerRecursive(GoatContainer container)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Marks a character menu (under its cache keys) and the forms that use it. */
	public void markCharMenuRecursive(String menu, List<Menu.MKey> keys, List<String> forms)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Marks all cached container lists. */
	public void markAllContainerLists()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Marks all cached form lists. */
	public void markAllSchemaLists()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Marks what depends on the groups, and the listed forms. */
	public void markAllGroupsRecursive(List<String> forms)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Marks what depends on the roles. */
	public void markAllRolesRecursive()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Marks all cached progress bar widget mappings. */
	public void markAllProgressBarWidgetMappingRecursive()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Marks all cached images and the pages that show them. */
	public void markAllImagesRecursive()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Development sync: marks the active links of a form. */
	public void devMarkActiveLinks(String form)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Development sync: marks one changed active link of a form. */
	public void devMarkActiveLink(ActiveLink activeLink, String form)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Development sync: marks the menus of a form. */
	public void devMarkMenus(String form)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Development sync: marks the listed (changed) menus of a form. */
	public void devMarkMenus(List<String> menus, String form)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Development sync: marks the guides of a form. */
	public void devMarkGuides(String form)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Development sync: marks the listed (changed) guides of a form. */
	public void devMarkGuides(List<String> guides, String form)
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
