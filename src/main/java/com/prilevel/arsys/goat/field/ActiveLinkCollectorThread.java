package com.prilevel.arsys.goat.field;

import com.prilevel.arsys.goat.ActiveLinkCollector;
import com.prilevel.arsys.goat.Form;
import com.prilevel.arsys.goat.FormContext;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.OutputNotes;
import com.prilevel.arsys.share.GoatThread;
import com.prilevel.arsys.stubs.GoatServlet;

public final class ActiveLinkCollectorThread extends GoatThread{
	private boolean alCollectorDone = false;
	private OutputNotes oOutputNotes = null;
	private Form mForm = null;
	private Form.ViewInfo mViewInfo = null;
	private boolean mAdminFlag = false;

	// service exception thrown by threads can be passed down this way
	private GoatException goatEx;

	public ActiveLinkCollectorThread(Form form, Form.ViewInfo viewinfo, OutputNotes outputNotes, boolean adminFlag) {
		mForm = form;
		mViewInfo = viewinfo;
		// form and viewinfo must be non-null, since the thread name is built from them here.
		setName("ALCollector/" + mForm.getServer() + "/" + mForm.getName() + "/" + mViewInfo.getName());
		oOutputNotes = outputNotes;
		mAdminFlag = adminFlag;
	}

	/**
	 * the return of this method is determined by the field alCollectorDone,
	 * which is used to verify if active links collector thread has completed its job
	 * 
	 * @return alCollectorDone
	 */
	public synchronized boolean isAlCollectorDone() {
		return alCollectorDone;
	}

	/**
	 * set if active links collector thread has completed its job
	 * 
	 * @param alCollectorDoneFlag
	 */
	public synchronized void setAlCollectorDone(boolean alCollectorDoneFlag) {
		alCollectorDone = alCollectorDoneFlag;
		notifyAll();
	}

	/**
	 * If the return of method isAlCollectorDone() is false this method will force the current thread to wait until
	 * notification is made by setAlCollectorDone()
	 * 
	 * @throws InterruptedException
	 */
	public synchronized void waitForAlCollectorDone() throws InterruptedException {
		// Loops so that a spurious wakeup, or a notifyAll while the flag is still false, waits
		// again.
		while (true) {
			if (isAlCollectorDone()) {
				break;
			} else {
				wait();
			}
		}
	}

	public GoatException getGoatEx() {
		return goatEx;
	}

	/**
	 * thread entry point. calls active link collector. Once the collector returns,
	 * sets the field alCollectorDone
	 */
	@Override
	public void run() {

		// Only GoatException is kept for getGoatEx(); other exceptions still mark the collector
		// done but escape run().
		try {
			super.run();
			try {

				// call active link collector
				ActiveLinkCollector lc = new ActiveLinkCollector(mForm, mViewInfo, mAdminFlag);
				lc.addToOutputNotes(oOutputNotes);
			} finally {
				// Per-thread context and session data are cleaned up before done is signalled,
				// even when collection fails.
				FormContext.dispose();
				GoatServlet.teardownSessionData();
			}

		} catch (GoatException ex) {
			// kept for the caller, available through getGoatEx()
			this.goatEx = ex;
		} finally {
			// Runs even if collection fails, so waiters never hang; goatEx is set before this
			// synchronized call, so a waiter sees it afterwards.
			setAlCollectorDone(true);
		}

	}
}
