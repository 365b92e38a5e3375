package com.prilevel.arsys.goat.aspects;

import com.prilevel.arsys.goat.preferences.ARUserPreferences;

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

	/** The around advice: the user's ARUserPreferences, from the cache or from the closure. */
	public ARUserPreferences ajc$around$com_prilevel_arsys_goat_aspects_IARUserPreferencesServiceCacheAspect$1$157bea7f(AroundClosure closure)
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
