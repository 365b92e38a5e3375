/*
 * Static entry points that fetch containers from a server through a borrowed proxy. find returns
 * only keys, findByKey fills one Container, and findObjects fetches many at once. Each call checks
 * the session and takes a proxy from ProxyManager using the session's proxy-in-context flag. It
 * returns the proxy in a finally block, so the proxy goes back even when the server call throws. A
 * single shared instance, created when the class loads, serves the object-factory interface, where
 * newInstance makes an empty Container.
 */
package com.prilevel.arsys.api;

public class ContainerFactory implements IARObjectFactory
{

    private static final ContainerFactory containerFactory;
    static {
	containerFactory = new ContainerFactory();
    }

    protected ContainerFactory()
    {
    }

    /**
     * Returns a list of ContainerKey objects based on search criteria.
     */
    public static ContainerKey[] find(ARServerUser session, ContainerListCriteria criteria) throws ARException
    {
	if(session == null) {
	    throw new NullPointerException("Invalid ARServerUser object");
	}
	boolean isProxy = session.isProxyInContext();
	Proxy proxy = ProxyManager.getProxyManager().getProxy(session, isProxy);
	ContainerListInfo[] nameListID = null;
	try {
	    nameListID = proxy.ARGetListContainer(session, criteria);
	} catch(ARException e) {
	  throw e;
	} finally {
	  ProxyManager.getProxyManager().releaseProxy(proxy, session, isProxy);
	}

	// A null result from the proxy is passed on as null instead of an empty array. Otherwise each
	// list entry is reduced to its key, in the same order.
	if(nameListID == null) {
	    return null;
	}

        ContainerKey[] keyList = new ContainerKey[nameListID.length];
        for(int i=0; i < nameListID.length; i++)
        {
          keyList[i] = nameListID[i].getKey();
        }
  
	return keyList;
    }

    /**
     * Given a ContainerKey 'key', a configured Container object is returned which includes
     * the properties selected by the criteria.
     * @param session
     * @param key
     * @param criteria
     * @return Container Object
     * @exception ARException
     */
    public static Container findByKey(ARServerUser session, ContainerKey key,ContainerCriteria criteria)  throws ARException
    {
	if(session == null) {
	    throw new NullPointerException("Invalid ARServerUser object");
	}    
	
        if (criteria == null) {
          criteria = new ContainerCriteria(); //loads all attributes
        }
      
        Container container = new Container();
	boolean isProxy = session.isProxyInContext();
	Proxy proxy = ProxyManager.getProxyManager().getProxy(session, isProxy);
	try {
	  proxy.ARGetContainer(session, key, criteria, container);
	} catch (ARException e) {
	  throw e;
	} finally {
	  ProxyManager.getProxyManager().releaseProxy(proxy, session, isProxy);
	}

        // The name is set from the key after the proxy call, so the returned container carries the
        // requested key as its name. It gets no session, so the caller must call setContext before
        // load, store or remove, which otherwise throw NullPointerException.
        container.setName( key );
        return container;
    }

    /**
     * 
     * @param session
     * @param listCriteria
     * @param containerCriteria
     * @return Array of Containers 
     * @exception ARException
     */
    public static Container[] findObjects(ARServerUser session, ContainerListCriteria listCriteria,
             ContainerCriteria containerCriteria) throws ARException
    {
        if(session == null) {
	    throw new NullPointerException("Invalid ARServerUser object");
	}
	
        if (containerCriteria == null) {
          containerCriteria = new ContainerCriteria(); //load everything
        }
      
	boolean isProxy = session.isProxyInContext();
	Proxy proxy = ProxyManager.getProxyManager().getProxy(session, isProxy);
	Container[] containers = null;
	try {
	  containers =  proxy.ARGetListContainerObjects(session, listCriteria, containerCriteria);
	} catch(ARException e) {
	  throw e;
	} finally {
	  ProxyManager.getProxyManager().releaseProxy(proxy, session, isProxy);
	}
	return containers;
    }

    public static ContainerFactory getFactory() {
	return containerFactory;
    }

    public Object newInstance() {
	return new Container();
    }


    /**
     * Does nothing with the object and always returns true.
     */
    public boolean releaseInstance(Object object)
    {
      return true;
    }
}
