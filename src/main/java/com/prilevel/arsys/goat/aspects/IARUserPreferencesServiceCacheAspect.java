package com.prilevel.arsys.goat.aspects;

import com.prilevel.arsys.goat.preferences.ARUserPreferences;
import com.prilevel.arsys.share.TenantUtil;
import com.prilevel.arsys.stubs.SessionData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Caching advice of ARUserPreferencesService.getUserPreferencesHelper(), in the shape of woven
 * aspect code: the current user's cached preferences are returned, and only on a miss the closure
 * runs and its preferences are cached.
 */
public class IARUserPreferencesServiceCacheAspect
{
	private static final IARUserPreferencesServiceCacheAspect MInstance = new IARUserPreferencesServiceCacheAspect();

	/** The single instance of the aspect. */
	public static IARUserPreferencesServiceCacheAspect aspectOf()
	{
		return MInstance;
	}

	/** The preferences cached, by user name and tenant (see key). */
	private final Map<String, ARUserPreferences> mCache = new ConcurrentHashMap<String, ARUserPreferences>();

	/** The around advice: the session user's ARUserPreferences, from the cache or from the closure. */
	public ARUserPreferences ajc$around$com_prilevel_arsys_goat_aspects_IARUserPreferencesServiceCacheAspect$1$157bea7f(AroundClosure closure)
	{
		String key = key(SessionData.get().getUserName(), TenantUtil.getTenantFromContext());
		ARUserPreferences prefs = mCache.get(key);
		if (prefs == null)
		{
			try
			{
				prefs = (ARUserPreferences)closure.run(new Object[0]);
			}
			catch (RuntimeException | Error e)
			{
				throw e;
			}
			catch (Throwable t)
			{
				throw new IllegalStateException(t);
			}
			ARUserPreferences known = mCache.putIfAbsent(key, prefs);
			if (known != null)
				prefs = known;
		}
		return prefs;
	}

	/** Drops the preferences cached for the user of the tenant, so that they are read again. */
	public void forget(String userName, String tenant)
	{
		mCache.remove(key(userName, tenant));
	}

	private static String key(String userName, String tenant)
	{
		return tenant == null ? userName : userName + "\n" + tenant;
	}
}
