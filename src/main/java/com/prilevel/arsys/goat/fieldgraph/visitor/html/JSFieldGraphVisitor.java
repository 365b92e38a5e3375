package com.prilevel.arsys.goat.fieldgraph.visitor.html;

import com.prilevel.arsys.goat.field.FieldGraph;
import com.prilevel.arsys.goat.intf.field.emit.IEmitterFactory;
import com.prilevel.arsys.share.JSWriter;
import com.prilevel.arsys.share.WebWriter;

/**
 * Writes the JField_Init calls of the fields: for each emitted node with a field, a statement
 * that makes the client's object of the field in the window, from its ID, its type (the markup's
 * artype) and the ID of the field it stands in (0 for the view itself):
 * new JField(windowID, id, "type", parentId).
 */
public class JSFieldGraphVisitor extends BaseJSFieldGraphVisitor
{
	public JSFieldGraphVisitor(JSWriter jw, IEmitterFactory emitterFactory)
	{
		super(jw, emitterFactory);
	}

	public void visitBeforeChildren(FieldGraph.Node node)
	{
		if (node.mField == null || node.getEmitMode() == 2)
			return;
		int parent = node.mParent != null && node.mParent.mField != null ? node.mParent.mField.getMFieldID() : 0;
		jw.statement("new JField(windowID," + node.mField.getMFieldID() + "," + WebWriter.escapeString(node.mField.getMDataTypeString())
				+ "," + parent + ")");
	}

	public void visitAfterChildren(FieldGraph.Node node)
	{
	}
}
