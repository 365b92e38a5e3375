/*
 * Describes a call to a guide: a server name, a guide name, a mode and a table field id. The name
 * accessors pass values through new NameID and ServerNameID objects, both going in and coming out,
 * so callers do not hold the stored instances.
 */
package com.prilevel.arsys.api;

public class CallGuideInfo implements Cloneable {
    public CallGuideInfo() {
    }
    public CallGuideInfo(String serverName, String guideName, int guideMode, FieldID fieldid) {
        m_serverName = new ServerNameID(serverName);
        m_guideName = new NameID(guideName);
        m_guideMode = guideMode;
        m_guideTableId = fieldid;
    }
    /**
     * Clones both names; the guide mode is copied by super.clone. The table FieldID reference is
     * shared between the copy and the original.
     */
    public Object clone() throws CloneNotSupportedException {
        CallGuideInfo callguideinfo = (CallGuideInfo)super.clone();
        callguideinfo.m_serverName = (ServerNameID)m_serverName.clone();
        callguideinfo.m_guideName = (NameID)m_guideName.clone();
        return callguideinfo;
    }
    public int getGuideMode() {
        return m_guideMode;
    }
    /**
     * Returns a freshly constructed NameID built from the stored one, not the stored object
     * itself.
     */
    public NameID getGuideName() {
        return new NameID(m_guideName);
    }
    public FieldID getGuideTableId() {
        return m_guideTableId;
    }
    public ServerNameID getServerName() {
        return new ServerNameID(m_serverName);
    }
    public void setGuideMode(int guideMode) {
        m_guideMode = guideMode;
    }
    /**
     * Wraps the argument in a new NameID instead of storing the caller's instance.
     */
    public void setGuideName(NameID nameid) {
        m_guideName = new NameID(nameid);
    }
    public void setGuideTableId(FieldID fieldid) {
        m_guideTableId = fieldid;
    }
    public void setServerName(ServerNameID servernameid) {
        m_serverName = new ServerNameID(servernameid);
    }
    private ServerNameID m_serverName;
    private NameID m_guideName;
    private int m_guideMode;
    private FieldID m_guideTableId;
}
