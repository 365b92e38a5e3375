package com.prilevel.arsys.goat.fieldgraph.visitor.html;

import com.prilevel.arsys.goat.field.FieldGraph;
import com.prilevel.arsys.goat.intf.field.emit.IEmitterFactory;
import com.prilevel.arsys.share.JSWriter;

/**
 * Writes the drag-and-drop settings of the fields; finish() closes what the visits opened.
 */
public class JSDragDropFieldGraphVisitor extends BaseJSFieldGraphVisitor
{
	public JSDragDropFieldGraphVisitor(JSWriter jw, IEmitterFactory emitterFactory)
	{
		super(jw, emitterFactory);
	}

	public void visitBeforeChildren(FieldGraph.Node node)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	public void visitAfterChildren(FieldGraph.Node node)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Writes the end of the drag-and-drop settings after the walk. */
	public void finish()
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
