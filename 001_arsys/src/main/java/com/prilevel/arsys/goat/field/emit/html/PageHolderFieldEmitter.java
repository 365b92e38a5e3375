package com.prilevel.arsys.goat.field.emit.html;

import com.prilevel.arsys.goat.field.FieldGraph;
import com.prilevel.arsys.goat.field.GoatField;
import com.prilevel.arsys.goat.intf.field.emit.IEmitterFactory;
import com.prilevel.arsys.share.HTMLWriter;

/**
 * Emits a page holder (tabs, stacked or free panels) and the headers of its stacked panels.
 */
public class PageHolderFieldEmitter extends GoatFieldEmitter
{
	public PageHolderFieldEmitter(GoatField gf, IEmitterFactory emitterFactory)
	{
		super(gf, emitterFactory);
	}

	/**
	 * Writes the header of a stacked panel.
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
		throw new UnsupportedOperationException("SKELETON");
	}
}
