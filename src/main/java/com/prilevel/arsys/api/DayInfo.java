package com.prilevel.arsys.api;

/**
 *
 * DayInfo holds day and time settings.<br>
 * <ul>
 *   <li>m_monthday - One of the following:
 *                  <ul>
 *                    <li>(AR_SERVER_DAY_INVALID) 0x0,    Assign to m_values to indicate no specific monthday</li>
 *                    <li>(AR_SERVER_DAY_ALL) 0xffffffff, Assign to m_values to indicate that every monthday</li>
 *                  </ul>
 *  </li>
 *  <li>m_weekday - One of the following:
 *                  <ul>
 *                    <li>(AR_SERVER_DAY_INVALID) 0x0,    Assign to m_values to indicate no specific weekday</li>
 *                    <li>(AR_SERVER_DAY_ALL) 0xffffffff, Assign to m_values to indicate that every weekday</li>
 *                  </ul>
 *  </li>
 *  <li>m_hourmask - bitmask of hours in the day.</li>
 *  <li>m_minute -  the minute to kick off the job. */
public class DayInfo implements Cloneable{

  /**  Creates a default DayInfo instance  */
  public DayInfo() {
  }

  /**
   * Create a specific instance of DayInfo
   *
   * @param m_monthday understands two values
   *                  <ul><li>AR_SERVER_DAY_INVALID  0x0     Assign to m_values to indicate no specific monthday</li>
   *                      <li>AR_SERVER_DAY_ALL      0xffff  Assign to m_values to indicate that every monthday</li></ul>
   * @param m_weekday understands two values
   *                  <ul><li>AR_SERVER_DAY_INVALID  0x0     Assign to m_values to indicate no specific weekday</li>
   *                      <li>AR_SERVER_DAY_ALL      0xffff  Assign to m_values to indicate that every weekday</li></ul>
   * @param m_hourmask A bitmask, of which valid bits are AM (1), PM, and EVERY_HOUR (0xff)
   * @param m_minute the minute to kick off the job
   */
  public DayInfo(long m_monthday, long m_weekday,
                 long m_hourmask, long m_minute) {
    // The parameters share the field names, so the this. prefix is what directs each value to its
    // field.
    this.m_monthday = m_monthday;
    this.m_weekday = m_weekday;
    this.m_hourmask = m_hourmask;
    this.m_minute = m_minute;
  }

  /**
   * clone function -- does a deep copy of an Object
   *
   * @return Object	-- Is usually cast to DayInfo
   *
   */
  public Object clone() throws CloneNotSupportedException {
    // Every field is a primitive long, so the field copy made by Object.clone is already complete.
    DayInfo temp = null;
    temp = (DayInfo)super.clone();
    return temp;
  }
  /**
   * Get hourmask
   *
   * @return long    A bitmask, of which valid bits are AM (1), PM, and EVERY_HOUR (0xff)
   */
  public long getHourmask() {
    // Returned as stored; this class does no bit masking or range check.
    return m_hourmask;
  }
  /**
   * Get minute
   *
   * @return long       the minute to kick off the job
   */
  public long getMinute() {
    // Not limited to 0 to 59 here; any long that was set is returned.
    return m_minute;
  }
  /**
   * Get the monthday
   *
   * @return long	The monthday. Value can be:
   *                  <ul><li>AR_SERVER_DAY_INVALID	 0x0	 Assign to m_values to indicate no specific monthday</li>
   *                      <li>AR_SERVER_DAY_ALL	     0xffff  Assign to m_values to indicate that every monthday</li></ul>
   */
  public long getMonthday() {
    // After the default constructor every field is 0, which for monthday and weekday equals the
    // documented AR_SERVER_DAY_INVALID value 0x0.
    return m_monthday;
  }
  /**
   * Get the weekday
   *
   * @return long	The weekday. Value can be:
   *                  <ul><li>AR_SERVER_DAY_INVALID	 0x0  Assign to m_values to indicate no specific weekday</li>
   *                      <li>AR_SERVER_DAY_ALL	     0xffff  Assign to m_values to indicate that every weekday</li></ul>
   */
  public long getWeekday() {
    return m_weekday;
  }
  /**
   * Set the hourmask
   *
   * @param hourmask A bitmask, of which valid bits are AM (1), PM, and EVERY_HOUR (0xff)
   */
  public void setHourmask(long hourmask) {
    // Setters store any long. Keeping the hour bitmask and the day values within the documented
    // values is up to the caller.
    m_hourmask = hourmask;
  }
  /**
   * Set the minute
   *
   * @param minute the minute to kick off the job
   */
  public void setMinute(long minute) {
    m_minute = minute;
  }
  /**
   * Set the monthday
   *
   * @param monthday latest warning monthday value.
   */
  public void setMonthday(long monthday) {
    m_monthday = monthday;
  }
  /**
   * Set the weekday
   *
   * @param weekday latest warning weekday value.
   */
  public void setWeekday(long weekday) {
    m_weekday = weekday;
  }
  /** What month-day does the job run on? */
  private long m_monthday;
  /** what weekday does the job run on? */
  private long m_weekday;
  /** Bitmask of hours in the day.  One hour per bit, loosely called AM, which is midnight to 11AM,
   *  and PM, which is noon to 11PM.  If the whole day is specified, then the bitmask should be
   *  represented by AR_SERVER_DAY_ALL in the hourmask field. */
  private long m_hourmask;
  /** What minute does the job run on? */
  private long m_minute;
}
