package com.prilevel.arsys.goat.fieldgraph.visitor.html;

import com.prilevel.arsys.goat.field.FieldGraph;
import com.prilevel.arsys.goat.intf.field.emit.IEmitterFactory;
import com.prilevel.arsys.share.JSWriter;

/**
 * Writes each field's entry of the form's Defaults object through its emitter.
 */
public class JSDefaultsFieldGraphVisitor extends BaseJSFieldGraphVisitor
{
	public JSDefaultsFieldGraphVisitor(JSWriter jw, IEmitterFactory emitterFactory)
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
