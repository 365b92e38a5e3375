package com.prilevel.arsys.api;

/**
 *
 *  Acceptable fields: <BR>
 *       &bull; {@link com.prilevel.arsys.api.SchemaInfo#setCaching caching}
 *       &bull; {@link com.prilevel.arsys.api.SchemaInfo#setDefaultVui Default VUI}
 *       &bull; {@link com.prilevel.arsys.api.SchemaInfo#setHints hints}
 *       &bull; {@link com.prilevel.arsys.api.SchemaInfo#setHookVui Hook VUI}
 *       &bull; {@link com.prilevel.arsys.api.SchemaInfo#setImagePath imagepath}
 *       &bull; {@link com.prilevel.arsys.api.SchemaInfo#setOptions options}
 *       &bull; {@link com.prilevel.arsys.api.SchemaInfo#setPermissionInfos permission}
 *       &bull; {@link com.prilevel.arsys.api.SchemaInfo#setUpgradeVersion upgradeVersion}
 *
 *  @see com.prilevel.arsys.api.ApiSchemaConst 
 *  @see com.prilevel.arsys.api.ARServerUser#createSchema(String,SchemaFields,SchemaInfo) 
 *  @see com.prilevel.arsys.api.FormInfo 
 *  @see com.prilevel.arsys.api.SchemaInfo 
 */

public 	class ViewSchemaInfo extends CompoundSchemaInfo implements Cloneable
{
    /**
     * Holds at most 256 characters; the extra slot and any unused ones stay zero chars, so the
     * name is always followed by at least one zero char.
     */
    private char[]  m_tableName = new char[257];
	private NameID  m_keyField;


	/**
	 * Construct a new ViewSchemaInfo for a view form.
	 *
	 * @param   tableName String representing the database table used by 
	 *   the view form 
     * @param   keyField Name that uniquely defines a record 
	 */
    public ViewSchemaInfo(String tableName, NameID keyField)
	{
        // A null tableName throws NullPointerException here.
        int     length = tableName.length();

        // Longer names are cut to their first 256 characters, e.g. a 300-character name keeps
        // characters 0 to 255.
        if(length < 256)
            tableName.getChars(0, tableName.length(), m_tableName, 0);
        else
            tableName.getChars(0, 256, m_tableName, 0);

		m_keyField = keyField;
        // schema type: view form
        m_type = 3;
	}


	/**
	 * Creates and returns a copy of this object.
	 */
	public Object clone() throws CloneNotSupportedException
	{
	    ViewSchemaInfo 	schemaInfo = (ViewSchemaInfo) super.clone();
	    int             length;

        // The copy needs a non-null key field and gets its own NameID from clone().
        schemaInfo.m_keyField = (NameID) m_keyField.clone();
		length = m_tableName.length;
        // Gives the copy its own 257-slot array, so writing into one table-name buffer does not
        // change the other.
        schemaInfo.m_tableName = new char[length];
        System.arraycopy(m_tableName, 0, schemaInfo.m_tableName, 0, length);

		return schemaInfo;
	}


	/**
     * Returns the name that uniquely defines a record in the view form.
    */
	public NameID getKeyField()
	{
		return m_keyField;
	}


	/**
     * Returns the database table used by the view form.
    */
	public char[] getTableName()
	{
		// Returns the internal buffer itself, not a copy; unused slots after the name hold zero
		// chars.
		return m_tableName;
	}
};
