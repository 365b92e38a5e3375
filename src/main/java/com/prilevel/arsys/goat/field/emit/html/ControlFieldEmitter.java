/*
 * Emits the HTML and JavaScript defaults for a control field drawn as a button. emitOpenMarkup
 * builds class and style strings from the control type, access, flat-image and mouseover settings.
 * It then writes an anchor holding either an image div with centred text, or centred text alone.
 * Every getM* accessor reads the ControlField stored by setGf, so setGf must have run before any
 * emit method. Colour and image first go through a skin lookup when skins are enabled, falling
 * back to the field's own values. Help markup is written only when the help text is not blank.
 */
package com.prilevel.arsys.goat.field.emit.html;

import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.goat.Box;
import com.prilevel.arsys.goat.FormContext;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.GoatImage;
import com.prilevel.arsys.goat.aspects.skins.ControlFieldAspect;
import com.prilevel.arsys.goat.field.ControlField;
import com.prilevel.arsys.goat.field.FieldGraph;
import com.prilevel.arsys.goat.field.GoatField;
import com.prilevel.arsys.goat.intf.field.emit.IEmitterFactory;
import com.prilevel.arsys.goat.skins.SkinPropertyMapper;
import com.prilevel.arsys.share.HTMLWriter;
import com.prilevel.arsys.share.JSWriter;
import com.prilevel.arsys.share.MessageTranslation;
import com.prilevel.arsys.stubs.ServerThreadLocal;
import com.prilevel.arsys.stubs.SessionData;

import java.util.logging.Level;

/**
 * This is the implementation of the emitter for ControlField,
 * that emits the controlfield html.
 */
public class ControlFieldEmitter extends GoatFieldEmitter 
{
	/**
	 * Typed view of the same field held by the base class; all accessors below read from it.
	 */
	private ControlField controlField;
	
	public ControlFieldEmitter(GoatField gf, IEmitterFactory emitterFactory) 
	{
		super(gf,emitterFactory);
	}
	
	/**
	 * Keeps the base field and the typed controlField in step; the cast throws ClassCastException
	 * if gf is not a ControlField.
	 */
	@Override
	public void setGf(GoatField gf)
	{
		super.setGf(gf);
		setControlField((ControlField)gf);
	}
	
	private void setControlField(ControlField controlField)
	{
		this.controlField = controlField;
	}
	
	private ControlField getControlField()
	{
		return controlField;
	}
	
	/**
	 * emitOpenMarkup expects three boxes in order: image container, image, and text; only the text
	 * box may be null.
	 */
	protected final Box[] placeQuadrants()
	{
		return getControlField().placeQuadrants();
	}

