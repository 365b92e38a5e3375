package com.prilevel.arsys.goat.cache.sync;

import com.prilevel.arsys.api.Container;
import com.prilevel.arsys.api.ContainerOwner;
import com.prilevel.arsys.api.NameID;
import com.prilevel.arsys.goat.ActiveLink;
import com.prilevel.arsys.goat.CachedFieldMapInternal;
import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.GoatContainer;
import com.prilevel.arsys.goat.Guide;
import com.prilevel.arsys.goat.menu.Menu;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.prefetch.PrefetchWorker;
import com.prilevel.arsys.rest.service.Constants;
import com.prilevel.arsys.share.Cache;
import com.prilevel.arsys.share.Cachetable;
import com.prilevel.arsys.share.GoatCacheConstants;
import com.prilevel.arsys.share.GoatCacheManager;
import com.prilevel.arsys.share.HashCacheManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Removes from a server's caches the definitions that changed or were deleted there. A sync
 * marks the changed objects, recursively with what depends on them (a form with its compiled
 * views, field maps, fields and pages; an active link, guide or menu with the pages of the forms
 * that use it, ...); sweep removes all marked items at once, with their hashes.
 */
public class GarbageCollector
{
	private static final Log MLog = Log.get(1);

	/** The caches of a form's pages and scripts, keys "type|server/form/...". */
	private static final String[] PAGE_CACHES = { GoatCacheConstants.HTMLData, GoatCacheConstants.JSData, GoatCacheConstants.VFHTMLData,
			GoatCacheConstants.VFJSData, Constants.FORM_JSON_CACHE, Constants.AL_JSON_CACHE, Constants.ALG_JSON_CACHE };

	private final String mServer;
	private final GoatCacheManager mCacheMgr;

	/** The marked keys by cache name. */
	private final Map<String, Set<String>> mMarks = new LinkedHashMap<String, Set<String>>();
	/** The marked keys of the hash cache. */
	private final Set<String> mHashMarks = new LinkedHashSet<String>();
	/** The forms whose pages were marked (their cache ID changes when they stay cached). */
	private final Set<String> mPageForms = new LinkedHashSet<String>();
	private final Set<PrefetchWorker.Item> mMarkedViews = new LinkedHashSet<PrefetchWorker.Item>();
	private Set<PrefetchWorker.Item> mFetchSet = new LinkedHashSet<PrefetchWorker.Item>();

	public GarbageCollector(String server, GoatCacheManager cacheMgr)
	{
		mServer = server;
		mCacheMgr = cacheMgr;
	}

	/** Forgets all marks. */
	public void reset()
	{
		mMarks.clear();
		mHashMarks.clear();
		mPageForms.clear();
		mMarkedViews.clear();
	}

	/** Removes the marked items from the caches and forgets the marks. */
	public void sweep()
	{
		int count = 0;
		for (Map.Entry<String, Set<String>> marks : mMarks.entrySet())
		{
			Cache cache = mCacheMgr.getGoatCache(marks.getKey());
			if (cache == null || marks.getValue().isEmpty())
				continue;
			for (String key : marks.getValue())
				cache.remove(key, false);
			cache.save(true);
			count += marks.getValue().size();
		}
		for (String key : mHashMarks)
			HashCacheManager.getInstance().remove(key);
		// a form that stays cached gets a new cache ID, so that browsers read its pages again
		Cache forms = mCacheMgr.getGoatCache(GoatCacheConstants.FORMS);
		for (String formName : mPageForms)
		{
			Form form = (Form) forms.get(Form.getCacheKey(mServer, formName), Form.class);
			if (form != null)
				form.incCacheActionReference();
		}
		mFetchSet = new LinkedHashSet<PrefetchWorker.Item>(mMarkedViews);
		if (count > 0)
			MLog.info("Sync of server " + mServer + ": " + count + " marked cache key(s) removed");
		reset();
	}

	/** The form views whose cached pages the last sweep removed, for the pre-loader to build again. */
	public Set<PrefetchWorker.Item> getFetchSetItem()
	{
		return mFetchSet;
	}

	/** Marks a form and what depends on it; withFields marks its field maps too. */
	public void markFormRecursive(String form, boolean withFields)
	{
		String formKey = Form.getCacheKey(mServer, form);
		mark(GoatCacheConstants.FORMS, formKey);
		mHashMarks.add(formKey);
		for (String key : markPrefixed(GoatCacheConstants.COMPILED_FORMS, formKey + "/"))
			mHashMarks.add("FG:" + key);
		if (withFields)
		{
			markPrefixed(GoatCacheConstants.FIELD_MAPS, formKey + "/");
			markPrefixed(GoatCacheConstants.FORM_FIELDS, formKey + "/");
		}
		markFormPages(form);
	}

