package com.prilevel.arsys.goat.fieldgraph.visitor.html;

import com.prilevel.arsys.goat.field.FieldGraph;
import com.prilevel.arsys.goat.intf.field.emit.IEmitterFactory;
import com.prilevel.arsys.share.HTMLWriter;

/**
 * Writes the HTML markup of each field through its emitter: open markup before the children, close markup after.
 */
public class HTMLFieldGraphVisitor implements IFieldGraphVisitor
{
	private final HTMLWriter mHW;
	private final IEmitterFactory mEmitterFactory;

	public HTMLFieldGraphVisitor(HTMLWriter hw, IEmitterFactory emitterFactory)
	{
		mHW = hw;
		mEmitterFactory = emitterFactory;
	}

	public void visitBeforeChildren(FieldGraph.Node node)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	public void visitAfterChildren(FieldGraph.Node node)
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
