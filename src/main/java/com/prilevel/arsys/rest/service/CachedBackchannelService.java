/*
 * Serves AR shared resources to the REST layer. getARSharedResourceJSON loads a resource by
 * server, name, context path and form, puts its UTF-8 text in a ResourceResponse, and returns that
 * response serialized to JSON as UTF-8 bytes. getCacheId derives a short hexadecimal key for the
 * same request from the shared-resource cache key and the session locale.
 */
package com.prilevel.arsys.rest.service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.prilevel.arsys.goat.FormContext;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.sharedresource.ARSharedResource;
import com.prilevel.arsys.rest.domain.JsonBytes;
import com.prilevel.arsys.rest.domain.ResourceRequest;
import com.prilevel.arsys.rest.domain.ResourceResponse;
import com.prilevel.arsys.stubs.SessionData;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.logging.Level;

public class CachedBackchannelService extends Service {

	/**
	 * Created eagerly when the class loads; get returns this single instance.
	 */
	private static CachedBackchannelService chachedBackchannelService = new CachedBackchannelService();
	private static final String ENCODING = "UTF-8";

	private CachedBackchannelService() {
	}

	public static synchronized CachedBackchannelService get() {
		return chachedBackchannelService;

	}

	public JsonBytes getARSharedResourceJSON(ResourceRequest resourceRequest) throws Exception {
		ResourceResponse resourceResponse = getARSharedResource(resourceRequest);
		String json = null;
		try {
			json = JSONConverter.writeValueAsString(resourceResponse);
		} catch (JsonProcessingException e) {
			// A serialization failure becomes a GoatException carrying the response and the
			// cause's message.
			throw new GoatException(MessageFormat.format("Failed to convert AR Shared Resource {0} object to JSON. {1}",
					resourceResponse, e.getMessage()), e);

		}
		JsonBytes jsonBytes = new JsonBytes(json.getBytes(ENCODING), false, false);
		return jsonBytes;
	}

	private ResourceResponse getARSharedResource(ResourceRequest requestRequest) throws GoatException {
		ResourceResponse resourceResponse = new ResourceResponse();
		// If the resource name or server is missing, or no resource is found, an empty
		// ResourceResponse is returned rather than an error.
		if ((null != requestRequest.getmResourceName()) && (null != requestRequest.getmServer())) {
			ARSharedResource sharedResource = ARSharedResource.get(requestRequest.getmServer(),
					requestRequest.getmResourceName(), 0, null, requestRequest.getmContextPath(),
					requestRequest.getFormName());

			if (sharedResource != null) {
				try {
					// A failure to decode the data is logged, and the resource data stays unset.
					resourceResponse.setResourceData(new String(sharedResource.getData(), ENCODING));
				} catch (Exception e) {
					MLog.log(Level.INFO, "No resource present with the given name.");
				}
			}

		}
		MLog.log(Level.INFO, "response of Get AR Resource BackChannel call" + resourceResponse.toString());
		return resourceResponse;
	}

	public static final String getCacheId(ResourceRequest resourceRequest) throws GoatException {

		String cacheId = null;
		try {
			cacheId = ARSharedResource.getCacheKey(resourceRequest.getmServer(), resourceRequest.getmResourceName(), 0,
					null, SessionData.get().getLocale());
			byte arrByte[] = null;
			try {
				arrByte = cacheId.getBytes(ENCODING);
			} catch (UnsupportedEncodingException uee) {
				// UTF-8 should always be available
				assert (false);
				return null;
			}
			// The key bytes are reduced to a CRC32 and written as unsigned hex without leading
			// zeros; for example, a checksum of 255 gives ff.
			cacheId = Integer.toHexString(FormContext.computeCRC32(arrByte));

		} catch (Exception e) {
			MLog.log(Level.WARNING,
					MessageFormat.format("Unable to generate cache id for shared resource - {0}.", resourceRequest), e);
		}

		return cacheId;
	}

}
