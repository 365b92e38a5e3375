package com.prilevel.arsys.goat.service;

import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.OutputNotes;
import com.prilevel.arsys.goat.field.FieldGraph;
import com.prilevel.arsys.goat.fieldgraph.visitor.html.IFieldGraphVisitor;
import com.prilevel.arsys.goat.fieldgraph.visitor.html.IFieldGraphVisitorAccess;
import com.prilevel.arsys.goat.intf.service.IFieldGraphService;

/**
 * Instantiates the field models of field graphs and walks them with visitors (service
 * "fieldGraphService").
 */
public class FieldGraphService implements IFieldGraphService
{
	@Override
	public void traverseDepthFirst(FieldGraph fieldGraph, FieldGraph.Node node, IFieldGraphVisitor visitor, IFieldGraphVisitorAccess access)
			throws GoatException
	{
		node.traverseDepthFirst(visitor, access);
	}

	/**
	 * Walks the graph from the node with the first visitor where its access allows; a node that
	 * access refuses is handed, with its descendants, to the second visitor where the second
	 * access allows it (e.g. the floating panels, which are written apart).
	 */
	@Override
	public void traverseDepthFirst_takeTwo(FieldGraph fieldGraph, IFieldGraphVisitor visitor1, IFieldGraphVisitorAccess access1,
			IFieldGraphVisitor visitor2, IFieldGraphVisitorAccess access2, FieldGraph.Node node) throws GoatException
	{
		if (access1.canVisit(node))
		{
			visitor1.visitBeforeChildren(node);
			for (FieldGraph.Node child = node.mChild; child != null; child = child.mNext)
				traverseDepthFirst_takeTwo(fieldGraph, visitor1, access1, visitor2, access2, child);
			visitor1.visitAfterChildren(node);
		}
		else
			node.traverseDepthFirst(visitor2, access2);
	}

	/**
	 * Makes the field models of the graph (as the administrator sees them with admin, else as the
	 * current user) and notes in notes what the fields contribute to the page; returns the root.
	 */
	@Override
	public FieldGraph.Node instantiateFields(FieldGraph fieldGraph, boolean admin, OutputNotes notes) throws GoatException
	{
		FieldGraph.Node root = fieldGraph.instantiateFields(admin);
		addToOutputNotes(root, notes);
		return root;
	}

	private static void addToOutputNotes(FieldGraph.Node node, OutputNotes notes)
	{
		if (node.mField != null)
			node.mField.addToOutputNotes(notes, node.getEmitMode());
		for (FieldGraph.Node child = node.mChild; child != null; child = child.mNext)
			addToOutputNotes(child, notes);
	}
}
