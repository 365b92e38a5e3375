package com.prilevel.arsys.api;

/**
 * <p>Class Description: Container object, used to store references to other Admin objects.</p>
 */

public class Container extends ObjectBase implements IARPersistentObject, Cloneable
{
    private ARServerUser m_session;
    private InternalID[] m_adminGrpList;
    private char[] m_label;
    private char[] m_description;
    private ContainerType m_type;
    private ReferenceBase[] m_references;
    private ContainerOwner[] m_containerOwner;
    private PropInfo[] m_props;    
    private boolean m_removeFlag;
    private NameID m_newName;

    /**
     * Size of this container's change flag set, separate from ContainerCriteria.TOTAL_PARAMS.
     */
    private static final int TOTAL_PARAMS = 5;

    /**
     * Default constructor for Container object.
     */
    Container() {
      m_changeFlags = new CriteriaFlags (TOTAL_PARAMS);      
    }

    Container (NameID name) {      
      m_changeFlags = new CriteriaFlags (TOTAL_PARAMS);      
      // The name is set twice, since setKey also calls setName; both calls set the same name.
      setName (name);
      setKey ( new ContainerKey(name));
    }

    public void activate() {
    }

    /**
     * m_session and m_removeFlag are kept, so a cleared container can still talk to the server.
     */
    public void clear() {
      super.clear();      
      m_adminGrpList = null;      
      m_label = null;        
      m_description = null;      
      m_type = null;      
      m_references = null;      
      m_containerOwner = null;
      m_props = null;      
      m_newName = null;
    }

    /**
     * Every array field, m_type and m_newName must be non-null, or this throws
     * NullPointerException. Admin groups, references and properties are copied element by element,
     * and the char arrays are copied by value.
     */
    public Object clone() throws CloneNotSupportedException {
      Container temp;
      int len;

      temp = (Container) super.clone();

      len = m_adminGrpList.length;
      temp.m_adminGrpList = new InternalID[len];
      for (int i = 0; i<len; i++) {
        temp.m_adminGrpList[i] = (InternalID) m_adminGrpList[i].clone();
      }

      //clone char[]
      len = m_label.length;      
      temp.m_label = new char[len];
      System.arraycopy(m_label, 0, temp.m_label, 0, len);

      len =  m_description.length;
      temp.m_description =  new char[len];
      System.arraycopy(m_description, 0, temp.m_description, 0, len);
      
      temp.m_type =  (ContainerType) m_type.clone();
  

      len = m_references.length;      
      temp.m_references = new ReferenceBase[len];
      for (int i = 0; i<len; i++) {
        temp.m_references[i] = (ReferenceBase) m_references[i].clone();
      }

      // Only the owner array is new; its ContainerOwner elements are shared with this object.
      temp.m_containerOwner = (ContainerOwner[]) m_containerOwner.clone();      

      len = m_props.length;      
      temp.m_props =  new PropInfo[len];
      for (int i = 0; i<len; i++) {
        temp.m_props[i] =  (PropInfo) m_props[i].clone();
      }

      temp.m_newName = (NameID) m_newName.clone();
      

      return temp;
    }

    /**
     * Creates a Container with the current configuration on the
     * server for this container.
     * @exception com.prilevel.arsys.api.ARException
     */
    public void create() throws ARException {
	// Fails before a proxy is taken, so nothing has to be released.
	if(m_session == null)
	{
	    throw new NullPointerException("Invalid ARServerUser object");
	}
	boolean isProxy = m_session.isProxyInContext();
	Proxy proxy = ProxyManager.getProxyManager().getProxy(m_session, isProxy);
	try {
		proxy.ARCreateContainer(m_session, this);
	} catch(ARException e) {
		throw e;
    } finally {
		// The proxy goes back to the manager whether the call succeeds or throws.
		ProxyManager.getProxyManager().releaseProxy(proxy, m_session, isProxy);
	}
    }

    /**
     * Returns the entire permissions list of Admin Groups
     * @return array of InternalID objects
     */
    public InternalID[] getAdminGroupList() {
      // Getters return the stored arrays themselves, so changing an element changes this
      // container.
      return m_adminGrpList;
    }    

    /**
     *
     * @return An array of ContainerOwner objects
     */
    public ContainerOwner[] getContainerOwner() {
      return m_containerOwner;
    }

    /**
     * Get the int value of the container type.
     * @return 0=All,1=Guide,2=Application,3=PackingList,4=FilterGuide
     */
    int getContainerTypeInt()
    {
      // Throws NullPointerException when no type is set, including after setContainerTypeInt was
      // given an unknown code.
      return m_type.toInt();
    }

    /**
     * This method returns the description setting of
     * this administrative object.
     */
    public char[] getDescription() {
        return m_description;
    }

    /**
     * @return the ContainerKey for this container.  This is simply a container around the container name.
     */
    public ContainerKey getKey() {
      // A new key is built from the current name on every call, so a later rename is reflected.
      return new ContainerKey(getName());
    }

    /**
     * Get the label attribute value.
     */
    public char [] getLabel() {
      return m_label;
    }

    /**
     * Returns the new name for a container object.
     */
    public NameID getNewname() {
      return m_newName;
    }

    /**
     * Property information list
     *
     * @return An array of Property Info objects
     */
    public PropInfo[] getProperties()
    {
      return m_props;
    }

      /**
     * Returns a list of references items included in the object.
     */
    public ReferenceBase[] getReferences() {
        return m_references;
    }

