package com.prilevel.arsys.api;

import java.util.HashMap;
import java.util.Map;

/**
 * internal class containing the list of properties common to all instances of a display
 * field,and the list of vui-specific properties for each vui on which the display
 * field is available.
 *
 * <ul>
 * <li>m_commonProps - properties of the field common to all VUI locations
 * <li>m_dInstanceList - list of VUI-specific property/value pairs
 * </ul>
 *
 */
public class DisplayInstanceList implements Cloneable {
  /**
   * Default constructor, internal use only
   */
  private DisplayInstanceList() {
  }
  /**
   * Constructor
   *
   * @param commonProps  Common properties
   * @param dInstanceList the instance list
   */
  public DisplayInstanceList(PropInfo[] commonProps,
                             DisplayInstanceInfo[] dInstanceList) {
    m_commonProps = commonProps;
    m_dInstanceList = dInstanceList;
  }


  /**
   * clone function -- does a deep copy of an Object
   *
   * @return Object     -- Is usually cast to DisplayInstanceList
   */
  public Object clone() throws CloneNotSupportedException {
    DisplayInstanceList temp = null;
    temp = (DisplayInstanceList)super.clone();
    temp.m_hash_dInstanceMap = null;
    // A null array stays as the null that Object.clone copied.
    if (m_commonProps != null) {
      temp.m_commonProps = new PropInfo[m_commonProps.length];
      for (int i = 0; i < m_commonProps.length; i++) {
        temp.m_commonProps[i] = (PropInfo)m_commonProps[i].clone();
      }
    }
    if (m_dInstanceList != null) {
      temp.m_dInstanceList = new DisplayInstanceInfo[m_dInstanceList.length];
      for (int i = 0; i < m_dInstanceList.length; i++) {
        temp.m_dInstanceList[i] = (DisplayInstanceInfo)m_dInstanceList[i].
            clone();
      }
    }
    return temp;
  }


  /**
   * Get common properties
   *
   * @return PropInfo[] the properties
   */
  public PropInfo[] getCommonProperties() {
    return m_commonProps;
  }
  /**
   * Get an DisplayInstanceinfo  info array
   *
   * @return DisplayInstanceInfo[] a list of vui instances
   */
  public DisplayInstanceInfo[] getDisplayInstances() {
    return m_dInstanceList;
  }

  public Value getProperty(InternalID vuiId, Integer property) {
    // Built on the first call, and again after setProperty changes a VUI property, from the
    // instance list; later calls reuse it.
    if ((m_hash_dInstanceMap == null) && (m_dInstanceList != null)) {
      m_hash_dInstanceMap = new HashMap();
      for (int i = 0; i < m_dInstanceList.length; ++i) {
        PropInfo[] vuiProps = m_dInstanceList[i].getVUIProperties();
        // A VUI with a null or empty property array gets no entry, so lookups for it fall through
        // to the common properties.
        if (vuiProps != null && vuiProps.length > 0) {
          Map propMap = new HashMap(vuiProps.length);
          for (int j = 0; j < vuiProps.length; ++j) {
            // Boxed keys match the caller's Integer through Integer.equals. If one VUI lists a tag
            // twice, the later value replaces the earlier one.
            propMap.put(new Integer(vuiProps[j].getPropertyTag()),
                        vuiProps[j].getPropertyValue());
          }
          // Lookups rely on InternalID's equals and hashCode; a repeated VUI id replaces the
          // earlier map.
          m_hash_dInstanceMap.put(m_dInstanceList[i].getVUIId(), propMap);
        }
      }
    }
    if ((m_hash_dInstanceMap != null) &&
          m_hash_dInstanceMap.containsKey(vuiId)) {
      Map propMap = (Map)m_hash_dInstanceMap.get(vuiId);
      if (propMap != null && propMap.containsKey(property)) {
        // A tag missing from the VUI's own map falls through to the common properties.
        return (Value)propMap.get(property);
      }
    }
    if (m_commonProps != null) {
      // not VUI specific, check common properties
      for (int i = 0; i < m_commonProps.length; ++i) {
        if (m_commonProps[i].getPropertyTag() == property.intValue()) {
          return m_commonProps[i].getPropertyValue();
        }
      }
    }

    return null;
  }

  public void setProperty(InternalID vuiId, int property, Value value) {
    // m_dInstanceList must be non-null here. A matching VUI that lacks the tag does not end the
    // search; later instances and then the common properties are tried.
    for (int i = 0; i < m_dInstanceList.length; ++i) {
      if (m_dInstanceList[i].getVUIId().equals(vuiId)) {
        PropInfo[] vuiProps = m_dInstanceList[i].getVUIProperties();
        for (int j = 0; j < vuiProps.length; ++j) {
          if (vuiProps[j].getPropertyTag() == property) {
            vuiProps[j].setPropertyValue(value);
            m_hash_dInstanceMap = null;
            return;
          }
        }
      }
    }

    if (m_commonProps != null) {
      // not VUI specific, check common properties
      for (int i = 0; i < m_commonProps.length; ++i) {
        // If no common property matches either, the call returns without changing anything.
        if (m_commonProps[i].getPropertyTag() == property) {
          m_commonProps[i].setPropertyValue(value);
          return;
        }
      }
    }
  }

  /** properties common to all VUI locations */
  private PropInfo[] m_commonProps;
  /** list of VUI-specific property/value pairs */
  private DisplayInstanceInfo[] m_dInstanceList;
  private Map m_hash_dInstanceMap = null; // lazily built cache: vui id -> (property tag -> value)
}
