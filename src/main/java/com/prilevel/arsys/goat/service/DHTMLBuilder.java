/*
 * Builds the browser-side artefacts for one form view from the field graph given at construction.
 * genHTML writes a whole HTML page: a head with timing stubs, scripts and style sheets, then a
 * body that genBasicDivForHTML fills with the toolbar, results list, form container and field
 * markup. genVFHTML reuses genBasicDivForHTML for inline embedding and wraps the markup in a
 * JavaScript result object. genJS writes the script that registers the form's data and workflow
 * holders, emitSystemSkins turns system skin properties into CSS, and emitHelp writes a help page.
 * genHTML, genJS, genVFHTML and emitHelp set TextDirStyleContext from the view's RTL flag before
 * emitting and reset it just before returning, so direction-dependent code in between reads the
 * right style.
 */
package com.prilevel.arsys.goat.service;

import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.api.DataType;
import com.prilevel.arsys.api.ProcessResult;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.goat.ActiveLinkCollector;
import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.FormContext;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.GoatServerMessage;
import com.prilevel.arsys.goat.Keyword;
import com.prilevel.arsys.goat.LocaleUtil;
import com.prilevel.arsys.goat.OutputNotes;
import com.prilevel.arsys.goat.StyleSheetEmitter;
import com.prilevel.arsys.goat.TemplateCollector;
import com.prilevel.arsys.goat.TextDirStyleContext;
import com.prilevel.arsys.goat.UserDataEmitter;
import com.prilevel.arsys.goat.cache.Utility;
import com.prilevel.arsys.goat.field.EnumField;
import com.prilevel.arsys.goat.field.FieldGraph;
import com.prilevel.arsys.goat.field.GoatField;
import com.prilevel.arsys.goat.field.ToolbarBuilder;
import com.prilevel.arsys.goat.field.emit.html.EnumFieldEmitter;
import com.prilevel.arsys.goat.fieldgraph.visitor.html.DummyFieldGraphVistorAccess;
import com.prilevel.arsys.goat.fieldgraph.visitor.html.HTMLFieldGraphVisitor;
import com.prilevel.arsys.goat.fieldgraph.visitor.html.HTMLFloatFieldGraphVisitorAccess;
import com.prilevel.arsys.goat.fieldgraph.visitor.html.HTMLHelpFieldGraphVisitor;
import com.prilevel.arsys.goat.fieldgraph.visitor.html.HTMLNonFloatFieldGraphVisitorAccess;
import com.prilevel.arsys.goat.fieldgraph.visitor.html.JSDefaultsFieldGraphVisitor;
import com.prilevel.arsys.goat.fieldgraph.visitor.html.JSDisplayOnlyFieldGraphVisitor;
import com.prilevel.arsys.goat.fieldgraph.visitor.html.JSDragDropFieldGraphVisitor;
import com.prilevel.arsys.goat.fieldgraph.visitor.html.JSFieldGraphVisitor;
import com.prilevel.arsys.goat.fieldgraph.visitor.html.JSGlobalFieldGraphVisitor;
import com.prilevel.arsys.goat.fieldgraph.visitor.html.JSSystemFieldGraphVisitor;
import com.prilevel.arsys.goat.intf.field.emit.IEmitterFactory;
import com.prilevel.arsys.goat.intf.service.IFieldGraphService;
import com.prilevel.arsys.goat.intf.service.IRequestService;
import com.prilevel.arsys.goat.intf.service.ISkinDefinitionService;
import com.prilevel.arsys.goat.menu.Menu;
import com.prilevel.arsys.goat.skins.SkinDefinitionList;
import com.prilevel.arsys.goat.skins.SkinDefinitionMap;
import com.prilevel.arsys.goat.skins.SkinHelper;
import com.prilevel.arsys.goat.skins.SkinPropertyMapper;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.share.HTMLWriter;
import com.prilevel.arsys.share.JSWriter;
import com.prilevel.arsys.share.MessageTranslation;
import com.prilevel.arsys.share.ServerInfo;
import com.prilevel.arsys.share.ServiceLocator;
import com.prilevel.arsys.share.UrlHelper;
import com.prilevel.arsys.stubs.ServerLogin;
import com.prilevel.arsys.stubs.SessionData;
import com.prilevel.arsys.support.BrowserType;
import com.prilevel.arsys.support.SchemaKeyFactory;

