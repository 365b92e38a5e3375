/*
 * Names the schema whose changes are to be committed, wrapping it in a new NameID both when it is
 * set and when it is read.
 */
package com.prilevel.arsys.api;

public class CommitChangesInfo implements Cloneable {
  private NameID m_schemaName;

  /**
   * With this constructor the name stays null, so clone throws NullPointerException until
   * setSchemaName is called.
   */
  public CommitChangesInfo() {    
  }

  public CommitChangesInfo(String schemaName) {    
    m_schemaName = new NameID(schemaName);
  }

  public Object clone() throws CloneNotSupportedException {
    CommitChangesInfo temp;
    temp = (CommitChangesInfo) super.clone();
    temp.m_schemaName = (NameID) m_schemaName.clone();
    return temp;
  }

  public NameID getSchemaName() {
    return new NameID(m_schemaName);
  }
  
  public void setSchemaName(NameID schemaName) {
    m_schemaName = new NameID(schemaName);    
  }
}
