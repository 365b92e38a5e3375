package com.prilevel.arsys.goat;

import com.prilevel.arsys.goat.intf.field.emit.IEmitterFactory;
import com.prilevel.arsys.share.JSWriter;
import com.prilevel.arsys.stubs.ServerLogin;

/**
 * Collects the active links and guides of a form view and emits them as the form's workflow
 * collections.
 */
public class ActiveLinkCollector
{
	private final Form mForm;
	private final Form.ViewInfo mViewInfo;
	private final boolean mAdmin;

	/** A collector of a view's workflow; admin collects all of it, not only what the user may run. */
	public ActiveLinkCollector(Form form, Form.ViewInfo viewInfo, boolean admin)
	{
		mForm = form;
		mViewInfo = viewInfo;
		mAdmin = admin;
	}

	/** The guides of a form, read from its server. */
	public static Guide[] getContainerObjectsFromServer(ServerLogin login, String form) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Collects the workflow and records it in the notes (fields, menus and templates it uses). */
	public void addToOutputNotes(OutputNotes notes) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Writes the active link and guide collections of the form. */
	public void emitFormCollections(JSWriter jw, OutputNotes notes, IEmitterFactory emitterFactory) throws GoatException
	{
		throw new UnsupportedOperationException("SKELETON");
	}
}
