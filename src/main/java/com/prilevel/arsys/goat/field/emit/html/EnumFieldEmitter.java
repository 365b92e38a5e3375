package com.prilevel.arsys.goat.field.emit.html;

import com.prilevel.arsys.goat.Box;
import com.prilevel.arsys.goat.field.EnumField;
import com.prilevel.arsys.goat.field.FieldGraph;
import com.prilevel.arsys.goat.field.GoatField;
import com.prilevel.arsys.goat.intf.field.emit.IEmitterFactory;
import com.prilevel.arsys.share.HTMLWriter;
import com.prilevel.arsys.share.JSWriter;

/**
 * Emits a selection field, and its items as the Status field's status info or as a search bar
 * menu.
 */
public class EnumFieldEmitter extends DataFieldEmitter
{
	/** The same object as the base class field, typed as EnumField; set through setGf. */
	private EnumField mEnumField;

	public EnumFieldEmitter(GoatField gf, IEmitterFactory emitterFactory)
	{
		super(gf, emitterFactory);
	}

	@Override
	public void setGf(GoatField gf)
	{
		super.setGf(gf);
		mEnumField = (EnumField) gf;
	}

	/**
	 * Writes the items: radio buttons (type 1) or check boxes (type 2) in a div at the data box,
	 * each with its label; a drop-down list (type 0) as a select element.
	 */
	@Override
	protected void emitDataMarkup(FieldGraph.Node node, HTMLWriter hw, Box dataBox)
	{
		String[] labels = getLabels();
		int type = mEnumField.getMEnumType();
		if (type == 1 || type == 2)
		{
			hw.openTag("div").attr("id", "arid_WIN_0_" + getMFieldID()).attr("class", type == 1 ? "radio" : "checkbox")
				.attr("style", dataBox.toCSS()).endTag(false);
			for (int i = 0; i < labels.length; i++)
			{
				String id = "WIN_0_rc" + i + "id" + getMFieldID();
				hw.openTag("input").attr("type", type == 1 ? "radio" : "checkbox").attr("name", "WIN_0_" + getMFieldID())
					.attr("id", id).attr("value", Long.toString(getItemId(i)));
				if (getItemId(i) == mEnumField.getMDefaultValue())
					hw.attr("checked");
				if (getMAccess() != 2)
					hw.attr("disabled");
				hw.closeOpenTag(false);
				hw.openTag("label").attr("for", id).endTag(false).cdata(labels[i]).closeTag("label");
			}
			hw.closeTag("div");
			return;
		}
		hw.openTag("select").attr("id", "arid_WIN_0_" + getMFieldID()).attr("class", "text").attr("title", getMLabel());
		if (getMAccess() != 2)
			hw.attr("disabled");
		hw.attr("style", dataBox.toCSS()).endTag(false);
		hw.openTag("option").attr("value", "").endTag(false).closeTag("option", false);
		for (int i = 0; i < labels.length; i++)
		{
			hw.openTag("option").attr("value", Long.toString(getItemId(i)));
			if (getItemId(i) == mEnumField.getMDefaultValue())
				hw.attr("selected");
			hw.endTag(false).cdata(labels[i]).closeTag("option", false);
		}
		hw.closeTag("select");
	}

	/** The default item's value, or null when the field has no default (a negative value). */
	@Override
	protected String getDefaultValue()
	{
		return mEnumField.getMDefaultValue() < 0 ? null : Integer.toString(mEnumField.getMDefaultValue());
	}

	/** Writes the items of the Status field as the form's status info: this.StatusInfo=[{v,l},...]. */
	public void emitStatusInfo(JSWriter jw)
	{
		jw.startStatement("this.StatusInfo=");
		emitItems(jw);
		jw.endStatement();
	}

	/** Writes the items of the field as its search bar menu: {f: field ID, l: label, m: [{v,l},...]}. */
	public void emitSearchBarMenu(JSWriter jw)
	{
		jw.openObj();
		jw.property("f", getMFieldID());
		jw.propertyDestinedForHTML("l", getGf().getSearchBarLabel());
		JSWriter items = new JSWriter();
		emitItems(items);
		jw.property("m", items);
		jw.closeObj();
	}

	/** The items as a list of {v: value, l: label}. */
	private void emitItems(JSWriter jw)
	{
		String[] labels = getLabels();
		jw.openList();
		for (int i = 0; i < labels.length; i++)
		{
			jw.listSep();
			jw.openObj().property("v", (int) getItemId(i)).property("l", labels[i]).closeObj();
		}
		jw.closeList();
	}

	private String[] getLabels()
	{
		String[] labels = mEnumField.getMEnumLabels();
		return labels == null ? new String[0] : labels;
	}

	/** The value of the item: its custom ID when the field has them, else its position. */
	private long getItemId(int i)
	{
		long[] ids = mEnumField.getMEnumIds();
		return ids != null && i < ids.length ? ids[i] : i;
	}
}
