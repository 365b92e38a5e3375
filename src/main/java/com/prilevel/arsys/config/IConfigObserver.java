package com.prilevel.arsys.config;

/**
 * Listener interface to be notified when config changes. 
 */
public interface IConfigObserver
{
    /**
     * Notifying observers of config changes. 
     * 
     * @param source
     * @param type
     * @param data
     */
    void notify(Object source, int type, Object data);
}