    public boolean getRemoveFlag() {
      return m_removeFlag;
    }
  
  /**
     * The container type attribute.
     */
    public ContainerType getType() {
      return m_type;
    }

    /**
     * Retrieves the Container from the server, loading all attributes.
     * @see Container.load(ContainerCriteria) for details
     * @exception com.prilevel.arsys.api.ARException
     */
    public void load() throws ARException {
	if(m_session == null)
	{
	    throw new NullPointerException("Invalid ARServerUser object");
	}
	boolean isProxy = m_session.isProxyInContext();
	// A default criteria, the same one ContainerFactory uses when none is given.
	ContainerCriteria criteria = new ContainerCriteria();
	Proxy proxy = ProxyManager.getProxyManager().getProxy(m_session, isProxy);
	try {
	    // Fills this object in place from the server.
	    proxy.ARGetContainer(m_session, this.getKey(), criteria, this);
	} catch(ARException e) {
	    throw e;
    } finally {
		ProxyManager.getProxyManager().releaseProxy(proxy, m_session, isProxy);
		}
    }

    /**  
      * Loads the contents of the object from the server, loading
      * the attributes selected by the criteria object.
      */
    public void load(ContainerCriteria criteria) throws ARException {
	if(m_session == null)
	{
	    throw new NullPointerException("Invalid ARServerUser object");
	}
	boolean isProxy = m_session.isProxyInContext();
	Proxy proxy = ProxyManager.getProxyManager().getProxy(m_session, isProxy);
	try {
	    proxy.ARGetContainer(m_session, this.getKey(), criteria, this);
	} catch(ARException e) {
	    throw e;
    } finally {
		ProxyManager.getProxyManager().releaseProxy(proxy, m_session, isProxy);
		}
    }

    public void passivate() {
    }

    /**
     * Removes the Container from the server.
     * @exception com.prilevel.arsys.api.ARException
     */
    public void remove() throws ARException {
	if(m_session == null)
	{
	    throw new NullPointerException("Invalid ARServerUser object");
	}
	boolean isProxy = m_session.isProxyInContext();
	Proxy proxy = ProxyManager.getProxyManager().getProxy(m_session, isProxy);
	try {
	    // Deletes by the current name; the local object keeps its fields.
	    proxy.ARDeleteContainer(m_session, this.getKey());
	} catch(ARException e) {
	    throw e;
    } finally {
		ProxyManager.getProxyManager().releaseProxy(proxy, m_session, isProxy);
		}
    }

    /**
     * Sets the entire permissions list of Admin Groups
     * @param adminGrpList An array of InternalID objects
     */
    public void setAdminGroupList(InternalID[] adminGrpList) {
      m_adminGrpList = adminGrpList;
    }    

    /**
     *
     * @param owner An array of ContainerOwner objects
     */
    public void setContainerOwner(ContainerOwner[] owner) {
      m_containerOwner = owner;
    }

    void setContainerTypeInt(int containerType)
    {
      // Codes outside 0 to 4 set the type to null.
      m_type = ContainerType.toContainerType(containerType);
    }


    /**
     * This method sets the session for this container.
     */
    public void setContext(ARServerUser session) {
      m_session = session;
    }

    /**
     * This method sets the description setting of the
     * container object.
     * @param dsc The description of this Container.
     */
    public void setDescription(String dsc) {
      
      // The 2000-char buffer is allocated once and reused by later calls, so an array from an
      // earlier getDescription sees the new text.
      if (m_description == null) {
        m_description = new char[2000];
      }
      StringHelper.toChars(dsc, m_description, 2000);
        
    }

    /**
     * Sets the name value for this container
     * @param name  The name of this Container.
     */
    public void setKey(ContainerKey name) {
        setName(name);
    }

    /**
     * This method sets the label attribute of the
     * container object.
     * @param labelString - The new label of the container.
     */
    public void setLabel(String labelString) {
        // Same reuse as setDescription, with a 255-char buffer.
        if (m_label == null) {
          m_label = new char[255];
        }

        StringHelper.toChars(labelString, m_label, 255);
    }

    /**
     * This method sets the new name attribute of
     * the administrative object.
     * @param newName The value of newName attribute for this admin object.
     */

    public void setNewname(NameID newName) {
        m_newName = newName;
    }
    
    public void setProperties(PropInfo[] props) {
      m_props = props;
    }

    /**
     * Sets the repeating list of references on this container
     */
    public void setReferences(ReferenceBase[] references) {
        m_references = references;
    }

  public void setRemoveFlag(boolean remove) {
    m_removeFlag = remove;
  }

  /**
     * The container type attribute
     */
    public void setType(ContainerType type) {
      m_type = type;
    }

/**
     * Saves the Container to the server.
     * @exception com.prilevel.arsys.api.ARException
     */
    public void store() throws ARException {
		if(m_session == null)
		{
		    throw new NullPointerException("Invalid ARServerUser object");
		}
		boolean isProxy = m_session.isProxyInContext();
		Proxy proxy = ProxyManager.getProxyManager().getProxy(m_session, isProxy);
		try {
			proxy.ARSetContainer(m_session, this);
		} catch(ARException e) {
			throw e;
	    } finally {
			ProxyManager.getProxyManager().releaseProxy(proxy, m_session, isProxy);
		}
    }

    /**
     * This method unsets the session for this object.
     */
    public void unsetContext() {
      m_session = null;
    }

   
  }
