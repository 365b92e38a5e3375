/*
 * Wraps an access name of at most 30 characters. A longer name throws IllegalArgumentException,
 * and the constructors turn null or empty input into the empty string. Equality and the hash code
 * depend only on the name text.
 */
package com.prilevel.arsys.api;

public class AccessNameID implements Cloneable, IARIdentifier {

  String m_name;

  public AccessNameID() {
    m_name = "";
  }

  /**
   * Copies the other name's text. A null argument keeps the empty name that this("") set.
   */
  public AccessNameID(AccessNameID name) {
    this("");

    if (name != null) {
      setValue(name.toString());
    }
  }

  public AccessNameID(char[] name) throws IllegalArgumentException {
    if (name == null || name.length == 0) {
      m_name = "";
    } else if (name.length > 30) {
      throw new IllegalArgumentException("length longer than AR_MAX_ACCESS_NAME_SIZE");
    } else {
      m_name = new String(name);
    }
  }

  public AccessNameID(String name) throws IllegalArgumentException {
    if (name == null || name.length() == 0) {
      m_name = "";
    } else if (name.length() > 30) {
      throw new IllegalArgumentException("length longer than AR_MAX_ACCESS_NAME_SIZE");
    } else {
      m_name = name;
    }
  }

  public Object clone() throws CloneNotSupportedException {
    return new AccessNameID(m_name);
  }

  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (o == null || (o instanceof AccessNameID == false)) {
      return false;
    }

    return m_name.equals(((AccessNameID) o).m_name);
  }

  public String getValue() {
    return toString();
  }

  public int hashCode() {
    return m_name.hashCode();
  }

  /**
   * Unlike the constructors, this does not turn a null name into the empty string; the length
   * check runs on it directly. A name of exactly 30 characters is accepted.
   */
  public void setValue(String name) throws IllegalArgumentException {
    if (name.length() > 30) {
      throw new IllegalArgumentException("length longer than AR_MAX_ACCESS_NAME_SIZE");
    }

    m_name = name;
  }

  public char[] toCharArray() {
    return m_name.toCharArray();
  }

  public String toString() {
    return m_name;
  }
}
