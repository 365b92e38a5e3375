package com.prilevel.arsys.goat.fieldgraph.visitor.html;

import com.prilevel.arsys.goat.field.FieldGraph;

/**
 * Lets a visitor visit the floating panels (and their children).
 */
public class HTMLFloatFieldGraphVisitorAccess implements IFieldGraphVisitorAccess
{
	public boolean canVisit(FieldGraph.Node node)
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
