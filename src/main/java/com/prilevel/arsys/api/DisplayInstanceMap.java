package com.prilevel.arsys.api;

import java.util.HashMap;

/**
 * The display properties of a field in each of its views: view id to that view's properties.
 */
public class DisplayInstanceMap extends HashMap<Integer, DisplayPropertyMap> {

    /**
     * The value of a property in the given view, or null when the view or the property is absent.
     */
    public Value getProperty(InternalID vuiId, Integer property) {
        DisplayPropertyMap props = get(Integer.valueOf((int) vuiId.getValue()));
        return props == null ? null : props.get(property);
    }
}
