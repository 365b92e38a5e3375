package com.prilevel.arsys.goat.fieldgraph.visitor.html;

import com.prilevel.arsys.goat.field.FieldGraph;

/**
 * Decides which nodes of a field graph a visitor visits.
 */
public interface IFieldGraphVisitorAccess
{
	/** Whether the visitor visits the node (and walks its children). */
	boolean canVisit(FieldGraph.Node node);
}
