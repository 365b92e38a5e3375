package com.prilevel.arsys.api;

/**
 *
 * Superclass containing flags for Info classes with a CriteriaInfo class member.
 */
public class CriteriaFlags {
  /**
   * Creates a CriteriaFlags without a criteria array.
   */
  protected CriteriaFlags() {
    // Leaves the array null. setRetrieveAll then does nothing, but getPropertiesToRetrieve and
    // setParameter need the array and throw NullPointerException.
    m_criteria = null;
  }
  /**
   * Set can_retrieve to match the root class
   *
   * @param size The size of the array is typically root class can_retrieve.length
   */
  public CriteriaFlags(int size) {
    m_criteria = new boolean[size];
    setRetrieveAll(false);
  }
  /**  Returns criteria. This method is package-private and
   * returns the underlying boolean array.  */
  boolean[] getParameters() {
    return m_criteria;
  }

  /**  Returns single int representing which properties should be retrieved  */
  public int getPropertiesToRetrieve() {
    int result = 0;
    for (int i = 0; i < m_criteria.length; i++) {
      if (m_criteria[i]) {
        // Entry i contributes bit 2^i; for example {true, false, true} gives 1 + 4 = 5.
        result += (int) Math.pow(2, i);
      }
    }
    return result;
  }
  /**
   * Reset the object change flags.
   */
  void resetChangeFlags() {
    setRetrieveAll(false);
  }

  /**
   * Set the specified property to the indicated value.
   *
   * @param property The property to set
   * @param aBool The bool value to set the property
   */
  void setParameter(long property, boolean aBool) {
    // The long is narrowed to int and used as an index; outside 0..length-1 it throws
    // ArrayIndexOutOfBoundsException.
    m_criteria[(int)property] = aBool;
  }
  /**
   * Turn in an int to toggle the properties.
   * Property i is on when bit (2 to the power of i) is set.
   *
   * @param properties  properties should be the any of
   *  the #defines for the particular info class,
   * or'ed together.
   */
  public void setPropertiesToRetrieve(int properties) {
    // Every entry is rewritten, so clear bits turn properties off and bits at or above the array
    // length are ignored. For example, 5 on a 3-entry array gives {true, false, true}.
    for (int i = 0; i < m_criteria.length; i++) {
      if (((int) Math.pow(2, i) & properties) > 0) {
        setParameter(i, true);
      } else {
        setParameter(i, false);
      }
    }
  }
  /**
   * turn on/off all the possible properties according to aBool
   *
   * @param aBool set the property to on (true) or off (false)
   */
  public void setRetrieveAll(boolean aBool) {
    if (m_criteria == null) {
      return;
    }
    for (int i = 0; i < m_criteria.length; i++) {
      setParameter(i, aBool);
    }
  }


  /**
   * Array of booleans, one for each property.
   */
  private boolean[] m_criteria;
}
