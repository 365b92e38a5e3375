package com.prilevel.arsys.goat.fieldgraph.visitor.html;

import com.prilevel.arsys.goat.field.FieldGraph;
import com.prilevel.arsys.goat.intf.field.emit.IEmitterFactory;
import com.prilevel.arsys.share.JSWriter;

/**
 * Writes the IDs of the display-only fields (field option 4) of the emitted nodes.
 */
public class JSDisplayOnlyFieldGraphVisitor extends BaseJSFieldGraphVisitor
{
	/** The field option of a display-only field. */
	private static final int DISPLAY_ONLY = 4;

	public JSDisplayOnlyFieldGraphVisitor(JSWriter jw, IEmitterFactory emitterFactory)
	{
		super(jw, emitterFactory);
	}

	public void visitBeforeChildren(FieldGraph.Node node)
	{
		if (node.mField != null && node.getEmitMode() != 2 && node.mField.getMFieldOption() == DISPLAY_ONLY)
			jw.property("" + node.mField.getMFieldID());
	}

	public void visitAfterChildren(FieldGraph.Node node)
	{
	}
}
