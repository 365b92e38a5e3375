package com.prilevel.arsys.goat.fieldgraph.visitor.html;

import com.prilevel.arsys.goat.field.FieldGraph;

/**
 * A visitor of field graph nodes, called before and after each node's children.
 */
public interface IFieldGraphVisitor
{
	void visitBeforeChildren(FieldGraph.Node node);

	void visitAfterChildren(FieldGraph.Node node);
}
