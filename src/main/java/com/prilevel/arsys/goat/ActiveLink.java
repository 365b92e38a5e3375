package com.prilevel.arsys.goat;

import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.api.Field;
import com.prilevel.arsys.api.InternalID;
import com.prilevel.arsys.api.NameID;
import com.prilevel.arsys.api.PropInfo;
import com.prilevel.arsys.api.QualifierInfo;
import com.prilevel.arsys.goat.action.Action;
import com.prilevel.arsys.goat.action.ActionList;
import com.prilevel.arsys.goat.hash.ALInfo;
import com.prilevel.arsys.share.Cache;
import com.prilevel.arsys.share.GoatCacheConstants;
import com.prilevel.arsys.share.GoatCacheManager;
import com.prilevel.arsys.share.HashCacheItem;
import com.prilevel.arsys.share.HashCacheManager;
import com.prilevel.arsys.share.JSWriter;
import com.prilevel.arsys.stubs.ServerLogin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The web tier's cached form of one active link: its definition translated for the client
 * (event, qualifier, actions) and the JavaScript it emits. One is cached a server and name (key
 * "AL:server/name") in the "Active links" cache, its hash and change time in the hash cache.
 */
public class ActiveLink implements Cache.Item, Cloneable
{
	private static final long serialVersionUID = 1L;

	/** The object properties of an active link that this tier reads (tags of its property list). */
	public static final int PROP_INTERVAL = 90001;
	public static final int PROP_RUN_IN_PARALLEL = 90002;
	public static final int PROP_EXECUTE_AND_FORGET = 90003;
	public static final int PROP_GROUP_NAME = 90004;

	private String mServer;
	private String mName;
	private String mForm;
	private List<String> mFormList;
	private ExecutionEvent mEvent;
	private Qualifier mQualifier;
	private ActionList mTrueActions;
	private ActionList mFalseActions;
	private int mExecutionOrder;
	private boolean mEnabled;
	private boolean mRunInParallel;
	private boolean mExecuteAndForgetInParallelMode;
	private String mGroupName;
	/** The groups that may run it. */
	private Set<Integer> mGroupIds;
	/** When it last changed (the server's seconds). */
	private long mLastUpdateTime;
	/** Set on the starting active link of an entry-point guide: the guide, form and view it runs for. */
	private String mGuideName;
	private String mRunForm;
	private String mRunView;
	/** The form whose fields getBound bound its field references to, or null. */
	private String mBoundForm;

	/** The translation of a server's active link, its field references bound to the fields of the field map (may be null). */
	ActiveLink(String server, com.prilevel.arsys.api.ActiveLink al, Map<Integer, Field> fieldMap) throws GoatException
	{
		mServer = server;
		mName = al.getName();
		mFormList = new ArrayList<String>();
		NameID[] forms = al.getWorkflowConnect() == null ? null : al.getWorkflowConnect().getSchemaList();
		for (int i = 0; forms != null && i < forms.length; i++)
			mFormList.add(forms[i].toString());
		mForm = mFormList.isEmpty() ? null : mFormList.get(0);
		mLastUpdateTime = al.getLastUpdateTime() == null ? 0 : al.getLastUpdateTime().getValue();
		int interval = 0;
		for (PropInfo prop : al.getObjPropList() == null ? new PropInfo[0] : al.getObjPropList()) {
			Object value = prop.getPropertyValue() == null ? null : prop.getPropertyValue().getValue();
			switch (prop.getPropertyTag()) {
			case PROP_INTERVAL:
				interval = value instanceof Number ? ((Number) value).intValue() : 0;
				break;
			case PROP_RUN_IN_PARALLEL:
				mRunInParallel = value instanceof Number && ((Number) value).intValue() != 0;
				break;
			case PROP_EXECUTE_AND_FORGET:
				mExecuteAndForgetInParallelMode = value instanceof Number && ((Number) value).intValue() != 0;
				break;
			case PROP_GROUP_NAME:
				mGroupName = value == null ? null : value.toString();
				break;
			}
		}
		mEvent = new ExecutionEvent(al.getExecuteMask(), interval, (int) al.getControlField(), (int) al.getFocusField());
		QualifierInfo qual = al.getQualifier();
		if (qual != null && qual.getOperation() != QualifierInfo.AR_COND_OP_NONE)
			mQualifier = new Qualifier(qual, server, fieldMap);
		mTrueActions = new ActionList(al.getActionList(), server, mName, mLastUpdateTime, fieldMap);
		mFalseActions = new ActionList(al.getElseList(), server, mName, mLastUpdateTime, fieldMap);
		mExecutionOrder = (int) al.getOrder();
		mEnabled = al.getEnable() != 0;
		mGroupIds = new HashSet<Integer>();
		for (InternalID group : al.getGroupList() == null ? new InternalID[0] : al.getGroupList())
			mGroupIds.add((int) group.getValue());
	}

