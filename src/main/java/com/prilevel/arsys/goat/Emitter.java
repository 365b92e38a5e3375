package com.prilevel.arsys.goat;

import com.prilevel.arsys.goat.intf.field.emit.IEmitterFactory;
import com.prilevel.arsys.share.JSWriter;

/**
 * Carries the JS writer, the output notes and the emitter factory while workflow and resources
 * emit JavaScript.
 */
public class Emitter
{
	private JSWriter mJSWriter;
	private OutputNotes mNotes;
	private IEmitterFactory mEmitterFactory;

	public Emitter(JSWriter jw, OutputNotes notes, IEmitterFactory emitterFactory)
	{
		mJSWriter = jw;
		mNotes = notes;
		mEmitterFactory = emitterFactory;
	}

	/** An emitter that writes to another writer with the notes of an existing one. */
	public Emitter(JSWriter jw, Emitter emitter)
	{
		mJSWriter = jw;
		mNotes = emitter.mNotes;
		mEmitterFactory = emitter.mEmitterFactory;
	}

	/** The writer the JavaScript goes to. */
	public JSWriter js()
	{
		return mJSWriter;
	}

	public IEmitterFactory getEmitterFactor()
	{
		return mEmitterFactory;
	}

	public void setEmitterFactor(IEmitterFactory emitterFactory)
	{
		mEmitterFactory = emitterFactory;
	}
}
