package com.prilevel.arsys.goat.field.emit.html;

import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.goat.Box;
import com.prilevel.arsys.goat.FormContext;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.TextDirStyleContext;
import com.prilevel.arsys.goat.aspects.skins.TrimFieldAspect;
import com.prilevel.arsys.goat.field.FieldGraph;
import com.prilevel.arsys.goat.field.GoatField;
import com.prilevel.arsys.goat.field.TrimField;
import com.prilevel.arsys.goat.intf.field.emit.IEmitterFactory;
import com.prilevel.arsys.goat.skins.SkinPropertyMapper;
import com.prilevel.arsys.share.HTMLWriter;
import com.prilevel.arsys.share.JSWriter;
import com.prilevel.arsys.stubs.ServerThreadLocal;
import com.prilevel.arsys.support.FontTable;

import java.util.logging.Level;
import java.util.regex.Matcher;

import org.aspectj.lang.JoinPoint.StaticPart;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

public class TrimFieldEmitter extends GoatFieldEmitter {

	// construction & initialization

	private TrimField trimField;

	private static StaticPart textColorJoinPoint;
	private static StaticPart htmlTextColorJoinPoint;
	private static StaticPart borderColorJoinPoint;

	static {
		initJoinPoints();
	}

	private static final boolean $assertionsOff = !TrimFieldEmitter.class
			.desiredAssertionStatus();

	public TrimFieldEmitter(GoatField gf,
			IEmitterFactory emitterFactory) {
		super(gf, emitterFactory);
	}

	@Override
	public void setGf(GoatField gf) {
		super.setGf(gf);
		setTrimField((TrimField) gf);
	}

	private void setTrimField(TrimField trimField) {
		this.trimField = trimField;
	}

	private TrimField getTrimField() {
		return trimField;
	}

	// *************** WRAPPER METHODS ***************

	@Override
	public void emitDefaults(FieldGraph.Node n, JSWriter jw) {
		super.emitDefaults(n, jw);
		jw.property("v", isMVisible());
		int emitmode = n.getEmitMode();
		if (emitmode == 0) {
			jw.property("a", getMAccess());
			if (getMTextFont() != null)
				jw.property("f", getMTextFont());
			jw.property("l", (getMText() == null) ? "" : getMText());
			if (getMTextColor() != null)
				jw.property("c", getMTextColor());
		}
	}

	// Writes the text as cdata; each line break matched by the massager
	// pattern becomes a <br>, any other match becomes a &nbsp;.
	private void massageText(HTMLWriter hw, String text) {
		if (text == null)
			return;

		Matcher mt = TrimField.TRIM_MASSAGER_PATTERN.matcher(text);
		int prevEnd = 0;
		while (mt.find()) {
			// do cdata for text between previous match end & current match start
			hw.cdata(text.substring(prevEnd, mt.start()));
			String lbreak = mt.group(1);
			boolean isbreak = (lbreak != null && lbreak.equals("\n"));
			hw.append(isbreak ? "<br>" : "&nbsp;");
			prevEnd = mt.end();
		}
		hw.cdata(text.substring(prevEnd, text.length()));
	}

	private void appendText(HTMLWriter hw) {
		int start = 0;
		int prevEnd = 0;
		String url = null;
		String urlText = null;
		String options = null;

		// enumerate all <url ...> anchors
		Matcher mt = TrimField.TRIM_URL_LINK_PATTERN.matcher(getMText());
		while (mt.find()) {
			start = mt.start();
			massageText(hw, getMText().substring(prevEnd, start));

			url = mt.group(1);
			if (url != null && (url.length() > 0)) {
				if (!TrimField.TRIM_PROTOCOL_PATTERN.matcher(url).matches()) {
					// url does not start with scheme so put the
					// default
					url = "http://" + url;
				}
			}
			hw.append("<a class=TrimLink");
			if (getMHtmlTextColor() != null) {
				hw.append(" style=color:");
				hw.append(getMHtmlTextColor());
				// also keep the link color in its own attribute
				hw.attr("arlnkcolor", getMHtmlTextColor());
			}

			hw.append(" href=\"");
			// massage again to handle embedded line breaks in the url
			massageText(hw, url);
			hw.append("\"");
			options = mt.group(4); // all options are optional

			if (options == null)
				options = "";
			if (options.toLowerCase().indexOf("target") == -1)
				options += " target=\"_blank\"";

			hw.append(options).append(">");
			// append the text
			urlText = mt.group(5);
			if (urlText != null && (urlText.length() > 0)) {
				massageText(hw, urlText);

			}

			hw.append("</a>");
			prevEnd = mt.end(); // set index from where to start matching
								// next.

		}
		massageText(hw, getMText().substring(prevEnd, getMText().length()));

	}