	/** The cache that holds the active links. */
	public static Cache getCache()
	{
		return GoatCacheManager.getInstance().getGoatCache(GoatCacheConstants.ACTIVE_LINKS);
	}

	/**
	 * The cached active link of a server by its name; read from the server on a miss, its field
	 * references bound to the fields of the form (none: not bound). The view does not change it.
	 */
	public static ActiveLink get(String server, String name, String form, String view) throws GoatException
	{
		ActiveLink al = (ActiveLink) getCache().get(getCacheKey(server, name), ActiveLink.class);
		if (al != null && (form == null ? al.mBoundForm == null : form.equals(al.mBoundForm)))
			return al;
		al = load(server, name, form == null ? null : Form.get(server, form).getCachedFieldMap(true));
		al.mBoundForm = form;
		return al;
	}

	/** Like get, with the field references bound to the fields of the form's field map. */
	public static ActiveLink getBound(String server, String form, String view, String name, CachedFieldMap fieldMap) throws GoatException
	{
		ActiveLink al = (ActiveLink) getCache().get(getCacheKey(server, name), ActiveLink.class);
		if (al != null && (form == null ? al.mBoundForm == null : form.equals(al.mBoundForm)))
			return al;
		al = load(server, name, fieldMap);
		al.mBoundForm = form;
		return al;
	}

	/** Reads the active link from the server as its administrator and caches it with its hash and change time. */
	private static ActiveLink load(String server, String name, Map<Integer, Field> fieldMap) throws GoatException
	{
		List<com.prilevel.arsys.api.ActiveLink> found;
		try {
			found = ServerLogin.getAdmin(server).getListActiveLinkObjects(Collections.singletonList(name), null);
		} catch (ARException e) {
			throw new GoatException(e);
		}
		if (found.isEmpty())
			throw new GoatException("The active link " + name + " does not exist on server " + server);
		ActiveLink al = new ActiveLink(server, found.get(0), fieldMap);
		String key = getCacheKey(server, name);
		getCache().put(key, al);
		HashCacheManager.getInstance().put(key, new HashCacheItem(new ALInfo(al).getHash(), al.mLastUpdateTime));
		return al;
	}

	/**
	 * The active link that starts an entry-point guide when it is chosen from the application
	 * list: the active link of the server by its key, run for the guide on the form and view given
	 * (names that are not valid when it runs without a form). formServer and form name the form of
	 * the application list, whose fields its references are bound to.
	 */
	public static ActiveLink getAsEntryPointStartingAL(String alServer, String alKey, String formServer, String form, String guideName,
			String formName, String viewName) throws GoatException
	{
		ActiveLink cached = (ActiveLink) getCache().get(getCacheKey(alServer, alKey), ActiveLink.class);
		if (cached == null)
			cached = load(alServer, alKey, form == null ? null : Form.get(formServer, form).getCachedFieldMap(true));
		ActiveLink al = cached.copy();
		al.mGuideName = guideName;
		al.mRunForm = formName;
		al.mRunView = viewName;
		return al;
	}

