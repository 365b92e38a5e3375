package com.prilevel.arsys.api;

import java.io.Serializable;

/**
 *
 * <p>DataType describes field data types returned from the ARSystem as integers.
 * This class contains static constants that correspond to these integral values.
 * </p><p>
 * The defined types are:
 * </p>
 * <table cellspacing="1" cellpadding="5">
 * <tr><td><ul>
 * <li>ATTACHMENT</li>
 * <li>ATTACHMENT_POOL</li>
 * <li>BITMASK</li>
 * <li>BYTES</li>
 * <li>CHAR</li>
 * <li>COLUMN</li>
 * <li>CONTROL</li>
 * <li>COORDS</li>
 * <li>CURRENCY</li>
 * <li>DATE</li>
 * <li>DECIMAL</li>
 * <li>DIARY</li>
 * <li>DISPLAY</li>
 * </ul></td><td><ul>
 * <li>ENUM</li>
 * <li>INTEGER</li>
 * <li>JOIN</li>
 * <li>KEYWORD</li>
 * <li>NULL</li>
 * <li>PAGE</li>
 * <li>PAGE_HOLDER</li>
 * <li>REAL</li>
 * <li>TABLE</li>
 * </ul></td><td><ul>
 * <li>TIME</li>
 * <li>TIME_OF_DAY</li>
 * <li>TRIM</li>
 * <li>ULONG</li>
 * <li>VIEW</li>
 * </ul></td></tr></table>
 *
 * @see FieldLimitInfo
 */


public final class DataType implements Cloneable, Serializable {
  /**
   * Private, so the constants below are the only instances apart from clones and deserialized
   * copies.
   */
  private DataType(int aVal) {	m_type = aVal;	}
  public Object clone() throws CloneNotSupportedException {
    DataType temp = null;
    // The clone is a distinct object with the same code, so it must be compared with equals, not
    // ==.
    temp = (DataType)super.clone();
    return temp;
  }
  /**
   * Compares by numeric code, so clones and deserialized copies equal their constants. It takes a
   * DataType, so a call through a reference typed Object reaches Object.equals, which compares
   * identity.
   */
  public boolean equals(DataType aType) {
    boolean retval = false;
    if (this == aType) {
      retval = true;
    }
    if (aType != null && aType.toInt() == this.toInt()) {
      retval = true;
    }
    return retval;
  }
  /**
   * Converts an integer to the appropriate DataType
   *
   * @param type int     Valid types are:<ul>
   *            <li>AR_DATA_TYPE_ATTACH          11
   *            </li><li>AR_DATA_TYPE_ATTACH_POOL     37
   *            </li><li>AR_DATA_TYPE_BITMASK         8
   *            </li><li>AR_DATA_TYPE_BYTES           9
   *            </li><li>AR_DATA_TYPE_CHAR            4
   *            </li><li>AR_DATA_TYPE_COLUMN          34
   *            </li><li>AR_DATA_TYPE_CONTROL         32
   *            </li><li>AR_DATA_TYPE_COORDS          41
   *            </li><li>AR_DATA_TYPE_CURRENCY        12
   *            </li><li>AR_DATA_TYPE_DATE            13
   *            </li><li>AR_DATA_TYPE_DECIMAL         10
   *            </li><li>AR_DATA_TYPE_DIARY           5
   *            </li><li>AR_DATA_TYPE_DISPLAY         43
   *            </li><li>AR_DATA_TYPE_ENUM            6
   *            </li><li>AR_DATA_TYPE_INTEGER         2
   *            </li><li>AR_DATA_TYPE_JOIN            30
   *            </li><li>AR_DATA_TYPE_KEYWORD         1
   *            </li><li>AR_DATA_TYPE_NULL            0
   *            </li><li>AR_DATA_TYPE_PAGE            35
   *            </li><li>AR_DATA_TYPE_PAGE_HOLDER     36
   *            </li><li>AR_DATA_TYPE_REAL            3
   *            </li><li>AR_DATA_TYPE_TABLE           33
   *            </li><li>AR_DATA_TYPE_TIME            7
   *            </li><li>AR_DATA_TYPE_TIME_OF_DAY     14
   *            </li><li>AR_DATA_TYPE_TRIM            31
   *            </li><li>AR_DATA_TYPE_ULONG           40
   *            </li><li>AR_DATA_TYPE_VIEW            42</ul>
   *
   * Any other value yields NULL.
   */
  public static DataType toDataType(int type) {
    // This is the result for codes that have no case, for example 15 or 38. Such inputs come back
    // as NULL, and toInt() then no longer returns the input.
    DataType returnType = NULL;
    switch (type) {
    // Each case must match the code of the constant it returns; codes 15 to 29 and 38 to 39 have
    // no constant.
    case 0:  returnType = NULL;
    break;
    case 1:  returnType = KEYWORD;
    break;
    case 2:  returnType = INTEGER;
    break;
    case 3:  returnType = REAL;
    break;
    case 4:  returnType = CHAR;
    break;
    case 5:  returnType = DIARY;
    break;
    case 6:  returnType = ENUM;
    break;
    case 7:  returnType = TIME;
    break;
    case 8:  returnType = BITMASK;
    break;
    case 9:  returnType = BYTES;
    break;
    case 10:  returnType = DECIMAL;
    break;
    case 11:  returnType = ATTACHMENT;
    break;
    case 12:  returnType = CURRENCY;
    break;
    case 13:  returnType = DATE;
    break;
    case 14:  returnType = TIME_OF_DAY;
    break;
    case 30:  returnType = JOIN;
    break;
    case 31:  returnType = TRIM;
    break;
    case 32:  returnType = CONTROL;
    break;
    case 33:  returnType = TABLE;
    break;
    case 34:  returnType = COLUMN;
    break;
    case 35:  returnType = PAGE;
    break;
    case 36:  returnType = PAGE_HOLDER;
    break;
    case 37:  returnType = ATTACHMENT_POOL;
    break;
    case 40:  returnType = ULONG;
    break;
    case 41:  returnType = COORDS;
    break;
    case 42:  returnType = VIEW;
    break;
    case 43:  returnType = DISPLAY;
    break;
    }
    return returnType;
  }
  /**
   * This is the integer the ARSystem uses for the type; toDataType(toInt()) returns the matching
   * constant.
   */
  public int toInt() {	return m_type;	}

