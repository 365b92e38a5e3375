/*
 * Writes the search bar as a div at the field's box, which carries a hidden label with the field's
 * localized description. emitOpenMarkup writes the base class's open markup and then opens the
 * div. emitCloseMarkup writes the base close markup and then ends the div, so the two calls come
 * in pairs with the children's markup between them.
 */
package com.prilevel.arsys.goat.field.emit.html;

import com.prilevel.arsys.goat.field.FieldGraph;
import com.prilevel.arsys.goat.field.GoatField;
import com.prilevel.arsys.goat.intf.field.emit.IEmitterFactory;
import com.prilevel.arsys.share.HTMLWriter;

/**
 * Emits the view's own search bar at its box, in place of the default query bar that the page
 * gets without one (DHTMLBuilder.genDefaultQueryBarHTML).
 */
public class SearchBarFieldEmitter extends GoatFieldEmitter
{
	public SearchBarFieldEmitter(GoatField gf, IEmitterFactory emitterFactory)
	{
		super(gf, emitterFactory);
	}

	@Override
	public void emitOpenMarkup(FieldGraph.Node node, HTMLWriter hw)
	{
		super.emitOpenMarkup(node, hw);

		// The id and arindex are the fixed text QueryBar, not built from the field ID; only arid
		// carries the ID.
		hw.openTag("div").attr("id", "QueryBar").attr("arindex", "QueryBar").attr("arid", getMFieldID()).attr("artype", "SearchBar")
			.attr("ardbn", getMDBName());
		emitOpenMarkupForHelp(hw);
		hw.attr("class", "AdvancedSearchBar " + getSelectorClassNames()).attr("style", getBoxStyle().toString()).endTag();
		// The label's for attribute points at the id made of arid and the field ID.
		hw.openTag("label").attr("class", "hidden").attr("style", "left:0;top:0;").attr("for", "arid" + getMFieldID()).endTag(false);
		hw.cdata(getLocalizedDescriptionStringForWidget("{0}")).closeTag("label");
	}

	@Override
	public void emitCloseMarkup(FieldGraph.Node node, HTMLWriter hw)
	{
		super.emitCloseMarkup(node, hw);
		// Ends the div opened in emitOpenMarkup.
		hw.closeTag("div");
	}
}
