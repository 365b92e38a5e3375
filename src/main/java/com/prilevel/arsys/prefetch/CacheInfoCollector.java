/*
 * Collects cache hit and miss counts in public static counters and, on a daemon pool thread,
 * publishes them every interval to the profile log, the severe log and Prometheus metrics, then
 * zeroes them. execute starts that worker and schedules a second task that cancels it after the
 * duration. The isComplete flag makes a new execute return early until that cancel has happened.
 */
package com.prilevel.arsys.prefetch;

import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.log.ProfileLogger;
import com.prilevel.arsys.support.PrometheusMetrics;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CacheInfoCollector {
  private static final CacheInfoCollector mInstance = new CacheInfoCollector();

  public static CacheInfoCollector getInstance() {
    return mInstance;
  }

  // Daemon threads, so that a collection in progress does not keep the JVM from ending.
  private static final ScheduledExecutorService executor = Executors.newScheduledThreadPool(2, task -> {
    Thread thread = new Thread(task, "Cache-Info-Collector");
    thread.setDaemon(true);
    return thread;
  });
  /**
   * Holds the running worker; terminateExecutor calls cancel on it, so it needs a prior execute
   * while this is still null.
   */
  private static Future<?> future = null;
  private static Log MLog = Log.get(8);
  
  /**
   * Starts true so the first execute runs; only the scheduled stop task sets it back to true.
   */
  private static volatile boolean isComplete = true;

  public static final int DEFAULT_INTERVAL = 300000;// 1000* 60 * 5; 5mins
  public static final int DEFAULT_DURATION = 3600000;// 1000 * 60 *60; 1 hour

  public static int HIT_COUNT = 0;
  public static int MISS_COUNT = 0;
  public static long MISS_BUILD_TIME = 0;
  
  /**
   * Execute Cache Hit-Miss information logging
   * @param interval in milliseconds
   * @param duration in milliseconds
   */
  public synchronized void execute(final int interval , final int duration) {
    if(!isComplete) {
      ProfileLogger.log("Another cache Info collector thread is in progress. Terminate earlier one to start new");
      return;
    }
    isComplete = false;
    ProfileLogger.log("START Cache Info Collector");
    future = executor.submit(new WorkerThread(interval));

    executor.schedule(new Runnable() {
      @Override
      public void run() {
        future.cancel(true);
        // cancel(true) interrupts the sleeping worker, and isDone is true after any cancel call,
        // so counters are cleared and a new execute is allowed.
        if (future.isDone()) {
          reset();
          isComplete = true;
          ProfileLogger.log("END Cache Info Collector");
        }
      }
    }, duration, TimeUnit.MILLISECONDS);
  }
  
  public void terminateExecutor() {
    future.cancel(true);
    executor.shutdownNow();
  }

  public static boolean isComplete() {
    return isComplete;
  }
  
  public static synchronized void reset(){
    MISS_COUNT = 0;
    HIT_COUNT = 0;
    MISS_BUILD_TIME = 0;
  }

  /**
   * Submitted to the executor as a Runnable, so run executes on a pool thread named
   * Cache-Info-Collector.
   */
  private class WorkerThread extends Thread {
    private final int interval;

    public WorkerThread(final int interval) {
      super("Cache-Info-Thread");
      this.interval = interval;
    }

    public void run() {
      try {
        while (!Thread.interrupted()) {
          // An interrupt during sleep throws InterruptedException, which ends the loop.
          Thread.sleep(interval);
          publish();
          reset();
        }
      } catch (final InterruptedException e) {
        MLog.warning("Exception in Cache-Info-Thread " + e.getMessage());
      }
    }
  }
  
  private synchronized void publish() {

    // MISS_BUILD_TIME 900 with MISS_COUNT 3 gives 300 ms; with no misses it stays 0, avoiding
    // division by zero.
    long avgTime = 0;
    if (MISS_COUNT != 0) {
        avgTime = MISS_BUILD_TIME / MISS_COUNT;
    }

    String msg = "Cache hit:" + HIT_COUNT + " || Cache miss:" + MISS_COUNT + " || Average process time:"
        + avgTime + " ms";
    PrometheusMetrics.updateCacheStatus(HIT_COUNT, MISS_COUNT, avgTime);
    ProfileLogger.log(msg);
    MLog.severe(msg);
  }

}
