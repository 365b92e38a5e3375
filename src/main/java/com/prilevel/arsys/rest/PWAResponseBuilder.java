/*
 * Turns results and exceptions into JAX-RS responses. The success builders all return 200 with a
 * "status" header holding the numeric code and the given entity. build lets callers choose the
 * status, a gzip content-encoding header and cache headers. The error builders set only the status
 * and entity; the exception variants wrap the exception and the current session's user name (empty
 * when there is none) in a GenericRestResult. buildErrorMessage produces a text that hides the
 * details of runtime and SQL exceptions.
 */
package com.prilevel.arsys.rest;

import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.rest.domain.CacheHeaders;
import com.prilevel.arsys.rest.domain.GenericRestResult;
import com.prilevel.arsys.rest.domain.ResourceResponse;
import com.prilevel.arsys.stubs.SessionData;

import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.Response.ResponseBuilder;
import jakarta.ws.rs.core.Response.Status;

import java.sql.SQLException;
import java.util.List;

public class PWAResponseBuilder {

	/**
	 * Text that buildErrorMessage returns in place of the real message when an exception's details
	 * are withheld.
	 */
	private final static String INTERNAL_ERROR_ENCOUNTERED = "Encountered an Internal Error, look application error logs for details";
	public PWAResponseBuilder() {

	}

	/**
	 * These four success overloads behave identically and differ only in the parameter type the
	 * caller's argument matches.
	 */
	public Response buildSuccessResponse(ResourceResponse resourceResponse) {
		return Response.ok().header("status", Status.OK.getStatusCode()).entity(resourceResponse).build();
	}

	public Response buildSuccessResponse(List<?> resourceResponse) {
		return Response.ok().header("status", Status.OK.getStatusCode()).entity(resourceResponse).build();
	}

	public Response buildSuccessResponse(Object object) {
		return Response.ok().header("status", Status.OK.getStatusCode()).entity(object).build();
	}

	public Response buildSuccessResponse(String message) {

		return Response.ok().header("status", Status.OK.getStatusCode()).entity(message).build();
	}

	public Response build(Object object, CacheHeaders cacheHeader, Status status, boolean isGzip) {
		// The "status" header here receives the Status value itself rather than the numeric code
		// the success builders use.
		ResponseBuilder responseBuilder = Response.status(status).header("status", status);
		if (isGzip)
			responseBuilder.header("Content-Encoding","gzip");
		// Each cache header is applied only when its own value is non-null, so callers may set any
		// subset of them.
		if (cacheHeader != null) {
			
			if (cacheHeader != null && cacheHeader.getCacheControl() != null) {
				responseBuilder.cacheControl(cacheHeader.getCacheControl());
			}
			if (cacheHeader.getExpires() != null) {
				responseBuilder.expires(cacheHeader.getExpires());
			}
			if (cacheHeader.getLastModified() != null) {
				responseBuilder.lastModified(cacheHeader.getLastModified());
			}			
		}
		// A null object gives a response with status and headers but no body.
		if (object != null)
			return responseBuilder.entity(object).build();
		else 
			return responseBuilder.build();
	}

	/**
	 * The argument may be null, as several LoginResource paths pass, giving a 401 with no body.
	 */
	public Response buildUnAuthorizedErrorResponse(ResourceResponse resourceResponse) {
		return buildErrorResponse(resourceResponse, Status.UNAUTHORIZED);
	}

	public Response buildErrorResponse(Throwable throwable, Status status) {
		// The entity is the plain text from buildErrorMessage, not a structured result.
		return buildErrorResponse(buildErrorMessage(throwable, status), status);
	}

	public Response buildErrorResponse(ResourceResponse resourceResponse, Status status) {
		return Response.status(status).entity(resourceResponse).build();
	}

	public Response buildErrorResponse(GoatException e) {
		Response response = null;
		String userName = SessionData.get()==null ? "" : SessionData.get().getUserName();
		GenericRestResult message = new GenericRestResult(e , userName);
		// Error code 9201 maps to 401; every other GoatException code maps to 404.
		if (e.getErrorCode() == 9201) {
			response = buildErrorResponse(message, Status.UNAUTHORIZED);
		} else {
			response = buildErrorResponse(message, Status.NOT_FOUND);
		}
		return response;	
	}

	public Response buildErrorResponse(Exception exception , Status status) {
		String userName = SessionData.get()==null ? "" : SessionData.get().getUserName();
		GenericRestResult message = new GenericRestResult(exception, userName);
		return buildErrorResponse(message, status);	 		
	}
	
	public Response buildErrorResponse(String message, Status status) {
		return Response.status(status).entity(message).build();
	}
	
	/**
	 * Example: an IllegalStateException yields the generic text; an IOException caused by an
	 * ARException yields the cause's message with its connection detail removed; with no cause,
	 * the exception's own message is used.
	 */
	public String buildErrorMessage(Throwable throwable, Status status){
		String message = INTERNAL_ERROR_ENCOUNTERED;
	    if(!isPreventingInformationLeakage(throwable)){
	      message = throwable.getLocalizedMessage();
	      if(throwable.getCause()!=null){
	        message = throwable.getCause().getLocalizedMessage();  
	      }
	      if(throwable.getCause() instanceof ARException){
              message = removeARConnectionInformation(message);  
	       }
	    }
	    return message;
	 }
  
  /**
   * Matches subclasses too, so any unchecked exception or any SQLException is treated as
   * sensitive.
   */
  public boolean isPreventingInformationLeakage(Throwable e){
    if(e instanceof RuntimeException || e instanceof SQLException){
      return true;
    }
    else{
      return false;
    }
  }
  
  /**
   * Example: 'Failed: Connection refused host:port" retry' becomes 'Failed: " retry'; a message
   * with no quote after the phrase is left unchanged.
   */
  public String removeARConnectionInformation(String message){

		if (message != null && message != "") {
			// Strips the connection details up to the closing quote
			message = message.replaceAll("Connection refused(.*?)\"", "\"");
		}

		return message;
	}

}
