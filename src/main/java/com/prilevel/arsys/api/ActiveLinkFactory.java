/*
 * Fetches active links from a server through a Proxy leased from the shared ProxyManager, and also
 * serves as the IARObjectFactory that makes empty ActiveLink objects. Each static lookup rejects a
 * null user and asks the user whether a proxy is in context. It then gets a Proxy for that answer
 * and makes one call. The Proxy is released with the same user and flag in a finally block, so the
 * lease ends whether the call returns or throws.
 */
package com.prilevel.arsys.api;

public class ActiveLinkFactory
  implements IARObjectFactory
{
  protected ActiveLinkFactory()
  {
  }

  public static ActiveLinkKey[] find(ARServerUser user, WorkflowObjectListCriteria criteria)
    throws ARException
  {
    if (user == null) {
      throw new NullPointerException("Invalid ARServerUser object");
    }
    Proxy proxyObject = null;
    boolean requiresProxy = user.isProxyInContext();
    proxyObject = ProxyManager.getProxyManager().getProxy(user, requiresProxy);
    try
    {
      return proxyObject.ARGetListActiveLink(user, criteria);
    }
    catch (ARException arEx) {
      throw arEx;
    } finally {
      ProxyManager.getProxyManager().releaseProxy(proxyObject, user, requiresProxy);
    }
  }

  public static ActiveLink findByKey(ARServerUser user, ActiveLinkKey key, ActiveLinkCriteria criteria)
    throws ARException
  {
    if (user == null) {
      throw new NullPointerException("Invalid ARServerUser object");
    }
    // A null criteria becomes a default ActiveLinkCriteria, so the proxy call never receives null
    // here.
    if (criteria == null) {
      criteria = new ActiveLinkCriteria();
    }
    // The proxy fills this new object in place; it is returned only after that call completes
    // normally.
    ActiveLink activeLink = new ActiveLink();
    boolean requiresProxy = user.isProxyInContext();
    Proxy proxyObject = ProxyManager.getProxyManager().getProxy(user, requiresProxy);
    try {
      proxyObject.ARGetActiveLink(user, key, criteria, activeLink);
    }
    catch (ARException arEx) {
      throw arEx;
    } finally {
      ProxyManager.getProxyManager().releaseProxy(proxyObject, user, requiresProxy);
    }
    return activeLink;
  }

  public static ActiveLink[] findObjects(ARServerUser user, WorkflowObjectListCriteria criteria, ActiveLinkCriteria activeLinkCriteria)
    throws ARException
  {
    if (user == null) {
      throw new NullPointerException("Invalid ARServerUser object");
    }
    // A null activeLinkCriteria is replaced by a default one, as in findByKey.
    if (activeLinkCriteria == null) {
      activeLinkCriteria = new ActiveLinkCriteria();
    }

    user.getVersionString();
    Proxy proxyObject = null;
    boolean requiresProxy = user.isProxyInContext();
    proxyObject = ProxyManager.getProxyManager().getProxy(user, requiresProxy);
    try
    {
      return proxyObject.ARGetListActiveLinkObjects(user, criteria, activeLinkCriteria);
    }
    catch (ARException arEx) {
      throw arEx;
    } finally {
      ProxyManager.getProxyManager().releaseProxy(proxyObject, user, requiresProxy);
    }
  }

  /**
   * Returns the one shared instance held in the static field at the end of the class.
   */
  public static ActiveLinkFactory getFactory()
  {
    return activeLinkFactory;
  }

  public Object newInstance()
  {
    return new ActiveLink();
  }

  /**
   * Returns true for any argument and does nothing with the part.
   */
  public boolean releaseInstance(Object part)
  {
    return true;
  }

  private static final ActiveLinkFactory activeLinkFactory = new ActiveLinkFactory();
}