  /** the datatype member variable */
  private int m_type;

  /** null datatype */
  public final static DataType NULL		= new DataType(0);
  /** keyword datatype */
  public final static DataType KEYWORD	= new DataType(1);
  /** integer datatype */
  public final static DataType INTEGER	= new DataType(2);
  /** real datatype */
  public final static DataType REAL		= new DataType(3);
  /** char datatype */
  public final static DataType CHAR		= new DataType(4);
  /** diary datatype */
  public final static DataType DIARY		= new DataType(5);
  /** enum datatype */
  public final static DataType ENUM		= new DataType(6);
  /** time datatype */
  public final static DataType TIME		= new DataType(7);
  /** bitmask datatype */
  public final static DataType BITMASK	= new DataType(8);
  /** bytes datatype */
  public final static DataType BYTES		= new DataType(9);
  /** decimal datatype */
  public final static DataType DECIMAL	= new DataType(10);
  /** attachment datatype */
  public final static DataType ATTACHMENT = new DataType(11);
  /** currency datatype; the new types take the first free codes after ATTACHMENT */
  public final static DataType CURRENCY	= new DataType(12);
  /** date datatype */
  public final static DataType DATE		= new DataType(13);
  /** time-of-day datatype */
  public final static DataType TIME_OF_DAY	= new DataType(14);
  /** join datatype */
  public final static DataType JOIN		= new DataType(30);
  /** trim datatype */
  public final static DataType TRIM		= new DataType(31);
  /** control datatype */
  public final static DataType CONTROL	= new DataType(32);
  /** table datatype */
  public final static DataType TABLE		= new DataType(33);
  /** column datatype */
  public final static DataType COLUMN		= new DataType(34);
  /** page datatype */
  public final static DataType PAGE		= new DataType(35);
  /** page-holder datatype */
  public final static DataType PAGE_HOLDER	= new DataType(36);
  /** attachment pool datatype */
  public final static DataType ATTACHMENT_POOL = new DataType(37);
  /** ulong datatype */
  public final static DataType ULONG		= new DataType(40);
  /** coords datatype */
  public final static DataType COORDS		= new DataType(41);
  /** view datatype */
  public final static DataType VIEW		= new DataType(42);
  /** display datatype */
  public final static DataType DISPLAY	= new DataType(43);

}
