/*
 * A data-dictionary menu of structure type 2 that lists fields, narrowed by a field type and a
 * schema name. It builds on CharMenuDDInfo, which holds the server and the name and value formats.
 */
package com.prilevel.arsys.api;

public class CharMenuDDFieldInfo extends CharMenuDDInfo implements Cloneable {
    public CharMenuDDFieldInfo() {
        // Structure type 2 tells this kind apart from CharMenuDDFormInfo, which uses 1. The no-arg
        // constructor starts with an empty schema name so that clone has one to copy.
        m_structType = 2;
        m_fieldType = 0;
        m_schema = new NameID();
    }
    public CharMenuDDFieldInfo(ServerNameID servernameid, int nameType, int valueFormat, int fieldType, NameID nameid) {
        super(servernameid, nameType, valueFormat);
        m_structType = 2;
        m_fieldType = fieldType;
        m_schema = nameid;
    }
    /**
     * The superclass clone already copies the server, so only the schema name remains to be copied
     * here. The other constructor stores the schema as given, so it must be non-null for this
     * clone to work.
     */
    public Object clone() throws CloneNotSupportedException {
        Object obj = null;
        CharMenuDDFieldInfo charmenuddfieldinfo = (CharMenuDDFieldInfo)super.clone();
        charmenuddfieldinfo.m_schema = (NameID)m_schema.clone();
        return charmenuddfieldinfo;
    }
    public int getFieldType() {
        return m_fieldType;
    }
    public NameID getSchema() {
        return m_schema;
    }
    private int m_fieldType;
    private NameID m_schema;
}
