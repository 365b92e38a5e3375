/*
 * Holds a character menu that is filled by an SQL command run on a server, with the column indexes
 * that supply each label and the value. Both public constructors set the inherited menu type to 4.
 * The protected no-argument constructor leaves every field at its default. Getters return the
 * stored references, so changing the returned label array changes this object.
 */
package com.prilevel.arsys.api;

public class CharMenuSQLInfo extends CharMenuInfo implements Cloneable {
  private ServerNameID m_server;
  private String m_sqlCommand;
  private int[] m_labelIndex;
  private int m_valueIndex;

  protected CharMenuSQLInfo () {
  }

  public CharMenuSQLInfo (ServerNameID server, String sqlCommand,
                          int labelIndex, int valueIndex) {
    m_server = server;
    m_sqlCommand = sqlCommand;
    // The single-index form always builds five label slots. The given index goes in slot 0 and
    // slots 1 to 4 are set to 0, so labelIndex 3 gives {3,0,0,0,0}.
    m_labelIndex = new int[5];
    m_labelIndex[0] = labelIndex;
    for (int i = 1; i < m_labelIndex.length; i++) {
      m_labelIndex[i] = 0;
    }
    m_valueIndex = valueIndex;
    m_type = 4;
  }

  public CharMenuSQLInfo (ServerNameID server, String sqlCommand,
                          int[] labelIndex, int valueIndex) {
    m_server = server;
    m_sqlCommand = sqlCommand;
    m_labelIndex = labelIndex;
    m_valueIndex = valueIndex;
    m_type = 4;
  }

  public Object clone() throws CloneNotSupportedException {
    
    CharMenuSQLInfo temp = null;

    temp = (CharMenuSQLInfo) super.clone();
    // Only the server is cloned here, and a null server throws NullPointerException.
    temp.m_server = (ServerNameID) m_server.clone();
    
    return temp;
  }

  public int[] getLabelIndex () {
    return m_labelIndex;
  }

  public String getSQLCommand () {
    return m_sqlCommand;
  }

  public ServerNameID getServer () {
    return m_server;
  }

  public int getValueIndex () {
    return m_valueIndex;
  }
}