	@Override
	public void initOpenProperties(FieldGraph.Node n) {
		super.initOpenProperties(n);
		if (getMEffect() == 4) {
			// etched-in effect overrides the access
			setMAccess(2);
		}

	}

	@Override
	public void emitOpenMarkup(FieldGraph.Node node, HTMLWriter hw) {
		super.emitOpenMarkup(node, hw);
		if (!$assertionsOff && !this.isMInView()) {
			throw new AssertionError();
		}

		hw.openTag("div").attr("id", "WIN_0_" + getMFieldID()).attr("arid",
				getMFieldID());
		hw.attr("artype", getMDataTypeString())
				.attr("arsubtype", getMTrimType()).attr("ardbn", getMDBName());

		emitOpenMarkupForHelp(hw);

		String fillStyle = emitFillAttsInMarkup(node, hw);

		if (getMEffect() == 4) {
			// etched-in effect overrides the access
			setMAccess(2);
		}
		StringBuilder CSS = new StringBuilder(); // for style attribute
		StringBuilder className = new StringBuilder(); // for class attribute
		className.append(getSelectorClassNames());
		if (!isMVisible()) {
			CSS.append("visibility:hidden;");
		}
		// add z-order
		if (getMZOrder() != -1L)
			CSS.append("z-index:" + getMZOrder() + ";");

		String backgroundColor = getBackgroundColor(node);
		Box box = new Box(getMARBox().toBox());
		CSS.append(box.toCSS(getMAlignment()));

		if (getMTrimType() == 3) {
			// background color only for text case
			CSS.append("background-color:").append(backgroundColor)
					.append(";");
			className.append(" trimdiv");
			hw.attr("arcolor", backgroundColor);

			hw.attr("class", className.toString());
			hw.attr("style", CSS.toString()).endTag();

			hw.openTag("table");

			int rotationDegree = getTrimField().getTextRotation();
			if (rotationDegree != 0) {
				if (1 == rotationDegree) {
					hw.attr("class", "trimTable rotate90Deg");
					hw.attr("style", box.wholeChildBox().toVerticalCSS(
							rotationDegree));
				} else if (2 == rotationDegree) {
					hw.attr("class", "trimTable rotate270Deg");
					hw.attr("style", box.wholeChildBox().toVerticalCSS(
							rotationDegree));
				}

			} else {
				hw.attr("style", box.wholeChildBox().toCSS());
				hw
						.attr("class",
								"trimTable");
			}
			// to kill any default padding.
			hw.attr("cellpadding", 0);
			hw.attr("cellspacing", 0).endTag(true);

			// add one row, TD
			hw.openTag("tr").endTag(true);
			hw.openTag("td").attr("valign", getMTextVAlign());

			CSS = new StringBuilder(); // for style attribute
			if (getMTextColor() != null)
				CSS.append("color:").append(getMTextColor()).append(';');
			className = new StringBuilder(); // for class attribute
			className.append(getMTextFont() == null ? "" : getMTextFont());
			TextDirStyleContext s = TextDirStyleContext.get();
			className.append(" ")
					.append(
							"trimJust"
									+ ((getMTextJustify() == 1) ? s.ljustifyLeftSuffix
											: ((getMTextJustify() == 2) ? "c"
													: s.ljustifyRightSuffix)));
			if (getMAccess() == 3)
				className.append(" ").append("disabled");

			if (fillStyle != null)
				CSS.append(fillStyle);
			// set the actual color for className diffs
			hw.attr("artcolor", getMTextColor());
			hw.attr("style", CSS.toString());
			hw.attr("class", className.toString());
			hw.endTag(false);

			if (getMText() != null) {
				String font = FontTable.mapClassNameToFont(getMTextFont());
				// when the text is header, It also should have correct
				// tag(h1,h2...) for voice access.
				String headertag = "Header1".equals(font) ? "H1" : "Header2"
						.equals(font) ? "H2" : "Header3".equals(font) ? "H3"
						: "Header4".equals(font) ? "H4" : "Header5"
								.equals(font) ? "H5" : "Header6"
								.equals(font) ? "H6" : null;
				if (headertag == null
						|| !FormContext.get().IsVoiceAccessibleUser()) {
					appendText(hw);
				} else {
					hw.openTag(headertag).attr("class", getMTextFont())
							.endTag(false);
					appendText(hw);
					hw.closeTag(headertag);

				}
			}
			hw.closeTag("td").closeTag("tr").closeTag("table");
		} else {
			className.append(" ").append(
					"bs"
							+ getMEffect());
			if (getMTrimType() == 2) {
				className.append(" ").append(
						"trimBox");
			}

			CSS.append("background-color:").append(backgroundColor)
					.append(";");

			if (getMBorderColor() != null) {
				CSS.append("border-color:").append(getMBorderColor())
						.append(";");

			}

			// set border widths

			if (getMEffect() == 4) {
				// for etchedIn, override border widths
				CSS.append("border-width:").append(2).append("px;");
			} else {
				if (getMAccess() == 3)
					className.append(" ").append(
							"trimBorderDisabled");

				if (getMTrimType() == 2) {
					CSS.append("border-width:").append(getMWidth()).append(
							"px;");

				} else {

					CSS.append("border-top-width:").append(getMWidth() / 2)
							.append("px;");
					CSS.append("border-left-width:").append(getMWidth() / 2)
							.append("px;");
					CSS.append("border-right-width:").append(getMWidth())
							.append("px;");
					CSS.append("border-bottom-width:").append(getMWidth())
							.append("px;");

				}

			}

			hw.attr("arcolor", backgroundColor);
			// set the actual color for className diffs
			if (getMBorderColor() != null)
				hw.attr("arbcolor", getMBorderColor());
			hw.attr("class", className.toString());
			hw.attr("style", CSS.toString()).endTag();

		}
	}

