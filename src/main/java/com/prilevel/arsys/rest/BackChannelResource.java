/*
 * Accepts JSON back-channel calls (form requests, grid requests, menu expansion, bulk execution, a
 * Microsoft Graph call, and Kafka produce and consume) and returns JSON answers. Each endpoint
 * calls init on the shared BackChannelService field with the HTTP request, does its work, and
 * calls destroy in a finally block. Form and grid requests are turned by the service into a
 * request string, prefixed with the request type and domain class name, and dispatched through
 * NDXFactory; their responder output, like the menu and bulk results, is serialized to JSON,
 * optionally compressed, and sent with no-cache headers. Every failure is logged and turned into
 * an error response whose status differs by endpoint.
 */
package com.prilevel.arsys.rest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.prilevel.arsys.backchannel.NDXFactory;
import com.prilevel.arsys.backchannel.NDXRequest;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.rest.domain.BackChannelGrid;
import com.prilevel.arsys.rest.domain.BackChannelResult;
import com.prilevel.arsys.rest.domain.CacheHeaders;
import com.prilevel.arsys.rest.domain.JsonBytes;
import com.prilevel.arsys.rest.domain.KafkaMessage;
import com.prilevel.arsys.rest.domain.KafkaPayload;
import com.prilevel.arsys.rest.domain.MenuRequest;
import com.prilevel.arsys.rest.domain.MenuResponse;
import com.prilevel.arsys.rest.domain.SwarmRequest;
import com.prilevel.arsys.rest.domain.bulk.BulkRequest;
import com.prilevel.arsys.rest.domain.bulk.BulkResponse;
import com.prilevel.arsys.rest.service.BackChannelService;
import com.prilevel.arsys.share.CompressionHelper;
import com.prilevel.arsys.stubs.SessionData;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.PathParam;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.CacheControl;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;
import jakarta.xml.bind.JAXBException;

import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

@Path("/v1.0/backchannel")
public class BackChannelResource {

	protected static Log MLog = Log.get(14);
	/**
	 * Joined with a simple class name to form the fully qualified domain class name that is placed
	 * in the dispatched request path.
	 */
	private static final String PACKAGE_NAME = "com.prilevel.arsys.rest.domain.";
	/**
	 * Shared by every endpoint of this resource object; each call brackets its use with init and
	 * destroy.
	 */
	private BackChannelService service = BackChannelService.get();

	/**
	 * This post method receives a Request Entry for the given request type, hands it to the
	 * back channel request handler and returns the handler's response as JSON.
	 * 
	 */
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@Path("{requestType}/{form}")
	public Response processBackChannelRequest(@Context HttpServletRequest request, @PathParam("requestType") String requestType, @PathParam("form") String formName,
			BackChannelResult requestEntry) {
		// Each occurrence of the body's token in the path's form name is turned back into a slash,
		// since the {form} template matches one path segment and cannot carry a slash; for
		// example, token "~" turns "A~B" into "A/B". With no token, the name is used as given.
		if (null != formName && null != requestEntry.getFormNameToken()) {
			formName = formName.replace(requestEntry.getFormNameToken(), "/");
		}
		MLog.log(Level.INFO,String.format("Request of BackChannel call with request type as %s for form %s", requestType, formName));
		requestEntry.setSchema(formName);
		// The schema and REST flag are set on the body before getRequestString is called, so the
		// request string is built with them in place.
		requestEntry.setRestCall(true);

		String className = PACKAGE_NAME + "BackChannelResult";
		OutputStream outStream = null;
		PWAResponseBuilder responseBuilder = new PWAResponseBuilder();
		NDXRequest nr = null;
		try {
		    // init takes the server from the request body; this endpoint, unlike the grid
		    // endpoint, also records the active-link trace id.
		    service.init(request, requestEntry.getServer());
		    setActiveLinkTraceId(request);
			String requestStr = service.getRequestString(requestEntry, className);
			// The request string has the form "requestType/className/requestStr", for example
			// "X/com.prilevel.arsys.rest.domain.BackChannelResult/<requestStr>".
			String requestPath = requestType + "/" + className + "/";
			requestPath = requestPath + requestStr;
			// No output stream is passed. A null NDXRequest makes this method return null, which
			// JAX-RS answers with 204 No Content; otherwise the responder object becomes the body.
			nr = NDXFactory.handleRequest(requestPath, outStream);
			if (nr == null) {
				return null;
			} else {
				JsonBytes jsonBytes = this.transformToJsonBytes(request, nr.getResponcEmitter());
				CacheHeaders ch = this.setCacheControlHeader();
				return responseBuilder.build(jsonBytes.getBytes(), ch, Response.Status.OK, jsonBytes.isCompressed());
			}
		} catch (GoatException e) {
			MLog.log(Level.SEVERE, "Error encountered during backChannel Call  : =>", e);
			return responseBuilder.buildErrorResponse(e);
		}  catch (Exception e) {
			MLog.log(Level.SEVERE, "Error encountered while executing backChannel Call : => " + requestType + ", "
					+ formName, e);
			return responseBuilder.buildErrorResponse(e, Response.Status.INTERNAL_SERVER_ERROR);
		} finally {
			service.destroy();
		}
	}
	