	/**
	 * This is the main method for field emitters to output their markup and data
	 */
	@Override
	public void emitOpenMarkup(FieldGraph.Node node, HTMLWriter hw) 
	{
		super.emitOpenMarkup(node, hw);
		
		// The field's box gives the anchor's position CSS and, when no image is drawn, the area
		// for the centred text.
		Box box = getMARBox().toBox();
		StringBuilder cssstyle = new StringBuilder();
		StringBuilder classattr = new StringBuilder();
		// Localized template whose {0} is later filled with the title or alt text whenever access
		// is 3.
		String buttonDisabledStr = MessageTranslation.getLocalizedText(SessionData.get().getLocale(), "{0} Disabled"); 
		
		// Classes depend on control type first. Type 1 gets the url-button classes; type 0 picks
		// flat or 3D classes by access and mouseover effect; any other type gets only flat or 3D.
		// For example, type 0 with access 3, a flat image and mouseover 2 yields "btnfltd
		// toolbarBtnD ".
		if (getMControlType() == 1) 
		{
		    classattr.append("btn btnurl ");
		} 
			else if (getMControlType() == 0) 
				{
					if (getMAccess() == 3) 
					{
						classattr.append(isMImageFlat() ? "btnfltd " : "btn btn3d ");
						if (isMImageFlat()) 
						{
							if (getMImgBtnMouseoverEffect() == 2) 
							{
								classattr.append(" toolbarBtnD ");
							} 
								else if (getMImgBtnMouseoverEffect() == 0) 
									{
										classattr.append(" defaultCursor ");
									}
						}
					} 
						else 
						{
							classattr.append(isMImageFlat() ? "btnflt " : "btn btn3d ");
							
							if (isMImageFlat()) 
							{
								if (getMImgBtnMouseoverEffect() == 2) 
								{
									classattr.append(" toolbarBtn ");
								} 
									else if (getMImgBtnMouseoverEffect() == 1) 
										{
											classattr.append(" pointerCursor ");
										} 
											else if (getMImgBtnMouseoverEffect() == 0) 
												{
													classattr.append(" defaultCursor ");
												}
							}
						}
				} 
					else 
					{
						classattr.append(isMImageFlat() ? "btnflt " : "btn btn3d ");
					}

		// Image position 2 adds btnrtimgd whatever the control type.
		if (controlField.getMImagePosition() == 2) 
		{
		    classattr.append(" btnrtimgd ");
		}

		// Each branch above ends its class text with a space, so the unspaced "btnd" still forms
		// its own class name, e.g. "btnfltd btnd".
		if (getMAccess() == 3) 
		{
			if (getMDisabledImage() != null && isMImageFlat()) 
			{
			    classattr.append("btnd");
			} 
				else 
				{
				    classattr.append(" btnd ");
				}
		}
		
		classattr.append(getSelectorClassNames());

		// Position CSS comes first; colour, visibility, z-index and the fill and flow styles
		// follow it in the same style attribute.
		cssstyle.append(box.toCSS(getMAlignment()));
		
		if (getMColour() != null) 
		{
			cssstyle.append("color:").append(getMColour()).append(";");
		}
		
		if (!isMVisible()) 
		{
		    cssstyle.append("visibility:hidden;");
		}
		
		// A z-order of -1 writes no z-index.
		if(getMZOrder() != -1)
		{
		    cssstyle.append("z-index:" + getMZOrder() + ";");
		}
		
		if (isMTransparent()) 
		{
		    cssstyle.append("background-color:transparent;");
		}
		
		// Only a type-1 control with no button text, shown to a voice-accessible user, omits the
		// href; every other case gets a javascript: href.
		if (getMControlType() == 1 && (getMButtonText() == null || getMButtonText().length() == 0) && FormContext.get().IsVoiceAccessibleUser()) 
		{
		    hw.openTag("a");
		} 
			else 
			{
				hw.openTag("a").attr("href", "javascript:") ;
			}
		// The id is the field ID prefixed with WIN_0_, e.g. field 536870913 gives WIN_0_536870913;
		// the img ids below use dis_img_ and reg_img_ with the same ID.
		hw.attr("id", "WIN_0_" + getMFieldID())
		    .attr("arid", getMFieldID())
		    .attr("artype", getMDataTypeString())
		    .attr("ardbn", getMDBName());
		
		emitOpenMarkupForHelp(hw);
		
		// Fill and flow write their attributes while the anchor tag is still open and return CSS
		// that is appended to the style attribute further down.
		String fillStyle = emitFillAttsInMarkup(node, hw);
        String flowStyle = emitFlowAttsInMarkup(node, hw);
		
		// Title text falls back in order: image alt text (even if empty), non-empty button text,
		// label, then DB name.
		String titleText = "";
		String altText = "";
		if(getMImgButtonAltText() != null)
		{
			titleText = getMImgButtonAltText();
		}
		else if(getMButtonText() != null && getMButtonText().length() > 0)
		{
			titleText = getMButtonText();
		}
		else if(getMLabel() != null)
		{
			titleText = getMLabel();
		}
		else
		{
			titleText = getMDBName();
		}
		
		// imgCenter holds only for an image at position 0; it decides whether the img elements
		// carry real alt and title text or an empty alt.
		boolean imgCenter = false;
		if((getMImage() != null && controlField.getMImagePosition() == 0))
		{
			imgCenter = true;
		}

		// altText starts as the title and takes the image alt text only for a type-0 control with
		// a centred image and non-empty alt text; hasAltText records that case.
		altText = titleText;
		boolean hasAltText = false;
		if(getMControlType() == 0 && getMImage() != null
		    && getMImgButtonAltText() != null && getMImgButtonAltText().length() > 0 && imgCenter)
		{
		    altText = getMImgButtonAltText();
		    hasAltText = true;
		}

		// Voice-accessible users always get aria-label; type-0 controls without a centred image
		// also get title and artxt, with the title wrapped in the template at access 3.
		if (FormContext.get().IsVoiceAccessibleUser()) 
		{
		    if ((getMControlType() == 0 && getMImage() == null)
			|| (getMControlType() == 0 && getMImage() != null && !imgCenter)) 
		    {
			if(getMAccess() == 3)
			{
				Object[] args = { titleText };
				titleText = MessageTranslation.getLocalizedText(SessionData.get()
					.getLocale(), buttonDisabledStr, args);
			}
			hw.attr("title", titleText);
			hw.attr("artxt", altText);
		    }
		    hw.attr("aria-label", titleText);
		} 
			else
			{
				// Other users get a title only when an image and non-empty alt text exist; altText
				// is then blanked unless hasAltText, so the img elements get an empty artxt.
				if(getMImage() != null && getMImgButtonAltText() != null && getMImgButtonAltText().length()>0) 
				{
					if(altText!= null && altText.length() > 0)
					{
						hw.attr("title", altText);
					} 
						else
						{
						    hw.attr("title", titleText);
						}
				}
				if (!hasAltText) 
				{
				    altText= "";
				}
			}
		
		hw.attr("artcolor", getMColour());
		hw.attr("class", classattr.toString());
		
		if (fillStyle != null)
			cssstyle.append(fillStyle);
		if (flowStyle != null)
		    cssstyle.append(flowStyle);
		// The anchor stays open until closeTag("a") at the end, so the image div and text are
		// emitted inside it.
		hw.attr("style",cssstyle.toString()).endTag(false);
		
		// Type-0 controls with an image get the image div plus text in the third box; all others
		// get only centred text over the whole box, with no border trimming.
		if (getMControlType() == 0 && getMImage() != null) 
		{
			Box[] boxes = placeQuadrants();
			assert (boxes.length == 3);
			Box imgdiv = boxes[0];
			Box img = boxes[1];
			Box txt = boxes[2];
		
			assert (imgdiv != null && img != null);
		
			hw.openTag("div").attr("class", "btnimgdiv");
			hw.attr("style", imgdiv.toCSS()).endTag();
			
			// With a disabled image, two img elements are written: the disabled one, then the
			// regular one. At access 3 the disabled image inherits visibility and the regular one
			// is hidden; otherwise the disabled one is hidden and the regular one uses plain
			// layout CSS.
			if(getMDisabledImage() != null)
			{
				hw.openTag("img").attr("src", getMDisabledImage().getUrl());
				hw.attr("id","dis_img_"+ getMFieldID());
				if ("image/png".equals(getMDisabledImage().getContentType())) 
				{
				    hw.attr("png", 1);
				}
				hw.condAttr(hasAltText, "aralttxt", 1, 0);
				hw.attr("artxt", altText);
				hw.condAttr(imgCenter, "arimgcenter", 1, 0);
				// plainAltText keeps the unwrapped text so the regular image gets the raw alt
				// text, not the template result.
				String plainAltText = altText;
				if(getMAccess() == 3)
				{
					Object[] args = { altText };
					altText = MessageTranslation.getLocalizedText(SessionData.get()
						.getLocale(), buttonDisabledStr, args);
				}
				if (imgCenter) 
				{
					hw.attr("alt", altText);
					if (!FormContext.get().IsVoiceAccessibleUser()){
						hw.attr("title", altText);
					}
				} else 
				{
				    hw.attr("alt", "");
				}

				if(getMAccess() == 3)
				{
					hw.attr("class", "btnimg").attr("style",img.toCSS() + " visibility: inherit;").closeOpenTag();
				}
				else 
					{
						hw.attr("class", "btnimg").attr("style",img.toCSS() + " visibility: hidden;").closeOpenTag();
					}
				if(getMImage() != null)
				{
					hw.openTag("img").attr("src",  getMImage().getUrl());
					hw.attr("id","reg_img_"+ getMFieldID());
					if (getMImage() != null && "image/png".equals(getMImage().getContentType())) 
					{
					    hw.attr("png", 1);
					}
					hw.condAttr(hasAltText, "aralttxt", 1, 0);
					altText= plainAltText;
					hw.attr("artxt", altText);
					hw.condAttr(imgCenter, "arimgcenter", 1, 0);
					if (imgCenter) 
					{
						hw.attr("alt", altText);
						if (!FormContext.get().IsVoiceAccessibleUser()){
							hw.attr("title", altText);
						
						}
					}
				}
				else
				{
					hw.attr("alt", "");
				}
				
				if(getMAccess() == 3)
				{
					hw.attr("class", "btnimg").attr("style",img.toCSS() + " visibility: hidden;").closeOpenTag();
				}
				else
				{
					hw.attr("class", "btnimg").attr("style",img.toCSS()).closeOpenTag();
			}
		}
			else
				{
					// Without a disabled image a single img is written, and at access 3 its alt
					// and title use the template.
					if(getMImage() != null)
					{
						hw.openTag("img").attr("src", getMImage().getUrl());
						hw.attr("id","reg_img_"+ getMFieldID());
						String contentType= getMImage().getContentType();
						if (contentType != null && contentType.equals("image/png")) 
						{
						    hw.attr("png", 1);
						}
						hw.condAttr(hasAltText, "aralttxt", 1, 0);
						hw.attr("artxt", altText);
						hw.condAttr(imgCenter, "arimgcenter", 1, 0);
						if(getMAccess() == 3)
						{
							Object[] args = { altText };
							altText = MessageTranslation.getLocalizedText(SessionData.get()
								.getLocale(), buttonDisabledStr, args);
						}
						if (imgCenter) 
						{
							hw.attr("alt", altText);
							if (!FormContext.get().IsVoiceAccessibleUser()){
							hw.attr("title", altText);
							}
						}
				}
					else
						{
							hw.attr("alt", "");
						}
					hw.attr("class", "btnimg").attr("style", img.toCSS()).closeOpenTag();
				}
		
			hw.closeTag("div");
		
			// Text is emitted only when the text box exists and button text is set; chopborder
			// trims 2 pixels from its width.
			if (txt != null && getMButtonText() != null) 
			{
				emitCentredText(hw, txt, true);
			}
		} 
			else 
			{
				emitCentredText(hw, box.wholeChildBox(), false);
			}

		hw.closeTag("a");      						
	}
	
