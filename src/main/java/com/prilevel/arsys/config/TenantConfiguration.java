package com.prilevel.arsys.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A tenant found by its virtual host name (see Configuration.getTenantInfoByVirtualHostName).
 */
public class TenantConfiguration
{
  // base URLs by viewer property name: "base_url" or "base_url.<tenant>"
  public static final Map<String, String> baseURLMap = new ConcurrentHashMap<String, String>();

  private final String mTenantName;

  public TenantConfiguration(String tenantName)
  {
    mTenantName = tenantName;
  }

  public String getTenantName()
  {
    return mTenantName;
  }
}
