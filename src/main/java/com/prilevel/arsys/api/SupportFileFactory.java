package com.prilevel.arsys.api;

/**
 * A SupportFileFactory provides static helper methods to find SupportFiles.
 */
public class SupportFileFactory implements IARObjectFactory
{
	/**
	 * Created once, when the class loads. The field has the same name as the class, so getFactory
	 * always returns this one instance, with its output directory shared by all callers.
	 */
	private static final SupportFileFactory	SupportFileFactory	= new SupportFileFactory();
	private String							m_defaultOutputDirectory;

	/**
	 * Protected, so instances come from getFactory or from subclasses.
	 */
	protected SupportFileFactory()
	{
		super();
	}

	/**
	 * Find all support file keys that match the <code>
	 * SupportFileListCriteria</code> argument.
	 * <p>
	 * 
	 * @param ctx
	 *            the <code>ARServerUser</code> context for this operation.
	 * @param criteria
	 *            the <code>SupportFileListCriteria</code> specifies the list
	 *            criteria.
	 * @return an array of matching <code>SupportFileKey</code>[] instances.
	 * @exception ARException
	 *                if the application encounters an error.
	 */
	public static SupportFileKey[] find(ARServerUser ctx,
			SupportFileListCriteria criteria) throws ARException
	{
		if (null == ctx)
			throw new NullPointerException("Invalid ARServerUser object");

		boolean inContext = ctx.isProxyInContext();

		Proxy proxy = ProxyManager.getProxyManager().getProxy(ctx, inContext);
		// Read only after the finally block. If the server call throws, the exception leaves the
		// method before the loop is reached.
		InternalID[] resultIds = null;

		try
		{
			resultIds = proxy.ARGetListSupportFile(ctx, criteria);
		} catch (ARException e)
		{
			throw e;
		} finally
		{
			// The proxy is released before the keys are built, even when the call fails.
			ProxyManager.getProxyManager().releaseProxy(proxy, ctx, inContext);
		}

		int count = resultIds.length;
		SupportFileKey[] resultKeys = new SupportFileKey[count];

		for (int i = 0; i < count; i++)
		{
			// Criteria must be non-null here. Every key reuses the criteria's type, name and field
			// id and differs only in the returned file id. For example, three ids give three keys
			// that share the same name object.
			resultKeys[i] = new SupportFileKey(criteria.getFileType(), criteria
					.getName(), criteria.getFieldId(), resultIds[i]);
		}

		return resultKeys;
	}

	/**
	 * Read a <code>SupportFile</code> object from the data source and return
	 * the object for the specified <code>SupportFileKey</code>. If 'criteria'
	 * is <code>null</code>, a default <code>SupportFileCriteria</code> is
	 * used.
	 * 
	 * @param ctx
	 *            the <code>ARServerUser</code> context for this operation.
	 * @param key
	 *            the <code>SupportFileKey</code> of the object to be read.
	 * @param criteria
	 *            the <code>SupportFileCriteria</code> specifies the field
	 *            properties.
	 * @return a transient <code>SupportFile</code> object that matches the
	 *         specified <code>SupportFileKey</code>.
	 * @exception ARException
	 *                if the application encounters an error.
	 */
	public static SupportFile findByKey(ARServerUser ctx, SupportFileKey key,
			SupportFileCriteria criteria) throws ARException
	{
		SupportFile resultObject = null;

		if (null == ctx)
			throw new NullPointerException("Invalid ARServerUser object");

		// A null criteria is replaced by a default one. SupportFile.load does not do this.
		if (criteria == null) criteria = new SupportFileCriteria();

		// The result is given no context. Call setContext on it before store, remove or load.
		resultObject = new SupportFile();

		boolean inContext = ctx.isProxyInContext();

		Proxy proxy = ProxyManager.getProxyManager().getProxy(ctx, inContext);
		try
		{
			proxy.ARGetSupportFile(ctx, key, criteria, resultObject);
		} catch (ARException e)
		{
			throw e;
		} finally
		{
			ProxyManager.getProxyManager().releaseProxy(proxy, ctx, inContext);
		}

		return resultObject;
	}

	/**
	 * Find all <code>SupportFile</code>s that match the criteria provided as an
	 * argument. If <code>retrievalCriteria</code> is <code>null</code>, a
	 * default <code>SupportFileCriteria</code> is used.
	 * <p>
	 * 
	 * @param ctx
	 *            the <code>ARServerUser</code> context for this operation.
	 * @param listCriteria
	 *            the <code>SupportFileListCriteria</code> specifies the list
	 *            criteria.
	 * @param retrievalCriteria
	 *            the <code>SupportFileCriteria</code> specifies what to
	 *            retrieve for each object.
	 * @return array of matching objects.
	 * @exception ARException
	 *                if the application encounters an error.
	 */
	public static SupportFile[] findObjects(ARServerUser ctx,
			SupportFileListCriteria listCriteria,
			SupportFileCriteria retrievalCriteria) throws ARException
	{
		if (null == ctx)
			throw new NullPointerException("Invalid ARServerUser object");

		if (retrievalCriteria == null)
			retrievalCriteria = new SupportFileCriteria();

		boolean inContext = ctx.isProxyInContext();

		Proxy proxy = ProxyManager.getProxyManager().getProxy(ctx, inContext);
		try
		{
			// The finally block releases the proxy before the returned array reaches the caller.
			return proxy.ARGetListSupportFileObjects(ctx, listCriteria,
					retrievalCriteria);
		} catch (ARException e)
		{
			throw e;
		} finally
		{
			ProxyManager.getProxyManager().releaseProxy(proxy, ctx, inContext);
		}
	}

	/**
	 * Return the default output directory.
	 * 
	 * @return the default directory to store support files to.
	 */
	public String getDefaultOutputDirectory()
	{
		return m_defaultOutputDirectory;
	}

	/**
	 * Return the Singleton SupportFileFactory instance.
	 * 
	 * @return the SupportFileFactory instance.
	 */
	public static SupportFileFactory getFactory()
	{
		return SupportFileFactory;
	}

	/**
	 * Return a new <code>Object</code>.
	 * 
	 * @return the <code>SupportFile</code> object.
	 */
	public Object newInstance()
	{
		// Returned with no key, path or context.
		return new SupportFile();
	}

	/**
	 * Release the object instance.
	 * 
	 * @return true
	 */
	public boolean releaseInstance(Object object)
	{
		// Nothing is freed, and this always returns true.
		return true;
	}

	/**
	 * Set the default output directory.
	 * 
	 * @param directory
	 *            the default directory to store support files.
	 */
	public void setDefaultOutputDirectory(String directory)
	{
		m_defaultOutputDirectory = directory;
	}
}
