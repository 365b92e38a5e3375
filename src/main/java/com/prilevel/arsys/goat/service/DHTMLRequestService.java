package com.prilevel.arsys.goat.service;

import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.goat.ARMidTierErrors;
import com.prilevel.arsys.goat.AppList;
import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.FormContext;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.field.FieldGraph;
import com.prilevel.arsys.goat.intf.service.IRequestService;
import com.prilevel.arsys.share.ServiceLocator;
import com.prilevel.arsys.share.UrlHelper;
import com.prilevel.arsys.stubs.ServerThreadLocal;
import com.prilevel.arsys.support.BrowserType;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * Dispatches the form renderer's requests (page, form.js, help, skins) to DHTMLService (bean
 * "dhtmlRequestService"). The requests name the server, the form and optionally the view below
 * the form servlet's path, then what is asked for:
 * <ul>
 * <li>&lt;server&gt;/&lt;form&gt;[/&lt;view&gt;]/ the page of the view (without the last "/" it
 * redirects there, so that the page's relative URLs hold);</li>
 * <li>.../form.js/&lt;cacheid&gt;.js the view's script;</li>
 * <li>.../ARSystemSkin.css the view's skin rules;</li>
 * <li>.../help.html the view's help page;</li>
 * <li>.../inline.js the view as an inline form of a view field (this.result={...});</li>
 * <li>.../AppList.html the application list, its entry points as links to their forms (parameters
 * subset: "server.app,..." for some applications only; arid: the application list field of the
 * view whose colours it takes).</li>
 * </ul>
 * A view that is not given is the form's default one. The user data scripts that the page also
 * names (&lt;server&gt;/&lt;version&gt;/uds.js and .../udd.js) are not served here (not found).
 */
public class DHTMLRequestService implements IRequestService
{
	public static final String FORM_JS = "form.js";
	public static final String SKIN_CSS = "ARSystemSkin.css";
	public static final String HELP = "help.html";
	public static final String INLINE = "inline.js";
	public static final String APP_LIST = "AppList.html";
	public static final String USER_DATA_SERVER = "uds.js";
	public static final String USER_DATA_FORM = "udd.js";

	/** The application list field that AppList.html takes its colours from when none is named. */
	private static final int DEFAULT_APPLIST_ARID = 1575;

	private static final Pattern OLD_IE = Pattern.compile("MSIE [1-9]\\.");

	/** The request being dispatched on this thread. */
	private static final ThreadLocal<HttpServletRequest> MRequest = new ThreadLocal<HttpServletRequest>();

	private volatile int mFormSUDCacheTime = Configuration.getInstance().getFormHTMLJSExpiryInterval();
	private volatile int mFormHttpCacheTime = Configuration.getInstance().getFormHTMLJSExpiryInterval();

	@Override
	public void requestDispatch(HttpServletRequest request, HttpServletResponse response, UrlHelper helper) throws GoatException, IOException
	{
		MRequest.set(request);
		try
		{
			dispatch(request, response);
		}
		finally
		{
			MRequest.remove();
		}
	}

	private void dispatch(HttpServletRequest request, HttpServletResponse response) throws GoatException, IOException
	{
		List<String> elements = new ArrayList<String>();
		if (request.getPathInfo() != null)
			for (String element : request.getPathInfo().split("/"))
				if (element.length() > 0)
					elements.add(element);
		if (elements.size() < 2)
			throw new GoatException(ARMidTierErrors.AR_ERROR_BAD_REQUEST);

		String server = elements.get(0);
		String formName = elements.get(1);
		int next = 2;
		String view = null;
		if (elements.size() > next && !isResource(elements.get(next)))
			view = elements.get(next++);
		String resource = elements.size() > next ? elements.get(next) : null;
		if (USER_DATA_SERVER.equals(resource) || USER_DATA_FORM.equals(resource))
		{
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}

		String uri = request.getRequestURI();
		if (resource == null && !uri.endsWith("/"))
		{
			response.sendRedirect(uri + "/" + (request.getQueryString() == null ? "" : "?" + request.getQueryString()));
			return;
		}

		// the way back from the page's folder (its resources' too; the page uses form.js's values)
		// to the context: one "../" a folder below it
		String relative = "../".repeat(request.getServletPath().split("/").length - 1 + next);
		new FormContext(request, relative, request.getContextPath() + "/", request.getServletContext().getRealPath("/"));
		new ServerThreadLocal().setServerInContext(server);

		if (APP_LIST.equals(resource))
		{
			sendAppList(request, response, server, formName, view);
			return;
		}

		Form form = Form.get(server, formName);
		FieldGraph fieldGraph = FieldGraph.get(form.getViewInfoByInference(view, false, false));
		DHTMLService dhtmlService = (DHTMLService) ServiceLocator.getInstance().getService("dhtmlService");
		if (resource == null)
		{
			String html = dhtmlService.getHTML(this, fieldGraph, null);
			// a page asked for with its cache id (as the application list links it) may be kept
			send(response, "text/html;charset=UTF-8", html, request.getParameter("cacheid") != null ? dhtmlService.getFormHttpCacheTime() : 0);
		}
		else if (FORM_JS.equals(resource))
			send(response, "text/javascript;charset=UTF-8", dhtmlService.getJS(this, fieldGraph), mFormHttpCacheTime);
		else if (SKIN_CSS.equals(resource))
		{
			String agent = request.getHeader("User-Agent");
			send(response, "text/css;charset=UTF-8", dhtmlService.getSkinCSS(this, fieldGraph, getBrowserType(agent),
					agent == null || !OLD_IE.matcher(agent).find()), mFormHttpCacheTime);
		}
		else if (HELP.equals(resource))
		{
			setCacheTime(response, 0);
			response.setContentType("text/html;charset=UTF-8");
			PrintWriter pw = response.getWriter();
			dhtmlService.emitHelp(this, fieldGraph, pw);
			pw.flush();
		}
		else if (INLINE.equals(resource))
			send(response, "text/javascript;charset=UTF-8", dhtmlService.getInlineHTML(this, fieldGraph), 0);
		else
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
	}

	/** Writes the application list page of the servers' applications for the view of the form. */
	private void sendAppList(HttpServletRequest request, HttpServletResponse response, String server, String form, String view) throws GoatException,
			IOException
	{
		String arid = request.getParameter("arid");
		int fieldId;
		try
		{
			fieldId = arid == null ? DEFAULT_APPLIST_ARID : Integer.parseInt(arid);
		}
		catch (NumberFormatException e)
		{
			throw new GoatException(ARMidTierErrors.AR_ERROR_BAD_REQUEST);
		}
		AppList appList = AppList.getAppList(AppList.AppListSubset.parseSubsetString(request.getParameter("subset")), 0, fieldId);
		setCacheTime(response, 0);
		response.setContentType("text/html;charset=UTF-8");
		PrintWriter pw = response.getWriter();
		appList.emit(pw, server, form, view, fieldId);
		pw.flush();
	}

	/** Whether a path element names one of the view's resources rather than a view. */
	private static boolean isResource(String element)
	{
		return FORM_JS.equals(element) || SKIN_CSS.equals(element) || HELP.equals(element) || INLINE.equals(element) || APP_LIST.equals(element)
				|| USER_DATA_SERVER.equals(element) || USER_DATA_FORM.equals(element);
	}

	/** The browser family of a user agent, null for one the skin rules have no own syntax for. */
	private static BrowserType getBrowserType(String agent)
	{
		if (agent == null)
			return null;
		if (agent.contains("Firefox"))
			return BrowserType.MOZ;
		if (agent.contains("Chrome"))
			return BrowserType.CHR;
		if (agent.contains("Safari"))
			return BrowserType.SAF;
		return null;
	}

	private static void send(HttpServletResponse response, String contentType, String content, int cacheSeconds) throws IOException
	{
		setCacheTime(response, cacheSeconds);
		response.setContentType(contentType);
		PrintWriter pw = response.getWriter();
		pw.print(content);
		pw.flush();
	}

	/** Lets the browser keep the response for the seconds given, or not at all for 0. */
	private static void setCacheTime(HttpServletResponse response, int seconds)
	{
		if (seconds > 0)
		{
			response.setHeader("Cache-Control", "private, max-age=" + seconds);
			response.setDateHeader("Expires", System.currentTimeMillis() + seconds * 1000L);
		}
		else
		{
			response.setHeader("Cache-Control", "no-cache");
			response.setHeader("Pragma", "no-cache");
		}
	}

	/** The parameters of the current request (the first value of each), by name in order. */
	@Override
	public Map<String, String> getRequestParams()
	{
		HttpServletRequest request = MRequest.get();
		if (request == null)
			return Collections.emptyMap();
		Map<String, String> params = new TreeMap<String, String>();
		for (Map.Entry<String, String[]> param : request.getParameterMap().entrySet())
			if (param.getValue().length > 0)
				params.put(param.getKey(), param.getValue()[0]);
		return params;
	}

	/** The parameters of the current request as a URL query string. */
	@Override
	public String getRequestParamsString()
	{
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> param : getRequestParams().entrySet())
		{
			if (query.length() > 0)
				query.append('&');
			query.append(URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8)).append('=')
				.append(URLEncoder.encode(param.getValue(), StandardCharsets.UTF_8));
		}
		return query.toString();
	}

	/** How long (seconds) browsers may cache a form's user data scripts; 0 while definitions change. */
	public void setFormSUDCacheTime(int seconds)
	{
		mFormSUDCacheTime = seconds;
	}

	/** How long (seconds) browsers may cache a form's script; 0 while definitions change. */
	public void setFormHttpCacheTime(int seconds)
	{
		mFormHttpCacheTime = seconds;
	}
}
