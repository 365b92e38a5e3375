package com.prilevel.arsys.config;

/**
 * Core application mode of a server: in it only the objects of the server's packing list are
 * offered. Read from arsystem.arservers.<server>.application_mode (core or not) and
 * arsystem.arservers.<server>.packinglist.containers / .schemas (comma separated names).
 */
public class EnabledApplicationConfig
{
  public enum PACKINGLISTOBJ { CONTAINERS, SCHEMAS }

  private static String key(String server)
  {
    return "arsystem.arservers." + server.trim().toLowerCase() + ".";
  }

  public static boolean isApplicationModeSetToCore(String server)
  {
    return "core".equalsIgnoreCase(Configuration.getInstance().getProperty(key(server) + "application_mode"));
  }

  public static boolean checkIfPackingListContains(String server, PACKINGLISTOBJ type, String name)
  {
    String list = Configuration.getInstance().getProperty(key(server) + "packinglist." + type.name().toLowerCase());
    return Configuration.getServerListFromString(list).contains(name);
  }
}
