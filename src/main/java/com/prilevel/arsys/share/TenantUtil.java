/*
 * Resolves the current tenant, preferring the session's tenant and falling back to the
 * thread-local context, and builds a tenant-specific property key from it.
 */
package com.prilevel.arsys.share;

import com.prilevel.arsys.stubs.SessionData;
import com.prilevel.arsys.stubs.TenantThreadLocal;

public class TenantUtil {
    public static String getTenantFromContext(){
        String tenantName = null;
        if(SessionData.get()!=null){
            tenantName = SessionData.get().getTenant();
        }
        if(tenantName==null){
            if(TenantThreadLocal.get()!=null){
                tenantName = TenantThreadLocal.get().getTenantInContext();
            }
        }
        return tenantName;
    }
    /**
     * Returns a property key, not a URL: tenant "acme" gives "base_url.acme", while a null or
     * blank tenant leaves "base_url".
     */
    public static String getBaseURLFromViewerProperties(){
        String baseURLProperty = "base_url";
        String tenant = getTenantFromContext();
        if ((tenant != null) && (tenant.trim().length() != 0)) {
            baseURLProperty = baseURLProperty + "." + tenant;
        }
        return baseURLProperty;
    }
}
