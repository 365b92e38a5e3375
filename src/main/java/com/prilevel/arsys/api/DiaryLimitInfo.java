package com.prilevel.arsys.api;

/**
 *
 * DiaryLimitInfo contains the description for the properties in a
 * field with a datatype of Diary.<br>
 * <ul>
 * <li>m_fullTextOption - AR_FULL_TEXT_OPTION_INDEX or AR_FULL_TEXT_OPTION_NONE</li>
 * </ul>
 *
 * @see FieldLimitInfo
 **/

public class DiaryLimitInfo extends FieldLimitInfo implements Cloneable {

  /**
   * Constructor
   *
   * @param aFullTextOption the option to specify full text indexing behavior. May be one of
   *        <ul>
   *                 <li>AR_FULL_TEXT_OPTION_INDEX 1</li>
   *                 <li>AR_FULL_TEXT_OPTION_NONE  0</li>
   *        </ul>
   */
  public DiaryLimitInfo(int aFullTextOption) {
	// Fixes the inherited data type to DIARY.
	m_dataType = DataType.DIARY;
	// Stored unchecked; values other than the documented 0 and 1 are kept as given.
	m_fullTextOption = aFullTextOption;
  }

  /**
   * clone function -- does a deep copy of an Object
   *
   * @return Object	-- Is usually cast to DiaryLimitInfo
   */
  public Object clone() throws CloneNotSupportedException {
	DiaryLimitInfo temp = null;
	// The only own field is an int, so the shallow copy made by Object.clone is complete.
	temp = (DiaryLimitInfo)super.clone();
	return temp;
  }

  /**
   * Get the full text option of the field
   *
   * @return int the full text option of the field
   */
  public int getFullTextOption() {
	return m_fullTextOption;
  }
  /**
   * Set the full text option of the field
   *
   * @param fullTextOption the full text option of the field
   */
  public void setFullTextOption(int fullTextOption) {
	m_fullTextOption = fullTextOption;
  }
  private int m_fullTextOption;
}
