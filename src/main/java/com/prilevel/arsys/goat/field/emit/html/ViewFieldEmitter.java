package com.prilevel.arsys.goat.field.emit.html;

import com.prilevel.arsys.goat.field.FieldGraph;
import com.prilevel.arsys.goat.field.GoatField;
import com.prilevel.arsys.goat.field.ViewField;
import com.prilevel.arsys.goat.intf.field.emit.IEmitterFactory;
import com.prilevel.arsys.share.HTMLWriter;
import com.prilevel.arsys.share.JSWriter;

/**
 * Emits a view field: a div at the field's box holding a frame that shows the field's URL (its
 * default value; an empty frame without one).
 */
public class ViewFieldEmitter extends GoatFieldEmitter
{
	/** The same object as the base class field, typed as ViewField; set through setGf. */
	private ViewField mViewField;

	public ViewFieldEmitter(GoatField gf, IEmitterFactory emitterFactory)
	{
		super(gf, emitterFactory);
	}

	@Override
	public void setGf(GoatField gf)
	{
		super.setGf(gf);
		mViewField = (ViewField) gf;
	}

	@Override
	public void emitOpenMarkup(FieldGraph.Node node, HTMLWriter hw)
	{
		super.emitOpenMarkup(node, hw);

		String css = emitOpenDivMarkup(node, hw);
		hw.attr("class", "ViewField " + getSelectorClassNames()).attr("style", css).endTag(false);

		String url = mViewField.getMDefaultValue();
		hw.openTag("iframe").attr("id", "arid_WIN_0_" + getMFieldID()).attr("name", "VF" + getMFieldID())
			.attr("src", url == null || url.trim().length() == 0 ? "about:blank" : url.trim())
			.attr("title", getMLabel() != null ? getMLabel() : getMDBName())
			.attr("frameborder", "1".equals(mViewField.getMBorder()) ? 1 : 0);
		if (mViewField.getMScrollbars() != null)
			hw.attr("scrolling", mViewField.getMScrollbars());
		hw.attr("style", "width:100%;height:100%;").endCloseTag("iframe");
	}

	@Override
	public void emitCloseMarkup(FieldGraph.Node node, HTMLWriter hw)
	{
		super.emitCloseMarkup(node, hw);
		hw.closeTag("div");
	}

	/** Writes the field's visibility (v) and, in emit mode 0, its access (a) and label (l). */
	@Override
	public void emitDefaults(FieldGraph.Node n, JSWriter jw)
	{
		super.emitDefaults(n, jw);
		emitVisibilityAccessLabel(n, jw, true);
	}
}
