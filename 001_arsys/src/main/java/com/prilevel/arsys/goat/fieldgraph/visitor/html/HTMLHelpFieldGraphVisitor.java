package com.prilevel.arsys.goat.fieldgraph.visitor.html;

import com.prilevel.arsys.goat.field.FieldGraph;
import com.prilevel.arsys.goat.intf.field.emit.IEmitterFactory;
import com.prilevel.arsys.share.HTMLWriter;

/**
 * Writes the help page entry of each field through its emitter.
 */
public class HTMLHelpFieldGraphVisitor implements IFieldGraphVisitor
{
	private final HTMLWriter mHW;
	private final IEmitterFactory mEmitterFactory;

	public HTMLHelpFieldGraphVisitor(HTMLWriter hw, IEmitterFactory emitterFactory)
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
