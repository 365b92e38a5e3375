/*
 * Holds the StatusInfo entries from a failed call, and prints them with describe or joins them
 * with toString.
 */
package com.prilevel.arsys.api;

public class ARException extends Exception {
  private StatusInfo[] m_lastStatus;

  public ARException() {
    setLastStatus(null);
  }

  public ARException(StatusInfo[] aStatusInfo) {
    setLastStatus(aStatusInfo);
  }

  public void describe() {
    if (getLastStatus() != null) {
      for (int i = 0; i < getLastStatus().length; i++)
        System.out.print(getLastStatus()[i].toString());
    } else
      System.out.println("Status Array is Empty !");
  }

  public StatusInfo[] getLastStatus() {
    return m_lastStatus;
  }

  public void setLastStatus(StatusInfo[] aStatusInfo) {
    m_lastStatus = aStatusInfo;
  }

  /**
   * Joins each entry's text with no separator. When no status array is held it returns null, not
   * an empty string, so callers must check for null.
   */
  public String toString() {
    String str = "";
    if (getLastStatus() != null) {
      for (int i = 0; i < getLastStatus().length; i++)
        str += getLastStatus()[i].toString();
      return str;
    } else
      str = null;
    return str;
  }
}
