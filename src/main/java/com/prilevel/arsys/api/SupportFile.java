package com.prilevel.arsys.api;

/**
 * This class is used to get and set information about a support file.
 */
public class SupportFile implements IARPersistentObject, Cloneable
{
	/**
	 * Stays null until setContext is called, and again after unsetContext. While it is null,
	 * create, load, remove and store all throw NullPointerException before any proxy is obtained.
	 */
	private ARServerUser	m_ctx;
	private SupportFileKey	m_key;
	private String			m_fileNameWithPath;
	private Timestamp		m_lastUpdateTime;

	/**
	 * Leaves the key and path null and the update time at 0. The factory uses this constructor and
	 * then fills the object from the server.
	 */
	SupportFile()
	{
		m_lastUpdateTime = new Timestamp();
	}

	SupportFile(long fileType, String name, long fieldId, long fileId,
			String path, long lastUpdateTime)
	{
		// The long arguments are wrapped into NameID and InternalID objects by the package
		// constructor of SupportFileKey.
		setFilePath(path);
		setKey(new SupportFileKey(fileType, name, fieldId, fileId));
		m_lastUpdateTime = new Timestamp(lastUpdateTime);
	}

	/**
	 * Does nothing for support files.
	 */
	public void activate()
	{
	}

	/**
	 * Does nothing for support files.
	 */
	public void clear()
	{
	}

	/**
	 * Create a deep copy (clone) of this object.
	 * 
	 * @return the clone of this <code>SupportFile</code> object.
	 * @exception CloneNotSupportedException
	 *                thrown when unable to clone this object.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		// super.clone copies the m_ctx reference, so the copy shares the caller's context. The key
		// and timestamp are cloned so the two objects do not share them. The key must be non-null
		// here, or NullPointerException is thrown.
		SupportFile object = (SupportFile) super.clone();
		object.setKey((SupportFileKey) m_key.clone());
		// String is immutable, so sharing the path reference is enough.
		object.m_fileNameWithPath = m_fileNameWithPath;
		object.m_lastUpdateTime = (Timestamp) m_lastUpdateTime.clone();
		return object;
	}

	/**
	 * Create this <code>SupportFile</code> object on the server.
	 * 
	 * @exception ARException
	 *                if the application encounters an error.
	 */
	public void create() throws ARException
	{
		if (null == m_ctx)
			throw new NullPointerException("Invalid ARServerUser object");

		// The same flag is passed to both getProxy and releaseProxy, so the proxy is handed back
		// the way it was taken.
		boolean inContext = m_ctx.isProxyInContext();

		Proxy proxy = ProxyManager.getProxyManager().getProxy(m_ctx, inContext);
		try
		{
			proxy.ARCreateSupportFile(m_ctx, this);
		} catch (ARException e)
		{
			throw e;
		} finally
		{
			// Runs whether or not the server call throws, so a failed call still returns the
			// proxy.
			ProxyManager.getProxyManager().releaseProxy(proxy, m_ctx, inContext);
		}
	}

	/**
	 * Return the default output directory.
	 * 
	 * @return the default directory to store support files to.
	 */
	private String getDefaultOutputDirectory()
	{
		SupportFileFactory factory = SupportFileFactory.getFactory();
		return factory.getDefaultOutputDirectory();
	}

	/**
	 * Return file name with path.
	 * 
	 * @return the name and path of the support file.
	 */
	public String getFilePath()
	{
		return m_fileNameWithPath;
	}

	/**
	 * Return the <code>SupportFileKey</code> for this object.
	 * 
	 * @return the <code>SupportFileKey</code> for this object.
	 */
	public SupportFileKey getKey()
	{
		return m_key;
	}

	/**
	 * Return the last update time.
	 * 
	 * @return the last update time for this object.
	 */
	public Timestamp getLastUpdateTime()
	{
		// Returns the internal object, so setValue on the result changes this support file's time.
		return m_lastUpdateTime;
	}

	/**
	 * Load this persistent object from the data source. Calling
	 * <code>load</code> is the same as calling <code>load(null)</code>.
	 * 
	 * @exception ARException
	 *                if the application encounters an error.
	 */
	public void load() throws ARException
	{
		// Passes null through to the proxy. Unlike SupportFileFactory.findByKey, null is not
		// replaced by a default criteria.
		this.load(null);
	}

