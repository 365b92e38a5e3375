/*
 * Holds the current tenant name per thread: constructing an instance binds it to the calling
 * thread, get() returns that binding, and dispose() clears it.
 */
package com.prilevel.arsys.stubs;

import java.io.Serializable;

public class TenantThreadLocal implements Serializable {

	private static ThreadLocal<TenantThreadLocal> MSessionLocal = new ThreadLocal<TenantThreadLocal>() {
		// Null until a constructor runs on this thread, so get() then returns null, or throws
		// AssertionError when assertions are enabled.
		protected synchronized TenantThreadLocal initialValue() {
			return null;
		}
	};

	public static TenantThreadLocal get() {
		TenantThreadLocal instance = MSessionLocal.get();
		assert (instance != null);
		return instance;
	}

	public static void set(TenantThreadLocal serverThreadLocal) {
		MSessionLocal.set(serverThreadLocal);
	}
	
	private String mTenant;
	
	public TenantThreadLocal() {
		set(this);
	}

	public String getTenantInContext() {
		return mTenant;
	}
	
	public void setTenantInContext(String tenant) {
		mTenant = tenant;
	}

	public static void dispose()
	{
		// remove the references in ThreadLocal
		MSessionLocal.remove();
	}
}
