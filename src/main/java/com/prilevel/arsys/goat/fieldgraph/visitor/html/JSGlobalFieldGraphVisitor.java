package com.prilevel.arsys.goat.fieldgraph.visitor.html;

import com.prilevel.arsys.goat.field.FieldGraph;
import com.prilevel.arsys.goat.intf.field.emit.IEmitterFactory;
import com.prilevel.arsys.share.JSWriter;

/**
 * Writes the IDs of the global fields of the emitted nodes: the fields whose value the forms of a
 * window share, those with IDs from 1000000 to 1999999.
 */
public class JSGlobalFieldGraphVisitor extends BaseJSFieldGraphVisitor
{
	private static final int FIRST_GLOBAL_FIELD_ID = 1000000;
	private static final int LAST_GLOBAL_FIELD_ID = 1999999;

	public JSGlobalFieldGraphVisitor(JSWriter jw, IEmitterFactory emitterFactory)
	{
		super(jw, emitterFactory);
	}

	public void visitBeforeChildren(FieldGraph.Node node)
	{
		if (node.mField == null || node.getEmitMode() == 2)
			return;
		int id = node.mField.getMFieldID();
		if (id >= FIRST_GLOBAL_FIELD_ID && id <= LAST_GLOBAL_FIELD_ID)
			jw.property("" + id);
	}

	public void visitAfterChildren(FieldGraph.Node node)
	{
	}
}
