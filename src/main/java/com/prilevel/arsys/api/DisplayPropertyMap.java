package com.prilevel.arsys.api;

import java.util.HashMap;

/**
 * The display properties of a field in one view: property tag to value.
 */
public class DisplayPropertyMap extends HashMap<Integer, Value> {
}
