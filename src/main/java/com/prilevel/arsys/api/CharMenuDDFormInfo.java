/*
 * A data-dictionary menu of structure type 1 that lists forms, narrowed by a form type and a flag
 * that says whether hidden forms are included.
 */
package com.prilevel.arsys.api;

public class CharMenuDDFormInfo extends CharMenuDDInfo implements Cloneable {
    public CharMenuDDFormInfo() {
        // Structure type 1 tells this kind apart from CharMenuDDFieldInfo, which uses 2.
        m_structType = 1;
        m_schemaType = 0;
        m_includeHidden = false;
    }
    public CharMenuDDFormInfo(ServerNameID servernameid, int nameType, int valueFormat, int schemaType, boolean includeHidden) {
        super(servernameid, nameType, valueFormat);
        m_structType = 1;
        m_schemaType = schemaType;
        m_includeHidden = includeHidden;
    }
    /**
     * The two fields added here are primitives, so the copy from CharMenuDDInfo.clone, which
     * already copies the server, is complete.
     */
    public Object clone() throws CloneNotSupportedException {
        Object obj = null;
        CharMenuDDFormInfo charmenuddforminfo = (CharMenuDDFormInfo)super.clone();
        return charmenuddforminfo;
    }
    public boolean getIncludeHidden() {
        return m_includeHidden;
    }
    public int getSchemaType() {
        return m_schemaType;
    }
    private int m_schemaType;
    private boolean m_includeHidden;
}
