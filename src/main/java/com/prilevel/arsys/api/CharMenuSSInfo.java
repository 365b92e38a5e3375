/*
 * Holds a server, a menu name and keyword and parameter entry lists for a character menu of type
 * 5. Both constructors set that inherited type, and the no-argument one leaves every reference
 * null.
 */
package com.prilevel.arsys.api;

public class CharMenuSSInfo extends CharMenuInfo implements Cloneable {
  private ServerNameID m_server;
  private NameID m_menuName;
  private EntryItem[] m_keywordList;
  private EntryItem[] m_parameterList;

  public CharMenuSSInfo () {
    m_server = null;
    m_menuName = null;
    m_keywordList = null;
    m_parameterList = null;    
    m_type = 5;
  }
  public CharMenuSSInfo(ServerNameID server, NameID menuName, EntryItem[] keywordList, EntryItem[] parameterList) {
    m_server = server;
    m_menuName = menuName;
    m_keywordList = keywordList;
    m_parameterList = parameterList;  
    
    m_type = 5;
  }

  public Object clone() throws CloneNotSupportedException {
    
    CharMenuSSInfo temp = null;

    temp = (CharMenuSSInfo) super.clone();

		// Server and menu name are cloned, but array clone copies only one level, so the new
		// arrays hold the same EntryItem objects. Any null field, as left by the no-argument
		// constructor, makes this throw NullPointerException.
		temp.m_server = (ServerNameID) m_server.clone();
		temp.m_menuName = (NameID) m_menuName.clone();
	  temp.m_keywordList = (EntryItem[]) m_keywordList.clone();
    temp.m_parameterList = (EntryItem[]) m_parameterList.clone();


    return temp;
  }
  public EntryItem[] getKeywordList () {
    return m_keywordList;
  }

  public NameID getMenuName () {
    return m_menuName;
  }


	public EntryItem[] getParameterList () {
    return m_parameterList;
  }

  public ServerNameID getServer () {
    return m_server;
  }


}