	/** Marks fields of a form, the field maps that hold them and the views that show them. */
	public void markFieldsRecursive(String form, int[] fieldIds)
	{
		String formKey = Form.getCacheKey(mServer, form);
		for (int i = 0; fieldIds != null && i < fieldIds.length; i++)
			mark(GoatCacheConstants.FORM_FIELDS, formKey + "/" + fieldIds[i]);
		for (String key : keys(GoatCacheConstants.FIELD_MAPS))
		{
			Cache.Item map = mCacheMgr.getGoatCache(GoatCacheConstants.FIELD_MAPS).get(key, CachedFieldMapInternal.class);
			if (map != null && form.equals(((CachedFieldMapInternal) map).getForm()))
				mark(GoatCacheConstants.FIELD_MAPS, key);
		}
		for (String key : markPrefixed(GoatCacheConstants.COMPILED_FORMS, formKey + "/"))
			mHashMarks.add("FG:" + key);
		markFormPages(form);
	}

	/** Marks a cached active link and the forms it is attached to. */
	public void markActiveLinkRecursive(ActiveLink activeLink)
	{
		markActiveLink(activeLink.getName());
		for (String form : activeLink.getFormList())
			markFormPages(form);
	}

	/** Marks the cached copy of a server's active link and the forms it is attached to. */
	public void markActiveLinkRecursive(com.prilevel.arsys.api.ActiveLink activeLink)
	{
		markActiveLink(activeLink.getKey());
		NameID[] forms = activeLink.getWorkflowConnect() == null ? null : activeLink.getWorkflowConnect().getSchemaList();
		for (int i = 0; forms != null && i < forms.length; i++)
			markFormPages(forms[i].toString());
	}

	/** Marks a cached guide and the pages of its form. */
	public void markGuideRecursive(Guide guide)
	{
		markGuide(guide.getGuideName());
		if (guide.getSchema() != null)
			markFormPages(guide.getSchema());
	}

	/** Marks the cached copy of a server's guide and the pages of the forms that own it. */
	public void markGuideRecursive(Container guide)
	{
		markGuide(guide.getKey());
		markOwnerForms(guide);
	}

	/** Marks a cached container and the pages of the forms that own it. */
	public void markContainerRecursive(GoatContainer container)
	{
		String key = GoatContainer.getKey(mServer, container.getContainer().getName());
		mark(GoatCacheConstants.CONTAINERS, key);
		mHashMarks.add(key);
		markOwnerForms(container.getContainer());
	}

	/** Marks a character menu (under its cache keys) and the forms that use it. */
	public void markCharMenuRecursive(String menu, List<Menu.MKey> keys, List<String> forms)
	{
		for (int i = 0; keys != null && i < keys.size(); i++)
		{
			mark(GoatCacheConstants.MENUS, keys.get(i).getCacheKey());
			mHashMarks.add(keys.get(i).getCacheKey());
		}
		for (String form : forms)
			markFormPages(form);
	}

	/** Marks all cached container lists. */
	public void markAllContainerLists()
	{
		markAll(GoatCacheConstants.CONTAINER_LIST);
	}

	/** Marks all cached form lists. */
	public void markAllSchemaLists()
	{
		markAll(GoatCacheConstants.SCHEMALIST);
	}

	/** Marks what depends on the groups (the cached groups), and the listed forms. */
	public void markAllGroupsRecursive(List<String> forms)
	{
		markAll(GoatCacheConstants.GROUPS);
		for (String form : forms)
			markFormRecursive(form, true);
	}

	/** Marks what depends on the roles (the cached roles). */
	public void markAllRolesRecursive()
	{
		markAll(GoatCacheConstants.ROLES);
	}

	/** Marks all cached progress bar widget mappings. */
	public void markAllProgressBarWidgetMappingRecursive()
	{
		markAll(Constants.PROGRESS_BAR_WIDGET_MAPPING_CACHE);
	}

	/** Marks all cached images of the forms. */
	public void markAllImagesRecursive()
	{
		markAll(GoatCacheConstants.FORM_IMAGES);
	}

	/** Development sync: marks the active links of a form. */
	public void devMarkActiveLinks(String form)
	{
		Cache cache = mCacheMgr.getGoatCache(GoatCacheConstants.ACTIVE_LINKS);
		for (Cache.Item item : cache.getAll(mServer, ActiveLink.class))
		{
			if (((ActiveLink) item).getFormList().contains(form))
				markActiveLink(((ActiveLink) item).getName());
		}
		markFormPages(form);
	}

