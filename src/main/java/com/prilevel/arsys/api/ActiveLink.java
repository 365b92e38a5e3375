/*
 * Models one active link: its order, schema connection, groups, trigger fields, qualifier and
 * action lists, plus the base object's name and metadata. Each public property setter records its
 * change in the inherited m_changeFlags criteria under a fixed parameter number. store sends those
 * flags along with the object. create, load, remove and store need a server user set through
 * setContext; each gets a proxy, makes one call and releases the proxy in finally. load and remove
 * name the link on the server by its current name.
 */
package com.prilevel.arsys.api;

public class ActiveLink extends ObjectBase implements
    com.prilevel.arsys.api.IARPersistentObject, Cloneable {
  /**
   * The order property of the active link.
   */
  private long m_order;
  /**
   * The structure for storing which schema is hooked up to this active link.
   */
  private WorkflowConnectInfo m_workflowConnect;
  private InternalID[] m_groupList;
  private long m_executeMask;
  private InternalID m_controlField;
  private InternalID m_focusField;
  /**
   * The enable property of the active link.
   */
  private long m_enable;
  private QualifierInfo m_query;
  private ActiveLinkActionInfo[] m_actionList;
  private ActiveLinkActionInfo[] m_elseList;
  private PropInfo[] m_objPropList;

  /**
   * Server user used by create, load, remove and store. While it is null, each of them throws
   * NullPointerException before any proxy is obtained.
   */
  private ARServerUser m_ctx;

  /**
   * Both constructors set this to true; only the package-private setPresent changes it.
   */
  private boolean m_exist;

  /**
   * Control and focus fields stay null here, so their getters return 0 until they are set.
   */
  ActiveLink() {
    super();
    m_changeFlags = new ActiveLinkCriteria();
    m_exist = true;
  }

  /**
   * Control and focus field ids arrive as plain longs and are each wrapped in an InternalID. The
   * arrays and info objects are stored as given.
   */
  ActiveLink(long order, WorkflowConnectInfo workflowConnect,
      com.prilevel.arsys.api.InternalID[] groupList, long executeMask,
      long controlField, long focusField, long enable,
      com.prilevel.arsys.api.QualifierInfo query,
      com.prilevel.arsys.api.ActiveLinkActionInfo[] actionList,
      com.prilevel.arsys.api.ActiveLinkActionInfo[] elseList,
      com.prilevel.arsys.api.PropInfo[] objPropList, java.lang.String name,
      java.lang.String owner, long timestamp, java.lang.String changeUser,
      java.lang.String tag, java.lang.String description) {
    super(name, null, owner, timestamp, changeUser, tag, description);
    m_changeFlags = new ActiveLinkCriteria();
    this.m_order = order;
    this.m_workflowConnect = workflowConnect;
    this.m_groupList = groupList;
    this.m_executeMask = executeMask;
    this.m_controlField = new InternalID(controlField);
    this.m_focusField = new InternalID(focusField);
    this.m_enable = enable;
    this.m_query = query;
    this.m_actionList = actionList;
    this.m_elseList = elseList;
    this.m_objPropList = objPropList;
    m_exist = true;
  }

  public void activate() {

  }

  public void clear() {

  }

  /**
   * Rebuilds each array of the object from super.clone and clones every element. The workflow
   * connect, the qualifier and all four arrays must be non-null, since each is dereferenced.
   * Because setters are used, the copy's change flags for parameters 6, 8, 9 and 11 end up set.
   */
  public Object clone() throws CloneNotSupportedException {
    ActiveLink newActiveLink = (ActiveLink) super.clone();
    newActiveLink.setWorkflowConnect((WorkflowConnectInfo) (this.m_workflowConnect.clone()));

    int length = this.m_groupList.length;
    newActiveLink.m_groupList = new InternalID[length];
    for (int i = 0; i < length; i++) {
      newActiveLink.m_groupList[i] = (InternalID) (this.m_groupList[i].clone());
    }

    // The control and focus ids are passed as longs and wrapped in new InternalID objects, so the
    // copy shares no InternalID with the original.
    newActiveLink.setControlField(this.getControlField());
    newActiveLink.setFocusField(this.getFocusField());
    newActiveLink.setQualifier((QualifierInfo) (this.m_query.clone()));

    length = this.m_actionList.length;
    newActiveLink.m_actionList = new ActiveLinkActionInfo[length];
    for (int i = 0; i < length; i++) {
      newActiveLink.m_actionList[i] = (ActiveLinkActionInfo) (this.m_actionList[i].clone());
    }

    length = this.m_elseList.length;
    newActiveLink.m_elseList = new ActiveLinkActionInfo[length];
    for (int i = 0; i < length; i++) {
      newActiveLink.m_elseList[i] = (ActiveLinkActionInfo) (this.m_elseList[i].clone());
    }

    length = this.m_objPropList.length;
    newActiveLink.m_objPropList = new PropInfo[length];
    for (int i = 0; i < length; i++) {
      newActiveLink.m_objPropList[i] = (PropInfo) (this.m_objPropList[i].clone());
    }

    return newActiveLink;
  }

  public void create() throws ARException {
    if (m_ctx == null) {
      throw new NullPointerException("Invalid ARServerUser object");
    }
    boolean poolFlag = m_ctx.isProxyInContext();
    Proxy proxy = ProxyManager.getProxyManager().getProxy(m_ctx, poolFlag);
    try {
      proxy.ARCreateActiveLink(m_ctx, this);
    } catch (ARException arex) {
      throw arex;
    } finally {
      ProxyManager.getProxyManager().releaseProxy(proxy, m_ctx, poolFlag);
    }
  }

  public ActiveLinkActionInfo[] getActionList() {
    return m_actionList;
  }

  /**
   * Returns 0 when no control field has been set.
   */
  public long getControlField() {
    if (m_controlField != null) {
      return m_controlField.toLong();
    }
    return 0;
  }

  public ActiveLinkActionInfo[] getElseList() {
    return m_elseList;
  }

  public long getEnable() {
    return m_enable;
  }

  public long getExecuteMask() {
    return m_executeMask;
  }

  public long getFocusField() {
    if (m_focusField != null) {
      return m_focusField.toLong();
    }
    return 0;
  }

  public InternalID[] getGroupList() {
    return m_groupList;
  }

  /**
   * The key of an active link is its current name.
   */
  public String getKey() {
    return getName();
  }

  public PropInfo[] getObjPropList() {
    return m_objPropList;
  }

  public long getOrder() {
    return m_order;
  }

  public QualifierInfo getQualifier() {
    return m_query;
  }

  public WorkflowConnectInfo getWorkflowConnect() {
    return m_workflowConnect;
  }

  public boolean isPresent() {
    return m_exist;
  }

  public void load() throws ARException {
    load(null);
  }

  /**
   * The proxy receives this object itself, to fill from the server's copy of the link named by
   * getName().
   */
  public void load(ActiveLinkCriteria activeLinkCriteria) throws ARException {
    if (m_ctx == null) {
      throw new NullPointerException("Invalid ARServerUser object");
    }
    boolean poolFlag = m_ctx.isProxyInContext();
    Proxy proxy = ProxyManager.getProxyManager().getProxy(m_ctx, poolFlag);
    try {
      proxy.ARGetActiveLink(m_ctx, new ActiveLinkKey(getName()), activeLinkCriteria, this);
    } catch (ARException arex) {
      throw arex;
    } finally {
      ProxyManager.getProxyManager().releaseProxy(proxy, m_ctx, poolFlag);
    }
  }

  public void passivate() {

  }

  public void remove() throws ARException {
    if (m_ctx == null) {
      throw new NullPointerException("Invalid ARServerUser object");
    }
    boolean poolFlag = m_ctx.isProxyInContext();
    Proxy proxy = ProxyManager.getProxyManager().getProxy(m_ctx, poolFlag);
    try {
      proxy.ARDeleteActiveLink(m_ctx, new ActiveLinkKey(getName()));
    } catch (ARException arex) {
      throw arex;
    } finally {
      ProxyManager.getProxyManager().releaseProxy(proxy, m_ctx, poolFlag);
    }
  }

  /**
   * Parameter numbers recorded by the setters: 1 group list, 5 order, 6 workflow connect, 7
   * execute mask, 8 control field, 9 focus field, 10 enable, 11 qualifier, 12 action list, 13 else
   * list, 16 property list.
   */
  public void setActionList(
      com.prilevel.arsys.api.ActiveLinkActionInfo[] actionList) {
    m_actionList = actionList;
    m_changeFlags.setParameter(12L, true);
  }

  public void setContext(ARServerUser ctx) {
    m_ctx = ctx;
  }

  /**
   * Any value, including 0 or the current value, marks parameter 8 as changed.
   */
  public void setControlField(long controlField) {
    m_controlField = new InternalID(controlField);
    m_changeFlags.setParameter(8L, true);
  }

  public void setElseList(com.prilevel.arsys.api.ActiveLinkActionInfo[] elseList) {
    m_elseList = elseList;
    m_changeFlags.setParameter(13L, true);
  }

  public void setEnable(long enable) {
    m_enable = enable;
    m_changeFlags.setParameter(10L, true);
  }

  public void setExecuteMask(long executeMask) {
    m_executeMask = executeMask;
    m_changeFlags.setParameter(7L, true);
  }

  public void setFocusField(long focusField) {
    m_focusField = new InternalID(focusField);
    m_changeFlags.setParameter(9L, true);
  }

  public void setGroupList(com.prilevel.arsys.api.InternalID[] groupList) {
    m_groupList = groupList;
    m_changeFlags.setParameter(1L, true);
  }

  /**
   * Renames the link through the base class's setName; no change flag is set here.
   */
  public void setKey(ActiveLinkKey key) {
    setName(key);
  }

  public void setObjPropList(com.prilevel.arsys.api.PropInfo[] objPropList) {
    m_objPropList = objPropList;
    m_changeFlags.setParameter(16L, true);
  }

  public void setOrder(long order) {
    m_order = order;
    m_changeFlags.setParameter(5L, true);
  }

  /**
   * Package-private, so only code in this package records whether the link exists.
   */
  void setPresent(boolean exist) {
    m_exist = exist;
  }

  public void setQualifier(com.prilevel.arsys.api.QualifierInfo query) {
    m_query = query;
    m_changeFlags.setParameter(11L, true);
  }

  public void setWorkflowConnect(
      com.prilevel.arsys.api.WorkflowConnectInfo workflowConnect) {
    m_workflowConnect = workflowConnect;
    m_changeFlags.setParameter(6L, true);
  }

  /**
   * Both constructors create m_changeFlags as an ActiveLinkCriteria, so the cast holds for flags
   * recorded by the setters in this class.
   */
  public void store() throws ARException {
    if (m_ctx == null) {
      throw new NullPointerException("Invalid ARServerUser object");
    }
    boolean poolFlag = m_ctx.isProxyInContext();
    Proxy proxy = ProxyManager.getProxyManager().getProxy(m_ctx, poolFlag);
    try {
      proxy.ARSetActiveLink(m_ctx, this, (ActiveLinkCriteria) m_changeFlags);
    } catch (ARException arex) {
      throw arex;
    } finally {
      ProxyManager.getProxyManager().releaseProxy(proxy, m_ctx, poolFlag);
    }
  }

  /**
   * After this, create, load, remove and store throw NullPointerException until setContext is
   * called again.
   */
  public void unsetContext() {
    m_ctx = null;
  }
}
