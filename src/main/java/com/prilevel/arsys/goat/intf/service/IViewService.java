/*
 * Pre-caches views from a field graph, optionally bypassing the cache.
 */
package com.prilevel.arsys.goat.intf.service;

import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.field.FieldGraph;

public interface IViewService {
	public void preCache(FieldGraph fieldGraph, boolean skipCache) throws GoatException;
}