	@Override
	public void emitCloseMarkup(FieldGraph.Node node, HTMLWriter hw) {
		hw.closeTag("div");
	}

	@Override
	public void emitOpenHelp(HTMLWriter hw) {
		// emits the field name span and the help text span
		String hText = getHelpText();
		// if there is no helptext, dont emit.
		if (hText == null || hText.trim().length() == 0)
			return;

		emitOpenHelpBase(hw);
		StringBuilder labelClassName = new StringBuilder();
		StringBuilder CSS = new StringBuilder();
		labelClassName.append("FieldName ");

		if (getMTextColor() != null)
			CSS.append("color:").append(getMTextColor()).append(";");

		hw.openTag("span").attr("class", labelClassName.toString()).attr(
				"style", CSS.toString()).endTag();
		hw.cdata(getMDBName());
		hw.closeTag("span");

		hw.openTag("span").attr("class", "HelpText").endTag();
		hw.append(hText);
		hw.closeTag("span");
	}

	@Override
	public void emitCloseHelp(HTMLWriter hw) {
		String hText = getHelpText();
		// if there is no helptext, dont emit.
		if (hText == null || hText.trim().length() == 0)
			return;

		super.emitCloseHelpBase(hw);
	}

	// *************** PROPERTY ACCESSORS ***************
	protected int getMAccess() {
		return getTrimField().getMAccess();
	}

	protected String getMTextFont() {
		return getTrimField().getMTextFont();
	}

	protected String getMText() {
		return getTrimField().getMText();
	}

	protected String getMTextColor() {
		TrimField trimField = getTrimField();
		return getMTextColorSkinned(this, trimField, TrimFieldAspect.aspectOf(),
				trimField, null, textColorJoinPoint);
	}

	protected String getMHtmlTextColor() {
		TrimField trimField = getTrimField();
		return getMHtmlTextColorSkinned(this, trimField,
				TrimFieldAspect.aspectOf(), trimField, null, htmlTextColorJoinPoint);
	}

	protected int getMTrimType() {
		return getTrimField().getMTrimType();
	}

	/**
	 * Used in initOpenProperties and emitOpenMarkup to override the access for
	 * the etchedIn effect.
	 */
	protected void setMAccess(int mAccess) {
		getTrimField().setMAccess(mAccess);
	}

	/**
	 * Used in emitOpenMarkup to set border widths for etchedIn.
	 */
	protected int getMEffect() {
		return getTrimField().getMEffect();
	}

	protected String getBackgroundColor(FieldGraph.Node node) {
		return getTrimField().getBackgroundColor(node);
	}

	/**
	 * Used in emitOpenMarkup to set "valign" attr for the table's td.
	 */
	protected String getMTextVAlign() {
		return getTrimField().getMTextVAlign();
	}

	/**
	 * Used in emitOpenMarkup to set class name for justify.
	 */
	protected int getMTextJustify() {
		return getTrimField().getMTextJustify();
	}

	protected String getMBorderColor() {

		TrimField trimField = getTrimField();
		return getMBorderColorSkinned(this, trimField, TrimFieldAspect.aspectOf(),
				trimField, null, borderColorJoinPoint);
	}

	/**
	 * Used in emitOpenMarkup to set border widths.
	 */
	protected long getMWidth() {
		return getTrimField().getMWidth();
	}

