package com.prilevel.arsys.goat.fieldgraph.visitor.html;

import com.prilevel.arsys.goat.field.FieldGraph;

/**
 * Lets a visitor visit the floating panels (and their children): the root, so that the walk
 * reaches them, and every node in a floating panel.
 */
public class HTMLFloatFieldGraphVisitorAccess implements IFieldGraphVisitorAccess
{
	public boolean canVisit(FieldGraph.Node node)
	{
		return node.mParent == null || HTMLNonFloatFieldGraphVisitorAccess.isInFloatingPanel(node);
	}
}
