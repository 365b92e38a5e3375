package com.prilevel.arsys.rest.aspects;

import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.rest.domain.JsonBytes;
import com.prilevel.arsys.rest.domain.ResourceRequest;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Caching advice around the cached back-channel service's shared resource call (the woven aspect
 * as plain Java): the JSON of a shared resource is kept in the "ARSharedResourceJson" cache and
 * the service is called only when it is not cached.
 */
public class ICachedBackchannelServiceAspect
{
	private static final ICachedBackchannelServiceAspect MInstance = new ICachedBackchannelServiceAspect();

	public static ICachedBackchannelServiceAspect aspectOf()
	{
		return MInstance;
	}

	/** The cached JSON of the request's resource, else the closure's result (cached for next time). */
	public JsonBytes ajc$around$com_prilevel_arsys_rest_aspects_ICachedBackchannelServiceAspect$1$a3543b0d(ResourceRequest request,
			AroundClosure closure) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
