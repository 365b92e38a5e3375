package com.prilevel.arsys.goat.fieldgraph.visitor.html;

import com.prilevel.arsys.goat.field.FieldGraph;
import com.prilevel.arsys.goat.intf.field.emit.IEmitterFactory;
import com.prilevel.arsys.share.JSWriter;

/**
 * Writes the JField_Init calls of the fields.
 */
public class JSFieldGraphVisitor extends BaseJSFieldGraphVisitor
{
	public JSFieldGraphVisitor(JSWriter jw, IEmitterFactory emitterFactory)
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
}
