/*
 * Hands out prefetch items up to a ceiling and records per-server progress for a view-building
 * run. start marks the build as running, stores a STARTED CacheBuildStatus under the server name
 * with any refresh-thread prefix removed, updates the MidtierCacheStatus state, then defers to
 * AbstractManager.start. threadDone marks that status COMPLETED and, for ordinary runs, records
 * the view-stat state and may flush the cache. Static maps shared by all instances hold this
 * state, and getViewBuildStatus renders it as HTML.
 */
package com.prilevel.arsys.prefetch;

import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.share.Cache;
import com.prilevel.arsys.share.CacheBuildStatus;
import com.prilevel.arsys.share.HTMLWriter;
import com.prilevel.arsys.share.MidtierCacheStatus;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

public class ViewBuildingManager extends AbstractManager
{

	/**
	 * Set when start runs and copied into the status entry as its start time.
	 */
	private long mStartTime = 0;
	private int mCurrentCount = 0;
	/**
	 * Stays -1 only until a constructor replaces it; getNextItem hands out no more items once
	 * mCurrentCount reaches it.
	 */
	private int mCurrentCeiling = -1;
	private static final String LOG_CLASSNAME = "com.prilevel.arsys.prefetch.ViewBuildingManager";
	// This is a static variable that holds the server name and the view stat
	// status.
	public static Map<String, String> MAP_SERVER_VIEWSTATS_STATE = Collections.synchronizedMap(new HashMap<String, String>());
	/**
	 * Size of the item set at construction, reported as the total in the status entry and progress
	 * bar.
	 */
	private int mTotCount = 0;
	// Static Map to maintain the status of the ViewBuild Thread
	public static Map<String, CacheBuildStatus> VIEWBLD_CACHE_STATUS_MAP = Collections.synchronizedMap(new HashMap<String, CacheBuildStatus>());

	// Static variable to see if viewbuild thread is running. This is set to
	// true when thread starts and is reset to false when the thread finishes.
	public static boolean mIsViewBuildRunning = false;

	public ViewBuildingManager(Set<PrefetchWorker.Item> itemSet)
	{
		super(itemSet, 1, true);
		mCurrentCeiling = ViewInfoCollector.getStatCeilingCount();
		mTotCount = itemSet.size();
	}

	public ViewBuildingManager(Set<PrefetchWorker.Item> itemSet, int objCount)
	{
		super(itemSet, 1, true);
		// Takes the larger of the two values, so objCount can raise the ceiling but not lower it;
		// for example, a collector ceiling of 500 and an objCount of 800 gives 800.
		mCurrentCeiling = Math.max(ViewInfoCollector.getStatCeilingCount(), objCount);
		mTotCount = itemSet.size();
	}

	public PrefetchWorker createWorker(AbstractManager manager)
	{
		return new PrefetchWorkerImpl(manager, true);
	}

	public synchronized PrefetchWorker.Item getNextItem()
	{
		// The method is synchronized, so the check and increment act as one step across workers;
		// with a ceiling of 3, the fourth call returns null even if items remain.
		if (mCurrentCount >= mCurrentCeiling)
		{
			return null;
		}
		// Counted before delegating, so a call that gets null from the superclass still uses up
		// one slot.
		mCurrentCount++;

		return super.getNextItem();
	}
	
	/**
	 * Returns the current count of the views created.
	 * @return
	 */
	public int getCurrCount()
	{
		return mCurrentCount;
	}
	
	public int getTotalCount()
	{
		return mTotCount;
	}

