package com.prilevel.arsys.goat.field.emit.html;

import com.prilevel.arsys.goat.field.FieldGraph;
import com.prilevel.arsys.goat.field.GoatField;
import com.prilevel.arsys.goat.field.PageField;
import com.prilevel.arsys.goat.field.PageHolderField;
import com.prilevel.arsys.goat.intf.field.emit.IEmitterFactory;
import com.prilevel.arsys.share.HTMLWriter;
import com.prilevel.arsys.share.JSWriter;

/**
 * Emits a page holder (tabs, stacked or free panels) and the headers of its stacked panels. The
 * holder is a div at its box; a tab holder (display type 0) starts with the row of its pages'
 * tabs, which the page emitters write. The pages themselves follow as the holder's children.
 */
public class PageHolderFieldEmitter extends GoatFieldEmitter
{
	/** The same object as the base class field, typed as PageHolderField; set through setGf. */
	private PageHolderField mHolder;

	public PageHolderFieldEmitter(GoatField gf, IEmitterFactory emitterFactory)
	{
		super(gf, emitterFactory);
	}

	@Override
	public void setGf(GoatField gf)
	{
		super.setGf(gf);
		mHolder = (PageHolderField) gf;
	}

	@Override
	public void emitOpenMarkup(FieldGraph.Node node, HTMLWriter hw)
	{
		super.emitOpenMarkup(node, hw);

		boolean tabs = mHolder.getMDisplayType() == 0;
		String css = emitOpenDivMarkup(node, hw);
		hw.attr("ardisplaytype", mHolder.getMDisplayType()).attr("arorientation", mHolder.getMOrientation());
		if (mHolder.getStackViewType() != null)
			hw.attr("arstacktype", mHolder.getStackViewType());
		hw.attr("arfillstyle", getMFillStyle());
		String classes = (tabs ? "PageHolder " : "StackHolder ") + getSelectorClassNames();
		if (mHolder.isMBorderless() || mHolder.isMTablessBorderless())
			classes += " borderless";
		hw.attr("class", classes).attr("style", css).endTag();

		if (tabs)
		{
			hw.openTag("dl").attr("class", "OuterTabsDiv").endTag(false);
			int index = 0;
			for (FieldGraph.Node page = node.mChild; page != null; page = page.mNext)
			{
				if (!(page.mField instanceof PageField) || page.getEmitMode() != 0 || !page.mField.isMInView())
					continue;
				((PageFieldEmitter) getEmitterFactory().getEmitter(page.mField)).emitTabMarkup(index++, page, hw);
			}
			hw.closeTag("dl");
		}
	}

	@Override
	public void emitCloseMarkup(FieldGraph.Node node, HTMLWriter hw)
	{
		super.emitCloseMarkup(node, hw);
		hw.closeTag("div");
	}

	/** Writes the holder's visibility (v) and, in emit mode 0, its access (a). */
	@Override
	public void emitDefaults(FieldGraph.Node n, JSWriter jw)
	{
		super.emitDefaults(n, jw);
		emitVisibilityAccessLabel(n, jw, false);
	}

	/**
	 * Writes the header of a stacked panel: a bar in the header colour (a gradient to the
	 * gradient colour when the gradient type is set: 1 top to bottom, else left to right) holding
	 * the panel's label as a link that opens or closes the panel.
	 *
	 * @param node the panel's node
	 * @param hw the writer
	 * @param label the panel's label
	 * @param headerColor the header's background colour
	 * @param font the label's font class
	 * @param colour the label's colour
	 * @param hdrGradColor the header's gradient colour
	 * @param hdrGradType the header's gradient type
	 */
	public void emitPageHeaderMarkup(FieldGraph.Node node, HTMLWriter hw, String label, String headerColor, String font, String colour,
			String hdrGradColor, long hdrGradType)
	{
		StringBuilder css = new StringBuilder();
		if (headerColor != null && headerColor.length() > 0)
		{
			css.append("background-color:").append(headerColor).append(";");
			if (hdrGradColor != null && hdrGradColor.length() > 0 && hdrGradType > 0)
				css.append("background:linear-gradient(").append(hdrGradType == 1 ? "to bottom," : "to right,")
					.append(headerColor).append(",").append(hdrGradColor).append(");");
		}
		int panelId = node.mField == null ? 0 : node.mField.getMFieldID();
		hw.openTag("div").attr("class", "StackPanelHeader").attr("arpanelid", panelId);
		if (css.length() > 0)
			hw.attr("style", css.toString());
		hw.endTag(false);
		hw.openTag("a").attr("href", "javascript:").attr("class", "btn " + (font == null ? "" : font));
		if (colour != null && colour.length() > 0)
			hw.attr("style", "color:" + colour + ";");
		hw.endTag(false);
		if (label != null)
			hw.cdata(label);
		hw.closeTag("a", false).closeTag("div");
	}
}