	// *************** MAJOR WORKER METHODS ***************

	// Text color of the field without any skin applied.
	private static final String getMTextColorUnskinned(
			TrimFieldEmitter emitter, TrimField field) {
		return field.getMTextColor();
	}

	// URL (html) color of the field without any skin applied.
	private static final String getMHtmlTextColorUnskinned(
			TrimFieldEmitter emitter, TrimField field) {

		return field.getMHtmlTextColor();
	}

	// Border color of the field without any skin applied.
	private static final String getMBorderColorUnskinned(
			TrimFieldEmitter emitter, TrimField field) {
		return field.getMBorderColor();

	}

	private static void initJoinPoints() {
		Factory localFactory = new Factory("TrimFieldEmitter.java",
				TrimFieldEmitter.class);
		textColorJoinPoint = localFactory.makeSJP("method-call", localFactory
				.makeMethodSig("1", "getMTextColor",
						"com.prilevel.arsys.goat.field.TrimField", "", "", "",
						"java.lang.String"), 307);
		htmlTextColorJoinPoint = localFactory.makeSJP("method-call", localFactory
				.makeMethodSig("1", "getMHtmlTextColor",
						"com.prilevel.arsys.goat.field.TrimField", "", "", "",
						"java.lang.String"), 311);
		borderColorJoinPoint = localFactory.makeSJP("method-call", localFactory
				.makeMethodSig("1", "getMBorderColor",
						"com.prilevel.arsys.goat.field.TrimField", "", "", "",
						"java.lang.String"), 339);
	}

	/**
	 * Applies the skin for the text color, falling back to the unskinned value
	 * when skins are disabled or no skin property is set.
	 */
	private static final String getMTextColorSkinned(TrimFieldEmitter emitter,
			TrimField target, TrimFieldAspect aspectInstance, TrimField tf,
			AroundClosure aroundClosure, StaticPart joinPoint) {
		// if skins are not on, dont do anything.
		if (!Configuration.getInstance().isSkinEnabled(
				ServerThreadLocal.get().getServerInContext())) {
			AroundClosure closure = aroundClosure;
			// call the unskinned method
			return getMTextColorUnskinned(emitter, tf);
		}
		try {
			TrimFieldAspect.ajc$inlineAccessMethod$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$init(aspectInstance, tf);
			int dprop = -1;
			// pick the skin property from the intercepted method name
			String sign = joinPoint.getSignature().getName();
			if (sign
					.equals(TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$GET_TEXT_COLOR(aspectInstance)))
				dprop = 24;
			else if (sign
					.equals(TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$GET_URL_COLOR(aspectInstance)))
				dprop = 84;
			else if (sign
					.equals(TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$GET_LINE_COLOR(aspectInstance)))
				dprop = 11;
			else if (sign
					.equals(TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$GET_BG_COLOR(aspectInstance)))
				dprop = 8;
			String trimField = "Trim";
			if (tf.getMTrimType() == 1) {
				trimField = "Line";
			} else if (tf.getMTrimType() == 2) {
				trimField = "Trim Box";
			} else if (tf.getMTrimType() == 3) {
				trimField = "Trim Text";
			}

			// get the mProp given the fieldID, viewType and skinType.

			Value value = TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$skins(aspectInstance)
					.getProperty(String.valueOf(tf.getMFieldID()),
							trimField, tf.getMSkinSelector(), dprop);

			if (value == null) {
				// call the unskinned method
				AroundClosure closure = aroundClosure;
				return getMTextColorUnskinned(emitter, tf);
			}
			// map the mProp return value
			return SkinPropertyMapper.mPropToHTMLColour(value);

		} catch (GoatException e) {
			TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$MLog()
					.log(
							Level.WARNING,
							"Could not apply Skin for Field: "
									+ tf.getMFieldID()
									+ " for Form: "
									+ TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$form(aspectInstance).getName());

			// call the unskinned method
			AroundClosure closure = aroundClosure;
			return getMTextColorUnskinned(emitter, tf);
		}

	}

