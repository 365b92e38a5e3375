/*
 * Background thread that sleeps for a fixed time, then asks its pool to clean up, and repeats
 * until bContinue is set false.
 */
package com.prilevel.arsys.api;

class CleanUpThread extends Thread {
  private ObjectPool pool;
  private long sleepTime;
  public volatile boolean bContinue;

  CleanUpThread (ObjectPool obp, long time) {
    pool = obp;
    sleepTime = time;
    bContinue = true;
  }

  public void run () {
    while (bContinue) {
      try {
        // An interrupt is swallowed and cleanUp still runs at once. Setting bContinue false ends
        // the loop only after the current sleep and cleanUp finish.
        Thread.sleep(sleepTime);
      } catch (InterruptedException ie) {
      } catch (Exception e) {
      }

      //call clean up
      pool.cleanUp();
    }
  }
}
