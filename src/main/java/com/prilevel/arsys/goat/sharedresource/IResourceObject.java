package com.prilevel.arsys.goat.sharedresource;

import com.prilevel.arsys.goat.Emitter;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.skins.SkinDefinitionMap;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

/**
 * A shared resource that can emit itself as JavaScript and be transmitted
 * to the client.
 */
public interface IResourceObject {
	/**
	 * escapeTags and skinDefMap are passed through to the implementation.
	 */
	public void emitJS(
			Emitter emitter,
			boolean escapeTags,
			SkinDefinitionMap skinDefMap) throws GoatException;

	/**
	 * Implementations may throw IOException while writing the response.
	 */
	public void transmit(HttpServletRequest request, HttpServletResponse response)
			throws IOException;
}
