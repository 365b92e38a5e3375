package com.prilevel.arsys.goat.field.emit.html;

import com.prilevel.arsys.goat.field.AttachmentPoolField;
import com.prilevel.arsys.goat.field.FieldGraph;
import com.prilevel.arsys.goat.field.GoatField;
import com.prilevel.arsys.goat.intf.field.emit.IEmitterFactory;
import com.prilevel.arsys.share.HTMLWriter;
import com.prilevel.arsys.share.JSWriter;

/**
 * Emits an attachment pool: a div at the field's box with its label and the header row of its
 * attachments (label, file name, size); the pool's attachment fields follow as its children.
 */
public class AttachmentPoolFieldEmitter extends GoatFieldEmitter
{
	/** The same object as the base class field, typed as AttachmentPoolField; set through setGf. */
	private AttachmentPoolField mPool;

	public AttachmentPoolFieldEmitter(GoatField gf, IEmitterFactory emitterFactory)
	{
		super(gf, emitterFactory);
	}

	@Override
	public void setGf(GoatField gf)
	{
		super.setGf(gf);
		mPool = (AttachmentPoolField) gf;
	}

	@Override
	public void emitOpenMarkup(FieldGraph.Node node, HTMLWriter hw)
	{
		super.emitOpenMarkup(node, hw);

		String css = emitOpenDivMarkup(node, hw);
		hw.attr("class", "AttachmentPool " + getSelectorClassNames()).attr("style", css).endTag();
		if (getMLabel() != null && getMLabel().length() > 0)
			hw.openTag("div").attr("class", "label").endTag(false).cdata(getMLabel()).closeTag("div");
		hw.openTag("table").attr("class", "AttachTable").endTag(false).openWholeTag("tr");
		String[] titles = { mPool.getMLabelTitle(), mPool.getMFileNameTitle(), mPool.getMFileSizeTitle() };
		for (String title : titles)
			hw.openWholeTag("th").cdata(title).closeTag("th", false);
		hw.closeTag("tr", false).closeTag("table");
	}

	@Override
	public void emitCloseMarkup(FieldGraph.Node node, HTMLWriter hw)
	{
		super.emitCloseMarkup(node, hw);
		hw.closeTag("div");
	}

	/** Writes the pool's visibility (v) and, in emit mode 0, its access (a) and label (l). */
	@Override
	public void emitDefaults(FieldGraph.Node n, JSWriter jw)
	{
		super.emitDefaults(n, jw);
		emitVisibilityAccessLabel(n, jw, true);
	}
}
