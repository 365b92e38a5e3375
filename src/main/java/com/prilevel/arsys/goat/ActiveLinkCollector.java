package com.prilevel.arsys.goat;

import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.api.Container;
import com.prilevel.arsys.api.ContainerOwner;
import com.prilevel.arsys.api.ContainerType;
import com.prilevel.arsys.api.Reference;
import com.prilevel.arsys.api.ReferenceType;
import com.prilevel.arsys.goat.action.Action;
import com.prilevel.arsys.goat.action.ActionChangeFields;
import com.prilevel.arsys.goat.hash.GuideInfo;
import com.prilevel.arsys.goat.intf.field.emit.IEmitterFactory;
import com.prilevel.arsys.share.HashCacheItem;
import com.prilevel.arsys.share.HashCacheManager;
import com.prilevel.arsys.share.JSWriter;
import com.prilevel.arsys.stubs.ServerLogin;
import com.prilevel.arsys.stubs.SessionData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Collects the active links and guides of a form view and emits them as the form's workflow
 * collections.
 */
public class ActiveLinkCollector
{
	private final Form mForm;
	private final Form.ViewInfo mViewInfo;
	private final boolean mAdmin;

	/** The active links collected, in execution order (then by name); null until collected. */
	private List<ActiveLink> mActiveLinks;
	private Guide[] mGuides;

	/** A collector of a view's workflow; admin collects all of it, not only what the user may run. */
	public ActiveLinkCollector(Form form, Form.ViewInfo viewInfo, boolean admin)
	{
		mForm = form;
		mViewInfo = viewInfo;
		mAdmin = admin;
	}

	/**
	 * The guides of a form, read from its server with the login (so only those it may see), each
	 * kept in the guide cache with its hash and change time.
	 */
	public static Guide[] getContainerObjectsFromServer(ServerLogin login, String form) throws GoatException
	{
		List<Container> containers;
		try {
			List<String> names = login.getListContainer(0, new int[] { ContainerType.GUIDE.toInt() }, true,
					Collections.singletonList(new ContainerOwner(ContainerOwner.SCHEMA, form)), null);
			containers = names.isEmpty() ? new ArrayList<Container>() : login.getListContainerObjects(names);
		} catch (ARException e) {
			throw new GoatException(e);
		}
		Guide[] guides = new Guide[containers.size()];
		for (int i = 0; i < guides.length; i++) {
			guides[i] = new Guide(login.getServer(), containers.get(i), form);
			String key = new Guide.Key(login, guides[i].getGuideName()).getCacheKey();
			Guide.getCache().put(key, guides[i]);
			HashCacheManager.getInstance().put(key, new HashCacheItem(new GuideInfo(guides[i]).getHash(), guides[i].getLastUpdateTimeMs()));
		}
		return guides;
	}

	/** The login the workflow is collected for: the session's to the form's server, else the administrator's. */
	private ServerLogin login() throws GoatException
	{
		SessionData session = SessionData.get();
		return session != null ? session.getServerLogin(mForm.getServer()) : ServerLogin.getAdmin(mForm.getServer());
	}

	/** Collects (once) the enabled active links of the form the login may run, and its guides. */
	private synchronized void collect() throws GoatException
	{
		if (mActiveLinks != null)
			return;
		ServerLogin login = login();
		String server = mForm.getServer();
		List<String> names;
		try {
			names = login.getListActiveLink(mForm.getName(), 0);
		} catch (ARException e) {
			throw new GoatException(e);
		}
		CachedFieldMap fieldMap = mForm.getCachedFieldMap(true);
		List<ActiveLink> activeLinks = new ArrayList<ActiveLink>();
		for (String name : names) {
			ActiveLink al = ActiveLink.getBound(server, mForm.getName(), mViewInfo.getName(), name, fieldMap);
			if (al.isEnabled() && (mAdmin || al.isPermitted(login)))
				activeLinks.add(al);
		}
		Collections.sort(activeLinks, Comparator.comparingInt(ActiveLink::getExecutionOrder).thenComparing(ActiveLink::getName));
		mGuides = getContainerObjectsFromServer(login, mForm.getName());
		mActiveLinks = activeLinks;
	}

	/** Collects the workflow and records it in the notes: the menus its Change Field actions attach. */
	public void addToOutputNotes(OutputNotes notes) throws GoatException
	{
		collect();
		Set menus = notes.getFieldMenuSet();
		for (ActiveLink al : mActiveLinks)
			for (Action action : actions(al))
				if (action instanceof ActionChangeFields && ((ActionChangeFields) action).mCharMenu != null
						&& ((ActionChangeFields) action).mCharMenu.length() > 0)
					menus.add(((ActionChangeFields) action).mCharMenu);
	}

