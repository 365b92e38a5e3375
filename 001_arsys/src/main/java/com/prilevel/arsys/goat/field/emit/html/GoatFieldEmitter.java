package com.prilevel.arsys.goat.field.emit.html;

import com.prilevel.arsys.goat.ARBox;
import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.field.FieldGraph;
import com.prilevel.arsys.goat.field.GoatField;
import com.prilevel.arsys.goat.intf.field.emit.IEmitterFactory;
import com.prilevel.arsys.share.HTMLWriter;
import com.prilevel.arsys.share.JSWriter;

/**
 * The base HTML/JS emitter of one GoatField. The field graph visitors drive it:
 * initOpenProperties, emitOpenMarkup, the children, emitCloseMarkup; emitDefaults for the form's
 * JS Defaults object; emitOpenHelp and emitCloseHelp for the help page. Subclasses keep their
 * typed field through setGf, which the constructor calls.
 */
public class GoatFieldEmitter
{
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

	/** Works out the properties the open markup needs before it is written. */
	public void initOpenProperties(FieldGraph.Node node)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Writes the opening markup of the field (the children follow). */
	public void emitOpenMarkup(FieldGraph.Node node, HTMLWriter hw)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Writes the closing markup of the field. */
	public void emitCloseMarkup(FieldGraph.Node node, HTMLWriter hw)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Writes the field's entry of the form's JS Defaults object (common properties). */
	public void emitDefaults(FieldGraph.Node node, JSWriter jw)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Writes the start of the field's part of the help page. */
	public void emitOpenHelp(HTMLWriter hw)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Writes the end of the field's part of the help page. */
	public void emitCloseHelp(HTMLWriter hw)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Writes the common start of a field's help entry (its label). */
	protected void emitOpenHelpBase(HTMLWriter hw)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Writes the common end of a field's help entry. */
	protected void emitCloseHelpBase(HTMLWriter hw)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Writes the attributes the help page links the field's markup with. */
	protected void emitOpenMarkupForHelp(HTMLWriter hw)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The help text of the field. */
	protected String getHelpText()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Writes the attributes of a field in a fill layout; returns its CSS or null. */
	protected String emitFillAttsInMarkup(FieldGraph.Node node, HTMLWriter hw)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Writes the attributes of a field in a flow layout; returns its CSS or null. */
	protected String emitFlowAttsInMarkup(FieldGraph.Node node, HTMLWriter hw)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The CSS of a field in a fill layout, or null. */
	protected String initFillAttsInMarkup(FieldGraph.Node node)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The fill style of the holder the node is in (0 normal, 1 fill, 2 flow). */
	protected int getParentFillStyle(FieldGraph.Node node)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	protected boolean isChildOfFillLayout(FieldGraph.Node node)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	protected boolean isChildOfFlowLayout(FieldGraph.Node node)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** A widget description localised for the session, with {0} replaced by the field's label. */
	protected String getLocalizedDescriptionStringForWidget(String text)
	{
		throw new UnsupportedOperationException("SKELETON");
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
