package com.prilevel.arsys.goat.aspects;

import com.prilevel.arsys.api.ARServerUser;
import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.GoatException;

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

	/** The around advice: the CachedFieldMap of the key, from the cache or from the closure. */
	public Object ajc$around$com_prilevel_arsys_goat_aspects_IFieldMapServiceCacheAspect$1$5f0a2830(Form form, boolean dataFieldsOnly, String key,
			ARServerUser user, AroundClosure closure) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
