package com.prilevel.arsys.api;

import java.util.List;

/**
 * One entry point of an application: a guide (type 1) or a form's search (type 2) or new (type 3)
 * entry, with the application that owns it, its owners and its references.
 */
public class EntryPointInfo {
    private String m_name;
    private int m_type;
    private String m_ownerAppName;
    private String m_ownerAppDisplayLabel;
    private String m_entryPointDisplayLabel;
    private List<ContainerOwner> m_ownerObjList;
    private List<Reference> m_references;

    public EntryPointInfo(String name, int type, String ownerAppName, String ownerAppDisplayLabel,
            String entryPointDisplayLabel, List<ContainerOwner> ownerObjList, List<Reference> references) {
        m_name = name;
        m_type = type;
        m_ownerAppName = ownerAppName;
        m_ownerAppDisplayLabel = ownerAppDisplayLabel;
        m_entryPointDisplayLabel = entryPointDisplayLabel;
        m_ownerObjList = ownerObjList;
        m_references = references;
    }

    public String getName() {
        return m_name;
    }

    public int getType() {
        return m_type;
    }

    public String getOwnerAppName() {
        return m_ownerAppName;
    }

    public String getOwnerAppDisplayLabel() {
        return m_ownerAppDisplayLabel;
    }

    public String getEntryPointDisplayLabel() {
        return m_entryPointDisplayLabel;
    }

    public List<ContainerOwner> getOwnerObjList() {
        return m_ownerObjList;
    }

    public List<Reference> getReferences() {
        return m_references;
    }
}
