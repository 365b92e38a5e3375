package com.prilevel.arsys.goat.intf.service;

import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.OutputNotes;
import com.prilevel.arsys.goat.field.FieldGraph;
import com.prilevel.arsys.goat.fieldgraph.visitor.html.IFieldGraphVisitor;
import com.prilevel.arsys.goat.fieldgraph.visitor.html.IFieldGraphVisitorAccess;

/**
 * Instantiates the field models of field graphs and walks them with visitors (bean).
 */
public interface IFieldGraphService
{
	/** Walks a graph from a node depth first with one visitor. */
	void traverseDepthFirst(FieldGraph fieldGraph, FieldGraph.Node node, IFieldGraphVisitor visitor, IFieldGraphVisitorAccess access) throws GoatException;

	/** Walks a graph from a node with two visitors, each with its own access (e.g. non-floating and floating panels). */
	void traverseDepthFirst_takeTwo(FieldGraph fieldGraph, IFieldGraphVisitor visitor1, IFieldGraphVisitorAccess access1, IFieldGraphVisitor visitor2,
			IFieldGraphVisitorAccess access2, FieldGraph.Node node) throws GoatException;

	/** Makes the field models of a graph (as the administrator with admin) and returns the root node. */
	FieldGraph.Node instantiateFields(FieldGraph fieldGraph, boolean admin, OutputNotes notes) throws GoatException;
}
