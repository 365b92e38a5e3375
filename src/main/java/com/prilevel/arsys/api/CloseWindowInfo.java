/*
 * Holds one boolean close-all flag, which the no-argument constructor leaves false. Clone copies
 * the flag, since a primitive needs no deeper copy.
 */
package com.prilevel.arsys.api;

public class CloseWindowInfo implements Cloneable {
  private boolean m_closeAll;

  public CloseWindowInfo() {
  }

  public CloseWindowInfo(boolean closeAll) {
    m_closeAll = closeAll;
  }

  public Object clone() throws CloneNotSupportedException {
    CloseWindowInfo temp;
    temp = (CloseWindowInfo) super.clone();
    return temp;
  }

  public boolean getCloseAll() {
    return m_closeAll;
  }

  public void setCloseAll(boolean closeAll) {
    m_closeAll = closeAll;
  }
}
