package com.prilevel.arsys.goat.aspects;

import com.prilevel.arsys.api.ARServerUser;
import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.goat.GoatException;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Caching advice of FormFieldService.getFields(server, form, fieldIds, user), in the shape of
 * woven aspect code: cached field definitions are returned, and only the missing ones are read by
 * running the closure (with server, form, field IDs and user).
 */
public class IFormFieldServiceCacheAspect
{
	private static final IFormFieldServiceCacheAspect MInstance = new IFormFieldServiceCacheAspect();

	/** The single instance of the aspect. */
	public static IFormFieldServiceCacheAspect aspectOf()
	{
		return MInstance;
	}

	/** The around advice: the field definitions, from the cache or from the closure. */
	public Field[] ajc$around$com_prilevel_arsys_goat_aspects_IFormFieldServiceCacheAspect$1$e1fcfd8b(String server, String form, Integer[] fieldIds,
			ARServerUser user, AroundClosure closure) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