	/** Development sync: marks one changed active link of a form. */
	public void devMarkActiveLink(ActiveLink activeLink, String form)
	{
		markActiveLink(activeLink.getName());
		markFormPages(form);
	}

	/**
	 * Development sync: marks the menus of a form. Which cached menus a form uses is not kept, so
	 * all cached menus of the server are marked.
	 */
	public void devMarkMenus(String form)
	{
		for (String key : markAll(GoatCacheConstants.MENUS))
			mHashMarks.add(key);
		markFormPages(form);
	}

	/** Development sync: marks the listed (changed) menus of a form, in all their locales. */
	public void devMarkMenus(List<String> menus, String form)
	{
		for (String menu : menus)
		{
			for (String key : markPrefixed(GoatCacheConstants.MENUS, "Menu:" + mServer + "/" + menu + "/"))
				mHashMarks.add(key);
		}
		markFormPages(form);
	}

	/** Development sync: marks the guides of a form. */
	public void devMarkGuides(String form)
	{
		for (Cache.Item item : mCacheMgr.getGoatCache(GoatCacheConstants.GUIDES).getAll(mServer, Guide.class))
		{
			if (form.equals(((Guide) item).getSchema()))
				markGuide(((Guide) item).getGuideName());
		}
		markFormPages(form);
	}

	/** Development sync: marks the listed (changed) guides of a form. */
	public void devMarkGuides(List<String> guides, String form)
	{
		for (String guide : guides)
			markGuide(guide);
		markFormPages(form);
	}

	private void mark(String cacheName, String key)
	{
		mMarks.computeIfAbsent(cacheName, name -> new LinkedHashSet<String>()).add(key);
	}

	/** The keys of the server's items in the named cache (none when there is no such cache). */
	private List<String> keys(String cacheName)
	{
		Cache cache = mCacheMgr.getGoatCache(cacheName);
		return cache == null ? Collections.<String>emptyList() : cache.getAllKeys(mServer, null);
	}

	/** Marks the server's items of the named cache; gives their keys. */
	private List<String> markAll(String cacheName)
	{
		List<String> keys = keys(cacheName);
		for (String key : keys)
			mark(cacheName, key);
		return keys;
	}

	/** Marks the server's items of the named cache whose keys start with the prefix; gives their keys. */
	private Set<String> markPrefixed(String cacheName, String prefix)
	{
		Set<String> marked = new HashSet<String>();
		for (String key : keys(cacheName))
		{
			if (key.startsWith(prefix))
			{
				mark(cacheName, key);
				marked.add(key);
			}
		}
		return marked;
	}

	private void markActiveLink(String name)
	{
		String key = ActiveLink.getCacheKey(mServer, name);
		mark(GoatCacheConstants.ACTIVE_LINKS, key);
		mHashMarks.add(key);
	}

	/** Marks the server's cached guide of the name. */
	private void markGuide(String name)
	{
		Cache cache = mCacheMgr.getGoatCache(GoatCacheConstants.GUIDES);
		for (String key : keys(GoatCacheConstants.GUIDES))
		{
			Guide guide = (Guide) cache.get(key, Guide.class);
			if (guide != null && name.equals(guide.getGuideName()))
			{
				mark(GoatCacheConstants.GUIDES, key);
				mHashMarks.add(key);
			}
		}
	}

	private void markOwnerForms(Container container)
	{
		for (ContainerOwner owner : container.getContainerOwner() == null ? Collections.<ContainerOwner>emptyList() : container.getContainerOwner())
		{
			if (owner.getType() == ContainerOwner.SCHEMA)
				markFormPages(owner.getName());
		}
	}

	/** Marks the cached pages and scripts of a form ("type|server/form/view..."); the views are kept for the pre-loader. */
	private void markFormPages(String form)
	{
		mPageForms.add(form);
		for (String cacheName : PAGE_CACHES)
		{
			Cache cache = mCacheMgr.getGoatCache(cacheName);
			if (!(cache instanceof Cachetable))
				continue;
			for (String key : ((Cachetable) cache).getKeys())
			{
				int bar = key.indexOf('|');
				int slash = key.indexOf('/', bar + 1);
				if (bar < 0 || slash < 0 || !mServer.equals(key.substring(bar + 1, slash)))
					continue;
				String rest = key.substring(slash + 1);
				if (!rest.startsWith(form + "/") && !rest.equals(form))
					continue;
				mark(cacheName, key);
				String view = rest.length() > form.length() + 1 ? rest.substring(form.length() + 1) : null;
				if (view != null && view.indexOf('/') >= 0)
					view = view.substring(0, view.indexOf('/'));
				mMarkedViews.add(new PrefetchWorker.Item(mServer, form, view));
			}
		}
	}
}
