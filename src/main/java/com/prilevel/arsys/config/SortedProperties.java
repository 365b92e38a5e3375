package com.prilevel.arsys.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

/**
 * {@code SortedProperties} is an override of the standard Properties which
 * returns its keys in sorted order. 
 */
public class SortedProperties extends Properties 
{
    /**
     * Construct an empty {@code SortedProperties}
     * 
     */
    public SortedProperties()
    {
        super();
    }
    
    
    /**
     * 
     * @param properties the default values of properties. 
     */
    public SortedProperties(Properties properties)
    {
        super(properties);
    }
    
    
    /**
     * Overrides the keys method to return them in sorted order. 
     * 
     */
    @Override
    public synchronized Enumeration<Object> keys()
    {
        ArrayList<Object> keys = Collections.list(super.keys());        
        // TreeSet needs mutually comparable keys, so a non-String key makes this throw
        // ClassCastException.
        TreeSet<Object> sortedKeys = new TreeSet<Object>(keys);      
        
        return Collections.enumeration(sortedKeys);
    }
    
    
    /**
     * Overrides the keySet method to return them in sorted order. 
     * 
     */
    @Override
    public Set<Object> keySet()
    {        
        // This is a copy, not a live view. Removing from it leaves the properties unchanged, and
        // keys from the defaults are excluded.
        return new TreeSet<Object>(super.keySet());
    }
}