	private static List<Action> actions(ActiveLink al)
	{
		List<Action> actions = new ArrayList<Action>(al.getTrueActions().getActions());
		actions.addAll(al.getFalseActions().getActions());
		return actions;
	}

	/**
	 * Writes the active link and guide collections of the form: each active link's function (see
	 * ActiveLink.emitJS), then this.FormEvents (form event name: the function names in execution
	 * order), this.FieldEvents (field ID: {event name: function names}; a control field's under
	 * "Return"), this.IntervalEvents ([{f: function name, i: interval in seconds}]) and
	 * this.Guides ([{n: guide name, a: the function names of its active links in order}]).
	 */
	public void emitFormCollections(JSWriter jw, OutputNotes notes, IEmitterFactory emitterFactory) throws GoatException
	{
		collect();
		Emitter emitter = new Emitter(jw, notes, emitterFactory);
		Map<String, List<String>> formEvents = new LinkedHashMap<String, List<String>>();
		Map<Integer, Map<String, List<String>>> fieldEvents = new TreeMap<Integer, Map<String, List<String>>>();
		List<ActiveLink> intervals = new ArrayList<ActiveLink>();
		Map<String, String> functions = new LinkedHashMap<String, String>();
		for (ActiveLink al : mActiveLinks) {
			al.emitJS(emitter);
			String fn = al.getJSFunctionName();
			functions.put(al.getName(), fn);
			ExecutionEvent event = al.getEvent();
			for (int bit = 0; bit < ExecutionEvent.MEventNames.length; bit++) {
				if (!event.isOn(bit))
					continue;
				if (bit < ExecutionEvent.BIT_INTERVAL)
					add(formEvents, ExecutionEvent.MEventNames[bit], fn);
				else if (bit == ExecutionEvent.BIT_INTERVAL)
					intervals.add(al);
				else if (bit == ExecutionEvent.BIT_CONTROL_FIELD)
					add(fieldEvents.computeIfAbsent(event.getControlFieldId(), k -> new LinkedHashMap<String, List<String>>()), "Return", fn);
				else if (event.getFocusField() > 0)
					add(fieldEvents.computeIfAbsent(event.getFocusField(), k -> new LinkedHashMap<String, List<String>>()),
							ExecutionEvent.MEventNames[bit], fn);
			}
		}
		jw.startStatement("this.FormEvents=");
		eventsJS(jw, formEvents);
		jw.endStatement();
		jw.startStatement("this.FieldEvents=").openObj();
		String sep = "";
		for (Map.Entry<Integer, Map<String, List<String>>> field : fieldEvents.entrySet()) {
			jw.append(sep).append(field.getKey() + ":");
			eventsJS(jw, field.getValue());
			sep = ",";
		}
		jw.closeObj().endStatement();
		jw.startStatement("this.IntervalEvents=").openList();
		for (ActiveLink al : intervals) {
			jw.listSep();
			jw.openObj().property("f", al.getJSFunctionName()).property("i", al.getEvent().getInteval()).closeObj();
		}
		jw.closeList().endStatement();
		jw.startStatement("this.Guides=").openList();
		for (Guide guide : mGuides) {
			jw.listSep();
			jw.openObj().property("n", guide.getGuideName()).append(",a:").openList();
			for (Reference ref : guide.getReferences())
				if (ref.getReferenceType().equals(ReferenceType.ACTIVELINK) && functions.containsKey(ref.getName())) {
					jw.listSep();
					jw.append(functions.get(ref.getName()));
				}
			jw.closeList().closeObj();
		}
		jw.closeList().endStatement();
	}

	private static void add(Map<String, List<String>> events, String event, String fn)
	{
		events.computeIfAbsent(event, k -> new ArrayList<String>()).add(fn);
	}

	private static void eventsJS(JSWriter jw, Map<String, List<String>> events)
	{
		jw.openObj();
		String sep = "";
		for (Map.Entry<String, List<String>> event : events.entrySet()) {
			jw.append(sep).append(event.getKey() + ":").openList();
			sep = ",";
			for (String fn : event.getValue()) {
				jw.listSep();
				jw.append(fn);
			}
			jw.closeList();
		}
		jw.closeObj();
	}
}