	/**
	 * This is main method for field emitters to output attributes defaults for
	 * the js field objects
	 */
	@Override
	public void emitDefaults(FieldGraph.Node n, JSWriter jw) 
	{
		// Visibility is always sent; access, label, font and colour are sent only in emit mode 0.
		// A null button text becomes an empty label, and a null font or colour is left out.
		super.emitDefaults(n, jw);
		jw.property("v", isMVisible());

		int emitmode = n.getEmitMode();
		if (emitmode == 0) 
		{
			jw.property("a", getMAccess());
			if (getMFont() != null)
				jw.property("f", getMFont());
			jw.property("l", getMButtonText() == null ? "" : getMButtonText());
			if (getMColour() != null)
				jw.property("c", getMColour());
		}
	}
	
	/**
	 * Writes the button text in two divs: an outer one positioned by a copy of the box, and an
	 * inner one with the font class, the justification and the same width. Copying leaves the
	 * caller's box unchanged. With chopborder, width 1 becomes -1 and is clamped to 0.
	 * Justification applies only to type 1: 1 gives left, 4 gives right, and any other value gives
	 * none.
	 */
	private final void emitCentredText(HTMLWriter hw, Box box,boolean chopborder) 
	{
		Box newbox = new Box(box);
		if(chopborder)
			newbox.mW -= 2;
		if(newbox.mW < 0)
			newbox.mW = 0; //chopborder can cause negative widths
		String cssjust = "";
		
		if (getMControlType() == 1) 
		{
			if (getMTextJustify() == 1)
				cssjust = "text-align:left;";
			else if (getMTextJustify() == 4)
				cssjust = "text-align:right;";
		}
		hw.openTag("div").attr("class", "btntextdiv").attr("style",
				newbox.toCSS()).endTag(false);
		hw.openTag("div").attr("class", getMFont()).attr("style",
				cssjust + ";width:" + newbox.mW + "px").endTag(false);
		
		if (getMButtonText() != null)
			hw.cdata(getMButtonText());
		
		hw.closeTag("div");
		hw.closeTag("div");
	}

