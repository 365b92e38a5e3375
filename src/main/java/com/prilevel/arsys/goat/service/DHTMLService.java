package com.prilevel.arsys.goat.service;

import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.goat.ActiveLinkCollector;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.GoatServerMessage;
import com.prilevel.arsys.goat.OutputNotes;
import com.prilevel.arsys.goat.TemplateCollector;
import com.prilevel.arsys.goat.field.FieldGraph;
import com.prilevel.arsys.goat.intf.service.IFieldGraphService;
import com.prilevel.arsys.goat.intf.service.IRequestService;
import com.prilevel.arsys.goat.intf.service.ISkinDefinitionService;
import com.prilevel.arsys.share.ServiceLocator;
import com.prilevel.arsys.support.BrowserType;

import java.io.PrintWriter;

/**
 * Builds the DHTML page and form.js of a form view with DHTMLBuilder (bean "dhtmlService"), and
 * the view's skin style sheet, help page and inline HTML. The fields are made for the current
 * user (all of them for an administrator).
 */
public class DHTMLService
{
	private volatile int mFormHttpCacheTime = Configuration.getInstance().getFormHTMLJSExpiryInterval();

	/** How long (seconds) browsers may cache a form's page; 0 while definitions change. */
	public void setFormHttpCacheTime(int seconds)
	{
		mFormHttpCacheTime = seconds;
	}

	/** How long (seconds) browsers may cache a form's page. */
	public int getFormHttpCacheTime()
	{
		return mFormHttpCacheTime;
	}

	/** The page of the view, with the servers' messages to show on it (or null). */
	public String getHTML(IRequestService requestService, FieldGraph fieldGraph, GoatServerMessage[] msgs) throws GoatException
	{
		OutputNotes notes = new OutputNotes();
		FieldGraph.Node root = getFieldGraphService().instantiateFields(fieldGraph, isAdmin(fieldGraph), notes);
		return newBuilder(requestService, fieldGraph).genHTML(notes, msgs, root);
	}

	/** The script of the view (form.js): its fields' defaults, menus and workflow. */
	public String getJS(IRequestService requestService, FieldGraph fieldGraph) throws GoatException
	{
		boolean admin = isAdmin(fieldGraph);
		OutputNotes notes = new OutputNotes();
		FieldGraph.Node root = getFieldGraphService().instantiateFields(fieldGraph, admin, notes);
		ActiveLinkCollector collector = new ActiveLinkCollector(fieldGraph.getForm(), fieldGraph.getViewInfo(), admin);
		collector.addToOutputNotes(notes);
		return newBuilder(requestService, fieldGraph).genJS(collector, new TemplateCollector(), notes, root);
	}

	/** The skin rules of the view (ARSystemSkin.css) for the browser (null: none of the named ones). */
	public String getSkinCSS(IRequestService requestService, FieldGraph fieldGraph, BrowserType browser, boolean ie10plus) throws GoatException
	{
		return newBuilder(requestService, fieldGraph).emitSystemSkins(browser, ie10plus);
	}

	/** Writes the help page of the view. */
	public void emitHelp(IRequestService requestService, FieldGraph fieldGraph, PrintWriter pw) throws GoatException
	{
		newBuilder(requestService, fieldGraph).emitHelp(pw);
	}

	/** The view as an inline form of a view field: the script this.result={body,viewname,fp,cacheid}. */
	public String getInlineHTML(IRequestService requestService, FieldGraph fieldGraph) throws GoatException
	{
		OutputNotes notes = new OutputNotes();
		FieldGraph.Node root = getFieldGraphService().instantiateFields(fieldGraph, isAdmin(fieldGraph), notes);
		return newBuilder(requestService, fieldGraph).genVFHTML(notes, null, root);
	}

	private DHTMLBuilder newBuilder(IRequestService requestService, FieldGraph fieldGraph)
	{
		return new DHTMLBuilder(requestService, getFieldGraphService(), fieldGraph,
				(ISkinDefinitionService) ServiceLocator.getInstance().getService(SKIN_DEFINITION_SERVICE));
	}

	/** Whether the current user is an administrator of the view's server. */
	private static boolean isAdmin(FieldGraph fieldGraph) throws GoatException
	{
		return fieldGraph.getForm().getServerLogin().getAdminFlag();
	}

	private static IFieldGraphService getFieldGraphService()
	{
		return (IFieldGraphService) ServiceLocator.getInstance().getService(FIELD_GRAPH_SERVICE);
	}

	private static final String FIELD_GRAPH_SERVICE = "fieldGraphService";
	private static final String SKIN_DEFINITION_SERVICE = "skinDefinitionService";
}
