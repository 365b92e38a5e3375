package com.prilevel.arsys.goat.fieldgraph.visitor.html;

import com.prilevel.arsys.goat.field.FieldGraph;
import com.prilevel.arsys.goat.field.emit.html.GoatFieldEmitter;
import com.prilevel.arsys.goat.intf.field.emit.IEmitterFactory;
import com.prilevel.arsys.share.HTMLWriter;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Writes the HTML markup of each field through its emitter: initOpenProperties and the open
 * markup before the children, the close markup (by the same emitter) after them. A node that is
 * not emitted here (emit mode other than 0, or a field not in the view) is skipped with all its
 * descendants; the node without a field (the root) writes nothing.
 */
public class HTMLFieldGraphVisitor implements IFieldGraphVisitor
{
	private final HTMLWriter mHW;
	private final IEmitterFactory mEmitterFactory;
	/** The emitters of the nodes whose open markup is written and whose close markup is due. */
	private final Map<FieldGraph.Node, GoatFieldEmitter> mOpen = new IdentityHashMap<FieldGraph.Node, GoatFieldEmitter>();
	/** The skipped nodes whose visit has not ended yet: the nodes below them are skipped too. */
	private final Map<FieldGraph.Node, Boolean> mSkipped = new IdentityHashMap<FieldGraph.Node, Boolean>();

	public HTMLFieldGraphVisitor(HTMLWriter hw, IEmitterFactory emitterFactory)
	{
		mHW = hw;
		mEmitterFactory = emitterFactory;
	}

	public void visitBeforeChildren(FieldGraph.Node node)
	{
		if (node.mField == null)
			return;
		if (!mSkipped.isEmpty() || node.getEmitMode() != 0 || !node.mField.isMInView())
		{
			mSkipped.put(node, Boolean.TRUE);
			return;
		}
		GoatFieldEmitter emitter = mEmitterFactory.getEmitter(node.mField);
		emitter.initOpenProperties(node);
		emitter.emitOpenMarkup(node, mHW);
		mOpen.put(node, emitter);
	}

	public void visitAfterChildren(FieldGraph.Node node)
	{
		if (mSkipped.remove(node) != null)
			return;
		GoatFieldEmitter emitter = mOpen.remove(node);
		if (emitter != null)
			emitter.emitCloseMarkup(node, mHW);
	}
}