	/**
	 * This is the main method for field emitters to open/close help markup.
	 * Helps are typically enclosed in a special field markup
	 */
	@Override
	public void emitOpenHelp(HTMLWriter hw) 
	{
		// Null or blank help text writes nothing, and emitCloseHelp checks the same condition, so
		// open and close always pair.
		String hText = getHelpText();
		if (hText == null || hText.trim().length() == 0)
			return;
		
		emitOpenHelpBase(hw);
		StringBuilder labelClassName = new StringBuilder();
		StringBuilder CSS = new StringBuilder();
		
		// The label span uses FieldName plus the font class, and the field colour when present; it
		// shows the button text, or the DB name when the text is null.
		labelClassName.append("FieldName ").append(getMFont() == null ? "" : getMFont());
		
		if (getMColour() != null) 
		{
			CSS.append("color:").append(getMColour()).append(";");
		}

		hw.openTag("span").attr("class",labelClassName.toString()).attr("style", CSS.toString()).endTag();
		
		if (getMButtonText() != null)
			hw.cdata(getMButtonText());
		else
			hw.cdata(getMDBName());
		hw.closeTag("span");
		hw.openTag("span").attr("class", "HelpText").endTag();
		hw.append(hText);
		hw.closeTag("span");
	}

	@Override
	public void emitCloseHelp(HTMLWriter hw) 
	{
		String hText = getHelpText();
		if (hText == null || hText.trim().length() == 0)
			return;
		super.emitCloseHelpBase(hw);
	}
	