	/* (non-Javadoc)
	 * @see com.prilevel.arsys.prefetch.AbstractManager#start(boolean)
	 */
	@Override
	public void start(boolean stopAtFirstError)
	{
		mIsViewBuildRunning = true;
		mStartTime = System.currentTimeMillis();
		String servName = "";
		// Refresh threads carry a name prefix, which is removed so refresh runs and ordinary runs
		// share one status entry; "View_Refresh_Thread_srv1" becomes "srv1".
		if (super.getmServerName() != null	&& (super.getmServerName().startsWith("View_Refresh_Thread_") || super.getmServerName().startsWith("Cache_Refresh_Thread_")))
		{
			servName = super.getmServerName().replace("View_Refresh_Thread_", "").replace("Cache_Refresh_Thread_", "");
		}
		else
		{
			servName = super.getmServerName();
		}
		
		// Replaces any earlier entry for the server, so each run starts from a fresh status.
		VIEWBLD_CACHE_STATUS_MAP.put(servName, new CacheBuildStatus(mStartTime, mTotCount, "STARTED"));
		MPerformanceLog.log(Level.WARNING, "START load viewStat; start time = " + mStartTime);
		try
		{
			// Locking the singleton keeps this update from interleaving with other managers'
			// updates; if it fails, the error is logged and the build still starts.
			synchronized (MidtierCacheStatus.getInstance())
			{
				MidtierCacheStatus.getInstance().updateStatus(MidtierCacheStatus.MIDTIER_STATE.VIEWSTAT_STARTED.toString(), null);
			}
		}
    	catch (GoatException e)
    	{
    	    MPerformanceLog.log(Level.SEVERE, "Error updating Miditer lock file status ", e);
    	}
		super.start( stopAtFirstError );		
	}
	
	public boolean threadDone()
	{
		// The flag is static, so this clears it for every instance.
		mIsViewBuildRunning = false;
		CacheBuildStatus bldStatObj = null;
		String servName = "";
		if (super.getmServerName() != null	&& (super.getmServerName().startsWith("View_Refresh_Thread_") || super.getmServerName().startsWith("Cache_Refresh_Thread_")))
		{
			servName = super.getmServerName().replace("View_Refresh_Thread_", "").replace("Cache_Refresh_Thread_", "");
		}
		else
		{
			servName = super.getmServerName();
		}
		// The status entry is only updated if start created one under the same stripped name.
		if ((bldStatObj = VIEWBLD_CACHE_STATUS_MAP.get(servName)) != null) {
			bldStatObj.setEndTime(System.currentTimeMillis());
			bldStatObj.setRunningStatus("COMPLETED");
		}
		// The shared midtier state is only set to completed when isViewStatMgr reports true.
		if (isViewStatMgr())
		{
			try
			{
				synchronized(MidtierCacheStatus.getInstance())
				{
					MidtierCacheStatus.getInstance().updateStatus(MidtierCacheStatus.MIDTIER_STATE.VIEWSTAT_COMPLETED.toString(), null);
					MPerformanceLog.log(Level.FINE, "Completed the view building for "+getmServerName());			
				}
			}
			catch (GoatException e)
			{
			    MPerformanceLog.log(Level.SEVERE, "Error updating Miditer lock file status ", e);
			}			
		}
	    mThreadCount--;	    
	    
		// Only runs that are not refresh threads record the view-stat state. They flush the cache
		// only when an update is needed and the server's sync interval is positive.
		if(super.getmServerName() != null && !super.getmServerName().startsWith("View_Refresh_Thread_") && !super.getmServerName().startsWith("Cache_Refresh_Thread_"))
		{
			// Stored under the lower-cased name, as getViewStatsStatus looks it up.
			MAP_SERVER_VIEWSTATS_STATE.put(super.getmServerName().toLowerCase(), MidtierCacheStatus.MIDTIER_STATE.VIEWSTAT_COMPLETED.toString());
			System.out.println(Log.sdf.format(new Date())+" INFO Completed View Building for server [" + super.getmServerName() + "] "+ LOG_CLASSNAME);
			if(Configuration.getInstance().isCacheUpdateNeeded(getmServerName()) && Configuration.getInstance().getServerSyncCacheInterval(getmServerName()) > 0)
			    Cache.flush(true, super.getmServerName());
	    }
		if(super.getmServerName() != null && super.getmServerName().startsWith("View_Refresh_Thread_"))
		{
			System.out.println(Log.sdf.format(new Date())+" INFO Completed View Building after sync with HTML for server [" + super.getmServerName() + "] "+ LOG_CLASSNAME);
	    }
		
		return true;
	}	
	/**
	 * Returns an empty string when no state has been recorded; serverName must not be null because
	 * it is lower-cased.
	 */
	public static String getViewStatsStatus(String serverName)
	{
		if(MAP_SERVER_VIEWSTATS_STATE.get(serverName.toLowerCase()) == null)
		{
			return "";
		}
		return MAP_SERVER_VIEWSTATS_STATE.get(serverName.toLowerCase());
	}
	