	/**
	 * A new mapper per call omits null fields from the JSON, and CompressionHelper decides from
	 * the request whether to compress; the returned flag tells the builder whether the bytes are
	 * compressed.
	 */
	private JsonBytes transformToJsonBytes(HttpServletRequest request, Object response) throws JsonProcessingException, GoatException {
		ObjectMapper objectMapper = new ObjectMapper();
		objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
		String responseText = objectMapper.writeValueAsString(response);
		JsonBytes jsonBytes = CompressionHelper.getCompressedBytesIfConfigured(responseText, request);
		return jsonBytes;
	}

	/**
	 * An absent or empty ActiveLink-ExecId header leaves SessionData untouched, so an id stored
	 * earlier is not overwritten.
	 */
	private void setActiveLinkTraceId(HttpServletRequest httpRequest) {
		String activelinkExecId = httpRequest.getHeader("ActiveLink-ExecId");
		if(activelinkExecId != null && !activelinkExecId.isEmpty()) {
			SessionData.setActivelinkExecId(activelinkExecId);
		}
	}

	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@Path("grid/{requestType}/{form}")
	public Response processBackChannelGridRequest(@Context HttpServletRequest request, @PathParam("requestType") String requestType, @PathParam("form") String formName,
			BackChannelGrid requestEntry) {

		// Same slash-token restoration as the form endpoint, applied before logging so the log
		// shows the restored form name.
		if (null != formName && null != requestEntry.getFormNameToken()) {
			formName = formName.replace(requestEntry.getFormNameToken(), "/");
		}

		MLog.log(Level.INFO,String.format("Request of BackChannel GRID call with request type as %s for form %s", requestType, formName));
		
		requestEntry.setSchema(formName);
		requestEntry.setRestCall(true);
		String className = PACKAGE_NAME + "BackChannelGrid";
		OutputStream outStream = null;
		PWAResponseBuilder responseBuilder = new PWAResponseBuilder();
		NDXRequest nr = null;
		try {
		    // Unlike the form endpoint, no active-link trace id is recorded before dispatch.
		    service.init(request, requestEntry.getServer());
			String requestStr = service.getRequestString(requestEntry, className);
			String requestPath = requestType + "/" + className + "/";
			requestPath = requestPath + requestStr;
			nr = NDXFactory.handleRequest(requestPath, outStream);
			if (nr == null) {
				return null;
			} else {
				JsonBytes jsonBytes = this.transformToJsonBytes(request, nr.getResponcEmitter());
				CacheHeaders ch = this.setCacheControlHeader();
				return responseBuilder.build(jsonBytes.getBytes(), ch, Response.Status.OK, jsonBytes.isCompressed());
			}
		} catch (JAXBException e) {
			MLog.log(Level.SEVERE, "Error encountered during backChannel Grid Request Call  : =>", e);
			return responseBuilder.buildErrorResponse(e, Response.Status.NOT_FOUND);
		} catch (Exception e) {
			MLog.log(Level.SEVERE, "Error encountered during backChannel Grid Request Call  : =>", e);
			return responseBuilder.buildErrorResponse(e, Response.Status.NOT_FOUND);
		} finally {
			service.destroy();
		}
	}

