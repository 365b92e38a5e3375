package com.prilevel.arsys.goat.field.emit.html;

import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.goat.ARBox;
import com.prilevel.arsys.goat.Box;
import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.field.FieldGraph;
import com.prilevel.arsys.goat.field.GoatField;
import com.prilevel.arsys.goat.field.GoatImageButton;
import com.prilevel.arsys.goat.intf.field.emit.IEmitterFactory;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.share.HTMLWriter;
import com.prilevel.arsys.share.JSWriter;
import com.prilevel.arsys.share.MessageTranslation;
import com.prilevel.arsys.stubs.SessionData;

import java.util.logging.Level;

/**
 * The base HTML/JS emitter of one GoatField. The field graph visitors drive it:
 * initOpenProperties, emitOpenMarkup, the children, emitCloseMarkup; emitDefaults for the form's
 * JS Defaults object; emitOpenHelp and emitCloseHelp for the help page. Subclasses keep their
 * typed field through setGf, which the constructor calls.
 */
public class GoatFieldEmitter
{
	/** The prefix of the ids of the fields' entries on the help page. */
	protected static final String HELP_ID_PREFIX = "HELP_";

	protected static final Log MLog = Log.get(10);

	private GoatField mGf;
	private final IEmitterFactory mEmitterFactory;

	public GoatFieldEmitter(GoatField gf, IEmitterFactory emitterFactory)
	{
		mEmitterFactory = emitterFactory;
		setGf(gf);
	}

	/** Binds the emitter to its field. */
	public void setGf(GoatField gf)
	{
		mGf = gf;
	}

	public IEmitterFactory getEmitterFactory()
	{
		return mEmitterFactory;
	}

	/**
	 * Works out the properties the open markup needs before it is written. The base has none;
	 * subclasses adjust their field here.
	 */
	public void initOpenProperties(FieldGraph.Node node)
	{
	}

	/**
	 * Writes the opening markup of the field (the children follow). The base writes nothing: each
	 * subclass writes its own element after calling it.
	 */
	public void emitOpenMarkup(FieldGraph.Node node, HTMLWriter hw)
	{
	}

	/** Writes the closing markup of the field; the base has nothing open. */
	public void emitCloseMarkup(FieldGraph.Node node, HTMLWriter hw)
	{
	}

	/**
	 * Writes the field's entry of the form's JS Defaults object. The visitor opens the entry; the
	 * base adds no property of its own, each subclass writes those its field has.
	 */
	public void emitDefaults(FieldGraph.Node node, JSWriter jw)
	{
	}

	/**
	 * Writes the field's visibility (v) and, in emit mode 0, its access (a) and, when withLabel is
	 * set, its label (l).
	 */
	protected void emitVisibilityAccessLabel(FieldGraph.Node node, JSWriter jw, boolean withLabel)
	{
		jw.property("v", isMVisible());
		if (node.getEmitMode() == 0)
		{
			jw.property("a", getMAccess());
			if (withLabel)
				jw.property("l", getMLabel() == null ? "" : getMLabel());
		}
	}

	/** Writes the start of the field's part of the help page: its name and help text, when it has help text. */
	public void emitOpenHelp(HTMLWriter hw)
	{
		String hText = getHelpText();
		if (hText == null || hText.trim().length() == 0)
			return;

		emitOpenHelpBase(hw);
		hw.openTag("span").attr("class", "FieldName").endTag(false);
		hw.cdata(getMLabel() != null && getMLabel().length() > 0 ? getMLabel() : getMDBName());
		hw.closeTag("span");
		hw.openTag("span").attr("class", "HelpText").endTag(false);
		hw.cdata(hText);
		hw.closeTag("span");
	}

	/** Writes the end of the field's part of the help page; the test matches emitOpenHelp's. */
	public void emitCloseHelp(HTMLWriter hw)
	{
		String hText = getHelpText();
		if (hText == null || hText.trim().length() == 0)
			return;
		emitCloseHelpBase(hw);
	}

	/** Opens the field's help entry, a div the field's markup names in its arhelp attribute. */
	protected void emitOpenHelpBase(HTMLWriter hw)
	{
		hw.openTag("div").attr("class", "FieldHelp").attr("id", HELP_ID_PREFIX + getMFieldID()).attr("arid", getMFieldID()).endTag();
	}

	/** Closes the field's help entry. */
	protected void emitCloseHelpBase(HTMLWriter hw)
	{
		hw.closeTag("div");
	}

	/**
	 * Writes, on the field's open tag, the id of its entry on the help page (arhelp), when the
	 * field has help text.
	 */
	protected void emitOpenMarkupForHelp(HTMLWriter hw)
	{
		String hText = getHelpText();
		if (hText != null && hText.trim().length() > 0)
			hw.attr("arhelp", HELP_ID_PREFIX + getMFieldID());
	}

	/** The help text of the field, from its definition on the server, or null. */
	protected String getHelpText()
	{
		Form form = getMLForm();
		if (form == null)
			return null;
		try
		{
			Field field = form.getCachedFieldMap().get(Integer.valueOf(getMFieldID()));
			return field == null ? null : field.getHelpText();
		}
		catch (GoatException e)
		{
			MLog.log(Level.FINE, "No help text for field " + getMFieldID(), e);
			return null;
		}
	}

