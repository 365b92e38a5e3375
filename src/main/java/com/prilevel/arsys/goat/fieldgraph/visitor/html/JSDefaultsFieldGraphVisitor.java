package com.prilevel.arsys.goat.fieldgraph.visitor.html;

import com.prilevel.arsys.goat.field.FieldGraph;
import com.prilevel.arsys.goat.intf.field.emit.IEmitterFactory;
import com.prilevel.arsys.share.JSWriter;

/**
 * Writes each field's entry of the form's Defaults object through its emitter: the field ID as
 * the property name and the object of the emitter's emitDefaults as its value. Nodes without a
 * field and nodes not emitted (emit mode 2) write nothing.
 */
public class JSDefaultsFieldGraphVisitor extends BaseJSFieldGraphVisitor
{
	public JSDefaultsFieldGraphVisitor(JSWriter jw, IEmitterFactory emitterFactory)
	{
		super(jw, emitterFactory);
	}

	public void visitBeforeChildren(FieldGraph.Node node)
	{
		if (node.mField == null || node.getEmitMode() == 2)
			return;
		jw.listSep();
		jw.append(node.mField.getMFieldID() + ":");
		jw.openObj();
		emitterFactory.getEmitter(node.mField).emitDefaults(node, jw);
		jw.closeObj();
	}

	public void visitAfterChildren(FieldGraph.Node node)
	{
	}
}
