package com.prilevel.arsys.api;

/**
 * This class is used to find specific escalation objects.
 */
public class EscalationFactory implements IARObjectFactory
{

    /** the static escalation factory */
    private final static EscalationFactory EscalationFactory = new EscalationFactory();

    /**
     * protected, single use constructor
     */
    protected EscalationFactory()
    {
    }

    /**
     * Returns the list of escalation keys matching the given criteria in one
     * API call.
     *
     * @param ctrl
     *            ARServerUser contains the control information of the server's
     *            context of the API call.
     * @param listCriteria
     *            This is the criteria for getting a list of escalation keys.
     * @return the list of escalation keys returned by the server
     * @throws ARException
     *             on communication failures or server side rejections
     */
    public static EscalationKey[] find(ARServerUser ctrl, WorkflowObjectListCriteria listCriteria) throws ARException
    {
        // A null context is rejected before a proxy is taken, so nothing has been acquired that
        // would need releasing.
        if (ctrl == null)
            throw new NullPointerException("Invalid ARServerUser object");

        // The flag is read once so that getProxy and releaseProxy both receive the same value.
        boolean bPrivate = ctrl.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy(ctrl, bPrivate);
        try
        {
            return proxy.ARGetListEscalation(ctrl, listCriteria);
        }
        finally
        {
            // This runs even when the server call throws, so every proxy taken here is handed back
            // exactly once.
            ProxyManager.getProxyManager().releaseProxy(proxy, ctrl, bPrivate);
        }
    }

    /**
     * This function is used to get the information of an escalation.
     *
     * @param ctrl
     *            ARServerUser contains the control information of the server's
     *            context of the API call.
     * @param escalationKey
     *            This parameter identifies the escalation definition to be
     *            retrieved.
     * @param escalationCriteria
     *            Collection of getXXX() flags
     * @throws ARException
     *             on communication failures or server side rejections
     * @return The Escalation object
     */
    public static Escalation findByKey(ARServerUser ctrl, EscalationKey escalationKey, EscalationCriteria escalationCriteria) throws ARException
    {
        if (ctrl == null)
            throw new NullPointerException("Invalid ARServerUser object");

        // Callers may pass null to get a default criteria instead of an error.
        if (escalationCriteria == null)
            escalationCriteria = new EscalationCriteria();

        // The server call fills this object in place. It is returned only if that call does not
        // throw.
        Escalation escalation = new Escalation();
        boolean bPrivate = ctrl.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy(ctrl, bPrivate);
        try
        {
            proxy.ARGetEscalation(ctrl, escalationKey, escalationCriteria, escalation);
        }
        finally
        {
            ProxyManager.getProxyManager().releaseProxy(proxy, ctrl, bPrivate);
        }
        // This is reached only after the proxy has been released.
        return escalation;
    }

    /**
     * Returns a list of escalation objects (instead of just the keys)
     * matching the given criteria.
     *
     * @param ctrl
     *            ARServerUser contains the control information of the server's
     *            context of the API call.
     * @param listCriteria
     *            A restriction on which items to return.
     * @param escalationCriteria
     *            Collection of getXXX() flags
     * @return A list of full-blown escalation objects or null.
     * @throws ARException
     *             on communication failures or server side rejections
     */
    public static Escalation[] findObjects(ARServerUser ctrl, WorkflowObjectListCriteria listCriteria, EscalationCriteria escalationCriteria) throws ARException
    {
        if (ctrl == null)
            throw new NullPointerException("Invalid ARServerUser object");

        // As in findByKey, a null criteria is replaced by a default one.
        if (escalationCriteria == null)
            escalationCriteria = new EscalationCriteria();

        boolean bPrivate = ctrl.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy(ctrl, bPrivate);
        try
        {
            return proxy.ARGetListEscalationObjects(ctrl, listCriteria, escalationCriteria);
        }
        finally
        {
            ProxyManager.getProxyManager().releaseProxy(proxy, ctrl, bPrivate);
        }
    }

    /**
     * Return the static escalation factory
     *
     * @return EscalationFactory
     */
    public static EscalationFactory getFactory()
    {
        // Every call returns the same instance, which is created when the class is loaded.
        return EscalationFactory;
    }

    /**
     * Creates a new instance of an Escalation object.
     * @return Object New Escalation object.
     */
    public Object newInstance()
    {
        return new Escalation();
    }

    /**
     * Release a previously allocated object. Does nothing.
     * @param obj Escalation to release.
     * @return boolean Always true.
     */
    public boolean releaseInstance(Object obj)
    {
        // Nothing is pooled or held, so there is nothing to give back and the result is always
        // true.
        return true;
    }

}