	/**
	 * Method to process Menu Expand click event.
	 * 
	 * @param request
	 * @param menuRequest
	 * @return Response
	 */
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@Path("expandMenu")
	public Response processBackChannelRequest(@Context HttpServletRequest request, MenuRequest menuRequest) {
		MLog.log(Level.INFO,"Request of Expand Menu BackChannel call");
		PWAResponseBuilder responseBuilder = new PWAResponseBuilder();
		try {
			// Menu expansion checks PWA enablement for the body's server before init; the finally
			// block still calls destroy on that early return.
			if (!service.isPWAEnabled(menuRequest.getServer())) {
				return service.getErrorResponse(responseBuilder, menuRequest.getServer(), request.getRequestURI());
			}
			service.init(request, menuRequest.getServer());
			MenuResponse menuResponse = service.getMenuDataResponse(menuRequest);
			JsonBytes jsonBytes = this.transformToJsonBytes(request, menuResponse);
			CacheHeaders ch = this.setCacheControlHeader();
			return responseBuilder.build(jsonBytes.getBytes(), ch, Response.Status.OK, jsonBytes.isCompressed());
		} catch (GoatException e) {
			MLog.log(Level.SEVERE, "Error encountered during backChannel Expand Menu Call  : =>", e);
			return responseBuilder.buildErrorResponse(e, Response.Status.NOT_FOUND);
		} catch (Exception e) {
			MLog.log(Level.SEVERE, "Error encountered during backChannel Expand Menu Call : =>", e);
			return responseBuilder.buildErrorResponse(e, Response.Status.NOT_FOUND);
		} finally {
			service.destroy();
		}
	}
	
	/**
	 * Builds fresh headers on every call with no-cache, no-store and must-revalidate, so clients
	 * and proxies are told not to reuse back-channel answers.
	 */
	private CacheHeaders setCacheControlHeader() {
		CacheHeaders ch = new CacheHeaders();
		CacheControl cacheControl = new CacheControl();
		cacheControl.setNoCache(true);
		cacheControl.setNoStore(true);
		cacheControl.setMustRevalidate(true);
		ch.setCacheControl(cacheControl);
		return ch;
	}
	
	 /**
     * This post method receives a bulk request for the given server, form, view and group,
     * executes it and returns the bulk response as JSON.
     *
     * @param serverName and bulkrequest
     * @return Response
     */
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("bulk/{server}/{form}/{view}/{group}")
    public Response processBulkRequest(@Context HttpServletRequest request, @PathParam("server") String serverName, @PathParam("form") String formName,
		    @PathParam("view") String viewName, @PathParam("group") String groupName, BulkRequest bulkRequest) throws GoatException {
		// Restores slashes in the form name from the body's token, as in the form endpoint, before
		// the name is logged and passed to executeBulk.
		if (null != formName && null != bulkRequest.getFormNameToken()) {
			formName = formName.replace(bulkRequest.getFormNameToken(), "/");
		}
		// The guard skips building the concatenated message when INFO logging is off.
		if (MLog.isInfoEnabled()) {
			MLog.log(Level.INFO,"Bulk: Request of bulk backChannel with server name as " + serverName + ", form name as " + formName + ", view name as " + viewName + ", group name as "
					+ groupName);
		}
		BulkResponse bulkResponse = new BulkResponse();
		PWAResponseBuilder responseBuilder = new PWAResponseBuilder();
		try {
			service.init(request, serverName);
			// executeBulk fills the BulkResponse passed in rather than returning one, and that
			// same object is then serialized.
			service.executeBulk(serverName, formName, viewName, groupName, bulkRequest, bulkResponse);

			JsonBytes jsonBytes = this.transformToJsonBytes(request, bulkResponse);
			CacheHeaders ch = this.setCacheControlHeader();
			return responseBuilder.build(jsonBytes.getBytes(), ch, Response.Status.OK, jsonBytes.isCompressed());
	    } catch(Throwable e) {

	    	    // Catching Throwable turns errors as well as exceptions into a 500 response; an
	    	    // ExecutionException is unwrapped one level, so the logged and returned failure is
	    	    // the cause thrown inside the task.
	    	    Throwable e1 = e;
                if(e1 instanceof ExecutionException) {
                       e1 = e1.getCause();
                }
                MLog.log(Level.SEVERE,"Bulk Exception: Server:"+serverName+", Form:"+formName+", View:"+viewName+", Group:"+groupName+", exception:"+e1);

	            return responseBuilder.buildErrorResponse(e1, Response.Status.INTERNAL_SERVER_ERROR);
	    } finally {
			service.destroy();
		}
	}
    
