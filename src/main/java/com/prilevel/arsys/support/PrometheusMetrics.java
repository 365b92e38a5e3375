/*
 * Publishes cache statistics as three gauges, registered once in the Prometheus default registry
 * when the class loads. Each call to updateCacheStatus overwrites all three values, so a scrape
 * sees only the figures of the latest call.
 */
package com.prilevel.arsys.support;

import io.prometheus.client.Gauge;

/**
 * The web tier's figures as Prometheus gauges in the default registry.
 */
public class PrometheusMetrics
{
	private static final Gauge CACHE_HITS = Gauge.build().name("arsys_cache_hit_count")
			.help("Cache hits in the last collection interval").register();
	private static final Gauge CACHE_MISSES = Gauge.build().name("arsys_cache_miss_count")
			.help("Cache misses in the last collection interval").register();
	private static final Gauge CACHE_MISS_AVG_TIME = Gauge.build().name("arsys_cache_miss_average_time_ms")
			.help("Average time in ms to build a missed cache item in the last collection interval").register();

	/**
	 * Gauges keep the last value set and do not add up, so callers pass the counts of one
	 * interval, not running totals.
	 */
	public static void updateCacheStatus(int hitCount, int missCount, long avgTime)
	{
		CACHE_HITS.set(hitCount);
		CACHE_MISSES.set(missCount);
		CACHE_MISS_AVG_TIME.set(avgTime);
	}
}