	/**
	 * Writes the attributes of a field in a fill layout; returns its CSS or null when the field's
	 * holder does not fill.
	 */
	protected String emitFillAttsInMarkup(FieldGraph.Node node, HTMLWriter hw)
	{
		String css = initFillAttsInMarkup(node);
		if (css != null)
			hw.attr("arinfill", 1).attr("aralign", getMAlignment());
		return css;
	}

	/**
	 * Writes the attributes of a field in a flow layout; returns its CSS (the field flows with
	 * its siblings instead of standing at its box) or null when the holder does not flow.
	 */
	protected String emitFlowAttsInMarkup(FieldGraph.Node node, HTMLWriter hw)
	{
		if (!isChildOfFlowLayout(node))
			return null;
		hw.attr("arinflow", 1);
		return "position:relative;left:auto;top:auto;";
	}

	/**
	 * Opens the field's div (id WIN_0_&lt;field id&gt;) with its arid, artype and ardbn attributes,
	 * its help entry and its fill and flow attributes, and returns its style: its box, hidden when
	 * it is not visible, its z-index and its fill and flow CSS. The caller adds its own attributes,
	 * the class and the style, and ends the tag.
	 */
	protected String emitOpenDivMarkup(FieldGraph.Node node, HTMLWriter hw)
	{
		hw.openTag("div").attr("id", "WIN_0_" + getMFieldID()).attr("arid", getMFieldID())
			.attr("artype", getMDataTypeString()).attr("ardbn", getMDBName());
		emitOpenMarkupForHelp(hw);
		String fillStyle = emitFillAttsInMarkup(node, hw);
		String flowStyle = emitFlowAttsInMarkup(node, hw);
		StringBuilder css = getBoxStyle();
		if (getMZOrder() != -1)
			css.append("z-index:" + getMZOrder() + ";");
		if (fillStyle != null)
			css.append(fillStyle);
		if (flowStyle != null)
			css.append(flowStyle);
		return css.toString();
	}

	/** The CSS of the field at its box, hidden when the field is not visible. */
	protected StringBuilder getBoxStyle()
	{
		StringBuilder css = new StringBuilder(toBox(getMARBox()).toCSS(getMAlignment()));
		if (!isMVisible())
			css.append("visibility:hidden;");
		return css;
	}

	/** The box of a field's ARBox, an empty one for none. */
	protected static Box toBox(ARBox arbox)
	{
		return arbox == null ? new Box(0, 0, 0, 0) : arbox.toBox();
	}

	/** The CSS of a field in a fill layout (the width of its holder), or null. */
	protected String initFillAttsInMarkup(FieldGraph.Node node)
	{
		return isChildOfFillLayout(node) ? "width:100%;" : null;
	}

	/**
	 * The fill style of the holder the node is in (0 normal, 1 fill, 2 flow, 3 fit): the parent
	 * field's, or the view's for a field at the top.
	 */
	protected int getParentFillStyle(FieldGraph.Node node)
	{
		FieldGraph.Node parent = node.mParent;
		if (parent == null)
			return 0;
		if (parent.mField == null)
			return node.getParentFieldGraph().getViewInfo().getFillStyle();
		return parent.mField.getMFillStyle();
	}

	protected boolean isChildOfFillLayout(FieldGraph.Node node)
	{
		return getParentFillStyle(node) == 1;
	}

	protected boolean isChildOfFlowLayout(FieldGraph.Node node)
	{
		return getParentFillStyle(node) == 2;
	}

	/** A widget description localised for the session, with {0} replaced by the field's label (or its name). */
	protected String getLocalizedDescriptionStringForWidget(String text)
	{
		Object[] args = { getMLabel() != null && getMLabel().length() > 0 ? getMLabel() : getMDBName() };
		return MessageTranslation.getLocalizedText(SessionData.get().getLocale(), text, args);
	}

	/** The field the emitter writes. */
	protected GoatField getGf()
	{
		return mGf;
	}

	/** The field's access: 1 read only, 2 read/write, 3 disabled. */
	protected int getMAccess()
	{
		return mGf.getMAccess();
	}

	/** The expand button of the field (calendar, time), or null. */
	protected GoatImageButton getExpandButton()
	{
		return mGf.getExpandButton();
	}

	protected ARBox getMARBox()
	{
		return mGf.getMARBox();
	}

	/** Sets the field's box. */
	protected void setMARBox(ARBox box)
	{
		mGf.setMARBox(box);
	}

	protected int getMAlignment()
	{
		return mGf.getMAlignment();
	}

	protected boolean isMVisible()
	{
		return mGf.isMVisible();
	}

	protected boolean isMInView()
	{
		return mGf.isMInView();
	}

	protected long getMZOrder()
	{
		return mGf.getMZOrder();
	}

	protected int getMFieldID()
	{
		return mGf.getMFieldID();
	}

	protected int getMParentFieldID()
	{
		return mGf.getMParentFieldID();
	}

	protected String getMDataTypeString()
	{
		return mGf.getMDataTypeString();
	}

	protected String getMDBName()
	{
		return mGf.getMDBName();
	}

	protected String getMLabel()
	{
		return mGf.getMLabel();
	}

	protected String getSelectorClassNames()
	{
		return mGf.getSelectorClassNames();
	}

	protected int getMFillStyle()
	{
		return mGf.getMFillStyle();
	}

	protected int getMFloat()
	{
		return mGf.getMFloat();
	}

	protected Form getMLForm()
	{
		return mGf.getMLForm();
	}

	/** The server of the field's form. */
	protected String getServer()
	{
		return mGf.getMLForm().getServer();
	}
}
