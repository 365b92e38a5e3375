/*
 * Issues and revokes authentication tokens over POST /jwt/login and /jwt/logout. Both handlers
 * work on a stack of ARServerUser contexts kept in ThreadLocalContext under the ARServerUser class
 * name, which must already be populated for the current thread. Login configures the top context
 * against the configured authentication server, verifies the user and returns the token as plain
 * text. Logout logs out every context on the stack. Failures become WebApplicationException with a
 * status code.
 */
package com.prilevel.arsys.rest;

import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.api.ARServerUser;
import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.rest.threadlocal.ThreadLocalContext;
import com.prilevel.arsys.share.TraceLogHandlerImpl;
import com.prilevel.arsys.stubs.ServerLogin;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.FormParam;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.WebApplicationException;
import jakarta.ws.rs.core.Response;

import java.util.Stack;

@Path("/jwt")
public class JwtResource {


    @Consumes({"application/x-www-form-urlencoded"})
    @Produces("text/plain")
    @Path("login")
    @POST
    public String login(@FormParam("username") String username,
                        @FormParam("password") String password,
                        @FormParam("authString") String authString) throws ARException {
        try {
            // If no context is on the stack this is null, the first setter throws, and the
            // Throwable branch answers 500.
            ARServerUser context = getThreadLocalContext();
            // The server comes from global configuration, not from the request, so every login
            // targets the same authentication server.
            String server = Configuration.getInstance().getAuthServer();
            context.setServer(server);
            context.setPort(ServerLogin.getServerInformation(server).getPort());
            context.setUser(username);
            context.setPassword(password);
            context.setAuthentication(authString);
            // Cache id 0 is set explicitly before verification.
            context.setCacheId(0L);
            // Attaches a trace id to the context so the verification call can be traced.
            TraceLogHandlerImpl.gethandler().setARTraceId(context);
            context.verifyUser();
            // Only reached when verifyUser did not throw; the token is sent back as the text/plain
            // body.
            return context.getAuthToken();
        }catch (ARException e){
            // Any AR error, such as rejected credentials, becomes 401; other failures become 500
            // below.
            throw new WebApplicationException(Response.Status.UNAUTHORIZED);
        }catch (Throwable t){
            throw new WebApplicationException(Response.Status.INTERNAL_SERVER_ERROR);
        }
    }

    /**
     * Returns the most recently pushed context without removing it, or null when the key is absent
     * or the stack is empty.
     */
    private ARServerUser getThreadLocalContext() {
        ARServerUser context = null;
        if (ThreadLocalContext.getValue(ARServerUser.class.getName()) != null) {
            // Unchecked cast: the thread-local value is assumed to be a Stack of ARServerUser.
            Stack<ARServerUser> contexts = (Stack<ARServerUser>) ThreadLocalContext.getValue(ARServerUser.class.getName());
            if (contexts != null && !contexts.isEmpty()) {
                context = contexts.peek();
            }
        }
        return context;
    }



    @Path("logout")
    @POST
    public Response logout() throws ARException {
        Response response = null;
        try {
            Stack<ARServerUser> contexts = (Stack<ARServerUser>) ThreadLocalContext.getValue(ARServerUser.class.getName());
            // Iterates the whole stack from bottom to top, logging out each context, not just the
            // one login used.
            for(ARServerUser context: contexts) {
                context.logout();
            }
            // 204 with no body signals success; any failure while logging out becomes 500.
            response = Response.status(Response.Status.NO_CONTENT).build();
            return response;
        }catch(Throwable t){

            throw new WebApplicationException(Response.Status.INTERNAL_SERVER_ERROR);
        }

    }

}