	protected int getMControlType() {
		return getControlField().getMControlType();
	}
	
	protected boolean isMImageFlat() {
		return getControlField().isMImageFlat();
	}
	
	/**
	 * Colour and image go through the skin lookup; the other accessors read the field directly.
	 */
	protected String getMColour() 
	{
		ControlField controlField = getControlField();
		return getSkinnedColour(this, controlField, ControlFieldAspect.aspectOf(), controlField);
	}
	
	protected int getMAccess() {
		return getControlField().getMAccess();
	}
	
	protected boolean isMTransparent() {
		return getControlField().isMTransparent();
	}
	
	protected String getMButtonText() {
		return getControlField().getMButtonText();
	}
	
	protected GoatImage getMImage() 
	{
		ControlField controlField = getControlField();
		return getSkinnedImage(this, controlField, ControlFieldAspect.aspectOf(), controlField);
	}
	
	protected GoatImage getMDisabledImage() {
		return getControlField().getMDisabledImage();
	}
	
	protected String getMImgButtonAltText() {
		return getControlField().getMImgButtonAltText();
	}
	
	protected String getMFont() {
		return getControlField().getMFont();
	}
	
	protected int getMTextJustify() {
		return getControlField().getMTextJustify();
	}
	
	protected int getMImgBtnMouseoverEffect() {
		return getControlField().getMImgBtnMouseoverEffect();
	}
	
	 /**
	  * Fallback used when skinning is off, finds no property, or throws.
	  */
	 private static final String getUnskinnedColour(ControlFieldEmitter emitter, ControlField field){
		return field.getMColour();
	    
	}

