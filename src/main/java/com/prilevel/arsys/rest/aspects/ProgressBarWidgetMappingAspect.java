package com.prilevel.arsys.rest.aspects;

import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.rest.domain.ProgressBarWidgetMappingCacheItem;
import com.prilevel.arsys.rest.domain.ProgressBarWidgetMappingResponse;
import com.prilevel.arsys.rest.service.Constants;
import com.prilevel.arsys.share.Cache;
import com.prilevel.arsys.share.GoatCacheManager;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Caching advice around the progress-bar widget mapping service (the woven aspect as plain
 * Java): a server's mapping is kept in the "PBWMapping" cache and the service is called only
 * when it is not cached.
 */
public class ProgressBarWidgetMappingAspect
{
	private static final ProgressBarWidgetMappingAspect MInstance = new ProgressBarWidgetMappingAspect();

	public static ProgressBarWidgetMappingAspect aspectOf()
	{
		return MInstance;
	}

	/** The cached mapping of the server and identifier, else the closure's result (cached for next time). */
	public ProgressBarWidgetMappingResponse ajc$around$com_prilevel_arsys_rest_aspects_ProgressBarWidgetMappingAspect$1$dca59521(String server,
			String mappingIdentifier, AroundClosure closure) throws GoatException
	{
		Cache cache = GoatCacheManager.getInstance().getGoatCache(Constants.PROGRESS_BAR_WIDGET_MAPPING_CACHE);
		String key = server.toLowerCase() + "/" + mappingIdentifier;
		if (cache != null) {
			ProgressBarWidgetMappingCacheItem item = (ProgressBarWidgetMappingCacheItem)cache.get(key, ProgressBarWidgetMappingCacheItem.class);
			if (item != null)
				return item.getData();
		}
		ProgressBarWidgetMappingResponse response = (ProgressBarWidgetMappingResponse)proceed(closure, server, mappingIdentifier);
		// an empty mapping is not kept: the rows may not be there yet
		if (cache != null && response.getProgressBarWidgetMapping() != null && !response.getProgressBarWidgetMapping().isEmpty()) {
			ProgressBarWidgetMappingCacheItem item = new ProgressBarWidgetMappingCacheItem();
			item.setmCacheId(key);
			item.setmServer(server);
			item.setData(response);
			cache.put(key, item);
		}
		return response;
	}

	/** Runs the advised call; its GoatException passes, other checked exceptions are wrapped. */
	static Object proceed(AroundClosure closure, Object... args) throws GoatException
	{
		try {
			return closure.run(args);
		} catch (GoatException | RuntimeException | Error e) {
			throw e;
		} catch (Throwable e) {
			throw new GoatException(e.getMessage(), e);
		}
	}
}
