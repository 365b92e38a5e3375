package com.prilevel.arsys.api;

/**
 *
 * DisplayLimits contains the description for the properties in a
 * field with a datatype of display.<br>
 * <ul>
 * <li>m_maxLength - the longest value allowed in the field</li>
 * </ul>
 *
 * @see FieldLimitInfo
 *
 **/


public class DisplayLimits extends FieldLimitInfo implements Cloneable {

  /**
   * Default constructor
   */
  public DisplayLimits() {
  }

  /**
   * Constructor
   *
   * @param aMaxLength the longest value allowed in the field
   */
  public DisplayLimits(int aMaxLength) {
    // Only this constructor sets the data type; the default one leaves the inherited field unset
    // and the length at 0.
    m_dataType = DataType.DISPLAY;
    m_maxLength = aMaxLength;
  }

/**
 * clone function -- does a deep copy of an Object
 *
 * @return Object	-- Is usually cast to DisplayLimits
 */
  public Object clone() throws CloneNotSupportedException {
	DisplayLimits temp = null;
	// The only own field is an int, so the copy made by Object.clone is complete.
	temp = (DisplayLimits)super.clone();
    return temp;
  }
  /**
   * Get the high limit of the field
   *
   * @return int    the longest value allowed in the field
   */
  public int getMaxLength() {
    return m_maxLength;
  }
  /**
   * Set the high limit
   *
   * @param maxLength the longest value allowed for the field
   */
  public void setMaxLength(int maxLength) {
    m_maxLength = maxLength;
  }

  /** the longest allowed display value for this field */
  private int m_maxLength;
}
