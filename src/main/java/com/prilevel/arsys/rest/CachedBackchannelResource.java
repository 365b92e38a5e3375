/*
 * Serves a server's shared resource as JSON on a GET endpoint. Each request first checks
 * isPWAEnabled and then binds the service with init. It fills a missing locale from the session,
 * then fetches the JSON bytes through the aspect's around advice using a closure over
 * getARSharedResourceJSONBody. The response is built with cache headers, any exception becomes
 * NOT_FOUND, and destroy runs in finally on every exit.
 */
package com.prilevel.arsys.rest;

import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.rest.aspects.ICachedBackchannelServiceAspect;
import com.prilevel.arsys.rest.domain.JsonBytes;
import com.prilevel.arsys.rest.domain.ResourceRequest;
import com.prilevel.arsys.rest.service.CachedBackchannelService;
import com.prilevel.arsys.stubs.SessionData;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.PathParam;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.QueryParam;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.util.logging.Level;

@Path("/v1.0/cachedbackchannel")
public class CachedBackchannelResource {

	protected static Log MLog = Log.get(14);
	private CachedBackchannelService service;

	public CachedBackchannelResource() {
		// The resource keeps the service returned by CachedBackchannelService.get() and brackets
		// each request with init and destroy.
		service = CachedBackchannelService.get();
	}

    @GET
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @Path("arsharedresource/{server}/{resource}")
    public Response getARSharedResource(@Context HttpServletRequest req, @PathParam("server") String server, @PathParam("resource") String resource, 
    		@QueryParam("contextPath") String contextPath, @QueryParam("cacheid") String cacheid, @QueryParam("formName") String formName) {

    	MLog.log(Level.INFO, "Request of Get AR Shared Resource BackChannel call" + req.toString());
		ResourceRequest request = new ResourceRequest(server, resource, contextPath, formName);
    	PWAResponseBuilder builder = new PWAResponseBuilder();
    	
    	try {
    		if(!service.isPWAEnabled(request.getmServer())) {
    			// This early return still passes through finally, so destroy runs although init
    			// was never called.
    			return service.getErrorResponse(builder, request.getmServer(), req.getRequestURI());
    		}
    		
    		service.init(req, request.getmServer());
    		
    		// The locale is taken from SessionData only when the request has none or only
    		// whitespace.
    		if(request.getLocale() == null || request.getLocale().trim().isEmpty()) {
    			request.setLocale(SessionData.get().getLocale());
    		}
    		
    		// the service call is routed through the around advice of the aspect
    		Object[] state = new Object[] { this, service, request };
	    	// The state order, resource then service, must match the casts in the closure's run
	    	// method; the request is handed to the advice separately.
	    	JsonBytes jsonBytes = ICachedBackchannelServiceAspect.aspectOf()
	    			.ajc$around$com_prilevel_arsys_rest_aspects_ICachedBackchannelServiceAspect$1$a3543b0d(request,
	    					new CachedBackchannelResource$AjcClosure1(state));
	    		    	
	    	// A missing or blank cacheid passes true to generateCacheHeaders, and the compressed
	    	// flag of the bytes is forwarded to the builder.
	    	Response response = builder.build(jsonBytes.getBytes(), service.generateCacheHeaders(cacheid == null || cacheid.trim().isEmpty()), Response.Status.OK, jsonBytes.isCompressed());
	    	
    		return response;

    	}catch(GoatException ex) {
    		MLog.log(Level.SEVERE, "Error encountered during backChannel Get AR Shared Resource Call  : =>" + request, ex);
    		return builder.buildErrorResponse(ex, Response.Status.NOT_FOUND);
    	}catch(Exception ex) {
    		MLog.log(Level.SEVERE, "Error encountered during backChannel Get AR Shared Resource Call : =>" + request, ex);
    		return builder.buildErrorResponse(ex, Response.Status.NOT_FOUND);
    	}
    	finally {
    		service.destroy();
    	}
    	
    }

    /**
     * Any Throwable from the service, checked or not, is rethrown unchanged instead of being
     * wrapped.
     */
    static final JsonBytes getARSharedResourceJSONBody(CachedBackchannelResource resource, CachedBackchannelService service, ResourceRequest request) {
    	try {
    		return service.getARSharedResourceJSON(request);
    	} catch (Throwable thrown) {
    		throw rethrowUnchecked(thrown);
    	}
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    	// The cast to the type parameter is erased, so the original throwable is thrown as is; the
    	// RuntimeException return type only lets callers write throw.
    	throw (T) thrown;
    }

}
