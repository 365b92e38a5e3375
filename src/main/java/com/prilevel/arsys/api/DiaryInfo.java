package com.prilevel.arsys.api;

/**
 * The DiaryInfo class retrieves and changes values in DiaryInfo objects.
 *
 */

public class DiaryInfo implements Cloneable{

  DiaryInfo(AccessNameID user, String diaryString, long timestamp) {
	m_user = user;
	// Wraps the raw long; the public constructor takes a Timestamp instead.
	m_timestamp = new Timestamp(timestamp);
	m_diaryItemString = diaryString;
  }


  /**
   * Constructor
   *
   * @param user the user
   * @param diaryString the diary String
   * @param timestamp the time when this happened
   */
  public DiaryInfo(AccessNameID user, String diaryString, Timestamp timestamp) {
	m_user = user;
	m_timestamp = timestamp;
	m_diaryItemString = diaryString;
  }

  /**
   * clone function -- does a deep copy of an Object
   *
   * @return Object	-- Is usually cast to DiaryInfo
   *
   */
  public Object clone() throws CloneNotSupportedException {
	DiaryInfo temp = null;
	temp = (DiaryInfo)super.clone();
	// Both fields must be non-null here. Timestamp and AccessNameID are cloned so the copy does
	// not share them, while the immutable diary String is shared.
	temp.m_timestamp = (Timestamp)m_timestamp.clone();
	temp.m_user = (AccessNameID)m_user.clone();
	return temp;
  }

  /**
   * getDiaryInfo
   *
   * @return String		-- Returns the diary String
   */
  public String getDiaryInfo() {
	return m_diaryItemString;
  }
  /**
   * getTimestamp
   * gets the user timestamp of the diary entry
   *
   * @return Timestamp		-- Returns a Timestamp
   */
  public Timestamp getTimestamp() {
	return m_timestamp;
  }
  /**
   * getUser
   * gets the user responsible for the diary entry
   *
   * @return AccessNameID		-- returns an AccessNameID
   */
  public AccessNameID getUser() {
	return m_user;
  }

  private String m_diaryItemString;
  private Timestamp m_timestamp;
  private AccessNameID m_user;

}
