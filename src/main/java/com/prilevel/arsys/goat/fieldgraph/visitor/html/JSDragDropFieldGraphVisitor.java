package com.prilevel.arsys.goat.fieldgraph.visitor.html;

import com.prilevel.arsys.goat.field.AttachmentPoolField;
import com.prilevel.arsys.goat.field.FieldGraph;
import com.prilevel.arsys.goat.intf.field.emit.IEmitterFactory;
import com.prilevel.arsys.share.JSWriter;

/**
 * Writes the drag-and-drop settings of the fields: this.DragDrop, an object of the fields that
 * take part (the attachment pools that files can be dragged from or dropped on) with their
 * settings {drag, drop}. The first such field opens the object; finish() closes what the visits
 * opened.
 */
public class JSDragDropFieldGraphVisitor extends BaseJSFieldGraphVisitor
{
	private boolean mOpen;

	public JSDragDropFieldGraphVisitor(JSWriter jw, IEmitterFactory emitterFactory)
	{
		super(jw, emitterFactory);
	}

	public void visitBeforeChildren(FieldGraph.Node node)
	{
		if (!(node.mField instanceof AttachmentPoolField) || node.getEmitMode() == 2)
			return;
		AttachmentPoolField pool = (AttachmentPoolField) node.mField;
		if (!pool.isMDraggable() && !pool.isMDroppable())
			return;
		if (!mOpen)
		{
			jw.startStatement("this.DragDrop=");
			jw.openObj();
			mOpen = true;
		}
		jw.listSep();
		jw.append(pool.getMFieldID() + ":");
		jw.openObj().property("drag", pool.isMDraggable()).property("drop", pool.isMDroppable()).closeObj();
	}

	public void visitAfterChildren(FieldGraph.Node node)
	{
	}

	/** Writes the end of the drag-and-drop settings after the walk. */
	public void finish()
	{
		if (mOpen)
		{
			jw.closeObj().append(";\n");
			mOpen = false;
		}
	}
}
