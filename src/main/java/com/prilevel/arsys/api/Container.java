package com.prilevel.arsys.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>Class Description: Container object, used to store references to other Admin objects.</p>
 */

public class Container extends ObjectBase implements IARPersistentObject, Cloneable
{
    private ARServerUser m_session;
    private List<Integer> m_adminGrpList;
    private char[] m_label;
    private char[] m_description;
    private ContainerType m_type;
    private List<Reference> m_references;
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
     * Every array and list field, m_type and m_newName must be non-null, or this throws
     * NullPointerException. Admin groups, references and properties are copied element by element,
     * and the char arrays are copied by value.
     */
    public Object clone() throws CloneNotSupportedException {
      Container temp;
      int len;

      temp = (Container) super.clone();

      temp.m_adminGrpList = new ArrayList<Integer>(m_adminGrpList);

      //clone char[]
      len = m_label.length;      
      temp.m_label = new char[len];
      System.arraycopy(m_label, 0, temp.m_label, 0, len);

      len =  m_description.length;
      temp.m_description =  new char[len];
      System.arraycopy(m_description, 0, temp.m_description, 0, len);
      
      temp.m_type =  (ContainerType) m_type.clone();
  

      temp.m_references = new ArrayList<Reference>();
      for (Reference reference : m_references) {
        temp.m_references.add((Reference) reference.clone());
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
     * @return the group ids
     */
    public List<Integer> getAdminGroupList() {
      // Getters return the stored lists and arrays themselves, so changing an element changes
      // this container.
      return m_adminGrpList;
    }    

    /**
     *
     * @return A list view of the ContainerOwner array
     */
    public List<ContainerOwner> getContainerOwner() {
      return m_containerOwner == null ? null : Arrays.asList(m_containerOwner);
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
     * @return the key for this container, which is simply the container name.
     */
    public String getKey() {
      return getName();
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
     * @return A new map of the properties; the values are shared
     */
    public ObjectPropertyMap getProperties()
    {
      return m_props == null ? null : new ObjectPropertyMap(m_props);
    }

      /**
     * Returns a list of references items included in the object.
     */
    public List<Reference> getReferences() {
        return m_references;
    }

    public boolean getRemoveFlag() {
      return m_removeFlag;
    }
  
  /**
     * The container type attribute.
     */
    public int getType() {
      return m_type.toInt();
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
	    proxy.ARGetContainer(m_session, new ContainerKey(getName()), criteria, this);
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
	    proxy.ARGetContainer(m_session, new ContainerKey(getName()), criteria, this);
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
	    proxy.ARDeleteContainer(m_session, new ContainerKey(getName()));
	} catch(ARException e) {
	    throw e;
    } finally {
		ProxyManager.getProxyManager().releaseProxy(proxy, m_session, isProxy);
		}
    }

    /**
     * Sets the entire permissions list of Admin Groups
     * @param adminGrpList The group ids
     */
    public void setAdminGroupList(List<Integer> adminGrpList) {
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
    public void setReferences(List<Reference> references) {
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