import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DHTMLBuilder
{
	/**
	 * Source of the form, view info, server name, node map and results list; every generator reads
	 * its state from this one graph.
	 */
	private final FieldGraph fieldgraph;
	private final IRequestService requestService;
	private final IFieldGraphService fieldgraphService;
	private final IEmitterFactory emitterFactory;
	/**
	 * Used only by updateSkinProperties and emitSystemSkins, to fetch skin lists and their
	 * property maps.
	 */
	private ISkinDefinitionService skinService;
	/**
	 * Written only from updateSkinProperties, at fine level, with elapsed milliseconds or the
	 * caught exception.
	 */
	private static Log MLog = Log.get( 10 );
	/**
	 * These ids are wrapped in the one-element arrays below, because SchemaKeyFactory.getSchemaKey
	 * takes an int array; genHTML turns the resolved names into the page variables ReportSelForm,
	 * ReportConsoleForm and ReportPreviewForm.
	 */
	private static int REPORT_SELECTION_FORM = 2010007;
	private static int AR_REPORT_CONSOLE_FORM = 93250;
	private static int AR_REPORT_PREVIEW_FORM = 93604;

	private static final int[] REPORT_SCHEMA_KEY_IDS =
	{
		REPORT_SELECTION_FORM
	};

	private static final int[] AR_REPORT_CONSOLE_SCHEMA_KEY_IDS =
	{
		AR_REPORT_CONSOLE_FORM
	};

	private static final int[] AR_REPORT_PREVIEW_SCHEMA_KEY_IDS =
	{
		AR_REPORT_PREVIEW_FORM
	};

	/**
	 * The default loading indicator is START + resource URL + END + localized "Loading..." +
	 * "</span></div>"; START stops inside the src attribute, so the resource URL completes the
	 * image path and END closes it.
	 */
	private static final String WAIT_CURSOR_HTML_START = "<div class='loadingContainer'><img class='loadingImage' src='";
	private static final String WAIT_CURSOR_HTML_END = "images/Progress_NonModal-circle.gif'/><span class='loadingText'>";

	/**
	 * Wrapper used instead of the default when the arsystem.waiting_cursor_innerhtml property is
	 * non-blank; the configured markup goes between these two strings.
	 */
	private static final String WAIT_CURSOR_HTML_START_CUSTOM = "<div class='loadingContainer'>";
	private static final String WAIT_CURSOR_HTML_END_CUSTOM = "</div>";

	/**
	 * Read once, when the class loads; when true, genHTML, genJS and genVFHTML add Profile_Start
	 * and Profile_Stop script calls around their sections, and genHTML also loads Profile.js and
	 * ClientCoreProf.js.
	 */
	public static boolean MWorkflowProfiling = Configuration.getInstance().getWorkflowProfiling();

	/**
	 * Static, so every builder instance shares these emitters; genHTML emits the base sheet first
	 * and then the accessible or RTL sheets, and emitHelp uses the two help sheets.
	 */
	private static final StyleSheetEmitter MARSystemCSS = new StyleSheetEmitter("ARSystem");
	private static final StyleSheetEmitter MARSystemAccCSS = new StyleSheetEmitter("ARSystemAcc",false,false);
	private static final StyleSheetEmitter MARSystemRTLCSS = new StyleSheetEmitter("ARSystemRTL",false,false);
	private static final StyleSheetEmitter MARSystemHelpCSS = new StyleSheetEmitter("ARSystemHelp");
	private static final StyleSheetEmitter MARSystemHelpRTLCSS = new StyleSheetEmitter("ARSystemHelpRTL");

	public DHTMLBuilder(IRequestService requestService, IFieldGraphService fieldgraphService, FieldGraph fieldgraph, ISkinDefinitionService skinService)
	{
		this.requestService = requestService;
		this.fieldgraphService = fieldgraphService;
		this.fieldgraph = fieldgraph;
		this.skinService = skinService;
		// The factory is looked up by the name "emitterFactory" and cast; every field visitor
		// created in this class receives it.
		this.emitterFactory = (IEmitterFactory) ServiceLocator.getInstance().getService("emitterFactory");
	}

	/**
	 * Writes head then body in a fixed order: meta tags, the timeline stub, bootstrap and library
	 * scripts, style sheets, client core and form scripts; then the body through
	 * genBasicDivForHTML, the floating-field markup collected in hw2, and the report form
	 * variables last.
	 */
	public String genHTML(OutputNotes outputnotes, GoatServerMessage[] msgs, final FieldGraph.Node node)
			throws GoatException
	{
		long time = System.currentTimeMillis();

		Form.ViewInfo mViewInfo = fieldgraph.getViewInfo();
		FormContext fctx = FormContext.get();
		// Large initial capacity so the builder seldom has to grow while the page is written.
		HTMLWriter hw = new HTMLWriter(new StringBuilder(262144));
		String server = fieldgraph.getForm().getServerName();
		String formName = fieldgraph.getForm().getName(); //for urls

		hw.append("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01//EN\" \"http://www.w3.org/TR/html4/strict.dtd\">\n");
		// A non-zero accessible mode adds a lang attribute made of the first two characters of the
		// session locale, e.g. "fr_FR" gives lang="fr", and also puts the form name into the
		// title.
		Long accMode = SessionData.get().getPreferences().getWebAccessibleMode();
		// Setting the RTL style here matters beyond the dir attribute: genBasicDivForHTML later
		// reads TextDirStyleContext to decide which corner the spacer div is anchored to.
		if (mViewInfo.isRTL()) {
			TextDirStyleContext.set(TextDirStyleContext.getRTLStyle());
			if (accMode != 0L)
			    hw.openWholeTag("html dir=rtl lang=\"" + SessionData.get().getLocale().substring(0, 2) +"\"");
			else
			    hw.openWholeTag("html dir=rtl");
		} else {
			TextDirStyleContext.set(TextDirStyleContext.getLTRStyle());
			if (accMode != 0L)
			    hw.openWholeTag("html lang=\"" + SessionData.get().getLocale().substring(0, 2) +"\"");
			else
			    hw.openWholeTag("html");
		}
		hw.openWholeTag("head");
		// openTag leaves the start tag open, so the role and aria-live attributes can still be
		// added for voice-accessible users before endTag finishes it.
		hw.openTag("title");

		if(FormContext.get().IsVoiceAccessibleUser())
		{
			hw.attr("role", "banner");
			hw.attr("aria-live", "polite");
		}

		hw.endTag();

		if(accMode != 0L)
			hw.append(formName);
		hw.closeTag("title");

		String repSelForm = "";
		String repConsoleForm = "";
		String repPreviewForm = "";

		// Each lookup maps a null name to "" before URL-encoding it. An ARException sets
		// repSelForm to "" and leaves the other two as far as they had got: if the first lookup
		// throws, all three stay "". UTF-8 is always supported, so the encoding catch cannot be
		// reached.
		try
		{
			String schema = SchemaKeyFactory.getInstance().getSchemaKey(ServerLogin.getAdmin(server), REPORT_SCHEMA_KEY_IDS);
			if(schema == null)
				schema = "";
			String schemaName = schema;
			// URLEncoder form encoding turns spaces into '+', e.g. "A B" becomes "A+B"; the
			// encoded value is written into the script at the end of the body as is.
			repSelForm = URLEncoder.encode(schemaName, "UTF-8");
			schema = SchemaKeyFactory.getInstance().getSchemaKey(ServerLogin.getAdmin(server), AR_REPORT_CONSOLE_SCHEMA_KEY_IDS);
			if(schema == null)
				schema = "";
			repConsoleForm = URLEncoder.encode(schema, "UTF-8");
			schema = SchemaKeyFactory.getInstance().getSchemaKey(ServerLogin.getAdmin(server), AR_REPORT_PREVIEW_SCHEMA_KEY_IDS);
			if(schema == null)
				schema = "";
			repPreviewForm = URLEncoder.encode(schema, "UTF-8");
		} catch(ARException e) {
			repSelForm = "";
		} catch(UnsupportedEncodingException ex) {
			assert false;
		}

		// The compatibility value comes from configuration, e.g. a configured "edge" produces
		// content="IE=edge".
		hw.append("<meta http-equiv=\"X-UA-Compatible\" content=\""
			+ "IE=" + Configuration.getInstance().getEmitCompatMode() + "\">\n");

		hw.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">\n");

		//To ignore edge(ms) int page menu.
		hw.append("<meta name=\"msapplication-config\" content=\"none\"/>\n");

		// The stub keeps an existing TIMELINE object when there is one and defines mark so that
		// calls made now are queued as ["mark", name, time] entries, with time defaulting to the
		// current moment.
		hw.openTag("script").attr("type", "text/javascript").endTag(false);
		hw .append("var TIMELINE = TIMELINE || {};")
			.append("TIMELINE.q = [];")
			.append("TIMELINE.mark = function(mn, mt) { TIMELINE.q.push( [\"mark\", mn, mt || new Date().getTime()] ); };");
		hw.append("TIMELINE.mark(\"AR_FB\");");
		// When enabled, assigning the servlet URL to an Image's src makes the browser request it
		// at once, before the later scripts load.
		if (Configuration.getInstance().isResponseTimeIndicatorEnabled()) {
			String url = fctx.getRelativeContextURL() + "servlet/ResponseTimeServlet?act=start";
			hw.append("var respimage = new Image(); respimage.src =\"" + url + "\";");
		}
		hw.append("TIMELINE.mark(\"AR_MT_BEACON\");");
		hw.closeTag("script");

		hw.append("<link rel=\"SHORTCUT ICON\" href=\"" + fctx.getResourceURL() + "images/bmcfavicon.ico\">");

		hw.openTag("script").attr("type", "text/javascript").attr("src", fctx.getJSURL() + "25.1.01 202502190418" + "/boomerang.js").attr("defer").endTag(false).closeTag("script");

		// bootstrap.js has no defer attribute, unlike the script above, so it runs in document
		// order before the inline script that follows.
		hw.openTag("script").attr("type", "text/javascript").attr("src", fctx.getJSURL() + "25.1.01 202502190418" + "/bootstrap.js").endTag(false).closeTag("script");

		hw.openTag("script").attr("type", "text/javascript").endTag(false);

		if(MWorkflowProfiling)
			hw.append("var start=new Date().getTime();");

		// ScriptLoaded is the body's onload handler; the counter means ARSystemInit runs only on
		// the call that takes loaded to 1, e.g. a second onload takes it to 2 and skips the init.
		hw.append("var loaded=0;");
		hw.append("var mainWinID=0;");

		hw.append("function ScriptLoaded() {");
		hw.append("if (TIMELINE.enabled() ){");
		hw.append("TIMELINE.init(\"" + formName + "\");");
		hw.append("TIMELINE.mark(\"AR_ONLOAD\");}");
		hw.append("++loaded;if(loaded==1)ARSystemInit(mainWinID,\"");
		hw.append(server);
		hw.append("\",\"");
		hw.append(formName);
		hw.append("\",\"");
		hw.append(mViewInfo.getLabel());
		hw.append("\",null,null,null);");

		// Flags the opener window as loaded only when an opener exists and is still open, and
		// copies logToFormFreq into LOG_POLLING.AJAX_CALL_FREQ.
		hw.append("var opnWnd = window.opener; LOG_POLLING.AJAX_CALL_FREQ=logToFormFreq;if (opnWnd && !opnWnd.closed){opnWnd.isFrmLoaded=true};}");

		// RelContextPath is always a quoted string; AbsContextPath becomes the JavaScript null
		// when no absolute context URL is set.
		hw.append("var RelContextPath='").append(fctx.getRelativeContextURL()).append("',");
		hw.append("AbsContextPath=");
		if(fctx.getAbsoluteContextURL() == null)
			hw.append("null;");
		else
			hw.append("'").append(fctx.getAbsoluteContextURL()).append("';");

		// A blank or missing cache id from the form context falls back to one computed from form
		// and view; the same value names the form.js script and the skin CSS cacheid parameter
		// below.
		String cacheId = FormContext.get().getCacheId();
		if(cacheId == null || cacheId.trim().length() ==0)
			cacheId = UrlHelper.getCacheID(fieldgraph.getForm(), mViewInfo);
		hw.append(" var myCacheID='").append(cacheId).append("';");
		hw.append(" var myFlagForInline=false;");
		hw.closeTag("script");

		// Style sheets
		MARSystemCSS.emit(hw, server);
		if (fctx.IsVoiceAccessibleUser()) {
		    MARSystemAccCSS.emit(hw, server);
		}
		if (mViewInfo.isRTL()) {
		    MARSystemRTLCSS.emit(hw, server);
		}

		hw.openTag("link").attr("rel", "stylesheet").attr("type","text/css")
				.attr("href", fctx.getJSURL() + "25.1.01 202502190418" + "/YUI/skins/sam/resize.css" ).endTag(true);

		hw.openTag("link").attr("rel", "stylesheet").attr("type","text/css")
				.attr("href", fctx.getJSURL() + "25.1.01 202502190418" + "/JQuery/jquery.treetable.css" ).endTag(true);

		hw.openTag("script").attr("type", "text/javascript")
				.attr("src", fctx.getJSURL() + "25.1.01 202502190418" +"/" + LocaleUtil.getLocalizedMessagesScript(fctx.getJSPath()))
				.attr("defer").endTag(false).closeTag("script");

		// Stub functions; DVFsf returns an empty HTML document string, written with \x3c and \x3e
		// escapes so no literal tag appears inside the script element.
		hw.openTag("script").attr("type", "text/javascript").endTag(false).append("function DVFsf(){return\"\\x3cHTML\\x3e\\x3c/HTML\\x3e\";}")
					.append("function DVFol(){}").closeTag("script");

		// buildServerMessages returns null for a null array and "" for an empty one; the alert is
		// emitted only when some text results.
		String ms = buildServerMessages(msgs);
		if(ms != null && ms.length() != 0)
		    hw.openTag("script").attr("type", "text/javascript").endTag(false).append("alert('" + ms + "');").closeTag("script");

		// jQuery, jQuery UI and DOMPurify load without defer, so they run in document order ahead
		// of the inline scripts that follow.
		hw.openTag("script").attr("type", "text/javascript").attr("src", fctx.getJSURL() + "25.1.01 202502190418" + "/JQuery/jquery-3.7.1.min.js").endTag(false).closeTag("script");

		hw.openTag("script").attr("type", "text/javascript").attr("src", fctx.getJSURL() + "25.1.01 202502190418" + "/JQuery-UI/jquery-ui.min.js").endTag(false).closeTag("script");

		hw.openTag("script").attr("type", "text/javascript").attr("src", fctx.getJSURL() + "25.1.01 202502190418" + "/DOMPurify/purify.min.js").endTag(false).closeTag("script");

		hw.openTag("link").attr("rel", "stylesheet").attr("type","text/css")
				.attr("href", fctx.getJSURL() + "25.1.01 202502190418" + "/JQuery-UI/jquery-ui.min.css" ).endTag(true);

		// The client core script is chosen in priority order: voice-accessible, then profiling,
		// then RTL, then the default; e.g. a voice-accessible user on an RTL view gets
		// ClientCoreAcc.js, not ClientCoreRTL.js.
		String clientJSStr = null;
		if(MWorkflowProfiling)
		{
			// When profiling, Profile.js is written through document.write ahead of the client
			// core script.
			String profJSStr = JSWriter.genDynEmbedRsrcString("script", true, false, new String[]
			{ "type", "text/javascript" }, "src", fctx.getJSURL(), "Profile.js");
			hw.openTag("script").attr("type", "text/javascript").endTag(false);
			hw.append("document.write(\"" + profJSStr + "\");");
			hw.closeTag("script");
		}
		if (fctx.IsVoiceAccessibleUser())
		{
			clientJSStr = JSWriter.genDynEmbedRsrcString("script", true, false, new String[]
			{ "type", "text/javascript", "defer", null }, "src", fctx.getJSURL(), "ClientCoreAcc.js");
		} else if(MWorkflowProfiling){
			clientJSStr = JSWriter.genDynEmbedRsrcString("script", true, false, new String[]
			{ "type", "text/javascript", "defer", null }, "src", fctx.getJSURL(), "ClientCoreProf.js");
		} else if (mViewInfo.isRTL()) {
			clientJSStr = JSWriter.genDynEmbedRsrcString("script", true, false, new String[]
			{ "type", "text/javascript", "defer", null }, "src", fctx.getJSURL(), "ClientCoreRTL.js");
		} else {
			clientJSStr= JSWriter.genDynEmbedRsrcString("script", true, false, new String[]
			{ "type", "text/javascript", "defer", null }, "src", fctx.getJSURL(), "ClientCore.js");
		}
		hw.openTag("script").attr("type", "text/javascript").endTag(false);
		// The generated tag is inserted with document.write, so the browser adds it while the page
		// is still being parsed.
		hw.append("document.write(\""+ clientJSStr+ "\");");
		hw.closeTag("script");

		hw.openTag("script").attr("type", "text/javascript").attr("src", fctx.getJSURL() + "25.1.01 202502190418" + "/ckeditor/ckeditor.js").attr("defer").endTag(false).closeTag("script");

		hw.openTag("script").attr("type", "text/javascript").attr("src", fctx.getJSURL() + "25.1.01 202502190418" + "/JQuery/jquery.treetable.min.js").attr("defer").endTag(false).closeTag("script");

		// These request parameters become the query string of the form.js URL emitted below.
		String requestServiceParams = requestService.getRequestParamsString();

		try {
			hw.openTag("script").attr("type", "text/javascript").endTag(false);
		    // Server name lower-cased followed by the form name as is, e.g. "MyHost" and "Tasks"
		    // give "myhostTasks"; JSWriter._urlencode of this string becomes the w parameter of
		    // udd.js.
		    String form_name = fieldgraph.getServer().toLowerCase() + fieldgraph.getForm().getName().toString();
			URLEncoder.encode(form_name, "UTF-8");
			// Writes two script tags at parse time: uds.js with the MJUID cookie as query, and
			// udd.js with ui set to that cookie and w set to the encoded server-and-form string
			// followed by the window's name. The \x3c/\x3e escapes keep a literal closing script
			// tag out of this script block.
			hw.append("document.write('\\x3cscript src=\""+ fctx.getRelativeContextURL() + fctx.getFormURL() + server + "/" + "25.1.01 202502190418")
				.append("/uds.js?")
				.append("'+encodeURIComponent(getCookie(\"MJUID\"))+'\"")
				.append("\\x3e\\x3c/script\\x3e")
				.append("\\x3cscript charset=\"utf-8\" src=\"udd.js?ui=")
				.append("'+encodeURIComponent(getCookie(\"MJUID\"))+'")
				.append("&w=")
				.append(JSWriter._urlencode(form_name))
				.append("'+encodeURIComponent(name)+'\"")
				.append("\\x3e\\x3c/script\\x3e');");
			hw.closeTag("script");
		} catch (UnsupportedEncodingException e) {
			assert false;
		}

		// A relative URL naming the cached form script by cacheId; it is deferred, so it runs
		// after parsing finishes.
		hw.openTag("script").attr("type", "text/javascript").attr("src", "form.js/" + cacheId + ".js?" + requestServiceParams).attr("defer").endTag(false).closeTag("script");

		// Skin CSS is skipped for voice-accessible users and for servers where skins are off; the
		// browser encodes the server, form and view segments with encodeURIComponent before
		// requesting it.
		if (!fctx.IsVoiceAccessibleUser() && Configuration.getInstance().isSkinEnabled(server))
		{
			hw.openTag("script").attr("type", "text/javascript").endTag(false);
			hw.append("document.writeln('\\x3clink rel=\"stylesheet\" href=\"" + fctx.getRelativeContextURL() + fctx.getFormURL()
						+ "'+ encodeURIComponent(\"" + server + "\") +'/'+ encodeURIComponent(\"" + formName
						+ "\") +'/'+ encodeURIComponent(\"" + mViewInfo.getLabel() + "\") +'/ARSystemSkin.css?cacheid="
						+ cacheId + "\" \\x3e');");

			hw.closeTag("script");
		}

		// The user's preferred theme style sheet is added through a generated link tag only when
		// the theme field is configured to show.
		if (Configuration.getInstance().showCfgThemeField()) {
			hw.openTag("script").attr("type", "text/javascript").endTag(false)
			 .append(JSWriter.genDynEmbedRsrcRef("link", false, false, new String[]
			  { "rel", "stylesheet" }, "href", fctx.getUserPrefThemeURL(), ""))
			 .closeTag("script");
		}
		if(MWorkflowProfiling)
			hw.openTag("script").attr("type", "text/javascript").endTag(false).append("var prof=Profile_Start(\"Load page\",0,start);Profile_Stop(Profile_Start(\"Load scripts\",0,start));").closeTag("script");

		hw.closeTag("head");

		int WAIT_CURSOR_MODE = UserDataEmitter.WAIT_CURSOR_MODE;
		// Modes 1, 2 and 4 show the loading indicator; any other value, e.g. 0 or 3, writes the
		// body content without the progress wrapper.
		boolean showWaitCursor = (WAIT_CURSOR_MODE == 1 || WAIT_CURSOR_MODE == 2 || WAIT_CURSOR_MODE == 4);
		hw.openTag("body").attr("onload", "ScriptLoaded()").attr("draghandler", "BodyDrag").attr("class", "yui-skin-sam").attr("style", "background:none;");

		hw.endTag();
		// A 1 by 1 iframe that loads ping.html from the relative context path.
		hw.openTag("iframe").attr("height","1").attr("width","1").attr("id","pinghtml").attr("name","pingIframe").attr("src", fctx.getRelativeContextURL().concat("resources/html/ping.html"));
		hw.endTag();
		hw.closeTag("iframe");

		// The bubble tooltip table is written only for users who are not voice-accessible.
		if(!FormContext.get().IsVoiceAccessibleUser()) // accessibility code
		{
			hw.openTag("table").attr("id", "bubble_tooltip").attr("border", "0").attr("cellpadding", "0").attr("cellspacing", "0").endTag();
			hw.openTag("tr").attr("class", "bubble_top").endTag().openWholeTag("td").closeTag("td").closeTag("tr");
			hw.openTag("tr").attr("class", "bubble_middle").endTag().openWholeTag("td");
			hw.openTag("div").attr("id", "bubble_tooltip_content").endTag().closeTag("div").closeTag("td").closeTag("tr");
			hw.openTag("tr").attr("id", "bubble_tooltip_bottom").attr("class", "bubble_bottom_ori").endTag().openTag("td").attr("colspan", "5").endTag().closeTag("td").closeTag("tr").closeTag("table");
		}

		// The first "imageContextPath" token, up to the next "/", is replaced by the shared images
		// path. E.g. with relative context "/arsys/", "<img src='imageContextPath/spin.gif'>"
		// becomes "<img src='/arsys/shared/images/spin.gif'>"; with no later "/", just the token
		// is replaced, and markup without the token is kept unchanged.
		String waitCursorInnerHTML = Configuration.getInstance().getProperty("arsystem.waiting_cursor_innerhtml", "").trim();
		if (waitCursorInnerHTML.length() > 0)
		{
			String shrImage = fctx.getRelativeContextURL().concat("shared/images");
			int indexPath = waitCursorInnerHTML.indexOf("imageContextPath");
			int indexEnd = waitCursorInnerHTML.indexOf("/", indexPath);
			if (indexEnd == -1)
				indexEnd = indexPath + "imageContextPath".length();
			if (indexPath != -1)
			{
				StringBuilder builder = new StringBuilder(waitCursorInnerHTML);
				waitCursorInnerHTML = builder.replace(indexPath, indexEnd, shrImage).toString();
			}
			waitCursorInnerHTML = WAIT_CURSOR_HTML_START_CUSTOM.concat(waitCursorInnerHTML).concat(WAIT_CURSOR_HTML_END_CUSTOM);
		} else
			waitCursorInnerHTML = WAIT_CURSOR_HTML_START + fctx.getResourceURL() + WAIT_CURSOR_HTML_END + MessageTranslation.getLocalizedText(SessionData.get().getLocale(), "Loading...") + "</span>"+ "</div>";

		// The FormApp div opened here is hidden by inline style unless the user is
		// voice-accessible, and it is closed by the same showWaitCursor test after the body
		// content, so the open and close tags stay paired.
		if (showWaitCursor)
			hw.append("<div id='PageLoadProgress' class='PageLoadProgress'>" + waitCursorInnerHTML + "</div><div id='FormApp' arindex='FormApp' class='FormApp'" + (!fctx.IsVoiceAccessibleUser() ? " style=display:none" : "") + ">");

		// When the property is on, browsers whose user agent contains "gecko" get a hidden 10 by
		// 10 applet element written into the page.
		if (Configuration.getInstance().getBooleanProperty("arsystem.http_post_via_applet_for_gecko", false)) {
			hw.append( "<script>if(navigator.userAgent.toLowerCase().indexOf('gecko')!=-1){document.write(\"<applet id=PostAppletElement" +
				" name=PostApplet code='HTTPPost.class' codebase='" + fctx.getRelativeContextURL() + "shared" +
				"' width=10 height=10 style='visibility:hidden'></applet>\"); }</script>");
		}
		if(MWorkflowProfiling)
			hw.openTag("script").attr("type", "text/javascript").endTag(false).append("var domprof=Profile_Start('DOM Fields',0);").closeTag("script");

		// Second writer that collects floating-field markup during the field traversal; it is
		// appended after the ardialogfp div, outside the FormApp wrapper.
		HTMLWriter hw2 = new HTMLWriter(new StringBuilder( 102400));
		genBasicDivForHTML(false, mViewInfo, fctx, outputnotes, hw, hw2, node);

		if (showWaitCursor)
			hw.append("</div>");

		if(MWorkflowProfiling)
			hw.openTag("script").attr("type", "text/javascript").endTag(false).append("Profile_Stop(domprof);").closeTag("script");

		hw.openTag("div").attr("id", "ardialogfp").attr("class", "DialogFloatHide").endTag().closeTag("div");

		hw.append(hw2.toString());

		// Emitted last in the body, so these variables exist only once the preceding markup has
		// been parsed; the values are already URL-encoded.
		hw.openTag("script").attr("type", "text/javascript").endTag(false);
			hw.append("var ReportSelForm=\"").append(repSelForm).append("\";");
			hw.append("var ReportConsoleForm=\"").append(repConsoleForm).append("\";");
			hw.append("var ReportPreviewForm=\"").append(repPreviewForm).append("\";");
		hw.closeTag("script");

		hw.closeTag("body");
		if(MWorkflowProfiling)
			hw.openTag("script").attr("type", "text/javascript").endTag(false).append("Profile_Stop(prof);").closeTag("script");
		hw.closeTag("html");
		// Restores the default text direction so the style set at the start does not carry over to
		// other code that reads TextDirStyleContext.
		TextDirStyleContext.reset();  // restore to default val
		return hw.toString();
	}



	/**
	 * Shared by genHTML (bInline false) and genVFHTML (bInline true). It writes in order: toolbar,
	 * prompt bar (not inline), results list, splitter, the form container with all fields, a
	 * default query bar when none is authored, the page bar (not inline) and misc elements.
	 */
	private void genBasicDivForHTML(boolean bInline, Form.ViewInfo mViewInfo, FormContext fctx, OutputNotes outputnotes, HTMLWriter hw, HTMLWriter hw2, FieldGraph.Node node) throws GoatException
	{
		// Inline flow views emit only the form container
		boolean onlyFC = false;

		// onlyFC is true only for an inline view with fill style 2; it suppresses the spacer div
		// and makes genMiscHTML hide ARState with display:none.
		if (mViewInfo.getFillStyle() == 2 && bInline)
			onlyFC = true;

		// Toolbar area
		hw.openTag("div").attr("id", "Toolbar").attr("arindex", "Toolbar").endTag(false);
		new ToolbarBuilder(fctx, hw, mViewInfo.getMenuAccessHiddenMask());
		hw.closeTag("div");
		if(!bInline)
			hw.openTag("div").attr("id", "PromptBar").attr("arindex", "PromptBar").attr("class", "promptbarc").endTag(false).openTag("table").attr("class","prompttable").attr("id","pbartable").endTag(false).openWholeTag("tbody").closeTag("tbody", false).closeTag("table", false).closeTag("div");

		// Results list area
		hw.openTag("div").attr("id", "ResultsList").attr("arindex", "ResultsList").endTag();
		genResultsListHTML(hw);
		hw.closeTag("div");

		// Splitter
		hw.openTag("div").attr("id", "Splitter").attr("arindex", "Splitter")
			.attr("draggable", 1).attr("dragoriginal", 1).attr("dragRl", 1).endCloseTag("div");

		// Form area

		hw.openTag("div").attr("id", "FormContainer").attr("arindex", "FormContainer").attr("tabIndex", "0");
		// Fill style 2 gives the container flow classes, the vertical spacing attribute and one
		// style string: flow background color, then padding margins, then the background image
		// when the view has one.
		if(mViewInfo.getFillStyle() == 2)
		{
			hw.attr("class", "flowP FillWidthView");
			hw.attr("arvspace", mViewInfo.getMVerSpace());

			StringBuilder css = new StringBuilder();
			String cssMargins = getViewMarginsForFlow();
			String cssFlowColor = genFlowLayoutBackgroundColor(hw);
			css.append(cssFlowColor);
			css.append(cssMargins);
			StringBuilder bckgrdImage = new StringBuilder();
			if(mViewInfo.getImage() != null)
			{
				bckgrdImage = mViewInfo.getImage().getBckgrdImageStr(mViewInfo.mDetailImageAlign, mViewInfo.mDetailImageJustify, true);
			}
			hw.attr("style", css.toString() + bckgrdImage.toString());
		}
		// arcs=1 marks forms whose server compares case-insensitively.
		if(!ServerInfo.get(fieldgraph.getForm().getServer()).isCaseSensitive())
			hw.attr("arcs", 1);
		hw.attr("arfillstyle", mViewInfo.getFillStyle());
		genBackgroundColor(hw);

		hw.endTag();
		genBackgroundContainer(hw, outputnotes);

		String h;
		// Spacer height: fill style 1 gives "100%", 2 gives "auto", otherwise the maximum field Y
		// with no unit, e.g. 480 gives "height:480".
		if (mViewInfo.getFillStyle() == 1)
			h= "100%";
		else if(mViewInfo.getFillStyle() == 2)
			h="auto";
		else
			h= outputnotes.getMaxFieldY() + "" ;

		// The spacer div is anchored top-right in RTL and top-left otherwise; its width is "100%"
		// for fill styles 1 and 2, else the maximum field X.
		if(onlyFC == false)
		{
			//checking rtl or not?
			if(TextDirStyleContext.get().isRTL())
			{
				hw.openTag("div").attr("style", "top:0;right:0;width:" + ((mViewInfo.getFillStyle() == 1 || mViewInfo.getFillStyle() == 2) ? "100%" : outputnotes.getMaxFieldX()) + ";height:" + h).endTag(false).append("&nbsp;").closeTag("div");
			}
			else{
				hw.openTag("div").attr("style", "top:0;left:0;width:" + ((mViewInfo.getFillStyle() == 1 || mViewInfo.getFillStyle() == 2) ? "100%" : outputnotes.getMaxFieldX()) + ";height:" + h).endTag(false).append("&nbsp;").closeTag("div");
			}
		}

		// Header content is written only for the full page, after skin tokens are replaced; the
		// footer is written in both modes with "server=@" replaced, e.g. "x?server=@" on server
		// "srv1" becomes "x?server=srv1".
		if ((mViewInfo.mHeaderContent != null) && !bInline) {
			hw.append(updateSkinProperties(mViewInfo));
		}

		// Non-floating fields go into hw inside FormContainer; floating fields go into hw2, which
		// the caller places elsewhere.
		genAllFieldsHTML(hw, hw2, node);

		if (mViewInfo.mFooterContent != null) {
			hw.append(mViewInfo.mFooterContent.replaceAll("server=@","server=" + mViewInfo.getForm().getServer()));
		}

		hw.closeTag("div");

		// The default QueryBar is emitted only when the graph has no authored search bar, so there
		// is at most one element with id QueryBar.
		if(fieldgraph.hasAuthoredSearchBar() == false)
			genDefaultQueryBarHTML(hw);
		if(!bInline)
			genPageBarHTML(hw, fctx.getResourceURL());
		genMiscHTML(hw, bInline, onlyFC);
	}

	/**
	 * Returns the view's header content with "server=@" filled in and skin tokens replaced. When
	 * the session's skin list is non-empty and skins are enabled for the server, header properties
	 * are fetched as the admin user; otherwise a null map is passed. A GoatException is logged at
	 * fine level and rethrown.
	 */
	private String updateSkinProperties(Form.ViewInfo viewInfo) throws GoatException {

		long startTime = System.currentTimeMillis();
		String updatedheaderContent = viewInfo.mHeaderContent.replaceAll("server=@","server=" + viewInfo.getForm().getServer());
		String server=null;
		try {
			server = fieldgraph.getServer();
			ServerLogin oServerLogin = SessionData.get().getServerLogin(server);
			SkinDefinitionList skinList = skinService.getSkins(oServerLogin, viewInfo);

			if(skinList.getSize() > 0 && Configuration.getInstance().isSkinEnabled(server)) {
				ServerLogin adminUser = ServerLogin.getAdmin(server);

				SkinDefinitionMap skinDefMap;
				skinDefMap = skinService.getWebHeaderSkinProperties(adminUser, viewInfo, skinList);

				// Tokens marked "---" are replaced from the skin map; the caller receives only the
				// replaced string.
				updatedheaderContent = SkinHelper.replaceSkinProperties(updatedheaderContent, "---" , skinDefMap, (short) 6);
			} else { // replace all message with default
				updatedheaderContent = SkinHelper.replaceSkinProperties(updatedheaderContent, "---", null, (short) 6);
			}

			MLog.fine("updating skin properties " + (System.currentTimeMillis() - startTime));

		} catch(GoatException ge) {
			MLog.fine("updating skin properties " + ge);
			throw ge;
		}
		return updatedheaderContent;
	}

	/**
	 * Concatenates each message's toString with no separator, e.g. messages "A" and "B" give "AB";
	 * a null array gives null, which genHTML treats as nothing to alert.
	 */
	private static String buildServerMessages(GoatServerMessage[] ms)
	{
		StringBuilder buf = new StringBuilder();
		if(ms != null)
		{
			for(int i = 0; i < ms.length; i++)
				buf.append(ms[i].toString());

			return buf.toString();
		} else
		{
			return null;
		}
	}


	/**
	 * Writes the results-list subtree through the service traversal; when the graph has no results
	 * list, nothing is written into the ResultsList div.
	 */
	private void genResultsListHTML(HTMLWriter hw) throws GoatException
	{
		FieldGraph.Node mResultsList = fieldgraph.getResultsList();

		if(mResultsList != null)
			fieldgraphService.traverseDepthFirst(fieldgraph, mResultsList, new HTMLFieldGraphVisitor(hw,emitterFactory), new DummyFieldGraphVistorAccess());
	}

	private void genBackgroundColor(HTMLWriter hw) throws GoatException
	{
		fieldgraph.getViewInfo().emitBackgroundColor(hw);
	}

	private String genFlowLayoutBackgroundColor(HTMLWriter hw) throws GoatException{
		return fieldgraph.getViewInfo().emitFlowBackgroundColor(hw);
	}

	private void genBackgroundContainer(HTMLWriter hw, OutputNotes notes) throws GoatException
	{
		fieldgraph.getViewInfo().buildBackgroundContainer(hw,  notes.getMaxFieldX(), notes.getMaxFieldY());
	}

	/**
	 * A single two-pass traversal from node: the non-float access pair writes into hw and the
	 * float access pair writes into hw2.
	 */
	private void genAllFieldsHTML(HTMLWriter hw, HTMLWriter hw2, final FieldGraph.Node node) throws GoatException
	{
		fieldgraphService.traverseDepthFirst_takeTwo(fieldgraph, new HTMLFieldGraphVisitor(hw,emitterFactory), new HTMLNonFloatFieldGraphVisitorAccess(),
				new HTMLFieldGraphVisitor(hw2,emitterFactory), new HTMLFloatFieldGraphVisitorAccess(), node);
	}

	/**
	 * The hidden label points at arid1005, the id given to the QueryBar div, and carries the
	 * localized "Advanced Search Bar" text.
	 */
	private void genDefaultQueryBarHTML(HTMLWriter hw) throws GoatException
	{
		hw.openTag("div").attr("id", "QueryBar").attr("arindex", "QueryBar").attr("class", "AdvancedSearchBar").attr( "arid","1005").attr("artype", "SearchBar").endTag();
		hw.openTag("label").attr("class", "hidden").attr("style", "left:0;top:0;").attr("for",  "arid1005").endTag(false);
		hw.cdata(MessageTranslation.getLocalizedText(SessionData.get().getLocale(), "Advanced Search Bar")).closeTag("label");
		hw.closeTag("div");
	}

	private void genPageBarHTML(HTMLWriter hw, String resUrl) throws GoatException
	{
		// An empty rti div, hidden and placed off-screen at right:-9999px.
		hw.openTag("div").attr("id", "rti").attr("class", "rti").attr("style", "right:-9999px;display:none;").endTag(false);
		hw.closeTag("div");
	}

	private void genMiscHTML(HTMLWriter hw, boolean inline, boolean onlyFC)
	{
		FormContext fctx = FormContext.get();
		// ARState is always written; display:none only when inline and onlyFC, otherwise
		// visibility:hidden, which still keeps its layout space under CSS.
		hw.openTag("input").attr("id", "ARState").attr("arindex", "ARState").attr("type", "text");
		if(inline && onlyFC)
			hw.attr("style", "display: none");
		else
			hw.attr("style", "visibility:hidden");
		hw.closeOpenTag(false);

		// The tooltip, the drag proxy with its four images and label, the off-screen rtf_editor
		// textarea and the accessibility change flag are written only for the full page.
		if(inline == false)
		{
			hw.openTag("div").attr("id", "artooltip").attr("style", "top:0; visibility:hidden;").endTag().closeTag("div");

			hw.openTag("div").attr("id", "dndproxy").attr("style", "top:0; visibility:hidden;").endTag();
			hw.openTag("img").attr("id", "dndproxyValidImgSingle").attr("style", "vertical-align:middle").attr("src", fctx.getResourceURL() +
				"images/DragDrop-Valid-single.gif").closeOpenTag(true);
			hw.openTag("img").attr("id", "dndproxyInvalidImgSingle").attr("style", "vertical-align:middle").attr("src", fctx.getResourceURL() +
				"images/DragDrop-NotValid-single.gif").closeOpenTag(true);
			hw.openTag("img").attr("id", "dndproxyValidImgMultiple").attr("style", "vertical-align:middle").attr("src", fctx.getResourceURL() +
				"images/DragDrop-Valid-multiple.gif").closeOpenTag(true);
			hw.openTag("img").attr("id", "dndproxyInvalidImgMultiple").attr("style", "vertical-align:middle").attr("src", fctx.getResourceURL() +
				"images/DragDrop-NotValid-multiple.gif").closeOpenTag(true);
			hw.openTag("span").attr("id", "dndproxylabel").attr("style", "vertical-align:middle").endTag();
			hw.closeTag("span");
			hw.closeTag("div");
			hw.openTag("textarea").attr("style", "visibility: hidden; z-index: 1; position: absolute; top: -9999px; left: -9999px;").attr("id", "rtf_editor").endTag(false).closeTag("textarea");
			if (FormContext.get().IsVoiceAccessibleUser()) {
				hw.openTag("div").endTag();
				hw.openTag("input").attr("id", "accChgsFlg").attr("type", "hidden").closeOpenTag(true);
				hw.closeTag("div");
			}
		}
	}

	/**
	 * Output shape: setFormDataHolder(server, schema, label, new function(){...}); then
	 * setFormWorkflowHolder(...) with templates and active links; then a formjs_..._loaded
	 * variable. Inside the data holder: cacheid, appcacheid, Defaults, drag-and-drop data, a
	 * JField_Init function, status info, menus, titles, keywords and the this.Form object.
	 */
	public String genJS(ActiveLinkCollector collector, TemplateCollector templateCollector, OutputNotes outputnotes, final FieldGraph.Node node)
			throws GoatException
	{
		long start = System.currentTimeMillis();
		Form.ViewInfo mViewInfo = fieldgraph.getViewInfo();
		FieldGraph.Node mResultsList = fieldgraph.getResultsList();
		Form mForm = fieldgraph.getForm();
		String server = fieldgraph.getServer();
		String schema = fieldgraph.getForm().getSchemaKey();
		Form.ViewInfo vi = fieldgraph.getViewInfo();
		// server_schema_label key that makeJSFunctionName turns into the name of the loaded flag
		// written at the end.
		String sfv = server + "_" + schema + "_" + vi.mLabel;
		FormContext fctx = FormContext.get();
		JSWriter jw = new JSWriter(new StringBuilder(196608));

		if (mViewInfo.isRTL()) {
			TextDirStyleContext.set(TextDirStyleContext.getRTLStyle());
		} else {
			TextDirStyleContext.set(TextDirStyleContext.getLTRStyle());
		}

		jw.statement("var jsfmStart=new Date().getTime()");
		if(MWorkflowProfiling)
			jw.statement("var jsfmprof=Profile_Start('Parsing Form Data and Workflow',0)");

		jw.statement("var highlight=false");

		jw.append("setFormDataHolder('" + server + "','" + schema + "','" + vi.mLabel + "', ");
		// Written as a constructor body: inside "new function()", this refers to the object being
		// built, so every this.X statement becomes a property of the holder passed to
		// setFormDataHolder.
		jw.startStatement(" new function()");

		jw.openObj();
		jw.append("\n");

		// Same cache id rule as genHTML: the form context's id when non-blank, else one computed
		// from form and view.
		String cacheId = FormContext.get().getCacheId();
		if(cacheId == null || cacheId.trim().length() == 0)
			cacheId = UrlHelper.getCacheID(mForm, mViewInfo);
		jw.statement("this.cacheid=\"" + cacheId + "\"");
		jw.statement("this.appcacheid=\"" + UrlHelper.getCacheIDForAppList(mForm, mViewInfo) + "\"");

		if(MWorkflowProfiling)
			jw.statement("var jsprof=Profile_Start('Default Form Data parsing',0)");
		genDefaults(jw, node);

		if(MWorkflowProfiling)
			jw.statement("Profile_Stop(jsprof)");

		if(MWorkflowProfiling)
			jw.statement("var jsprof=Profile_Start('Drag & Drop Init',0)");
		genDragDropJS(jw, node);

		if(MWorkflowProfiling)
			jw.statement("Profile_Stop(jsprof)");

		// Results-list and field initialisation are wrapped in JField_Init(windowID), so they run
		// when that function is called, not while the holder is constructed.
		jw.startThisFunction("JField_Init", "windowID");
		if(MWorkflowProfiling)
			jw.statement("var jsprof=Profile_Start('JField Init',0)");
		genResultsListJS(jw);
		genAllFieldsJS(jw, node);
		if(MWorkflowProfiling)
			jw.statement("Profile_Stop(jsprof)");
		jw.endFunction();

		// Map used for permission checks by genMiscScript, genSearchMenu and genEnumFieldsMenu.
		Map fields = GoatField.get(fieldgraph.getViewInfo());

		genMiscScript(jw,fields);
		genMenus(jw, outputnotes);
		genTitles(jw);
		genKeywords(jw,fctx.getRelativeContextURL(),fieldgraph);

		jw.startStatement("this.Form=");
		jw.openObj();

		// Each sub-structure is built in its own JSWriter and then attached as a property of
		// this.Form.
		JSWriter searchBarMenu = new JSWriter();
		genSearchMenu(searchBarMenu, fields);
		jw.property("SearchBarMenuDef", searchBarMenu);
		jw.append("\n");

		JSWriter enumFieldsMenu = new JSWriter();
		genEnumFieldsMenu(enumFieldsMenu, fields);
		jw.property("SearchBarEnumFields",  enumFieldsMenu);
		jw.append("\n");

		JSWriter definedSearches = new JSWriter();
		genDefinedSearches(definedSearches);
		jw.property("DefinedSearch", definedSearches);

		jw.property("currentFormVuiId", mViewInfo.getID());
		jw.property("maximizeWindow", mViewInfo.getMaximizeWindow());
		jw.property("reqIdStrField", mViewInfo.getRequestIdField());
		jw.property("reqIdStr", "");
		jw.property("statusReqIdStr", "");
		jw.append("\n");

		// Three separate traversals from node produce an object of display-only fields, a list of
		// global fields and an object of system fields.
		JSWriter displayOnlyFields = new JSWriter();
		displayOnlyFields.openObj();
		fieldgraphService.traverseDepthFirst(fieldgraph, node, new JSDisplayOnlyFieldGraphVisitor(displayOnlyFields,emitterFactory), new DummyFieldGraphVistorAccess());
		displayOnlyFields.closeObj();
		jw.property("displayOnlyFields", displayOnlyFields);
		jw.append("\n");

		JSWriter globalFields = new JSWriter();
		globalFields.openList();
		fieldgraphService.traverseDepthFirst(fieldgraph, node, new JSGlobalFieldGraphVisitor(globalFields,emitterFactory),new DummyFieldGraphVistorAccess());
		globalFields.closeList();
		jw.property("globalFields", globalFields);

		JSWriter systemFields = new JSWriter();
		systemFields.openObj();
		fieldgraphService.traverseDepthFirst(fieldgraph, node, new JSSystemFieldGraphVisitor(systemFields,emitterFactory),new DummyFieldGraphVistorAccess());
		systemFields.closeObj();
		jw.property("systemFields", systemFields);

		jw.property("UseResultsListPane", mResultsList != null);
		jw.property("LastFormFID", 0);
		jw.property("ShowTb", mViewInfo.getShowToolbar());
		// Each flag is true only when its mask bit is clear; RLDelete also needs an admin or
		// sub-admin login. E.g. mask 0x104 gives RLDelete false, RLReport false, TbSearch true and
		// TbSave true.
		long mask = mViewInfo.getMenuAccessHiddenMask();
		ServerLogin slogin = mForm.getServerLogin();
		boolean showdelete = false;
		try
		{
			// An ARException from the admin checks is wrapped in a GoatException, which ends the
			// whole generation.
			showdelete = ((mask & 0x4) == 0) && (slogin.getAdminFlag() || slogin.isSubAdministrator());
		} catch(ARException ae)
		{
			throw new GoatException(ae);
		}
		jw.property("RLDelete", showdelete);//4
		jw.property("RLReport", (mask & 0x100) == 0);//256
		jw.property("TbSearch", (mask & 0x1000) == 0);
		jw.property("TbSave", (mask & 0x40) == 0);
		jw.append("\n");

		// The first closeObj ends this.Form, the second ends the constructor body, and ");" ends
		// the setFormDataHolder call.
		jw.closeObj().endStatement();
		jw.closeObj().endStatement();
		jw.append(");\n");
		jw.append("\n");

		jw.append("setFormWorkflowHolder('" + server + "','" + schema + "','" + vi.mLabel + "', ");
		jw.startStatement(" new function()");

		jw.openObj();
		jw.append("\n");

		if(MWorkflowProfiling)
			jw.statement("var jswkprof=Profile_Start('Parsing workflow - setFormWorkflowHolder',0)");

		// Templates are emitted before the form's active-link collections inside the workflow
		// holder.
		templateCollector.emitTemplateCollection(jw, outputnotes, emitterFactory, fieldgraph);
		collector.emitFormCollections(jw, outputnotes, emitterFactory);

		if(MWorkflowProfiling)
			jw.statement("Profile_Stop(jswkprof)");

		jw.closeObj().endStatement();
		jw.append("\n);\n");

		// The last form-level assignment, so the flag exists only if every earlier statement in
		// the script ran without a script error.
		jw.statement ("var " + JSWriter.makeJSFunctionName("formjs_", sfv, "_loaded") + " = true");

		if(MWorkflowProfiling)
			jw.statement("Profile_Stop(jsfmprof)");

		long end = System.currentTimeMillis() - start;
		jw.statement("var jsfmEnd=new Date().getTime()");
		TextDirStyleContext.reset();
		return jw.toString();
	}


	/**
	 * Returns "" when the view has no skins. Otherwise reads system skin properties under the
	 * "---" category, converts each with mPropToHTMLColour and emits CSS rules with !important.
	 * For a gradient pair the rules are written only when the base color is non-empty, and a
	 * missing gradient color falls back to the base, giving a flat gradient.
	 */
	public String emitSystemSkins(BrowserType browser, boolean isIE10plus)throws GoatException{

		StringBuilder sb = new StringBuilder(10240);
		Form.ViewInfo mViewInfo = fieldgraph.getViewInfo();
		Form mForm = fieldgraph.getForm();
		ServerLogin slogin = mForm.getServerLogin();
		SkinDefinitionList skins = skinService.getSkins(slogin, mViewInfo);
		SkinDefinitionMap skinDefMap = null;
		if(skins.getSize() > 0) {
			skinDefMap = skinService.getSystemSkinProperties(slogin, mViewInfo,skins);
			Value value = skinDefMap.getProperty("", "---", "", 6602);
			String popUpHeaderdGradientColor= SkinPropertyMapper.mPropToHTMLColour(value);

			value= skinDefMap.getProperty("", "---", "", 6601);
			String popUpHeaderdBkgColor= SkinPropertyMapper.mPropToHTMLColour(value);
			if(null != popUpHeaderdBkgColor && popUpHeaderdBkgColor.length() > 0){
				if(null == popUpHeaderdGradientColor){
					popUpHeaderdGradientColor = popUpHeaderdBkgColor;
				}
				// The background color is passed first and becomes the gradient's start; the
				// gradient color becomes its end.
				emitSkinsForPopUpHeaderdColor(sb, browser, popUpHeaderdBkgColor, popUpHeaderdGradientColor, isIE10plus);
			}

			value= skinDefMap.getProperty("", "---", "", 6611);
			String popUpTableHeaderFtrBkgColor= SkinPropertyMapper.mPropToHTMLColour(value);

			value= skinDefMap.getProperty("", "---", "", 6612);
			String popUpTableHeaderFtrGrdColor= SkinPropertyMapper.mPropToHTMLColour(value);
			if(null != popUpTableHeaderFtrBkgColor && popUpTableHeaderFtrBkgColor.length() > 0){
				if(null == popUpTableHeaderFtrGrdColor){
					popUpTableHeaderFtrGrdColor = popUpTableHeaderFtrBkgColor;
				}
				emitSkinsForPopUpTblHdrFtrdColor(sb, browser, popUpTableHeaderFtrBkgColor, popUpTableHeaderFtrGrdColor,isIE10plus);
			}

			value= skinDefMap.getProperty("", "---", "", 6603);
			String columnHeaderGradientColor= SkinPropertyMapper.mPropToHTMLColour(value);

			value= skinDefMap.getProperty("", "---", "", 6604);
			String columnHeaderBkgColor= SkinPropertyMapper.mPropToHTMLColour(value);
			if(null != columnHeaderBkgColor && columnHeaderBkgColor.length() > 0){
				if(null == columnHeaderGradientColor){
					columnHeaderGradientColor = columnHeaderBkgColor;
				}
				// As above, the background color is the start color and the gradient color the end
				// color of the header gradient.
				emitSkinsForColumnHeader(sb, browser,columnHeaderBkgColor, columnHeaderGradientColor, isIE10plus);
			}

			//Applying text color change to header, only title bound.
			value= skinDefMap.getProperty("", "---", "", 5207);
			String columnHeaderTextColor= SkinPropertyMapper.mPropToHTMLColour(value);
			if(null != columnHeaderTextColor && columnHeaderTextColor.length() > 0){
				sb.append("\n");
				sb.append("div").append('.').append("BaseTableHeader").append(' ');
				sb.append("{").append("\n");
				sb.append("color").append(":").append(columnHeaderTextColor).append(" !important;");
				sb.append("\n"); sb.append("}");
			}

			value = skinDefMap.getProperty("", "---", "", 6605);
			String tableMenuRolloverColor= SkinPropertyMapper.mPropToHTMLColour(value);
			if(null != tableMenuRolloverColor && tableMenuRolloverColor.length() > 0){
				emitSkinsForMenuRollover(sb, tableMenuRolloverColor);
			}

			value= skinDefMap.getProperty("", "---", "", 6606);
			String tablePriSelColor= SkinPropertyMapper.mPropToHTMLColour(value);
			if(null != tablePriSelColor && tablePriSelColor.length() > 0){
				sb.append("\n");
				sb.append("tr").append('.').append("SelPrimary").append(' ');
				sb.append("td").append(',').append("tr").append('.').append("SelPrimary").append(' ');
				sb.append("td").append(' ').append("input").append(' ');
				sb.append("{").append("\n");
				sb.append("background-color").append(":").append(tablePriSelColor).append(" !important;");
				sb.append("\n")	;sb.append("}");
				sb.append("\n");
				sb.append(".treetitleselectedfocused ").append(' ');
				sb.append("{").append("\n");
				sb.append("background-color").append(":").append(tablePriSelColor).append(" !important;");
				sb.append("\n")	;sb.append("}");
				sb.append("\n");
				sb.append("FIELDSET").append('.').append("SelPrimary").append(' ');
				sb.append("{").append("\n");
				sb.append("background-color").append(":").append(tablePriSelColor).append(" !important;");
				sb.append("\n")	;sb.append("}");
				sb.append("\n");
			}

			value= skinDefMap.getProperty("", "---", "", 6607);
			String tableSecSelColor= SkinPropertyMapper.mPropToHTMLColour(value);
			if(null != tableSecSelColor && tableSecSelColor.length() > 0){
				sb.append("\n");
				sb.append("tr").append('.').append("SelSecondary").append(' ');
				sb.append("td").append(',').append("tr").append('.').append("SelSecondary").append(' ');
				sb.append("td").append(' ').append("input").append(' ');
				sb.append("{").append("\n");
				sb.append("background-color").append(":").append(tableSecSelColor).append(" !important;");
				sb.append("\n")	;sb.append("}");
				sb.append("\n");
				sb.append("FIELDSET").append('.').append("SelSecondary").append(' ');
				sb.append("{").append("\n");
				sb.append("background-color").append(":").append(tableSecSelColor).append(" !important;");
				sb.append("\n")	;sb.append("}");
				sb.append("\n");
			}

			value = skinDefMap.getProperty("", "---", "", 6608);
			String tablePriRolloverColor= SkinPropertyMapper.mPropToHTMLColour(value);
			value = skinDefMap.getProperty("", "---", "", 6609);
			String tableSecRolloverColor= SkinPropertyMapper.mPropToHTMLColour(value);
			value = skinDefMap.getProperty("", "---", "", 6610);
			String tableRolloverColor= SkinPropertyMapper.mPropToHTMLColour(value);
			// All three rollover colors are passed even when empty; the callee tests each one on
			// its own.
			emitSkinsForTableRollover(sb, tablePriRolloverColor, tableSecRolloverColor, tableRolloverColor);

			return sb.toString();
		}
		return "";
	}

	/**
	 * Writes the same gradient to two selector groups, Popup and BaseTable headers. MOZ gets
	 * -moz-linear-gradient from top, SAF and CHR get -webkit-gradient from top to bottom, and any
	 * other browser gets linear-gradient when isIE10plus, else the DXImageTransform filter. E.g.
	 * MOZ with "#fff" and "#000" gives "background:-moz-linear-gradient(top,#fff,#000)
	 * !important;".
	 */
	private void emitSkinsForColumnHeader(StringBuilder sb, BrowserType browser,  String columnHeaderGradientColor, String columnHeaderGraBkgColor, boolean isIE10plus){
		sb.append("\n");
		sb.append("div").append('.').append("PopupTableColHeaders").append(',');
				sb.append("div").append('.').append("PopupTableHeader").append(' ');
		sb.append("{").append("\n");
		if(browser == BrowserType.MOZ){
			sb.append("background").append(":").append("-moz-linear-gradient(");
			sb.append("top").append(",");
			sb.append(columnHeaderGradientColor).append(",");
			sb.append(columnHeaderGraBkgColor);
			sb.append(") !important;");
			sb.append("\n");
		}
		else if(browser == BrowserType.SAF || browser == BrowserType.CHR){
			sb.append("background").append(":").append("-webkit-gradient(");
			sb.append("linear,right top,right bottom,");
			sb.append("from(");
			sb.append(columnHeaderGradientColor);
			sb.append("),");
			sb.append("to(");
			sb.append(columnHeaderGraBkgColor);
			sb.append(")) !important;");
			sb.append("\n");
		} else {
			if (isIE10plus) {
				sb.append("background").append(':')
					.append("linear-gradient(");
				sb.append(columnHeaderGradientColor).append(',')
				.append(columnHeaderGraBkgColor).append(")!important;");
			} else {
				sb.append("filter").append(':').append("progid").append(':');
				sb.append("DXImageTransform.Microsoft.Gradient").append('(');
				sb.append("GradientType").append('=').append("0").append(',');
				sb.append("StartColorStr").append('=').append("'" + columnHeaderGradientColor + "'").append(',');
				sb.append("EndColorStr").append('=').append("'" + columnHeaderGraBkgColor + "'");
				sb.append(")!important;");
			}
			sb.append("\n");
		}
		sb.append("}");
		sb.append("\n");
		sb.append("div").append('.').append("BaseTableColHeaders").append(',');
		sb.append("div").append('.').append("BaseTableHeader").append(' ');
		sb.append("{").append("\n");
		if(browser == BrowserType.MOZ){
			sb.append("background").append(":").append("-moz-linear-gradient(");
			sb.append("top").append(",");
			sb.append(columnHeaderGradientColor).append(",");
			sb.append(columnHeaderGraBkgColor);
			sb.append(") !important;");
			sb.append("\n");
		}
		else if(browser == BrowserType.SAF || browser == BrowserType.CHR){
			sb.append("background").append(":").append("-webkit-gradient(");
			sb.append("linear,right top,right bottom,");
			sb.append("from(");
			sb.append(columnHeaderGradientColor);
			sb.append("),");
			sb.append("to(");
			sb.append(columnHeaderGraBkgColor);
			sb.append(")) !important;");
			sb.append("\n");
		} else {
			if (isIE10plus) {
				sb.append("background").append(':').append("linear-gradient(");
				sb.append(columnHeaderGradientColor).append(',').append(columnHeaderGraBkgColor).append(")!important;");
			} else {
				sb.append("filter").append(':').append("progid").append(':');
				sb.append("DXImageTransform.Microsoft.Gradient").append('(');
				sb.append("GradientType").append('=').append("0").append(',');
				sb.append("StartColorStr").append('=').append("'" + columnHeaderGradientColor + "'").append(',');
				sb.append("EndColorStr").append('=').append("'" + columnHeaderGraBkgColor + "'");
				sb.append(")!important;");
			}
			sb.append("\n");
		}
		sb.append("}");
	}

	/**
	 * Each of the three colors gives its own rules only when non-empty: plain rollover for rows,
	 * tree titles and rounded fieldset borders; primary-selected rollover for rows and tree
	 * titles; secondary-selected rollover for rows.
	 */
	private void emitSkinsForTableRollover(StringBuilder sb, String tablePriRolloverColor, String tableSecRolloverColor, String tableRolloverColor){
		if(null != tableRolloverColor && tableRolloverColor.length() > 0){
			sb.append("\n");
			sb.append("tr").append('.').append("Rollover").append(' ');
			sb.append("td").append(' ').append("{").append("\n");
			sb.append("background-color").append(":").append(tableRolloverColor).append(" !important;");
			sb.append("\n").append("}");

			sb.append("\n");
			sb.append(".treetitlerollover").append(' ');
			sb.append("{").append("\n");
			sb.append("background-color").append(":").append(tableRolloverColor).append(" !important;");
			sb.append("\n").append("}");
			sb.append("\n");
			sb.append("FIELDSET").append('.').append("RolloverRound").append(' ');
			sb.append("{").append("\n");
			sb.append("border").append(":").append("2px solid ").append(tableRolloverColor).append(" !important;");
			sb.append("\n");
			sb.append("}");
		}
		if(null != tablePriRolloverColor && tablePriRolloverColor.length() > 0){
			sb.append("\n");
			sb.append("tr").append('.').append("SelPrimaryRollover").append(' ');
			sb.append("td").append(' ').append("{").append("\n");
			sb.append("background-color").append(":").append(tablePriRolloverColor).append(" !important;");
			sb.append("\n").append("}");

			sb.append("\n");
			sb.append(".treetitleselectedrollover").append(' ');
			sb.append("{").append("\n");
			sb.append("background-color").append(":").append(tablePriRolloverColor).append(" !important;");
			sb.append("\n").append("}");
		}

		if(null != tableSecRolloverColor && tableSecRolloverColor.length() > 0){
			sb.append("\n");
			sb.append("tr").append('.').append("SelSecondaryRollover").append(' ');
			sb.append("td").append(' ').append("{").append("\n");
			sb.append("background-color").append(":").append(tableSecRolloverColor).append(" !important;");
			sb.append("\n").append("}");
		}
	}

	/**
	 * Colors three rules in each browser branch: PopupTableHdr, PopupTableFtr and the
	 * TableHdr/TableFtr pair, all with the same start and end colors.
	 */
	private void emitSkinsForPopUpTblHdrFtrdColor(StringBuilder sb, BrowserType browser, String popUpTableHeaderFtrBkgColor, String popUpTableHeaderFtrGrdColor, boolean isIE10plus){
		sb.append("\n");
		if(browser == BrowserType.MOZ){
			sb.append("\n");
			sb.append("div").append('.').append("PopupTableHdr").append(' ');
			sb.append("{").append("\n");
			sb.append("background").append(":").append("-moz-linear-gradient(");
			sb.append("top").append(",");
			sb.append(popUpTableHeaderFtrBkgColor).append(",");
			sb.append(popUpTableHeaderFtrGrdColor);
			sb.append(") !important;");
			sb.append("\n");
			sb.append("}");

			sb.append("\n");
			sb.append("div").append('.').append("PopupTableFtr").append(' ');
			sb.append("{").append("\n");
			sb.append("background").append(":").append("-moz-linear-gradient(");
			sb.append("top").append(",");
			sb.append(popUpTableHeaderFtrBkgColor).append(",");
			sb.append(popUpTableHeaderFtrGrdColor);
			sb.append(") !important;");
			sb.append("\n");
			sb.append("}");

			// for new layout
			sb.append("\n");
			sb.append("div").append('.').append("TableHdr").append(',');
			sb.append("div").append('.').append("TableFtr").append(' ');
			sb.append("{").append("\n");
			sb.append("background").append(":").append("-moz-linear-gradient(");
			sb.append("top").append(",");
			sb.append(popUpTableHeaderFtrBkgColor).append(",");
			sb.append(popUpTableHeaderFtrGrdColor);
			sb.append(") !important;");
			sb.append("\n");
			sb.append("}");
		}
		else if(browser == BrowserType.SAF || browser == BrowserType.CHR){
			sb.append("\n");
			sb.append("div").append('.').append("PopupTableHdr").append(' ');
			sb.append("{").append("\n");
			sb.append("background").append(":").append("-webkit-gradient(");
			sb.append("linear,right top,right bottom,");
			sb.append("from(");
			sb.append(popUpTableHeaderFtrBkgColor);
			sb.append("),");
			sb.append("to(");
			sb.append(popUpTableHeaderFtrGrdColor);
			sb.append(")) !important;");
			sb.append("\n");
			sb.append("}");

			sb.append("\n");
			sb.append("div").append('.').append("PopupTableFtr").append(' ');
			sb.append("{").append("\n");
			sb.append("background").append(":").append("-webkit-gradient(");
			sb.append("linear,right top,right bottom,");
			sb.append("from(");
			sb.append(popUpTableHeaderFtrBkgColor);
			sb.append("),");
			sb.append("to(");
			sb.append(popUpTableHeaderFtrGrdColor);
			sb.append(")) !important;");
			sb.append("\n");
			sb.append("}");

			// for new layout
			sb.append("\n");
			sb.append("div").append('.').append("TableHdr").append(',');
			sb.append("div").append('.').append("TableFtr").append(' ');
			sb.append("{").append("\n");
			sb.append("background").append(":").append("-webkit-gradient(");
			sb.append("linear,right top,right bottom,");
			sb.append("from(");
			sb.append(popUpTableHeaderFtrBkgColor);
			sb.append("),");
			sb.append("to(");
			sb.append(popUpTableHeaderFtrGrdColor);
			sb.append(")) !important;");
			sb.append("\n");
			sb.append("}");
		} else {
			sb.append("\n");
			sb.append("div").append('.').append("PopupTableHdr").append(' ');
			sb.append("{").append("\n");
			sb.append("filter").append(':').append("progid").append(':');
			sb.append("DXImageTransform.Microsoft.Gradient").append('(');
			sb.append("GradientType").append('=').append("0").append(',');
			sb.append("StartColorStr").append('=').append("'" + popUpTableHeaderFtrBkgColor + "'").append(',');
			sb.append("EndColorStr").append('=').append("'" + popUpTableHeaderFtrGrdColor + "'");
			sb.append(")").append("!important;");
			sb.append("\n");
			sb.append("}");

			sb.append("\n");
			sb.append("div").append('.').append("PopupTableFtr").append(' ');
			sb.append("{").append("\n");
			if (isIE10plus) {
				sb.append("background").append(':').append("linear-gradient(");
				sb.append(popUpTableHeaderFtrBkgColor).append(',').append(popUpTableHeaderFtrGrdColor).append(")!important;");
			} else {
				sb.append("filter").append(':').append("progid").append(':');
				sb.append("DXImageTransform.Microsoft.Gradient").append('(');
				sb.append("GradientType").append('=').append("0").append(',');
				sb.append("StartColorStr").append('=').append("'" + popUpTableHeaderFtrBkgColor + "'").append(',');
				sb.append("EndColorStr").append('=').append("'" + popUpTableHeaderFtrGrdColor + "'");
				sb.append(")").append("!important;");
			}
			sb.append("\n");
			sb.append("}");

			// for new layout
			sb.append("\n");
			sb.append("div").append('.').append("TableHdr").append(',');
			sb.append("div").append('.').append("TableFtr").append(' ');
			sb.append("{").append("\n");
			if (isIE10plus) {
				sb.append("background").append(':').append("linear-gradient(");
				sb.append(popUpTableHeaderFtrBkgColor).append(',').append(popUpTableHeaderFtrGrdColor).append(")!important;");
			} else {
				sb.append("filter").append(':').append("progid").append(':');
				sb.append("DXImageTransform.Microsoft.Gradient").append('(');
				sb.append("GradientType").append('=').append("0").append(',');
				sb.append("StartColorStr").append('=').append("'" + popUpTableHeaderFtrBkgColor + "'").append(',');
				sb.append("EndColorStr").append('=').append("'" + popUpTableHeaderFtrGrdColor + "'");
				sb.append(")").append("!important;");
			}

			sb.append("\n");
			sb.append("}");
		}
	}

	/**
	 * MOZ styles only the title bar's center cell, SAF and CHR style the title bar row itself, and
	 * other browsers style the topleft, center and topright cells separately.
	 */
	private void emitSkinsForPopUpHeaderdColor(StringBuilder sb, BrowserType browser,
			String popUpHeaderdColor, String popUpHeaderdBkgColor, boolean isIE10plus){
		sb.append("\n");
		if(browser == BrowserType.MOZ){
			sb.append("tr").append('.').append("DIVPopupTitleBar").append(' ');
			sb.append("td").append('.').append("center").append(' ');
			sb.append("{").append("\n");
			sb.append("background").append(":").append("-moz-linear-gradient(");
			sb.append("top").append(",");
			sb.append(popUpHeaderdColor).append(",");
			sb.append(popUpHeaderdBkgColor);
			sb.append(") !important;");
			sb.append("\n")	;sb.append("}");
		}
		else if(browser == BrowserType.SAF || browser == BrowserType.CHR){
			sb.append("tr").append('.').append("DIVPopupTitleBar").append(' ');
			sb.append("{").append("\n");
			sb.append("background").append(":").append("-webkit-gradient(");
			sb.append("linear,right top,right bottom,");
			sb.append("from(");
			sb.append(popUpHeaderdColor);
			sb.append("),");
			sb.append("to(");
			sb.append(popUpHeaderdBkgColor);
			sb.append(")) !important;");
			sb.append("\n")	;sb.append("}");
		} else {
			sb.append("\n");
			sb.append("tr").append('.').append("DIVPopupTitleBar").append(' ');
			sb.append("td").append('.').append("topleft").append(' ');

			sb.append("{").append("\n");
			if (isIE10plus) {
				sb.append("background").append(':').append("linear-gradient(");
				sb.append(popUpHeaderdColor).append(',').append(popUpHeaderdBkgColor).append(")!important;");
			} else {
				sb.append("filter").append(':').append("progid").append(':');
				sb.append("DXImageTransform.Microsoft.Gradient").append('(');
				sb.append("GradientType").append('=').append("0").append(',');
				sb.append("StartColorStr").append('=').append("'" + popUpHeaderdColor + "'").append(',');
				sb.append("EndColorStr").append('=').append("'" + popUpHeaderdBkgColor + "'");
				sb.append(")!important;");
			}
			sb.append("\n")	;sb.append("}");

			sb.append("\n");
			sb.append("tr").append('.').append("DIVPopupTitleBar").append(' ');
			sb.append("td").append('.').append("center").append(' ');

			sb.append("{").append("\n");
			if (isIE10plus) {
				sb.append("background").append(':').append("linear-gradient(");
				sb.append(popUpHeaderdColor).append(',').append(popUpHeaderdBkgColor).append(")!important;");
			} else {
				sb.append("filter").append(':').append("progid").append(':');
				sb.append("DXImageTransform.Microsoft.Gradient").append('(');
				sb.append("GradientType").append('=').append("0").append(',');
				sb.append("StartColorStr").append('=').append("'" + popUpHeaderdColor + "'").append(',');
				sb.append("EndColorStr").append('=').append("'" + popUpHeaderdBkgColor + "'");
				sb.append(")!important;");
			}
			sb.append("\n")	;sb.append("}");

			sb.append("\n");
			sb.append("tr").append('.').append("DIVPopupTitleBar").append(' ');
			sb.append("td").append('.').append("topright").append(' ');
			sb.append("{").append("\n");
			if (isIE10plus) {
				sb.append("background").append(':').append("linear-gradient(");
				sb.append(popUpHeaderdColor).append(',').append(popUpHeaderdBkgColor).append(")!important;");
			} else {
				sb.append("filter").append(':').append("progid").append(':');
				sb.append("DXImageTransform.Microsoft.Gradient").append('(');
				sb.append("GradientType").append('=').append("0").append(',');
				sb.append("StartColorStr").append('=').append("'" + popUpHeaderdColor + "'").append(',');
				sb.append("EndColorStr").append('=').append("'" + popUpHeaderdBkgColor + "'");
				sb.append(")!important;");
			}
			sb.append("\n")	;sb.append("}");
		}
	}

	/**
	 * Writes one hover color to the three menu entry hover classes.
	 */
	private void emitSkinsForMenuRollover(StringBuilder sb, String hoverColor){
		sb.append("\n");
		sb.append("td").append('.').append("MenuEntryNameHover").append(' ');
		sb.append("{");
		sb.append("\n");
		sb.append("background-color");
		sb.append(":");
		sb.append(hoverColor);
		sb.append(" !important;");
		sb.append("\n")	;sb.append("}");
		sb.append("\n");
		sb.append("td").append('.').append("MenuEntrySubHover").append(' ');
		sb.append("{");
		sb.append("\n");
		sb.append("background-color");
		sb.append(":");
		sb.append(hoverColor);
		sb.append(" !important;");
		sb.append("\n")	;sb.append("}");
		sb.append("\n");
		sb.append("td").append('.').append("MenuEntryNoSubHover").append(' ');
		sb.append("{");
		sb.append("\n");
		sb.append("background-color");
		sb.append(":");
		sb.append(hoverColor);
		sb.append(" !important;");
		sb.append("\n")	;sb.append("}");
	}

	/**
	 * Traverses directly on the node rather than through the field graph service, writing
	 * this.Defaults={...};.
	 */
	private void genDefaults(JSWriter jw, final FieldGraph.Node node) throws GoatException
	{
		jw.append("this.Defaults=").openObj();

		node.traverseDepthFirst(new JSDefaultsFieldGraphVisitor(jw,emitterFactory), new DummyFieldGraphVistorAccess());

		jw.closeObj().append(";\n");
	}

	private void genDragDropJS(JSWriter jw,final FieldGraph.Node node) throws GoatException
	{
		JSDragDropFieldGraphVisitor visitor = new JSDragDropFieldGraphVisitor(jw,emitterFactory);
		node.traverseDepthFirst(visitor, new DummyFieldGraphVistorAccess());
		// finish must come after the traversal; it is given the chance to write whatever the
		// visitor gathered.
		visitor.finish();
	}

	/**
	 * Writes nothing when the graph has no results list.
	 */
	private void genResultsListJS(JSWriter jw) throws GoatException
	{
		FieldGraph.Node mResultsList = fieldgraph.getResultsList();

		if(mResultsList != null)
			fieldgraphService.traverseDepthFirst(fieldgraph, mResultsList, new JSFieldGraphVisitor(jw,emitterFactory), new DummyFieldGraphVistorAccess());
	}

	private void genAllFieldsJS(JSWriter jw, final FieldGraph.Node node) throws GoatException
	{
		node.traverseDepthFirst(new JSFieldGraphVisitor(jw,emitterFactory), new DummyFieldGraphVistorAccess());
	}

	/**
	 * Only the node keyed 7 is considered, and only when it holds an EnumField; the int key is
	 * boxed to Integer for the lookup. A failed permission check returns with nothing written.
	 */
	private void genMiscScript(JSWriter jw, Map fields) throws GoatException
	{
		Map mNodeMap = fieldgraph.getNodeMap();
		FieldGraph.Node n;

		n = (FieldGraph.Node)mNodeMap.get(7);
		if(n != null && n.mField != null && n.mField instanceof EnumField)
		{
			if(!Utility.checkPermission(n, fields))
				return;
			EnumFieldEmitter enumFieldEmitter = (EnumFieldEmitter)emitterFactory.getEmitter(n.mField);
			enumFieldEmitter.emitStatusInfo(jw);
		}
	}

	private void genMenus(JSWriter jw, OutputNotes outputnotes) throws GoatException
	{
		Form mForm = fieldgraph.getForm();
		String server = mForm.getServerName();

		// The local ARMenus variable aliases this.ARMenus, so script that emitMenus writes can
		// refer to the array by the shorter name.
		jw.append("this.ARMenus=[];");
		jw.append("var ARMenus=this.ARMenus;");

		Menu.emitMenus(jw, server, outputnotes.getFieldMenuSet(), mForm);
	}

	private void genTitles(JSWriter jw) throws GoatException
	{
		Form.ViewInfo mViewInfo = fieldgraph.getViewInfo();

		jw.startStatement("this.ARTitles=");

		jw.openObj();
		// Null aliases become empty strings, so both title properties are always present.
		String singleAlias = mViewInfo.mAliasSingular != null ? mViewInfo.mAliasSingular : "";
		String pluralAlias = mViewInfo.mAliasPlural != null ? mViewInfo.mAliasPlural : "";
		jw.property("pluralLong", pluralAlias);
		jw.property("singleLong", singleAlias);
		jw.closeObj();

		jw.endStatement();
	}

	/**
	 * Collects permitted fields that have a search-bar menu, sorted case-insensitively by label.
	 * Labels differing only in case collapse into one entry: the first key is kept and the later
	 * value wins, e.g. "Status" then "status" leaves key "Status" with the second field's value.
	 * Separators go only between entries.
	 */
	private void genSearchMenu(JSWriter jw, Map fields) throws GoatException
	{
		Map mNodeMap = fieldgraph.getNodeMap();
		Iterator it;
		Map.Entry me;

		jw.openList();
		it = mNodeMap.values().iterator();
		SortedMap fieldMenu = new TreeMap(String.CASE_INSENSITIVE_ORDER);
		while(it.hasNext())
		{
			FieldGraph.Node f = (FieldGraph.Node)it.next();
			if(Utility.checkPermission(f, fields) == false)
				continue;
			if(f.mField != null && f.mField.hasSearchBarMenu())
				fieldMenu.put(f.mField.getSearchBarLabel(), f.mField.getSearchBarValue());
		}
		it = fieldMenu.entrySet().iterator();
		boolean first = true;
		while(it.hasNext())
		{
			if(!first)
				jw.listSep();
			else
				first = false;
			me = (Map.Entry)it.next();
			String label = (String)me.getKey();
			jw.openObj();
			jw.propertyDestinedForHTML("l", label);

			Object value = me.getValue();
			// A JSWriter value is emitted as script, while a string value goes through
			// propertyDestinedForHTML, as the label does.
			if(value instanceof JSWriter)
				jw.property("v", (JSWriter)value);
			else
				jw.propertyDestinedForHTML("v", (String)value);
			jw.closeObj();
		}
		jw.closeList();
	}

	private void genKeywords(JSWriter jw, String baseurl, FieldGraph fieldgraph) throws GoatException
	{
		Form mForm = fieldgraph.getForm();
		Form.ViewInfo mViewInfo = fieldgraph.getViewInfo();
		Keyword.emitKeywords(jw, mForm, mViewInfo, baseurl);
	}

	/**
	 * Permitted ENUM fields with a search-bar menu, sorted by label in natural case-sensitive
	 * order, so uppercase labels come first, e.g. "Zeta" before "alpha"; equal labels keep only
	 * the last field. Unlike genSearchMenu, listSep is called before every entry, the first
	 * included.
	 */
	private void genEnumFieldsMenu(JSWriter jw, Map fields) throws GoatException
	{
		Map mNodeMap = fieldgraph.getNodeMap();
		Iterator it;

		it = mNodeMap.values().iterator();
		SortedMap enumFields = new TreeMap();
		while(it.hasNext())
		{
			FieldGraph.Node f = (FieldGraph.Node)it.next();
			if(Utility.checkPermission(f, fields) == false)
				continue;
			if((f.mField != null) && f.mField.hasSearchBarMenu() && DataType.ENUM.equals(f.mField.getMDataType()))
				enumFields.put(f.mField.getSearchBarLabel(), f.mField);
		}
		jw.openList();
		it = enumFields.keySet().iterator();
		while(it.hasNext())
		{
			jw.listSep();
			EnumField ef = (EnumField)enumFields.get(it.next());
			EnumFieldEmitter enumFieldEmitter = (EnumFieldEmitter)emitterFactory.getEmitter(ef);
			enumFieldEmitter.emitSearchBarMenu(jw);

		}
		jw.closeList();
	}

	/**
	 * For each defined search, in the map's insertion order, asks the server to format the
	 * qualification and emits {l:name, v:{ids:[1005],vals:[qual],types:[4]}}, where 1005 is the
	 * arid of the QueryBar.
	 */
	private void genDefinedSearches(JSWriter jw) throws GoatException
	{
		Form mForm = fieldgraph.getForm();
		Form.ViewInfo mViewInfo = fieldgraph.getViewInfo();
		Map fields = mForm.getCachedFieldMap();
		jw.openList();
		LinkedHashMap definedSearches = mViewInfo.getDefinedSearches();
		if(definedSearches != null)
		{
			for(Iterator it = definedSearches.keySet().iterator(); it.hasNext();)
			{
				String name = (String)it.next();
				String qual = (String)definedSearches.get(name);
				try
				{
					// The locale is the view language plus "_" and country, e.g. "en" and "US"
					// give "en_US"; a country containing "_XXX_" leaves the language alone.
					String locale = mViewInfo.mLanguage;
					if(mViewInfo.mCountry != null && mViewInfo.mCountry.indexOf("_XXX_") == -1)
						locale = locale + '_' + mViewInfo.mCountry;
					ProcessResult result = ServerLogin.getAdmin(mForm.getServer(), locale).executeProcess((new StringBuilder())
							.append("Application-Format-Qual-L '")
							.append(mForm.getName().toString())
							.append("' '")
							.append(mViewInfo.getLabel())
							.append("' ")
							.append(qual)
							.toString(), true);
					int start = 0;
					int end = 0;
					StringBuilder sb = new StringBuilder();
					String qualStr = result.getOutput();
					// Each match "$\NAME$" is looked up as "$NAME$" (substring(2) drops "$\"),
					// e.g. "$\ABC$" gives "$ABC$". A known keyword is replaced by its toString, an
					// unknown one stays as matched, and text between matches is copied through.
					for(Matcher m = KeywordP.matcher(qualStr); m.find();)
					{
						String replacement = m.group();
						String lkeyword = "$";
						if(replacement != null)
							lkeyword = lkeyword + replacement.substring(2);
						Keyword key = Keyword.getKeyword(lkeyword);
						if(key != null)
							replacement = key.toString();
						end = m.start();
						sb.append(qualStr.substring(start, end)).append(replacement);
						start = m.end();
					}

					// Copies whatever follows the last match, or the whole output when there were
					// no matches.
					sb.append(qualStr.substring(start));
					jw.listSep();
					jw.openObj();
					jw.property("l", name);
					JSWriter qualjw = new JSWriter();
					qualjw.openObj();
					qualjw.append("ids:[1005],vals:[");
					qualjw.appendqs(sb.toString());
					qualjw.append("],types:[4]");
					qualjw.closeObj();
					jw.property("v", qualjw);
					jw.closeObj();
				} catch(ARException ae)
				{
					throw new GoatException(ae);
				}
			}

		}
		jw.closeList();
	}

	/**
	 * Matches "$", a backslash, one or more uppercase letters and a closing "$".
	 */
	private static final Pattern KeywordP = Pattern.compile("\\$\\\\[A-Z]+\\$");

	/**
	 * Writes a help page: a localized "{0} (Help)" title using the singular alias or the form
	 * name, help style sheets, the form's help text as raw HTML, then per-field help from a
	 * traversal. The whole page is printed to pw only at the end.
	 */
	public void emitHelp(PrintWriter pw) throws GoatException
	{
		Form.ViewInfo mViewInfo = fieldgraph.getViewInfo();
		Form mForm = fieldgraph.getForm();
		FormContext fctx = FormContext.get();
		HTMLWriter hw = new HTMLWriter();
		if (mViewInfo.isRTL()) {
			TextDirStyleContext.set(TextDirStyleContext.getRTLStyle());
			hw.openWholeTag("html dir=rtl").openWholeTag("head");
		} else {
			TextDirStyleContext.set(TextDirStyleContext.getLTRStyle());
			hw.openWholeTag("html").openWholeTag("head");
		}

		hw.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">\n");
		String formName = mViewInfo.mAliasSingular != null ? mViewInfo.mAliasSingular : mForm.getName().toString();
		hw.openWholeTag("title");
		{
			String args[] =
			{
				formName
			};
			hw.append(MessageTranslation.getLocalizedText(SessionData.get().getLocale(), "{0} (Help)", args));
		}
		hw.closeTag("title");
		hw.openTag("script").attr("type", "text/javascript").attr("src", fctx.getJSURL() + "25.1.01 202502190418" + "/bootstrap.js").endTag(false).closeTag("script");

		MARSystemHelpCSS.emit(hw, mForm.getServerName());
		if (mViewInfo.isRTL()) {
		    MARSystemHelpRTLCSS.emit(hw, mForm.getServerName());
		}

		hw.closeTag("head");
		hw.openWholeTag("body");
		hw.openTag("div").attr("class", "FormName").endTag();
		hw.cdata(formName);
		hw.closeTag("div");
		hw.openTag("div").attr("class", "FormHelp").endTag();
		String ht = mForm.getHelpText();
		if(ht != null)
			hw.append(ht);
		hw.closeTag("div");

		SessionData.get();
		// Admin context is on only while the first instantiateFields call runs; the finally block
		// turns it off even when that call throws.
		SessionData.setAdminContext(true);
		FieldGraph.Node rootNode;
		try {
			rootNode = fieldgraphService.instantiateFields(fieldgraph, true, new OutputNotes());
		} finally {
			SessionData.get();
			SessionData.setAdminContext(false);
		}

		ServerLogin slogin = fieldgraph.getForm().getServerLogin();

		// The second instantiation uses the login's admin flag; an admin traverses the graph's
		// root, anyone else the root returned here.
		rootNode = fieldgraphService.instantiateFields(fieldgraph, slogin.getAdminFlag(), new OutputNotes());

		Map fields = GoatField.get(mViewInfo, false, true);
		this.fieldgraphService.traverseDepthFirst(fieldgraph, slogin.getAdminFlag()?fieldgraph.getRoot():rootNode,
				new HTMLHelpFieldGraphVisitor(hw, emitterFactory), new DummyFieldGraphVistorAccess());

		hw.closeTag("body").closeTag("html");
		// Direction is reset before printing, so the style does not leak if the print fails.
		TextDirStyleContext.reset();
		pw.print(hw);
	}
	/**
	 * Function to generate a styles for the flow panel which will have margin specification
	 * @return css string
	 */
	protected String getViewMarginsForFlow(){
		// Builds padding from the view margins, e.g. margins 10, 5, 10, 5 give
		// "padding-left:10px;padding-top:5px;padding-right:10px;padding-bottom:5px;".
		Form.ViewInfo mViewInfo = fieldgraph.getViewInfo();
		StringBuilder css = new StringBuilder();

		css.append("padding-left:" + mViewInfo.getMMarginLeft() + "px;");
		css.append("padding-top:" + mViewInfo.getMMarginTop() + "px;");
		css.append("padding-right:" + mViewInfo.getMMarginRight() + "px;");
		css.append("padding-bottom:" + mViewInfo.getMMarginBottom() + "px;");
		return css.toString();
	}

	/**
	 * Inline variant with no head or page scripts: optional wait-cursor wrapper, a startTime
	 * script and the body from genBasicDivForHTML with bInline true. It returns
	 * "this.result={body:..., viewname:..., fp:..., cacheid:...};" where fp holds the
	 * floating-field markup and cacheid comes from the form's permissions key and the view id.
	 */
	public String genVFHTML(OutputNotes outputnotes, GoatServerMessage[] msgs, final FieldGraph.Node node) throws GoatException {
		Form.ViewInfo mViewInfo = fieldgraph.getViewInfo();
		FormContext fctx = FormContext.get();
		HTMLWriter hw = new HTMLWriter(new StringBuilder(262144));
		String server = fieldgraph.getForm().getServerName();
		String formName = fieldgraph.getForm().getName(); //for urls
		Form form = Form.get(server, formName);

		if (mViewInfo.isRTL()) {
			TextDirStyleContext.set(TextDirStyleContext.getRTLStyle());
		} else {
			TextDirStyleContext.set(TextDirStyleContext.getLTRStyle());
		}

		int WAIT_CURSOR_MODE = UserDataEmitter.WAIT_CURSOR_MODE;
		boolean showWaitCursor= (WAIT_CURSOR_MODE == 1 || WAIT_CURSOR_MODE == 2 || WAIT_CURSOR_MODE == 4);


		// Unlike genHTML, the wait-cursor markup is built only when it will be shown; the
		// imageContextPath replacement and the wrappers are the same.
		if (showWaitCursor){
			String waitCursorInnerHTML = Configuration.getInstance().getProperty("arsystem.waiting_cursor_innerhtml", "").trim();
			if (waitCursorInnerHTML.length() > 0){
				String shrImage = fctx.getRelativeContextURL().concat("shared/images");
				int indexPath = waitCursorInnerHTML.indexOf("imageContextPath");
				int indexEnd = waitCursorInnerHTML.indexOf("/", indexPath);
				if (indexEnd == -1)
					indexEnd = indexPath + "imageContextPath".length();
				if (indexPath != -1){
					StringBuilder builder = new StringBuilder(waitCursorInnerHTML);
					waitCursorInnerHTML = builder.replace(indexPath, indexEnd, shrImage).toString();
				}
				waitCursorInnerHTML = WAIT_CURSOR_HTML_START_CUSTOM.concat(waitCursorInnerHTML).concat(WAIT_CURSOR_HTML_END_CUSTOM);
			}
			else
				waitCursorInnerHTML = WAIT_CURSOR_HTML_START + fctx.getResourceURL() + WAIT_CURSOR_HTML_END + MessageTranslation.getLocalizedText(SessionData.get().getLocale(), "Loading...") + "</span>"+ "</div>";
			hw.append("<div id='PageLoadProgress' class='PageLoadProgress'>" + waitCursorInnerHTML + "</div><div id='FormApp' arindex='FormApp' class='FormApp'" + (!fctx.IsVoiceAccessibleUser() ? " style=display:none" : "") + ">");
		}

		hw.openTag("script").attr("type", "text/javascript").endTag(false).append("var startTime = new Date().getTime();").closeTag("script");
		if(MWorkflowProfiling)
			hw.openTag("script").attr("type", "text/javascript").endTag(false).append("var domprof=Profile_Start('DOM Fields',0);").closeTag("script");
		HTMLWriter hw2 = new HTMLWriter(new StringBuilder(102400));
		genBasicDivForHTML(true, mViewInfo, fctx, outputnotes, hw, hw2, node);
		if(MWorkflowProfiling)
			hw.openTag("script").attr("type", "text/javascript").endTag(false).append("Profile_Stop(domprof);").closeTag("script");
		// Closes the FormApp div opened under the same showWaitCursor test.
		if (showWaitCursor)
			hw.append("</div>");
		TextDirStyleContext.reset();
		JSWriter jw = new JSWriter(new StringBuilder(196608));
		jw.append("this.result=").openObj()
			.property("body", hw.toString())
			.property("viewname", mViewInfo.getLabel())
			.property("fp", hw2.toString())
			.property("cacheid", FormContext.get().getFieldGraphURLParam(form.getServerLogin().getPermissionsKey(), mViewInfo.getID() ,form)).closeObj()
			.append(";");
		return jw.toString();
	}

}
