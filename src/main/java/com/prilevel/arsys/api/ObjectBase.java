/*
 * Base for named server objects, holding name, pending new name, permissions, help text, diary,
 * owner, last-changed-by and update time. The public setters for new name, permissions, help text,
 * owner and diary record the change by setting the matching index in m_changeFlags; the name, time
 * and last-changed-by setters and the package-private String overloads record nothing.
 * m_changeFlags is not assigned in this class, so a subclass must create it before any flagging
 * setter or resetChangeFlags runs. clone deep-copies the identifier and permission objects, while
 * clear nulls every field but the flags.
 */
package com.prilevel.arsys.api;

import java.util.Arrays;
import java.util.List;

public abstract class ObjectBase implements Cloneable
{
    private NameID m_name;
    private NameID m_newName;
    private PermissionInfo[] m_permissionList;
    private String m_helpText;
    private Timestamp m_lastUpdateTime;
    private AccessNameID m_owner;
    private AccessNameID m_lastChangedBy;
    private String m_diaryStr;

    /**
     * Indexed by the constants below; neither constructor creates it, so a flagging setter called
     * before a subclass assigns it throws NullPointerException.
     */
    protected CriteriaFlags m_changeFlags;

    // Indexes of the change flags set by the setters
    static final int NEWNAME = 0;
    static final int PERMISSIONS = 1;
    static final int HELPTEXT = 2;
    static final int OWNER = 3;
    static final int DIARY = 4;

    /**
     * Every field starts non-null, with empty strings and a zero-length permission array, so
     * getters and clone work on a fresh object.
     */
    protected ObjectBase() {
        this.m_name = new NameID();
        this.m_newName = new NameID();
        this.m_permissionList = new PermissionInfo[0];
        this.m_helpText = "";
        this.m_lastUpdateTime = new Timestamp();
        this.m_owner = new AccessNameID();
        this.m_lastChangedBy = new AccessNameID();
        this.m_diaryStr = "";
    }

    /**
     * m_newName stays null here, so setNewName must be called before clone, which dereferences it.
     */
    protected ObjectBase(String name,
                         PermissionInfo[] permissionList,
                         String helpText,
                         long lastUpdateTime,
                         String owner,
                         String lastChangedBy,
                         String diaryStr) {
        this.m_name = new NameID(name);
        // The permission array is kept by reference, as in setPermissions, so later writes to the
        // caller's array change this object.
        this.m_permissionList = permissionList;
        this.m_helpText = helpText;
        this.m_lastUpdateTime = new Timestamp(lastUpdateTime);
        this.m_owner = new  AccessNameID(owner);
        this.m_lastChangedBy = new  AccessNameID(lastChangedBy);
        this.m_diaryStr = diaryStr;
    }

    /**
     * m_changeFlags is kept; afterwards getName and getAssignedGroup return null, and the fields
     * must be set again before clone, which dereferences them.
     */
    public void clear() {
	m_name = null;
	m_newName = null;
	m_permissionList = null;
	m_helpText = null;
	m_lastUpdateTime = null;
	m_owner = null;
	m_lastChangedBy =  null;
	m_diaryStr = null;
    }

    public Object clone() throws CloneNotSupportedException {
        ObjectBase objBase = (ObjectBase)super.clone();
        objBase.m_name= (NameID)this.m_name.clone();
        objBase.m_newName= (NameID)this.m_newName.clone();

        // Only the permission array may be null here; a null array stays null in the copy because
        // super.clone already copied the reference.
        if(m_permissionList!=null) {
            objBase.m_permissionList =
                new PermissionInfo[this.m_permissionList.length];
	    for (int i=0; i < m_permissionList.length; i++) {
		objBase.m_permissionList[i] =
		    (PermissionInfo)this.m_permissionList[i].clone();
	    }
        }

        // Strings are immutable, so the copy shares the same help text and diary references that
        // super.clone already copied.
        if(m_helpText!=null)
            objBase.m_helpText = this.m_helpText ;
        objBase.m_lastUpdateTime= (Timestamp)this.m_lastUpdateTime.clone();
        objBase.m_owner = (AccessNameID)this.m_owner.clone();
        objBase.m_lastChangedBy =
	    (AccessNameID)this.m_lastChangedBy.clone();

        if (this.m_diaryStr!=null)
            objBase.m_diaryStr = this.m_diaryStr ;

        return objBase;
    }

    public String getDiary() {
	return m_diaryStr;
    }
    public String getHelpText() {
	return m_helpText;
    }
    public AccessNameID getLastChangedBy() {
	return m_lastChangedBy;
    }
    public Timestamp getLastUpdateTime() {
	return m_lastUpdateTime;
    }
    public String getName() {
	return m_name == null ? null : m_name.toString();
    }
    public NameID getNewName() {
	return m_newName;
    }
    public AccessNameID getOwner() {
	return m_owner;
    }
    public PermissionInfo[] getPermissions() {
	return m_permissionList;
    }
    /**
     * The groups assigned to the object with their access: a list view of the permissions, so
     * sorting it sorts them.
     */
    public List<PermissionInfo> getAssignedGroup() {
	// The list is fixed-size and backed by the array: set writes through to m_permissionList,
	// while add and remove throw UnsupportedOperationException.
	return m_permissionList == null ? null : Arrays.asList(m_permissionList);
    }

   protected void resetChangeFlags() {
      m_changeFlags.setRetrieveAll(false);
   }

    public void setDiary(String m) {
	m_diaryStr = m;
	m_changeFlags.setParameter(DIARY, true);
    }
    public void setHelpText(String m) {
	m_helpText = m;
	m_changeFlags.setParameter(HELPTEXT, true);
    }
    /**
     * Unlike owner and permissions, changes to last-changed-by and update time set no change flag.
     */
    public void setLastChangedBy(AccessNameID m) {
	m_lastChangedBy = m;
    }
    void setLastChangedBy(String m) {
	m_lastChangedBy = new AccessNameID(m);
    }
    void setLastUpdateTime(long m) {
	m_lastUpdateTime = new Timestamp(m);
    }
    public void setLastUpdateTime(Timestamp m) {
	m_lastUpdateTime = m;
    }

    public void setName(NameID m) {
	m_name= m;
    }

    public void setName(String m) {
	m_name= new NameID(m);
    }

   public void setNewName(NameID newName) {
       this.m_newName = newName;
       // A blank current name is replaced by the new name, sharing the same NameID instance; for
       // example, after the no-argument constructor, setNewName(x) makes getName return x's text.
       // A null name, as after clear, stays null.
       if((m_name!=null) && m_name.toString().equals(""))
	   m_name = this.m_newName;
       m_changeFlags.setParameter(NEWNAME, true);
    }

    public void setOwner(AccessNameID m) {
	m_owner = m;
	m_changeFlags.setParameter(OWNER, true);
    }

    /**
     * Package-private and unflagged, unlike the public AccessNameID overload, which sets OWNER.
     */
    void setOwner(String m) {
	m_owner =  new  AccessNameID(m);
    }

   public void setPermissions(PermissionInfo[] permList) {
       this.m_permissionList = permList;
       m_changeFlags.setParameter(PERMISSIONS, true);
    }

}
