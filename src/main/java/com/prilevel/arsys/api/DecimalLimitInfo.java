package com.prilevel.arsys.api;

import java.math.BigDecimal;

/**
 *
 * DecimalLimitInfo contains the description for the properties in a
 * field with a datatype of decimal.<br>
 *
 * @see FieldLimitInfo
 *
 **/

public class DecimalLimitInfo extends FieldLimitInfo implements Cloneable{

  /**
   * Constructor
   *
   * @param aLowRange the lowest value allowed in the field
   * @param aHighRange the highest value allowed in the field
   * @param aPrecision the precision to show the value
   */
  public DecimalLimitInfo(BigDecimal aLowRange, BigDecimal  aHighRange,
                          int aPrecision) {
    // m_dataType is the inherited field; it is fixed to DECIMAL here.
    m_dataType = DataType.DECIMAL;
    // BigDecimal is immutable, so storing the caller's references without a copy is harmless.
    m_lowRange = aLowRange;
    m_highRange  = aHighRange;
    m_precision = aPrecision;
  }
  /**
   * Constructor
   *
   * @param aLowRange the lowest value allowed in the field
   * @param aHighRange the highest value allowed in the field
   * @param aPrecision the precision to show the value
   */
  public DecimalLimitInfo(String aLowRange, String  aHighRange,
                          int aPrecision) {
    m_dataType = DataType.DECIMAL;
    // new BigDecimal(String) throws NumberFormatException for text such as "abc" and
    // NullPointerException for null.
    m_lowRange = new BigDecimal(aLowRange);
    m_highRange  = new BigDecimal(aHighRange);
    // Precision is stored unchecked, and low and high are not compared with each other.
    m_precision = aPrecision;
  }
  /**
   * clone function -- does a deep copy of an Object
   *
   * @return Object	-- Is usually cast to DecimalLimitInfo
   */
  public Object clone() throws CloneNotSupportedException {
    DecimalLimitInfo temp = null;
    // The shallow copy shares the two BigDecimal references, which is enough because they are
    // immutable.
    temp = (DecimalLimitInfo)super.clone();
    return temp;
  }
  /**
   * Get the high limit of the field
   *
   * @return BigDecimal	the highest vlue allowed in the field
   */
  public BigDecimal  getHighRange() {
    return m_highRange;
  }

  private String getHighRangeAsString() {
    // toString may use exponent form, for example "1E+3", and throws NullPointerException when the
    // limit is null.
    return m_highRange.toString();
  }

  /**
   * Get the lowest allowed value of the field
   *
   * @return BigDecimal	the lowest value allowed in the field
   */
  public BigDecimal  getLowRange() {
    return m_lowRange;
  }

  private String getLowRangeAsString() {
    return m_lowRange.toString();
  }

  /**
   * Get precision
   *
   * @return int        the precision to show the field
   */
  public int getPrecision() {
    return m_precision;
  }
  /**
   * Set the high limit
   *
   * @param bigDecimal the highest value allowed for the field
   */
  public void setHighRange(BigDecimal  bigDecimal) {
    m_highRange  = bigDecimal;
  }

  /**
   * Set the lowest limit
   *
   * @param bigDecimal the lowest value allowed for the field
   */
  public void setLowRange(BigDecimal  bigDecimal) {
    m_lowRange = bigDecimal;
  }

  /**
   * Set the precision
   *
   * @param precision the precision that field should be displayed in
   */
  public void setPrecision(int precision) {
    m_precision = precision;
  }
  /** the lowest allowed value for this field */
  private BigDecimal  m_lowRange;
  /** the highest allowed value for this field */
  private BigDecimal  m_highRange;
  /** the precision to show the field */
  private int m_precision;
}
