package com.prilevel.arsys.plugincontainer;

/**
 * <p>
 * Represents logging interface
 * </p><p></p>
 *
 * @see PluginContext
 *
 */
public interface LogService
{
   /**
    * There are only three levels, from fine (least severe) to severe.
    */
   public void fine(String msgStr);

   public void warning(String msgStr);

   public void severe(String msgStr);
}
