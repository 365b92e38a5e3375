package com.prilevel.arsys.api;

/**
 * Internal class to contain information about a single VUI
 * <ul>
 * <li>m_vui - a vui id, one of those specified when the field was created as valid for the field
 * <li>m_props - the property values for this VUI
 * </ul>
 * This class does not store the form id.
 *
 **/

public class DisplayInstanceInfo implements Cloneable {
  /**
   * constructor
   *
   * @param id the vui id
   * @param props the properties
   */
  private DisplayInstanceInfo(long  id, PropInfo[] props) {
    // Wraps the raw id in an InternalID.
    m_vui = new InternalID(id);
    m_props = props;
  }
  /**
   * constructor
   *
   * @param id the vui id
   * @param props the properties
   */
  public DisplayInstanceInfo(InternalID id, PropInfo[] props) {
    m_vui = id;
    m_props = props;
  }


 /**
  * clone function -- does a deep copy of an Object
  *
  * @return Object -- returns an Object
  *
  */
 public Object clone() throws CloneNotSupportedException {
   DisplayInstanceInfo temp = null;
   temp = (DisplayInstanceInfo)super.clone();
   temp.m_vui = (InternalID)m_vui.clone();
   // A null m_props stays null; otherwise its elements must be non-null. Each PropInfo is cloned, so edits to the
   // copy's properties leave this object unchanged.
   if (m_props != null) {
     temp.m_props = new PropInfo[m_props.length];
     for (int i = 0; i < m_props.length; i++) {
       temp.m_props[i] = (PropInfo)m_props[i].clone();
     }
   }
   return temp;
 }

  /**
   * Get the vui id
   *
   * @return VUIId the vui id
   */
  public InternalID getVUIId() {
    return m_vui;
  }

  private long getVUIIdAsLong() {
    return m_vui.toLong();
  }


  /**
   * Get the properties
   *
   * @return PropInfo the field properties
   */
  public PropInfo[] getVUIProperties() {
    // Returns the live array; DisplayInstanceList.setProperty changes these PropInfo objects in
    // place.
    return m_props;
  }
  // ########## Member Data
  /** the vui id  */
  private InternalID m_vui;
  /** the properties */
  private PropInfo[] m_props;
}
