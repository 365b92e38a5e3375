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
  
  private String serverName;

  public FlushTask(String serverName) {
    this.serverName = serverName;
  }

  @Override
  public void run() {
    // Locks on this String object, so only flushes sharing the same instance run one at a time.
    synchronized(serverName) {
      Cache.initCacheClasses();
      new ServerSync(serverName).markingAndClearingCaches(serverName);
    }
  }
  
  /**
   * Schedules one time caches clearing
   * @param serverName
   * @param delay seconds before clearing
   */
  public static synchronized void schedule(String serverName, long delay) {
		// Each call starts its own non-daemon timer thread; FLUSH_DELAY 2 gives 2000 ms.
		Timer timer = new Timer(false);
		FlushTask flushTask = new FlushTask(serverName);
		timer.schedule(flushTask, 1000 * delay);
	}

}
