/*
 * Holds an integer type code, kept protected so subclasses can set it directly. The no-argument
 * form leaves it 0.
 */
package com.prilevel.arsys.api;

public class CompoundSchemaInfo implements Cloneable {
  protected int m_type;

  public CompoundSchemaInfo() {
  }

  public CompoundSchemaInfo(int type) {
    m_type = type;
  }

  public Object clone() throws CloneNotSupportedException {
    CompoundSchemaInfo temp;
    temp = (CompoundSchemaInfo) super.clone();
    return temp;
  }

  public int getType() {
    return m_type;
  }
}
