package com.prilevel.arsys.prefetch;

import com.prilevel.arsys.goat.cache.sync.ServerSync;
import com.prilevel.arsys.share.Cache;

import java.util.Timer;
import java.util.TimerTask;

/**
 * One time clearing of caches.
 */
public class FlushTask extends TimerTask{
  
  public static final int FLUSH_DELAY = 2; //scheduling delay in secs

  // One daemon timer thread runs the scheduled flushes, one after another.
  private static final Timer TIMER = new Timer("Flush task", true);
  
  private String serverName;

  public FlushTask(String serverName) {
    this.serverName = serverName;
  }

  @Override
  public void run() {
    // Locks on the server's interned name, so flushes of one server run one at a time.
    synchronized(serverName.intern()) {
      try {
        Cache.initCacheClasses();
        new ServerSync(serverName).markingAndClearingCaches(serverName);
      } catch (RuntimeException e) {
        // Keep the shared timer thread alive for later flushes.
        e.printStackTrace();
      }
    }
  }
  
  /**
   * Schedules one time caches clearing
   * @param serverName
   * @param delay seconds before clearing
   */
  public static synchronized void schedule(String serverName, long delay) {
		// FLUSH_DELAY 2 gives 2000 ms.
		FlushTask flushTask = new FlushTask(serverName);
		TIMER.schedule(flushTask, 1000 * delay);
	}

}