	/** A copy sharing the translated parts (they are not changed after translation). */
	private ActiveLink copy() throws GoatException
	{
		try {
			return (ActiveLink) clone();
		} catch (CloneNotSupportedException e) {
			throw new GoatException("The active link " + mName + " cannot be copied", e);
		}
	}

	/** The key of an active link in the definition cache: "AL:server/key". */
	public static String getCacheKey(String server, String key)
	{
		return "AL:" + server + "/" + key;
	}

	/** Whether a login may run the active link: an administrator always, another user when in one of its groups. */
	public boolean isPermitted(ServerLogin login)
	{
		if (login.getAdminFlag())
			return true;
		String groups = login.getUserGroupIDsKeyword();
		if (groups == null)
			return false;
		for (String group : groups.split(";"))
			if (group.length() > 0 && mGroupIds.contains(Integer.valueOf(group.trim())))
				return true;
		return false;
	}

	/**
	 * Writes the active link as a JavaScript function of the window it runs in, which hands its
	 * definition to the client's workflow: runActiveLink(windowID, {n: name, s: server, o:
	 * execution order, p: run in parallel, g: guide, f/v: form and view it runs for, q: run-if
	 * qualification, t: actions, e: else actions}).
	 */
	public void emitJS(Emitter emitter) throws GoatException
	{
		JSWriter jw = emitter.js();
		jw.startFunction(getJSFunctionName(), "windowID");
		jw.startStatement("return runActiveLink(windowID,").openObj();
		jw.property("n", mName).property("s", mServer).property("o", mExecutionOrder).property("p", mRunInParallel);
		if (mGuideName != null)
			jw.property("g", mGuideName).property("f", mRunForm).property("v", mRunView);
		jw.append(",q:").append(Action.expressionJS(mQualifier == null ? null : mQualifier.getExpression()));
		jw.append(",t:");
		actionsJS(jw, mTrueActions);
		jw.append(",e:");
		actionsJS(jw, mFalseActions);
		jw.closeObj().append(")").endStatement();
		jw.endFunction();
	}

	private static void actionsJS(JSWriter jw, ActionList actions)
	{
		jw.openList();
		for (Action action : actions.getActions()) {
			jw.listSep();
			action.emitJS(jw);
		}
		jw.closeList();
	}

	/** The name of the JavaScript function emitJS writes (one a server, name and, for an entry point, guide). */
	public String getJSFunctionName()
	{
		return JSWriter.makeJSFunctionName("AL", mServer + "/" + mName + (mGuideName == null ? "" : "/" + mGuideName), "");
	}

	public String getName()
	{
		return mName;
	}

	/** The primary form of the active link. */
	public String getForm()
	{
		return mForm;
	}

	/** The forms the active link is attached to. */
	public List<String> getFormList()
	{
		return mFormList;
	}

	public ExecutionEvent getEvent()
	{
		return mEvent;
	}

	/** The run-if qualification, or null. */
	public Qualifier getQualifier()
	{
		return mQualifier;
	}

	/** The actions run when the qualification holds. */
	public ActionList getTrueActions()
	{
		return mTrueActions;
	}

	/** The actions run when the qualification fails. */
	public ActionList getFalseActions()
	{
		return mFalseActions;
	}

	public int getExecutionOrder()
	{
		return mExecutionOrder;
	}

	public boolean isEnabled()
	{
		return mEnabled;
	}

	public boolean isRunInParallel()
	{
		return mRunInParallel;
	}

	public boolean executeAndForgetInParallelMode()
	{
		return mExecuteAndForgetInParallelMode;
	}

	/** The group of parallel active links it runs in. */
	public String getGroupName()
	{
		return mGroupName;
	}

	/** The size the item counts for in its cache: one, and one for each action. */
	public int getSize()
	{
		return 1 + mTrueActions.getActions().size() + mFalseActions.getActions().size();
	}

	public String getServer()
	{
		return mServer;
	}
}