	/**
	 * Applies the skin for the URL (html) color, falling back to the unskinned
	 * value when skins are disabled or no skin property is set.
	 */
	private static final String getMHtmlTextColorSkinned(
			TrimFieldEmitter emitter, TrimField target,
			TrimFieldAspect aspectInstance, TrimField tf,
			AroundClosure aroundClosure, StaticPart joinPoint) {
		// if skins are not on, dont do anything.
		if (!Configuration.getInstance().isSkinEnabled(
				ServerThreadLocal.get().getServerInContext())) {
			AroundClosure closure = aroundClosure;
			// call the unskinned method
			return getMHtmlTextColorUnskinned(emitter, tf);

		}
		try {
			TrimFieldAspect.ajc$inlineAccessMethod$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$init(aspectInstance, tf);
			int dprop = -1;
			// pick the skin property from the intercepted method name
			String sign = joinPoint.getSignature().getName();
			if (sign
					.equals(TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$GET_TEXT_COLOR(aspectInstance)))
				dprop = 24;
			else if (sign
					.equals(TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$GET_URL_COLOR(aspectInstance)))
				dprop = 84;
			else if (sign
					.equals(TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$GET_LINE_COLOR(aspectInstance)))
				dprop = 11;
			else if (sign
					.equals(TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$GET_BG_COLOR(aspectInstance)))
				dprop = 8;
			String trimField = "Trim";
			if (tf.getMTrimType() == 1) {
				trimField = "Line";
			} else if (tf.getMTrimType() == 2) {
				trimField = "Trim Box";
			} else if (tf.getMTrimType() == 3) {
				trimField = "Trim Text";
			}

			// get the mProp given the fieldID, viewType and skinType.

			Value value = TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$skins(aspectInstance)
					.getProperty(String.valueOf(tf.getMFieldID()),
							trimField, tf.getMSkinSelector(), dprop);

			if (value == null) {
				// call the unskinned method
				AroundClosure closure = aroundClosure;
				return getMHtmlTextColorUnskinned(emitter, tf);
			}
			// map the mProp return value
			return SkinPropertyMapper.mPropToHTMLColour(value);

		} catch (GoatException e) {
			TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$MLog()
					.log(
							Level.WARNING,
							"Could not apply Skin for Field: "
									+ tf.getMFieldID()
									+ " for Form: "
									+ TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$form(aspectInstance).getName());

			// call the unskinned method
			AroundClosure closure = aroundClosure;
			return getMHtmlTextColorUnskinned(emitter, tf);
		}

	}

	/**
	 * Applies the skin for the border color, falling back to the unskinned
	 * value when skins are disabled or no skin property is set.
	 */
	private static final String getMBorderColorSkinned(
			TrimFieldEmitter emitter, TrimField target,
			TrimFieldAspect aspectInstance, TrimField tf,
			AroundClosure aroundClosure, StaticPart joinPoint) {
		// if skins are not on, dont do anything.
		if (!Configuration.getInstance().isSkinEnabled(
				ServerThreadLocal.get().getServerInContext())) {
			AroundClosure closure = aroundClosure;
			// call the unskinned method
			return getMBorderColorUnskinned(emitter, tf);

		}
		try {
			TrimFieldAspect.ajc$inlineAccessMethod$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$init(aspectInstance, tf);
			int dprop = -1;
			// pick the skin property from the intercepted method name
			String sign = joinPoint.getSignature().getName();
			if (sign
					.equals(TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$GET_TEXT_COLOR(aspectInstance)))
				dprop = 24;
			else if (sign
					.equals(TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$GET_URL_COLOR(aspectInstance)))
				dprop = 84;
			else if (sign
					.equals(TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$GET_LINE_COLOR(aspectInstance)))
				dprop = 11;
			else if (sign
					.equals(TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$GET_BG_COLOR(aspectInstance)))
				dprop = 8;
			String trimField = "Trim";
			if (tf.getMTrimType() == 1) {
				trimField = "Line";
			} else if (tf.getMTrimType() == 2) {
				trimField = "Trim Box";
			} else if (tf.getMTrimType() == 3) {
				trimField = "Trim Text";
			}

			// get the mProp given the fieldID, viewType and skinType.

			Value value = TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$skins(aspectInstance)
					.getProperty(String.valueOf(tf.getMFieldID()),
							trimField, tf.getMSkinSelector(), dprop);

			if (value == null) {
				// call the unskinned method
				AroundClosure closure = aroundClosure;
				return getMBorderColorUnskinned(emitter, tf);
			}
			// map the mProp return value
			return SkinPropertyMapper.mPropToHTMLColour(value);

		} catch (GoatException e) {
			TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$MLog()
					.log(
							Level.WARNING,
							"Could not apply Skin for Field: "
									+ tf.getMFieldID()
									+ " for Form: "
									+ TrimFieldAspect.ajc$inlineAccessFieldGet$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$com_prilevel_arsys_goat_aspects_skins_TrimFieldAspect$form(aspectInstance).getName());

			// call the unskinned method
			AroundClosure closure = aroundClosure;
			return getMBorderColorUnskinned(emitter, tf);
		}

	}

}
