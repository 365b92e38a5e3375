/*
 * Wraps raw bytes and a MIME type in a Globule and exposes them as a shared resource: emitJS
 * writes nothing to the emitter, and transmit hands the request straight to Globule.
 */
package com.prilevel.arsys.goat.sharedresource;

import com.prilevel.arsys.goat.Emitter;
import com.prilevel.arsys.goat.Globule;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.skins.SkinDefinitionMap;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

public class DefaultResourceObject
	extends Globule
	implements IResourceObject
{
	private final byte[] mData;

	public DefaultResourceObject(byte[] data, String mimetype)
		throws GoatException
	{
		// Globule receives the bytes, the type and the current clock time, so the time recorded is
		// when this object was built.
		super(data, mimetype, System.currentTimeMillis(), 3);
		mData = data;
	}

	public void emitJS(Emitter emitter, boolean escapetags, SkinDefinitionMap skinDefMap)
		throws GoatException
	{
	}

	/**
	 * The interface allows an IOException here, but this override declares none.
	 */
	public void transmit(HttpServletRequest request, HttpServletResponse response)
	{
		super.transmit(request,response);
	}
}