    /**
     * This post method get the swarm API call for MS TEAMS
     * @param request and swarmRequest body
     * @return Response
     */
    @POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@Path("swarm")
	public Response getSwarmToken(@Context HttpServletRequest request, SwarmRequest swarmRequest) {
		PWAResponseBuilder responseBuilder = new PWAResponseBuilder();
		try {
			MLog.log(Level.INFO,"MS TEAM start getSwarmToken : =>"+ swarmRequest);
			// No server is named for init here, nor in either Kafka endpoint.
			service.init(request, null);
			setActiveLinkTraceId(request);
			Object response = service.callMicrosoftGraph(swarmRequest);
			MLog.log(Level.INFO,"MS TEAM getSwarmToken after callMicrosoftGraph : =>"+ swarmRequest);
			CacheHeaders ch = this.setCacheControlHeader();
			// The Graph result object goes straight to the builder uncompressed, unlike the
			// endpoints that first convert their result to JSON bytes.
			return responseBuilder.build(response, ch, Response.Status.OK, false);
		} catch (GoatException e) {
			MLog.log(Level.SEVERE, "MS Team Error encountered during swarm backChannel Call  : =>"+ swarmRequest, e);
			return responseBuilder.buildErrorResponse(e);
		}  catch (Exception e) {
			MLog.log(Level.SEVERE, "MS Team Error encountered while executing swarm backChannel Call : => "
					+ swarmRequest, e);
			return responseBuilder.buildErrorResponse(e, Response.Status.INTERNAL_SERVER_ERROR);
		} finally {
			service.destroy();
		}
	}
    
    /**
     * This post method get the kafka Producer
     * @param request and kafkaProducer body
     * @return Response
     */
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("kafkaproducer")
    public Response kafkaProducer(
    		@Context HttpServletRequest request, KafkaPayload producer){
    	PWAResponseBuilder responseBuilder = new PWAResponseBuilder();
    	try {
    		service.init(request, null);
			setActiveLinkTraceId(request);
			service.createKafkaProducer(producer);
			// Success carries no body and no cache headers, only the OK status.
			return responseBuilder.build(null, null, Response.Status.OK, false);
    	}catch (Exception e) {
			MLog.log(Level.SEVERE, "Error encountered while executing kafka producer backChannel Call : => ", e);
			return responseBuilder.buildErrorResponse(e, Response.Status.INTERNAL_SERVER_ERROR);
		} finally {
			service.destroy();
		}
    }
    
    /**
     * This post method get the kafka consumer
     * @param request and kafkaConsume body
     * @return Response
     */
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("kafkaconsumer")
    public Response kafkaConsumer(
    		@Context HttpServletRequest request, KafkaPayload payload){
    	PWAResponseBuilder responseBuilder = new PWAResponseBuilder();
    	try {
    		service.init(request, null);
			setActiveLinkTraceId(request);
    		List<KafkaMessage> records = service.createKafkaConsumer(payload);
    		// Consumed records are returned as the body without the no-cache headers that the
    		// other JSON endpoints add.
    		return responseBuilder.build(records, null, Response.Status.OK, false);
		} catch (Exception e) {
			MLog.log(Level.SEVERE, "Error encountered during Kafka consumer backChannel Call : => ", e);
			return responseBuilder.buildErrorResponse(e, Response.Status.INTERNAL_SERVER_ERROR);
		} finally {
			service.destroy();
		}
    }
}
