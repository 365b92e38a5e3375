package com.prilevel.arsys.goat.field.emit.html;

import com.prilevel.arsys.goat.Box;
import com.prilevel.arsys.goat.field.CharField;
import com.prilevel.arsys.goat.field.DataField;
import com.prilevel.arsys.goat.field.DateField;
import com.prilevel.arsys.goat.field.DisplayField;
import com.prilevel.arsys.goat.field.FieldGraph;
import com.prilevel.arsys.goat.field.GoatField;
import com.prilevel.arsys.goat.field.GoatImageButton;
import com.prilevel.arsys.goat.field.TODField;
import com.prilevel.arsys.goat.intf.field.emit.IEmitterFactory;
import com.prilevel.arsys.share.HTMLWriter;
import com.prilevel.arsys.share.JSWriter;

/**
 * Emits a data field (character, number, date and time, currency, attachment, display): a div at
 * the field's box holding its label and its data box (an input, or a text area for a character
 * field of several rows), and the field's expand button.
 */
public class DataFieldEmitter extends GoatFieldEmitter
{
	/** The same object as the base class field, typed as DataField; set through setGf. */
	private DataField mDataField;

	public DataFieldEmitter(GoatField gf, IEmitterFactory emitterFactory)
	{
		super(gf, emitterFactory);
	}

	@Override
	public void setGf(GoatField gf)
	{
		super.setGf(gf);
		mDataField = (DataField) gf;
	}

	/**
	 * Opens the field's div (id WIN_0_&lt;field id&gt;) and writes the label, the data box and the
	 * expand button into it; emitCloseMarkup closes it.
	 */
	@Override
	public void emitOpenMarkup(FieldGraph.Node node, HTMLWriter hw)
	{
		super.emitOpenMarkup(node, hw);

		Box box = toBox(getMARBox());
		String css = emitOpenDivMarkup(node, hw);
		String classes = "df " + getSelectorClassNames();
		if (getParentFillStyle(node) == 2 && getMFloat() == 0)
			classes += " FillWidth";
		hw.attr("class", classes).attr("style", css).endTag(false);

		// The data box is placed inside the field's box; without one it takes the whole box.
		Box dataBox = mDataField.getMDataARBox() == null ? null : mDataField.getMDataARBox().toBox();
		Box inner;
		if (dataBox == null)
			inner = new Box(0, 0, box.mW, box.mH);
		else
		{
			inner = new Box(dataBox);
			inner.mX -= box.mX;
			inner.mY -= box.mY;
		}

		String label = getMLabel();
		if (label != null && label.length() > 0)
		{
			hw.openTag("label").attr("id", "label" + getMFieldID()).attr("for", "arid_WIN_0_" + getMFieldID())
				.attr("class", "label " + font(mDataField.getMLabelFont()))
				.attr("style", "left:0px;top:0px;width:" + (dataBox == null || inner.mX <= 0 ? box.mW : inner.mX) + "px;").endTag(false);
			hw.cdata(label);
			hw.closeTag("label");
		}

		GoatImageButton button = getExpandButton();
		Box buttonBox = null;
		if (button != null && inner.mW > inner.mH)
		{
			// the button takes a square at the right end of the data box
			buttonBox = new Box(inner.mX + inner.mW - inner.mH, inner.mY, inner.mX + inner.mW, inner.mY + inner.mH);
			inner.mW -= inner.mH;
		}
		emitDataMarkup(node, hw, inner);
		if (buttonBox != null)
			button.emitMarkup(hw, buttonBox, "", getLocalizedDescriptionStringForWidget("{0}"), getMAccess() != 2, !isMVisible(), true, true);
	}

	@Override
	public void emitCloseMarkup(FieldGraph.Node node, HTMLWriter hw)
	{
		super.emitCloseMarkup(node, hw);
		hw.closeTag("div");
	}

	/**
	 * Writes the data box of the field at its box: a text input, read only for read-only access
	 * and disabled for disabled access, or a text area for a character field of several rows.
	 */
	protected void emitDataMarkup(FieldGraph.Node node, HTMLWriter hw, Box dataBox)
	{
		Integer rows = mDataField instanceof CharField ? ((CharField) mDataField).getMRows() : null;
		boolean area = rows != null && rows.intValue() > 1;
		hw.openTag(area ? "textarea" : "input").attr("id", "arid_WIN_0_" + getMFieldID());
		if (!area)
			hw.attr("type", "text");
		else
			hw.attr("rows", rows.intValue());
		hw.attr("class", "text " + font(mDataField.getMDataFont())).attr("title", getMLabel());
		if (getMAccess() == 1 || mDataField.isMDisableChange())
			hw.attr("readonly");
		else if (getMAccess() == 3)
			hw.attr("disabled");
		hw.attr("style", dataBox.toCSS());
		if (area)
			hw.endTag(false).closeTag("textarea", false);
		else
			hw.closeOpenTag(false);
	}

	/**
	 * Writes the field's visibility (v); in emit mode 0 also its access (a), label (l), fonts (f
	 * the label's, df the data's) and default value (dv) when it has one.
	 */
	@Override
	public void emitDefaults(FieldGraph.Node n, JSWriter jw)
	{
		super.emitDefaults(n, jw);
		emitVisibilityAccessLabel(n, jw, true);
		if (n.getEmitMode() == 0)
		{
			if (mDataField.getMLabelFont() != null)
				jw.property("f", mDataField.getMLabelFont());
			if (mDataField.getMDataFont() != null)
				jw.property("df", mDataField.getMDataFont());
			String dv = getDefaultValue();
			if (dv != null)
				jw.property("dv", dv);
		}
	}

	/** The default value of the field as text, or null when it has none. */
	protected String getDefaultValue()
	{
		if (mDataField instanceof CharField)
			return ((CharField) mDataField).getMDefaultValue();
		if (mDataField instanceof DisplayField)
			return ((DisplayField) mDataField).getMDefaultValue();
		if (mDataField instanceof DateField)
			return ((DateField) mDataField).getMDefault();
		if (mDataField instanceof TODField)
			return ((TODField) mDataField).getMDefault();
		return null;
	}

	private static String font(String font)
	{
		return font == null ? "" : font;
	}
}
