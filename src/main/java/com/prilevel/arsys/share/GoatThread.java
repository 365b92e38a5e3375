package com.prilevel.arsys.share;

import com.prilevel.arsys.goat.FormContext;
import com.prilevel.arsys.stubs.ServerThreadLocal;
import com.prilevel.arsys.stubs.SessionData;

/**
 * A worker thread that carries its creator's thread context (form context, session data and
 * server context), copied by cloneThreadContext before it starts; run binds it to the worker.
 */
public class GoatThread extends Thread
{
	private FormContext mFormContext;
	private SessionData mSessionData;
	private ServerThreadLocal mServerThreadLocal;

	/** Copies the calling thread's form context, session data and server context into the thread. */
	public static void cloneThreadContext(GoatThread thread)
	{
		thread.mFormContext = FormContext.get();
		thread.mSessionData = SessionData.get();
		thread.mServerThreadLocal = ServerThreadLocal.get();
	}

	/** Binds the copied context to this thread; subclasses call it first in their run. */
	@Override
	public void run()
	{
		FormContext.set(mFormContext);
		SessionData.set(mSessionData);
		ServerThreadLocal.set(mServerThreadLocal);
	}

	public FormContext getFormContext()
	{
		return mFormContext;
	}

	public SessionData getSessionData()
	{
		return mSessionData;
	}

	public ServerThreadLocal getServerThreadLocal()
	{
		return mServerThreadLocal;
	}
}
