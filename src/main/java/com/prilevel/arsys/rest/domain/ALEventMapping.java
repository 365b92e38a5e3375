/*
 * Data holder that bundles active link definitions keyed by name, nested group lookups, a list of
 * names, and an ALExecOption index of form and field events. It only stores and returns the maps
 * it is given and does no lookups of its own.
 */
package com.prilevel.arsys.rest.domain;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ALEventMapping {
	
	private ALExecOption alMap;
	
	private Map<String,Activelink> alDef;
	
	private Map<String,Map<String,Map<Long,Set<String>>>> alGroupMap;
	
	private List<String> intervalBasedALs;
	
	{
		// The instance initializer gives every new mapping an empty ALExecOption, while alDef,
		// alGroupMap and intervalBasedALs stay null until they are set.
		alMap = new ALExecOption();
	}
	
	public Map<String, Map<String, Map<Long, Set<String>>>> getAlGroupMap() {
		return alGroupMap;
	}
	public void setAlGroupMap(Map<String, Map<String, Map<Long, Set<String>>>> alGroupMap) {
		this.alGroupMap = alGroupMap;
	}

	public List<String> getIntervalBasedALs() {
		return intervalBasedALs;
	}
	public void setIntervalBasedALs(List<String> intervalBasedALs) {
		this.intervalBasedALs = intervalBasedALs;
	}
	public ALExecOption getAlMap() {
		return alMap;
	}
	public void setAlMap(ALExecOption alMap) {
		this.alMap = alMap;
	}
	public Map<String, Activelink> getAlDef() {
		return alDef;
	}
	public void setAlDef(Map<String, Activelink> alDef) {
		this.alDef = alDef;
	}
	
	/**
	 * An inner, non-static class, so an instance can only be created through an enclosing
	 * ALEventMapping. Both maps start empty and mutable, and the setters replace them outright.
	 */
	public class ALExecOption{
		
		private Map<String,Map<Long,Set<ActiveLinkDeps>>> formEvents;
		
		/**
		 * Same shape as formEvents, nested one level deeper under an outer Long key.
		 */
		private Map<Long,Map<String,Map<Long,Set<ActiveLinkDeps>>>> fieldEvents;
		
		{
			formEvents = new HashMap<String, Map<Long,Set<ActiveLinkDeps>>>();
			fieldEvents = new HashMap<Long, Map<String,Map<Long,Set<ActiveLinkDeps>>>>();
		}

		public Map<String,Map<Long,Set<ActiveLinkDeps>>> getFormEvents() {
			return formEvents;
		}

		public void setFormEvents(Map<String,Map<Long,Set<ActiveLinkDeps>>> formEvents) {
			this.formEvents = formEvents;
		}

		public Map<Long, Map<String,Map<Long, Set<ActiveLinkDeps>>>> getFieldEvents() {
			return fieldEvents;
		}

		public void setFieldEvents(Map<Long, Map<String,Map<Long, Set<ActiveLinkDeps>>>> fieldEvents) {
			this.fieldEvents = fieldEvents;
		}
	}
	
}
