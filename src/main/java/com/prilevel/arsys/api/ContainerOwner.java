/*
 * Pairs an owner type code, of which NONE, ALL and SCHEMA are defined, with an optional owner
 * name. getName turns the name into a String, or returns null when none was set.
 */
package com.prilevel.arsys.api;

public class ContainerOwner implements Cloneable {

  private  int m_ownerType;
  private  NameID m_name;

  public final static int NONE = 0;
	public final static int ALL = 1;
	public final static int SCHEMA = 2;

  private ContainerOwner(){

  }

  public ContainerOwner(int type) {
    m_ownerType = type;
  }

  public ContainerOwner(int type, NameID name) {
    m_ownerType = type;
    m_name =name;
  }

  public ContainerOwner(int type, String name) {
    this(type, new NameID(name));
  }

  public Object clone() throws CloneNotSupportedException {
    ContainerOwner temp = (ContainerOwner) super.clone();
    // A null name, as left by the one-argument constructor, makes clone throw
    // NullPointerException.
    temp.m_name = (NameID) m_name.clone();
    return temp;
  }

  public String getName() {
    return m_name == null ? null : m_name.toString();
  }

  public int getType() {
    return m_ownerType;
  }

  public void setName(NameID name) {
    m_name = name;
  }

  public void setType(int type) {
    m_ownerType  = type;
  }
}
