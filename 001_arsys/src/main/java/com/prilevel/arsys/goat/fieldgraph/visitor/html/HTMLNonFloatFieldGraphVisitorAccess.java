package com.prilevel.arsys.goat.fieldgraph.visitor.html;

import com.prilevel.arsys.goat.field.FieldGraph;

/**
 * Lets a visitor visit the nodes that are not floating panels (and their children).
 */
public class HTMLNonFloatFieldGraphVisitorAccess implements IFieldGraphVisitorAccess
{
	public boolean canVisit(FieldGraph.Node node)
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