	 // The skin aspect's members are reached through its generated accessor methods.
	 private static final String getSkinnedColour(ControlFieldEmitter emitter, ControlField target, ControlFieldAspect skinAspect, ControlField cf) 
	{
		// When skins are disabled for the server in context, the field's own colour is returned
		// without touching the aspect.
		if (!Configuration.getInstance().isSkinEnabled(ServerThreadLocal.get()
			.getServerInContext())) 
		{
		    return getUnskinnedColour(emitter, cf);
		}
		try {
			// The aspect is initialised for this field before its skins are queried by field ID
			// string, "Control", skin selector and property number.
			ControlFieldAspect.ajc$inlineAccessMethod$com_prilevel_arsys_goat_aspects_skins_ControlFieldAspect$com_prilevel_arsys_goat_aspects_skins_ControlFieldAspect$init(skinAspect, cf);
			int dprop = -1;
			// The property number is 84 for control type 1 and 24 otherwise.
			if(cf.getMControlType() == 1)
			{
				dprop = 84;
			} else
				dprop = 24;
			Value prop = ControlFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_ControlFieldAspect$com_prilevel_arsys_goat_aspects_skins_ControlFieldAspect$skins(skinAspect)
					.getProperty(cf.getMFieldID()+"", "Control", cf.getMSkinSelector(), dprop);
			// A missing property, or a GoatException logged as a warning naming the field and
			// form, falls back to the field's own colour.
			if (prop == null)
				return getUnskinnedColour(emitter, cf);
			return SkinPropertyMapper.mPropToHTMLColour(prop);
		} catch (GoatException e) 
		{
			ControlFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_ControlFieldAspect$com_prilevel_arsys_goat_aspects_skins_ControlFieldAspect$MLog().log(Level.WARNING,
					"Could not apply Skin for Field: " + cf.getMFieldID()
							+ " for Form: " + ControlFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_ControlFieldAspect$com_prilevel_arsys_goat_aspects_skins_ControlFieldAspect$form(skinAspect).getName());
		}
		return getUnskinnedColour(emitter, cf);
	}
	 
	 private static final GoatImage getUnskinnedImage(ControlFieldEmitter emitter, ControlField field)
	 {
		 return field.getMImage();
	 }
	 
	 private static final GoatImage getSkinnedImage(ControlFieldEmitter emitter, ControlField target, ControlFieldAspect skinAspect, ControlField cf) 
	{
		if (!Configuration.getInstance().isSkinEnabled(ServerThreadLocal.get()
			.getServerInContext())) 
		{
		    return getUnskinnedImage(emitter, cf);
		}
		try {
			ControlFieldAspect.ajc$inlineAccessMethod$com_prilevel_arsys_goat_aspects_skins_ControlFieldAspect$com_prilevel_arsys_goat_aspects_skins_ControlFieldAspect$init(skinAspect, cf);
			// Images use property number 101 for every control type, and a found property is
			// mapped to an image using the form's server name.
			Value prop = ControlFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_ControlFieldAspect$com_prilevel_arsys_goat_aspects_skins_ControlFieldAspect$skins(skinAspect)
					.getProperty(cf.getMFieldID()+"", "Control", cf.getMSkinSelector(), 101);
			// As with colour, a null property or a logged GoatException falls back to the field's
			// own image.
			if(prop == null)
				return getUnskinnedImage(emitter, cf);
			return SkinPropertyMapper.mPropToGoatImage(prop, cf.getMLForm().getServerName(), "Control", cf, null);
		}
		catch (GoatException e) {
			ControlFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_ControlFieldAspect$com_prilevel_arsys_goat_aspects_skins_ControlFieldAspect$MLog().log(Level.WARNING, "Could not apply Skin for Field: " + cf.getMFieldID()+" for Form: "+ControlFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_ControlFieldAspect$com_prilevel_arsys_goat_aspects_skins_ControlFieldAspect$form(skinAspect).getName());
		}
		return getUnskinnedImage(emitter, cf);
	 }
}
