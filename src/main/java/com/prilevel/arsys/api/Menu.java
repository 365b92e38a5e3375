/*
 * Client-side menu object that works with the server through a Proxy taken from ProxyManager. Each
 * server call (create, load, store, remove, expandMenu) needs a context from setContext; it
 * borrows a proxy and returns it in a finally block. The setters for refresh code, definition and
 * properties set change flags, and store passes these flags to the proxy. A successful create,
 * load or store then clears them.
 */
package com.prilevel.arsys.api;

public class Menu
	extends ObjectBase
	implements IARPersistentObject, Cloneable {

	private ARServerUser m_context;
	private int m_refreshCode;
	private CharMenuInfo m_menu;
	private PropInfo m_properties[];
	private NameID m_newName;

	/**
	 * Size of the change-flag set; this class itself sets only slots 5-7.
	 */
	private static final int TOTAL_PARAMS = 8;
	private final int NEW_REFRESH_CODE = 5;
	private final int NEW_MENU_DEF = 6;
	private final int NEW_PROPERTIES = 7;


	Menu () {
		super();

		m_changeFlags = new CriteriaFlags (TOTAL_PARAMS);
	}

	Menu (
		NameID name)
	{
		super ();
		setName (name);
		m_changeFlags = new CriteriaFlags (TOTAL_PARAMS);
	}

	public void activate () {
	}

	public void clear () {
	}


	public Object clone () throws CloneNotSupportedException {
		Menu menu = (Menu) super.clone();
		// The new name and each property are cloned; the menu definition and context are not
		// cloned here.
		menu.m_newName = (m_newName == null) ? null : (NameID) m_newName.clone();

		if (m_properties != null) {
			int l = m_properties.length;
			menu.m_properties = new PropInfo[l];
			for (int i=0; i<l; i++) {
				// Each element is cloned, so a null entry in the array throws a
				// NullPointerException.
				menu.m_properties[i] = (PropInfo) m_properties[i].clone();
			}
		}


		return menu;
	}

	public void create () throws ARException {
		if (m_context == null)
			throw new NullPointerException("Invalid ARServerUser object");

		// Whether the context already holds a proxy decides how one is obtained. The same flag
		// must go back to releaseProxy.
		boolean used = m_context.isProxyInContext ();
		Proxy proxy = ProxyManager.getProxyManager().getProxy (m_context, used);
		try {
			proxy.ARCreateMenu (m_context, this);

		}
		catch (ARException e) {
			throw e;
		}
		finally {
			// The release sits in finally, so a failed call still returns the proxy.
			ProxyManager.getProxyManager().releaseProxy (proxy, m_context, used);
		}
		// Only reached on success, so after a failure the flags stay set and a retry resends them.
		resetChangeFlags ();
	}

	public CharMenuInfo expandMenu () throws ARException {
		if (m_context == null)
			throw new NullPointerException("Invalid ARServerUser object");

		boolean used = m_context.isProxyInContext ();
		Proxy proxy = ProxyManager.getProxyManager().getProxy (m_context, used);
		CharMenuInfo menu = null;

		try {
			// Sends the local m_menu definition. The expanded result goes to the caller and is not
			// stored in this object.
			menu = proxy.ARExpandMenu (m_context, m_menu);
		}
		catch (ARException e) {
			throw e;
		}
		finally {
			ProxyManager.getProxyManager().releaseProxy (proxy, m_context, used);
		}

		return menu;
	}


	public MenuKey getKey () {
		return new MenuKey (getName ());
	}


	public CharMenuInfo getMenuDefinition() {
		return this.m_menu;
	}


	public PropInfo[] getProperties() {
		return this.m_properties;
	}


	public int getRefreshCode() {
		return m_refreshCode;
	}


	public void load () throws ARException {
		if (m_context == null)
			throw new NullPointerException("Invalid ARServerUser object");

		// Loads with a new MenuCriteria rather than caller-chosen criteria.
		MenuCriteria criteria = new MenuCriteria();

		boolean used = m_context.isProxyInContext ();
		Proxy proxy = ProxyManager.getProxyManager().getProxy (m_context, used);
		MenuKey key = new MenuKey( getName() );
		try {
			// The proxy fills this object's fields from the server reply.
			proxy.ARGetMenu (m_context, key, criteria, this);
		}
		catch (ARException e) {
			throw e;
		}
		finally {
			ProxyManager.getProxyManager().releaseProxy (proxy, m_context, used);
		}
		resetChangeFlags ();
	}


	public void load (
		MenuCriteria criteria)
		throws ARException
	{
		if (m_context == null)
			throw new NullPointerException("Invalid ARServerUser object");

		boolean used = m_context.isProxyInContext ();
		Proxy proxy = ProxyManager.getProxyManager().getProxy (m_context, used);
		MenuKey key = new MenuKey( getName() );
		try {
			proxy.ARGetMenu (m_context, key, criteria, this);
		}
		catch (ARException e) {
			throw e;
		}
		finally {
			ProxyManager.getProxyManager().releaseProxy (proxy, m_context, used);
		}

		resetChangeFlags ();
	}


	public void passivate () {
	}


	public void remove () throws ARException {
		if (m_context == null)
			throw new NullPointerException("Invalid ARServerUser object");

		boolean used = m_context.isProxyInContext ();
		Proxy proxy = ProxyManager.getProxyManager().getProxy (m_context, used);
		try {
			// Deletes by the current name and leaves the local fields and change flags untouched.
			proxy.ARDeleteMenu (m_context, new NameID (getName ()));
		}
		catch (ARException e) {
			throw e;
		}
		finally {
			ProxyManager.getProxyManager().releaseProxy (proxy, m_context, used);
		}
	}


	public void setContext (ARServerUser context) {
		m_context = context;
	}


	public void setKey (MenuKey key) {
		// MenuKey extends NameID, so the key is used directly as the name.
		setName (key);
	}


	public void setMenuDefinition (CharMenuInfo menu) {
		this.m_menu = menu;
		// Marks the definition as changed so that the next store reports it.
		m_changeFlags.setParameter (NEW_MENU_DEF, true);
	}


	public void setProperties (PropInfo[] properties) {
		this.m_properties = properties;
		m_changeFlags.setParameter (NEW_PROPERTIES, true);
	}


	public void setRefreshCode (int refreshCode) {
		this.m_refreshCode = refreshCode;
		m_changeFlags.setParameter (NEW_REFRESH_CODE, true);
	}


	public void store () throws ARException {
		if (m_context == null)
			throw new NullPointerException("Invalid ARServerUser object");

		boolean used = m_context.isProxyInContext ();
		Proxy proxy = ProxyManager.getProxyManager().getProxy (m_context, used);
		try {
			// Gives the proxy the change flags so it knows which fields the setters marked.
			proxy.ARSetMenu (m_context, this, m_changeFlags.getParameters ());
		}
		catch (ARException e) {
			throw e;
		}
		finally {
			ProxyManager.getProxyManager().releaseProxy (proxy, m_context, used);
		}
		resetChangeFlags ();
	}


	public void unsetContext() {
		// Server calls throw NullPointerException until a context is set again.
		m_context = null;
	}

}
