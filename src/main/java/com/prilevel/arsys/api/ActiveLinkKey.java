/*
 * Gives active-link names their own key type built on NameID; every constructor and clone defer to
 * NameID.
 */
package com.prilevel.arsys.api;

public class ActiveLinkKey extends NameID
  implements Cloneable
{
  public ActiveLinkKey()
  {
  }

  public ActiveLinkKey(NameID other)
  {
    super(other);
  }

  public ActiveLinkKey(String source)
  {
    super(source);
  }

  public ActiveLinkKey(char[] source)
  {
    super(source);
  }

  public Object clone()
    throws CloneNotSupportedException
  {
    return super.clone();
  }
}
