package com.prilevel.arsys.api;

/**
 *
 * The arServer API getListWorkflow() needs following fields to retrieve the list:<br>
 *  1. Schema User has permission to (input, optional)<br>
 *  2. Workflow Names (input, optional)
 *
 *<p>
 *<p>
 *Class Hierarchy:
 *<p>
 *<ul>
 *<li>com.prilevel.arsys.api.ListCriteriaBase
 *<li>com.prilevel.arsys.api.WorkflowObjectListCriteria (this class)
 *</ul>
 *
 * @see com.prilevel.arsys.api.ListCriteriaBase 
 * @see com.prilevel.arsys.api.ARServerUser#getListWorkflow(WorkflowObjectListCriteria) 
 */

public class WorkflowObjectListCriteria extends ListCriteriaBase
{

	private NameID      m_schema;
	private NameID[]    m_workflowNames;

	public WorkflowObjectListCriteria()
	{
		// Modify mode 0 goes to the base class; schema and workflow names stay null until set.
		super((long) 0);
	}

    /**
     * The arServer API getListWorkflow() needs following fields to retrieve the list:<br>
     *   1. Schema User has permission to (input)<br>
     *   2. Workflow Names (input, optional)
     *
     * @param schemaName Retrieves the objects that hold the user's permission
     * @param modifyMode Value passed on to the ListCriteriaBase constructor
     */
    public WorkflowObjectListCriteria(String schemaName, long modifyMode)
	{
        super(modifyMode);
        // The schema name string is wrapped in a NameID before it is stored.
        setSchema(new NameID(schemaName));
    }

    /**
     * The arServer API getListWorkflow() needs following fields to retrieve the list:<br>
     *   1. Schema User has permission to (input)<br>
     *   2. Workflow Names (input, optional)
     *
     * @param workflowNames The array of workflow names
     * @param schemaName Retrieves the objects that hold the user's permission
     * @param modifyMode Value passed on to the ListCriteriaBase constructor
     */
    public WorkflowObjectListCriteria(NameID[] workflowNames, String schemaName, long modifyMode)
	{
        super(modifyMode);
        setSchema(new NameID(schemaName));
		// Stored as given, not copied; null leaves the optional workflow names unset.
		m_workflowNames = workflowNames;
	}

    /**
     * Returns the schema name.
     */
    public NameID getSchema()
    {
        // Null when the no-argument constructor was used and no schema has been set.
        return m_schema;
    }

    /**
     * Returns the workflow names.
     */
    public NameID[] getWorkflowNames()
    {
        // The stored array itself, or null when no names were given.
        return m_workflowNames;
    }

    /**
     * Sets the schema name.
     *
     * @param name The schema name
     */
    public void setSchema(NameID name)
    {
        m_schema = name;
    }

    /**
     * Sets the workflow names.
     *
     * @param workflowNames The array of workflow names
     */
    public void setWorkflowNames(NameID[] workflowNames)
    {
        // Replaces the array reference without copying it; the caller's later changes to the array
        // show here.
        m_workflowNames = workflowNames;
    }
};
