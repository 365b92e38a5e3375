package com.prilevel.arsys.goat.fieldgraph.visitor.html;

import com.prilevel.arsys.goat.field.FieldGraph;

/**
 * Lets a visitor visit every node.
 */
public class DummyFieldGraphVistorAccess implements IFieldGraphVisitorAccess
{
	public boolean canVisit(FieldGraph.Node node)
	{
		return true;
	}
}
