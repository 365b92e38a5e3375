/*
 * Keeps one holder of a caching-in-progress flag for each thread. get creates the current thread's
 * instance on first use, constructing an instance makes it that thread's current one, and dispose
 * drops it.
 */
package com.prilevel.arsys.goat;

import java.io.Serializable;

public class BackgroundThreadLocal implements Serializable
{
    /*****************************************************************************/
    // Static member variables
    /*****************************************************************************/
    private static ThreadLocal<BackgroundThreadLocal> MSessionLocal = new ThreadLocal<BackgroundThreadLocal>() {
        // Runs on a thread's first get, or its first get after dispose. The new object's
        // constructor already registers itself, and ThreadLocal then stores that same returned
        // object.
        protected synchronized BackgroundThreadLocal initialValue() {
            return new BackgroundThreadLocal();
        }};

    /*****************************************************************************/
    // Member variables
    /*****************************************************************************/
    private boolean mCachingInProgress;

    /*****************************************************************************/
    // Static methods
    /*****************************************************************************/

    public static BackgroundThreadLocal get()
    {
        BackgroundThreadLocal backgroundCache = MSessionLocal.get();
        // Checked only when the JVM runs with assertions enabled.
        assert(backgroundCache != null);
        return backgroundCache;
    }

    public static void set(BackgroundThreadLocal backgroundThreadLocal)
    {
        MSessionLocal.set(backgroundThreadLocal);
    }

    public BackgroundThreadLocal()
    {
        // Every construction replaces the calling thread's current instance, so get no longer
        // returns the earlier one.
        BackgroundThreadLocal.set (this);
    }

    /**
     * @return the mCachingInProgress
     */
    public boolean isCachingInProgress()
    {
        return mCachingInProgress;
    }

    /**
     * @param inCachingInProgress the mCachingInProgress to set
     */
    public void setCachingInProgress(boolean inCachingInProgress)
    {
        mCachingInProgress = inCachingInProgress;
    }

    public static void dispose() {
        // After removal, the next get builds a fresh instance whose flag starts false.
        MSessionLocal.remove();
    }
}
