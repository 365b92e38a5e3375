package com.prilevel.arsys.goat.fieldgraph.visitor.html;

import com.prilevel.arsys.goat.field.FieldGraph;
import com.prilevel.arsys.goat.field.emit.html.GoatFieldEmitter;
import com.prilevel.arsys.goat.intf.field.emit.IEmitterFactory;
import com.prilevel.arsys.share.HTMLWriter;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Writes the help page entry of each field of the view through its emitter: emitOpenHelp before
 * the children, emitCloseHelp (by the same emitter) after them. Nodes without a field and fields
 * not in the view write nothing.
 */
public class HTMLHelpFieldGraphVisitor implements IFieldGraphVisitor
{
	private final HTMLWriter mHW;
	private final IEmitterFactory mEmitterFactory;
	private final Map<FieldGraph.Node, GoatFieldEmitter> mOpen = new IdentityHashMap<FieldGraph.Node, GoatFieldEmitter>();

	public HTMLHelpFieldGraphVisitor(HTMLWriter hw, IEmitterFactory emitterFactory)
	{
		mHW = hw;
		mEmitterFactory = emitterFactory;
	}

	public void visitBeforeChildren(FieldGraph.Node node)
	{
		if (node.mField == null || !node.mField.isMInView())
			return;
		GoatFieldEmitter emitter = mEmitterFactory.getEmitter(node.mField);
		emitter.emitOpenHelp(mHW);
		mOpen.put(node, emitter);
	}

	public void visitAfterChildren(FieldGraph.Node node)
	{
		GoatFieldEmitter emitter = mOpen.remove(node);
		if (emitter != null)
			emitter.emitCloseHelp(mHW);
	}
}