	public void setViewBuildingStatus(String serverName, boolean isViewBuildingRunning)
	{
		MAP_SERVER_VIEWBUILDING_STATUS.put(serverName, new Boolean(isViewBuildingRunning));
	}

	/**
	 * Keyed by the server name exactly as passed to setViewBuildingStatus.
	 */
	public static Map<String, Boolean> MAP_SERVER_VIEWBUILDING_STATUS = new HashMap<String, Boolean>();

	/**
	 * This method is used to set the curr item count in the view building thread.
	 * @param itemCnt: Current item Count
	 */
	public void setCurrentItemCount(int itemCnt)
	{
		// Uses the same prefix stripping as start so the count lands on the entry start created;
		// nothing happens if there is no entry.
		String servName = "";
		if (getmServerName() != null	&& (getmServerName().startsWith("View_Refresh_Thread_") || getmServerName().startsWith("Cache_Refresh_Thread_")))
		{
			servName = getmServerName().replace("View_Refresh_Thread_", "").replace("Cache_Refresh_Thread_", "");
		}
		else
		{
			servName = getmServerName();
		}

		CacheBuildStatus bldStatObj = null;
		if ((bldStatObj = VIEWBLD_CACHE_STATUS_MAP.get(servName)) != null) {
			bldStatObj.setCurrItemCount(itemCnt);
		}			
		
	}

	public int getCurrentItemCount()
	{
		String servName = "";
		if (getmServerName() != null	&& (getmServerName().startsWith("View_Refresh_Thread_") || getmServerName().startsWith("Cache_Refresh_Thread_")))
		{
			servName = getmServerName().replace("View_Refresh_Thread_", "").replace("Cache_Refresh_Thread_", "");
		}
		else
		{
			servName = getmServerName();
		}
		CacheBuildStatus bldStatObj = null;
		if ((bldStatObj = VIEWBLD_CACHE_STATUS_MAP.get(servName)) != null) {
			return bldStatObj.getCurrItemCount();
		}		
		// Returns 0 when no run has been started for this server.
		return 0;
	}

	public static String getViewBuildStatus(String serverName)
	{
		CacheBuildStatus bldStatObj = null;
		// The key is used exactly as given, so callers must pass the name without any
		// refresh-thread prefix.
		if ((bldStatObj = VIEWBLD_CACHE_STATUS_MAP.get(serverName)) != null) {

			HTMLWriter writer = new HTMLWriter();
			if (mIsViewBuildRunning)
			{
				float percent = 0.0f;
				// Skips the division when either count is zero, which also avoids dividing by a
				// zero total; 25 of 200 items gives 12.50%.
				boolean status = (bldStatObj.getCurrItemCount() == 0 || bldStatObj.getTotItems() == 0 );
				if (status)
				{
				    percent = 0.0f;
				}
				else
				{
				    percent = ((float)bldStatObj.getCurrItemCount() / (float)bldStatObj.getTotItems() ) * 100.0f;
				}				
				writer.openTag("div").endTag();
				writer.openTag("progress").attr("id","viewbld").attr("value", ""+bldStatObj.getCurrItemCount()).attr("max", ""+bldStatObj.getTotItems()).endTag();
				writer.cdata(String.format("%.2f",percent)+"%");
				writer.closeTag("progress");
				writer.closeTag("div");
			}
			else
			{
				writer.openTag("div").endTag();
				writer.openTag("label").endTag().cdata("Progress:" + "    " + "Completed").closeTag("label").openTag("br").endTag();
				// Elapsed milliseconds divided by 1000; a start of 1000 and an end of 4500 shows
				// 3.5 seconds.
				writer.openTag("label").endTag().cdata("Total time(sec):" + " " + ((bldStatObj.getEndTime() - bldStatObj.getStartTime())/(float)1000) + " ");
				writer.closeTag("label");
				writer.closeTag("div");
			}
			return writer.toString();
		}
		else
		{
			// Returned as plain text rather than HTML when no run has been recorded for the
			// server.
			return "Not Started";
		}
	}
}
