package com.prilevel.arsys.api;

import java.util.HashMap;

/**
 * The properties of a server object: property tag to value.
 */
public class ObjectPropertyMap extends HashMap<Integer, Value> {

    /**
     * A map of the given properties; the values are shared.
     */
    ObjectPropertyMap(PropInfo[] props) {
        for (int i = 0; i < props.length; i++) {
            put(Integer.valueOf(props[i].getPropertyTag()), props[i].getPropertyValue());
        }
    }
}