	/**
	 * Load this persistent object from the data source using the given
	 * <code>SupportFileCriteria</code>.
	 * 
	 * @param criteria
	 *            the <code>SupportFileCriteria</code> object that determines
	 *            the request's load request.
	 * @exception ARException
	 *                if the application encounters an error.
	 */
	public void load(SupportFileCriteria criteria) throws ARException
	{
		if (null == m_ctx)
			throw new NullPointerException("Invalid ARServerUser object");

		boolean inContext = m_ctx.isProxyInContext();

		Proxy proxy = ProxyManager.getProxyManager().getProxy(m_ctx, inContext);
		try
		{
			// Fills this object in place. Its current key picks the server entry.
			proxy.ARGetSupportFile(m_ctx, this.getKey(), criteria, this);
		} catch (ARException e)
		{
			throw e;
		} finally
		{
			ProxyManager.getProxyManager().releaseProxy(proxy, m_ctx, inContext);
		}
	}

	/**
	 * Does nothing for support files.
	 */
	public void passivate()
	{
	}

	/**
	 * Remove this support file from the server.
	 * 
	 * @exception ARException
	 *                if the application encounters an error.
	 */
	public void remove() throws ARException
	{
		if (null == m_ctx)
			throw new NullPointerException("Invalid ARServerUser object");

		boolean inContext = m_ctx.isProxyInContext();

		Proxy proxy = ProxyManager.getProxyManager().getProxy(m_ctx, inContext);
		try
		{
			// Only the key is sent, and the local fields are left as they were.
			proxy.ARDeleteSupportFile(m_ctx, this.getKey());
		} catch (ARException e)
		{
			throw e;
		} finally
		{
			ProxyManager.getProxyManager().releaseProxy(proxy, m_ctx, inContext);
		}
	}

	/**
	 * Set the context for this object.
	 * 
	 * @param ctx
	 *            the <code>ARServerUser</code> context for this operation.
	 */
	public void setContext(ARServerUser ctx)
	{
		m_ctx = ctx;
	}

	/**
	 * Set the default output directory.
	 * 
	 * @param directory
	 *            the default directory to store support files to.
	 */
	private void setDefaultOutputDirectory(String directory)
	{
		// The value lives on the singleton factory, so it is shared by every support file.
		SupportFileFactory factory = SupportFileFactory.getFactory();
		factory.setDefaultOutputDirectory(directory);
	}

	/**
	 * Set the file name and path of the support file.
	 * 
	 * @param fileNameWithPath
	 *            the file name and path of the support file.
	 */
	public void setFilePath(String fileNameWithPath)
	{
		m_fileNameWithPath = fileNameWithPath;
	}

	/**
	 * Set the <code>SupportFileKey</code> for this object.
	 * 
	 * @param key
	 *            the <code>SupportFileKey</code> for this object.
	 */
	public void setKey(SupportFileKey key)
	{
		m_key = key;
	}

	/**
	 * set the last update time
	 * 
	 * @param value
	 *            the last update time for this object.
	 */
	void setLastUpdateTime(long value)
	{
		m_lastUpdateTime = new Timestamp(value);
	}

	/**
	 * set the last update time
	 * 
	 * @param value
	 *            the last update time for this object.
	 */
	void setLastUpdateTime(Timestamp value)
	{
		// Keeps the given reference, so later changes to that Timestamp show here.
		m_lastUpdateTime = value;
	}

	/**
	 * Store this persistent object in the data source. Calling
	 * <code>store</code> is the same as calling <code>store(null)</code>.
	 * 
	 * @exception ARException
	 *                if the application encounters an error.
	 */
	public void store() throws ARException
	{
		// As with load, null is sent to the proxy unchanged.
		this.store(null);
	}

	/**
	 * Store this object in the data source. The <code>criteria</code>
	 * argument indicates the attributes of this object that are to be stored.
	 * 
	 * @param criteria
	 *            the <code>SupportFileCriteria</code> for this store request.
	 * @exception ARException
	 *                if the application encounters an error.
	 */
	public void store(SupportFileCriteria criteria) throws ARException
	{
		if (null == m_ctx)
			throw new NullPointerException("Invalid ARServerUser object");

		boolean inContext = m_ctx.isProxyInContext();

		Proxy proxy = ProxyManager.getProxyManager().getProxy(m_ctx, inContext);
		try
		{
			proxy.ARSetSupportFile(m_ctx, this, criteria);
		} catch (ARException e)
		{
			throw e;
		} finally
		{
			ProxyManager.getProxyManager().releaseProxy(proxy, m_ctx, inContext);
		}
	}

	/**
	 * Unset the <code>ARServerUser</code> context for this object.
	 * 
	 * @see com.prilevel.arsys.api.ARServerUser
	 */
	public void unsetContext()
	{
		m_ctx = null;
	}
}
