/*
 * Produces a content hash for an object by having the subclass build a property string in
 * mstrProperties and then hashing that string. getHash calls initializeProperties first, so
 * subclasses must fill mstrProperties there. Time spent per call is added to a static map keyed by
 * concrete class name, shared by all instances, and printHashStats logs those totals. printMap and
 * printSet render collections in sorted order, so the same contents give the same text.
 */
package com.prilevel.arsys.goat.hash;

import com.prilevel.arsys.api.ContainerOwner;
import com.prilevel.arsys.api.PermissionInfo;
import com.prilevel.arsys.goat.cache.Utility;
import com.prilevel.arsys.log.Log;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ObjectInfo {
	private static final Log mLog = Log.get(1);
	
	
	public static final String OPEN_BRACE = "[";//$NON-NLS-1$
	public static final String CLOSE_BRACE = "]";//$NON-NLS-1$
	public static final String TOKEN_SEPERATOR = ";";//$NON-NLS-1$

	private static final Map<String, ObjectStats> hashStatsMap = new ConcurrentHashMap<>();

	protected String mstrProperties;

	public String getHash() {
		String objectType = this.getClass().getSimpleName();
		// Stats are keyed by the runtime simple class name, so all instances of one subclass share
		// a single counter across threads.
		ObjectStats stats = hashStatsMap.computeIfAbsent(objectType, k -> new ObjectStats());
		long startTime = System.currentTimeMillis();
		// The timing covers building the properties as well as hashing them.
		initializeProperties();
		String hash = Utility.computeHash(mstrProperties);
		long endTime = System.currentTimeMillis();

		// Millisecond clock, so a fast call can add zero time while still counting as one object.
		stats.addObjectTime(endTime - startTime);

		mLog.fine("Hash, Properties String: [" + hash + "," + mstrProperties + "]");//$NON-NLS-1$		

		return hash;
	}

	public static void printHashStats() {
		mLog.info("----------------------------------------------");//$NON-NLS-1$
		mLog.info(" Printing combined statistics for hashing ... ");//$NON-NLS-1$
		Iterator<String> itr = hashStatsMap.keySet().iterator();
		while (itr.hasNext()) {
			String objectType = itr.next();
			ObjectStats stats = hashStatsMap.get(objectType);
			mLog.info("Object type: " + objectType + ", " + stats.toString()); //$NON-NLS-1$//$NON-NLS-2$
		}
		mLog.info("----------------------------------------------");//$NON-NLS-1$
	}

	/**
	 * Methods are synchronized because one stats object is shared by every thread hashing that
	 * type.
	 */
	private class ObjectStats {
		private int numObjects = 0;
		private long totalTime = 0;

		public synchronized void addObjectTime(long time) {
			numObjects = numObjects + 1;
			totalTime = totalTime + time;
		}

		public synchronized String toString() {
			String value = "number of objects: " + numObjects + ", time taken: " + totalTime + " milliseconds";//$NON-NLS-1$
			return value;
		}
	}

	/**
	 * Orders only by group ID, ascending; two entries with the same ID compare as equal and
	 * collapse to one in a sorted set.
	 */
	public class PermissionInfoComparator implements Comparator<PermissionInfo> {
		  
	    public int compare(PermissionInfo p1, PermissionInfo p2) {
	        int grpId1 = p1.getGroupID();
	        int grpId2 = p2.getGroupID();
	        if (grpId1 > grpId2)
	            return 1;
	        else if (grpId1 < grpId2)
	            return -1;
	        else
	            return 0;
	    }
	}
	
	
	public class ContainerOwnerComparator implements Comparator<ContainerOwner> {
		  
	    /**
	     * Compares type followed by name as plain text, so type 12 with name "a" ("12a") sorts
	     * before type 1 with name "b" ("1b").
	     */
	    public int compare(ContainerOwner c1, ContainerOwner c2) {
	        StringBuilder s1 = new StringBuilder();
	        s1.append(c1.getType()).append(c1.getName());
	        StringBuilder s2 = new StringBuilder();
	        s2.append(c2.getType()).append(c2.getName());
	        return s1.toString().compareTo(s2.toString());
	    }
	}
	
	protected abstract void initializeProperties();
	
	/**
	 * Copying into a TreeMap sorts by key, so the output does not depend on the source map's
	 * iteration order; keys must be mutually comparable. Every entry, including the last, is
	 * followed by a comma.
	 */
	public String printMap(Map map) {
		if (map == null) {
			return "";//$NON-NLS-1$
		}

		Map<?, ?> sortedMap = new TreeMap<>(map);
		StringBuilder builder = new StringBuilder();
		builder.append('[');
		for (Map.Entry<?, ?> entry : sortedMap.entrySet()) {
			builder.append("[Key:").append(entry.getKey()).append(", Value:").append(entry.getValue()).append("],");//$NON-NLS-1$
		}
		builder.append(']');
		return builder.toString();
	}
	/**
	 * Sorted through a TreeSet for a stable order; elements must be mutually comparable, and a
	 * null set gives an empty string.
	 */
	public String printSet(Set set) {
		if (set == null) {
			return "";//$NON-NLS-1$
		}

		Set<?> sortedSet = new TreeSet<>(set);
		Iterator<?> iterator = sortedSet.iterator();
		
		StringBuilder builder = new StringBuilder();
		builder.append('[');
		while (iterator.hasNext()) {
			builder.append("[Value:").append(iterator.next()).append("],");
		}

		builder.append(']');
		return builder.toString();
	}
}
