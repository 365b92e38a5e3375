/*
 * Criteria for listing schemas: a numeric schema type, a modified-after time, an optional name and
 * optional referenced field IDs. The package-private getters feed these values to code in this
 * package.
 */
package com.prilevel.arsys.api;

public class SchemaListCriteria extends ListCriteriaBase
{
    public SchemaListCriteria()
    {
        // Type 0 here; the other constructors leave it at 0 when the type is null.
        m_schemaType = 0;
    }

    public SchemaListCriteria(SchemaType type, boolean isAlias, Timestamp modifiedSince, NameID name)
    {
        setModifiedAfter(modifiedSince);
        if(type != null)
            m_schemaType = type.toInt();
        // The alias flag is added as 1024 on top of the type value. For example, a type whose
        // toInt() is 2 with alias true stores 1026.
        if(isAlias)
            m_schemaType = m_schemaType + 1024;
        m_schemaName = name;
        // Field IDs are null in this form; the five-argument constructor stores the array it is
        // given, without copying it.
        m_fieldIds = null;
    }

    public SchemaListCriteria(SchemaType type, boolean alias, Timestamp modifiedSince, NameID name, InternalID referencedFld[])
    {
        setModifiedAfter(modifiedSince);
        if(type != null)
            m_schemaType = type.toInt();
        if(alias)
            m_schemaType = m_schemaType + 1024;
        m_schemaName = name;
        m_fieldIds = referencedFld;
    }

    InternalID[] getFieldIDs()
    {
        return m_fieldIds;
    }

    NameID getSchemaName()
    {
        return m_schemaName;
    }

    int getSchemaTypeAsInt()
    {
        return m_schemaType;
    }

    protected int m_schemaType;
    protected NameID m_schemaName;
    protected InternalID m_fieldIds[];
}
