package com.prilevel.arsys.api;

/**
 * Factory for fields. Note it returns keys for find and objects in
 * findObjects.
 */
public class FieldFactory implements IARObjectFactory
{
    /** One and only real instance of FieldFactory */
    private static final FieldFactory fieldFactory = new FieldFactory();

    /**
     * Protected Constructor
     */
    protected FieldFactory()
    {
    }

    /**
     * Returns the keys of the fields matching the given list criteria.
     *
     * @param ctrl
     *            contains control information and the server's context of the
     *            call.
     * @param listCrit
     *            Criteria by which to get the field list.
     * @return list of keys used to identify each field in the list
     * @throws ARException
     *             on communication rejections and other failures
     */
    public static FieldKey[] find(ARServerUser ctrl, FieldListCriteria listCrit) throws ARException
    {
        // A null context is rejected before a proxy is taken.
        if (ctrl == null)
            throw new NullPointerException("Invalid ARServerUser object");

        FieldID[] fids;
        FieldKey[] keys = null;

        /* Call the server to get the field keys. */
        boolean bPrivate = ctrl.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy(ctrl, bPrivate);
        try
        {
            // Only field IDs come back from the server. The schema is added below, from the
            // criteria.
            fids = proxy.ARGetListField(ctrl, listCrit);
        }
        finally
        {
            ProxyManager.getProxyManager().releaseProxy(proxy, ctrl, bPrivate);
        }

        /* If there aren't any fields, return a null array. */
        if (fids == null)
            return null;

        /*
         * There are field IDs, but we have to create/add the schema name as well to
         * complete the key.
         */
        int numFields = fids.length;
        // A null ID array returns null above, while an empty one gives an empty key array here.
        keys = new FieldKey[numFields];

        // When IDs are returned, listCrit must carry a non-null schema name, because it is cloned
        // for each key.
        NameID schema = listCrit.getSchemaName();

        try
        {
            /* Create an array of FieldKeys. */
            for (int i = 0; i < numFields; i++)
            {
                /* Copy the field ID information and add the schema name. */
                FieldID fid = new FieldID(fids[i].getValue());
                // Each key gets its own schema copy and a new FieldID built from the value, so
                // keys share nothing with each other or with the server result. For example, 3 IDs
                // give 3 keys holding 3 schema copies.
                keys[i] = new FieldKey((NameID) schema.clone(), fid);
            }
        }
        catch (CloneNotSupportedException e)
        {
            // CloneNotSupportedException is rethrown as InternalError, so the method declares only
            // ARException.
            throw new InternalError("Clone not supported on FieldID or NameID");
        }
        return keys;
    }

    /**
     * This function returns a field object from the server based on a key and
     * extensible criteria.
     *
     * @param ctrl
     *            contains control information and the server's context of the
     *            call.
     * @param key
     *            field to retrieve
     * @param fieldCrit
     *            Criteria by which to retrieve the field.
     * @return The field object
     * @throws ARException
     *             on communication rejections and other failures
     */
    public static Field findByKey(ARServerUser ctrl, FieldKey key, FieldCriteria fieldCrit) throws ARException
    {
        if (ctrl == null)
            throw new NullPointerException("Invalid ARServerUser object");

        // Callers may pass null to get a default criteria.
        if (fieldCrit == null)
            fieldCrit = new FieldCriteria();

        /* Get the field definition. */
        Field field = new Field();
        boolean bPrivate = ctrl.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy(ctrl, bPrivate);
        try
        {
            /* Get the field information. */
            proxy.ARGetField(ctrl, key, fieldCrit, field);
        }
        finally
        {
            ProxyManager.getProxyManager().releaseProxy(proxy, ctrl, bPrivate);
        }

        /* Initialize the field ID. */
        field.setFieldID(key.getFieldID());
        // The requested ID and schema are written after the fill, so the field carries the key
        // that was asked for. They are shared with the caller's key, not copied. The flags are
        // then reset, so the new field has no pending changes.
        field.setSchema(key.getSchemaName());

        /* Reset the changed flags. */
        field.resetChangeFlags();

        /* Here we are done and have a field. */
        return field;
    }

    /**
     * Returns the fields matching the given list criteria, either by list or
     * by IDs.
     *
     * @param ctrl
     *            contains control information and the server's context of the
     *            call.
     * @param listCrit
     *            Criteria by which to get the field list.
     * @param fieldCrit
     *            Criteria by which to retrieve the field.
     * @return list of full Field objects from the server
     * @throws ARException
     *             on communication rejections and other failures
     */
    public static Field[] findObjects(ARServerUser ctrl, FieldListCriteria listCrit, FieldCriteria fieldCrit) throws ARException
    {
        if (ctrl == null)
            throw new NullPointerException("Invalid ARServerUser object");
        if (fieldCrit == null)
            fieldCrit = new FieldCriteria();

        Field[] fields = null;

        // The returned string is discarded.
        ctrl.getVersionString();

        /* Make the call to the server to get the fields. */
        boolean bPrivate = ctrl.isProxyInContext();
        Proxy proxy = ProxyManager.getProxyManager().getProxy(ctrl, bPrivate);
        try
        {
            // listCrit must be non-null. It chooses between listing fields and fetching them by
            // IDs, and both paths take the same fieldCrit flags.
            if (listCrit.IsRetrieveByIDs() == false)
                fields = proxy.ARGetListFieldObjects(ctrl, listCrit, fieldCrit.getParameters());
            else
                fields = proxy.ARGetMultipleFields(ctrl, listCrit, fieldCrit.getParameters());
        }
        finally
        {
            ProxyManager.getProxyManager().releaseProxy(proxy, ctrl, bPrivate);
        }

        /* Return null if null. */
        if (fields == null)
            return null;

        /* Reset the change flags on all the fields. */
        for (int i = 0; i < fields.length; i++)
            fields[i].resetChangeFlags();

        // Every returned field had its flags reset above, so none starts with pending changes.
        return fields;
    }

    /**
     * Returns reference to static FieldFactory instance
     *
     * @return the one instance of FieldFactory
     */
    public static FieldFactory getFactory()
    {
        // Every call returns the same instance, which is created when the class is loaded.
        return fieldFactory;
    }

    /**
     * Creates a new instance of an AR field object.
     *
     * @return A new instance of AR field object.
     */
    public Object newInstance()
    {
        return new Field();
    }

    /**
     * Release a previously allocated field. Does nothing.
     *
     * @param obj
     *            The field to release.
     * @return boolean Always true.
     */
    public boolean releaseInstance(Object obj)
    {
        // This clears only the local parameter. The caller's reference and the object itself are
        // untouched.
        obj = null;
        return true;
    }

}
