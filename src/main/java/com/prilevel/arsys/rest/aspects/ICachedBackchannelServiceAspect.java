package com.prilevel.arsys.rest.aspects;

import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.rest.domain.JsonBytes;
import com.prilevel.arsys.rest.domain.ResourceRequest;
import com.prilevel.arsys.rest.service.CachedBackchannelService;
import com.prilevel.arsys.rest.service.Constants;
import com.prilevel.arsys.share.Cache;
import com.prilevel.arsys.share.GoatCacheManager;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Caching advice around the cached back-channel service's shared resource call (the woven aspect
 * as plain Java): the JSON of a shared resource is kept in the "ARSharedResourceJson" cache and
 * the service is called only when it is not cached.
 */
public class ICachedBackchannelServiceAspect
{
	private static final ICachedBackchannelServiceAspect MInstance = new ICachedBackchannelServiceAspect();

	/** The JSON of a shared resource of a server, as kept in the cache. */
	static class JsonItem implements Cache.Item
	{
		private static final long serialVersionUID = 1L;

		private final String mServer;
		private final byte[] mBytes;
		private final boolean mCompressed;

		JsonItem(String server, JsonBytes json)
		{
			mServer = server;
			mBytes = json.getBytes();
			mCompressed = json.isCompressed();
		}

		public int getSize()
		{
			return 1;
		}

		public String getServer()
		{
			return mServer;
		}
	}

	public static ICachedBackchannelServiceAspect aspectOf()
	{
		return MInstance;
	}

	/**
	 * The cached JSON of the request's resource, else the closure's result (cached for next time),
	 * under the resource's cache id (CachedBackchannelService.getCacheId: server, name and locale).
	 */
	public JsonBytes ajc$around$com_prilevel_arsys_rest_aspects_ICachedBackchannelServiceAspect$1$a3543b0d(ResourceRequest request,
			AroundClosure closure) throws GoatException
	{
		Cache cache = GoatCacheManager.getInstance().getGoatCache(Constants.AR_SHARED_RESOURCE_JSON_CACHE);
		String key = CachedBackchannelService.getCacheId(request);
		if (cache != null && key != null) {
			JsonItem item = (JsonItem)cache.get(key, JsonItem.class);
			if (item != null)
				return new JsonBytes(item.mBytes, item.mCompressed, true);
		}
		JsonBytes json = (JsonBytes)ProgressBarWidgetMappingAspect.proceed(closure, request);
		if (cache != null && key != null)
			cache.put(key, new JsonItem(request.getmServer(), json));
		return json;
	}
}
