package com.prilevel.arsys.goat.aspects;

import com.prilevel.arsys.api.ARServerUser;
import com.prilevel.arsys.goat.CachedFieldMap;
import com.prilevel.arsys.goat.CachedFieldMapInternal;
import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.share.Cache;
import com.prilevel.arsys.share.GoatCacheManager;

import org.aspectj.runtime.internal.Conversions;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Caching advice of FieldMapService.getFieldMap(Form, boolean, String, ARServerUser), in the shape
 * of woven aspect code: the field map cached under the key is returned, and only on a miss the
 * closure runs (with form, boxed flag, key and user) and its map is cached.
 */
public class IFieldMapServiceCacheAspect
{
	private static final IFieldMapServiceCacheAspect MInstance = new IFieldMapServiceCacheAspect();

	/** The single instance of the aspect. */
	public static IFieldMapServiceCacheAspect aspectOf()
	{
		return MInstance;
	}

	/**
	 * The around advice: the CachedFieldMap of the key, from the "Field maps" cache or from the
	 * closure (whose map's content is then cached). A map of data fields only is kept apart from
	 * the full map of the same key.
	 */
	public Object ajc$around$com_prilevel_arsys_goat_aspects_IFieldMapServiceCacheAspect$1$5f0a2830(Form form, boolean dataFieldsOnly, String key,
			ARServerUser user, AroundClosure closure) throws GoatException
	{
		String cacheKey = dataFieldsOnly ? key + "/DataFieldsOnly" : key;
		Cache cache = GoatCacheManager.getInstance().getGoatCache("Field maps");
		CachedFieldMapInternal cached = (CachedFieldMapInternal)cache.get(cacheKey, CachedFieldMapInternal.class);
		if (cached != null)
			return new CachedFieldMap(cached);
		synchronized (cacheKey.intern())
		{
			cached = (CachedFieldMapInternal)cache.get(cacheKey, CachedFieldMapInternal.class);
			if (cached != null)
				return new CachedFieldMap(cached);
			CachedFieldMap map;
			try
			{
				map = (CachedFieldMap)closure.run(new Object[] { form, Conversions.booleanObject(dataFieldsOnly), key, user });
			}
			catch (GoatException | RuntimeException | Error e)
			{
				throw e;
			}
			catch (Throwable e)
			{
				throw new GoatException("Field map " + key + ": " + e, e);
			}
			cache.put(cacheKey, map.getInternal());
			return map;
		}
	}
}
