package com.prilevel.arsys.plugincontainer;

/**
 * <p>Page service providing the URLs and event names used when building pages.</p>
 */
public interface PageService
{
   String getRelativeContextURL();

    /**
     * This is the only setter here; the other URLs and names are read-only.
     */
    void setRelativeContextURL(String relativeContextURL);

   String getPluginContextURL();
    
   String getEventDispatcherName();
   String getEventInfrastructureCode();

}
