/*
 * Exposes attachment upload and download, plus upload and listing of server configuration files,
 * each as a REST endpoint that delegates to AttachmentService. Every endpoint fetches its own
 * service instance, returns the service's error response when the server is not PWA-enabled, calls
 * init with the request before any work, and calls destroy in a finally block, so destroy runs on
 * every exit path. The two configuration endpoints also require validateUserForConfigUpload to
 * pass after init and answer with FORBIDDEN otherwise. Uploaded file names are decoded from the
 * multipart header and split by NDXRequest.Parser into a file name and a name before the stream is
 * handed to the service.
 */
package com.prilevel.arsys.rest;

import com.prilevel.arsys.backchannel.NDXRequest;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.rest.domain.AttachmentResponse;
import com.prilevel.arsys.rest.domain.FileData;
import com.prilevel.arsys.rest.service.AttachmentService;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.PathParam;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.QueryParam;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.glassfish.jersey.media.multipart.FormDataContentDisposition;
import org.glassfish.jersey.media.multipart.FormDataParam;

@Path("/v1.0/file")
public class AttachFileResource  {
	protected static Log MLog = Log.get(14);

	@POST
	@Consumes(MediaType.MULTIPART_FORM_DATA + ";charset=UTF-8")
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/upload/{server}")
	public Response upload(
			@Context HttpServletRequest request,
			@FormDataParam("file") InputStream fileInputStream,
			@FormDataParam("file") FormDataContentDisposition contentDispositionHeader,
			@PathParam("server") String serverName) {

		PWAResponseBuilder responseBuilder = new PWAResponseBuilder();
		// Fetched per request rather than held in a field, so each call initializes and destroys
		// only the instance it gets here.
		AttachmentService service = AttachmentService.get();
		try {
			if(!service.isPWAEnabled(serverName)){
				return service.getErrorResponse(responseBuilder,serverName, request.getRequestURI());
			}
			request.getCharacterEncoding();
			service.init(request, serverName);
			FileData fileDetail = new FileData();
			// The header's file name is re-read by taking its ISO-8859-1 bytes and decoding them
			// as UTF-8, which restores non-ASCII characters that arrived as raw UTF-8 bytes; the
			// parser's first token becomes the file name and its second becomes the name.
			NDXRequest.Parser parser = new NDXRequest.Parser(new String(contentDispositionHeader.getFileName().getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			fileDetail.setFileName(parser.next());
			fileDetail.setName(parser.next());
			// The multipart stream is passed on unread; doUpload consumes it and fills
			// attachmentResponse, which is then returned as the success body.
			fileDetail.setData(fileInputStream);

			AttachmentResponse attachmentResponse = new AttachmentResponse();
			service.doUpload(fileDetail, attachmentResponse);
			return responseBuilder.buildSuccessResponse(attachmentResponse);
		} catch (Exception e) {
			MLog.severe("Error encountered during backChannelCall : " + e.toString());
			return responseBuilder.buildErrorResponse(e,Response.Status.INTERNAL_SERVER_ERROR);
		} finally {
			service.destroy();
		}
	}

	@GET
	@Path("/download/{server}")
	public Response download(
			@Context HttpServletRequest request,
			@PathParam("server") String serverName) {
		PWAResponseBuilder responseBuilder = new PWAResponseBuilder();
		AttachmentService service = AttachmentService.get();
		try {
			if(!service.isPWAEnabled(serverName)){
				return service.getErrorResponse(responseBuilder,serverName, request.getRequestURI());
			}
			service.init(request, serverName);
			Response.ResponseBuilder builder = Response.ok();
			// doDownload works on the request and on the OK builder directly, setting the entity
			// and headers before build is called here.
			service.doDownload(request, builder );
			return builder.build();
		} catch (Exception e) {
			MLog.severe("Error encountered during backChannelCall : " + e.toString());
			return responseBuilder.buildErrorResponse(e,Response.Status.INTERNAL_SERVER_ERROR);
		} finally {
			service.destroy();
		}
	}

	@POST
	@Consumes(MediaType.MULTIPART_FORM_DATA + ";charset=UTF-8")
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/config/upload/{server}/{originalSize}")
	public Response customConfigUpload(
			@Context HttpServletRequest request,
			@FormDataParam("file") InputStream fileInputStream,
			@FormDataParam("file") FormDataContentDisposition contentDispositionHeader,
			@PathParam("server") String serverName,
			@PathParam("originalSize") long originalSize,
			@QueryParam("delete") boolean isDelete) {
	PWAResponseBuilder responseBuilder = new PWAResponseBuilder();
		AttachmentService service = AttachmentService.get();
		try {
			if(!service.isPWAEnabled(serverName)){
				return service.getErrorResponse(responseBuilder,serverName,request.getRequestURI());
			}
			request.getCharacterEncoding();
			service.init(request, serverName);
			// Authorization is checked only after init, and an unauthorized user is refused before
			// the uploaded stream is read.
			if(!service.validateUserForConfigUpload(serverName)){
				return responseBuilder.buildErrorResponse(new Exception("User is not authorized"),Response.Status.FORBIDDEN);
			}

			AttachmentResponse attachmentResponse = new AttachmentResponse();
			FileData fileDetail = new FileData();
			NDXRequest.Parser parser = new NDXRequest.Parser(new String(contentDispositionHeader.getFileName().getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			fileDetail.setFileName(parser.next());
			fileDetail.setName(parser.next());
			// Only these two exact file names are accepted; anything else, including a different
			// letter case, is rejected with a 500 error before the stream is attached to the
			// upload.
			if(!(fileDetail.getFileName().equals("custom.css") ||  fileDetail.getFileName().equals("favicon_pwa.ico"))) {
				MLog.severe("Please provide correct file name: "+ fileDetail.getFileName() + " server:"+serverName);
				return responseBuilder.buildErrorResponse("Please provide correct file name: "+ fileDetail.getFileName(), Response.Status.INTERNAL_SERVER_ERROR);
			}
			fileDetail.setData(fileInputStream);
			service.doUpload(fileDetail, attachmentResponse);
			// After the generic upload stores the data, saveConfigCssFile receives the upload
			// result, originalSize from the path and the delete flag from the query string, which
			// is false when the parameter is absent.
			service.saveConfigCssFile(attachmentResponse, serverName, originalSize,fileDetail.getFileName(), isDelete);
			return responseBuilder.buildSuccessResponse(attachmentResponse);
		} catch (Exception e) {
			MLog.severe("Error encountered during  customCSS file upload: " + e.toString());
			return responseBuilder.buildErrorResponse(e,Response.Status.INTERNAL_SERVER_ERROR);
		} finally {
			try{
					// The stream is closed here because this endpoint can return before doUpload
					// reads it; a close failure is only logged, so destroy below still runs.
					if(fileInputStream != null) fileInputStream.close();
			}catch(IOException e){
				MLog.severe("Error encountered during  customCSS file upload:: " + e);
			}
			service.destroy();
		}
	}

	@GET
	@Path("/config/get/{server}")
	public Response getFiles(
			@Context HttpServletRequest request,
			@PathParam("server") String serverName) {
		PWAResponseBuilder responseBuilder = new PWAResponseBuilder();
		AttachmentService service = AttachmentService.get();
		try {
			if(!service.isPWAEnabled(serverName)){
				return service.getErrorResponse(responseBuilder, serverName, request.getRequestURI());
			}
			request.getCharacterEncoding();

			service.init(request, serverName);
			if(!service.validateUserForConfigUpload(serverName)){
				return responseBuilder.buildErrorResponse(new Exception("User is not authorized"), Response.Status.FORBIDDEN);
			}
			// The strings returned by getConfigFiles become the success body unchanged.
			List<String> files = service.getConfigFiles(serverName);
			return responseBuilder.buildSuccessResponse(files);
		} catch (Exception e) {
			MLog.severe("Error encountered during file retrieval for getFiles: " + e.toString());
			return responseBuilder.buildErrorResponse(e, Response.Status.INTERNAL_SERVER_ERROR);
		} finally {
			service.destroy();
		}
	}
}
