package com.prilevel.arsys.backchannel;

import com.prilevel.arsys.goat.ARMidTierErrors;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.log.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;

/**
 * Runs back-channel requests: a request string "type/arguments" names the request type, whose
 * agent is the class &lt;type&gt;Agent of this package, made with the arguments (for a REST call
 * "class/json", the class of the JSON request body).
 */
public class NDXFactory
{
	private static final Log MLog = Log.get(2);

	/**
	 * Creates the agent of the request type, runs it and returns it, its reply written to the
	 * stream when one is given. An unknown request type is a back-channel protocol error (9350).
	 */
	public static NDXRequest handleRequest(String request, OutputStream out) throws GoatException
	{
		int slash = request == null ? -1 : request.indexOf('/');
		String type = slash > 0 ? request.substring(0, slash) : null;
		if (type == null || !type.matches("[A-Za-z]+"))
			throw new GoatException(ARMidTierErrors.AR_ERROR_BACKCHANNEL_PROTOCOL, "no request type");
		NDXRequest agent = newAgent(type, request.substring(slash + 1));
		if (MLog.isFineEnabled())
			MLog.fine("NDXFactory: " + type);
		agent.mapArguments();
		agent.process();
		agent.finishReply();
		if (out != null) {
			try {
				out.write(agent.toString().getBytes(StandardCharsets.UTF_8));
				out.flush();
			} catch (IOException e) {
				throw new GoatException(ARMidTierErrors.AR_ERROR_INTERNAL_ERROR, e.toString(), e, false);
			}
		}
		return agent;
	}

	private static NDXRequest newAgent(String type, String arguments) throws GoatException
	{
		Class<?> cls;
		try {
			cls = Class.forName(NDXFactory.class.getPackage().getName() + "." + type + "Agent");
		} catch (ClassNotFoundException e) {
			throw new GoatException(ARMidTierErrors.AR_ERROR_BACKCHANNEL_PROTOCOL, "unknown request type " + type);
		}
		if (!NDXRequest.class.isAssignableFrom(cls))
			throw new GoatException(ARMidTierErrors.AR_ERROR_BACKCHANNEL_PROTOCOL, "unknown request type " + type);
		try {
			return (NDXRequest) cls.getConstructor(String.class).newInstance(arguments);
		} catch (InvocationTargetException e) {
			throw new GoatException(ARMidTierErrors.AR_ERROR_INTERNAL_ERROR, type, e.getCause(), true);
		} catch (ReflectiveOperationException e) {
			throw new GoatException(ARMidTierErrors.AR_ERROR_BACKCHANNEL_PROTOCOL, "unknown request type " + type);
		}
	}
}
