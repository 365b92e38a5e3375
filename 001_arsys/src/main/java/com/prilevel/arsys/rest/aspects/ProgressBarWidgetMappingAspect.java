package com.prilevel.arsys.rest.aspects;

import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.rest.domain.ProgressBarWidgetMappingResponse;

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
		throw new UnsupportedOperationException("SKELETON");
	}
}
