package com.prilevel.arsys.goat;

import com.prilevel.arsys.goat.action.ActionList;
import com.prilevel.arsys.share.Cache;

import java.util.List;

/**
 * The web tier's cached form of one active link: its definition translated for the client
 * (event, qualifier, actions) and the JavaScript it emits.
 */
public class ActiveLink implements Cache.Item
{
	private static final long serialVersionUID = 1L;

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

	/** The cached active link of a form view by its name; read from the server on a miss. */
	public static ActiveLink get(String server, String name, String form, String view) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Like get, with the field references bound to the fields of the form's field map. */
	public static ActiveLink getBound(String server, String form, String view, String name, CachedFieldMap fieldMap) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/**
	 * The active link that starts an entry-point guide when it is chosen from the application
	 * list; form and view name the form the guide runs against.
	 */
	public static ActiveLink getAsEntryPointStartingAL(String alServer, String alKey, String formServer, String form, String guideName,
			String formName, String viewName) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The key of an active link in the definition cache. */
	public static String getCacheKey(String server, String key)
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Writes the active link as a JavaScript function. */
	public void emitJS(Emitter emitter) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The name of the JavaScript function emitJS writes. */
	public String getJSFunctionName()
	{
		throw new UnsupportedOperationException("SKELETON");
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

	/** The size the item counts for in its cache. */
	public int getSize()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	public String getServer()
	{
		return mServer;
	}
}
