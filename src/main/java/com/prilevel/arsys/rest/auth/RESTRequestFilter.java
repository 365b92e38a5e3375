/*
 * Servlet filter that turns each REST request into a user context on the current thread. doFilter
 * first resets the thread-local store. Except on the JWT login path, it then pulls an "AR-JWT"
 * token from a cookie or the Authorization header, parses the token's claims into an ARServerUser,
 * fills in server and port from configuration, and keeps a cache id cookie in step with the token.
 * The context is pushed onto a per-thread stack that later code reads, and the chain continues. A
 * request without a token gets 401, and one whose token cannot be read gets 400.
 */
package com.prilevel.arsys.rest.auth;

import com.prilevel.arsys.api.ARServerUser;
import com.bmc.arsys.arencrypt.AREncryptionException;
import com.bmc.arsys.arencrypt.PasswordEncryption;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;
import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.rest.threadlocal.ThreadLocalContext;
import com.prilevel.arsys.share.TraceLogHandlerImpl;
import com.prilevel.arsys.stubs.ServerLogin;

import jakarta.servlet.Filter;
import jakarta.servlet.FilterChain;
import jakarta.servlet.FilterConfig;
import jakarta.servlet.ServletException;
import jakarta.servlet.ServletRequest;
import jakarta.servlet.ServletResponse;
import jakarta.servlet.http.Cookie;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.ws.rs.core.Response;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.Stack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RESTRequestFilter implements Filter
{
    /**
     * Header prefix, including its trailing space; trimmed to "AR-JWT", it is also the name of the
     * cookie that can carry the token.
     */
    public static final String SCHEME = "AR-JWT ";
    /**
     * Serves both as the token claim name in readAuthorizationHeaderField and as the cookie name
     * in addCacheIdToResponse.
     */
    public static final String JWT_CLAIM_CACHEID = "_cacheId";
    private static final String  IMPERSONATED_USER = "_impersonatedUser";

    private static final Logger LOGGER = LoggerFactory.getLogger(RESTRequestFilter.class);

    @Override
    public void init(FilterConfig filterConfig) throws ServletException
    {

    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain filterChain)
            throws IOException, ServletException
    {

        // Runs before any branch, so the reset also happens when the request later ends early with
        // an error status.
        clearThreadLocal();

        ARServerUser context = null;

        String requestURI = ((HttpServletRequest)request).getRequestURI();

        // The JWT login call gets an empty context with no user, server, port or cache cookie,
        // because the caller does not hold a token yet.
        if (requestURI != null && requestURI.endsWith("/jwt/login"))
        {
            //Login with Json Web Token case
            context = new ARServerUser();
        }
        else
        {
            // Any throwable from parsing or decrypting, including the RuntimeException wrappers
            // from readAuthorizationHeaderField, ends here with 400 rather than 401, and the chain
            // is not called.
            try
            {
                context = readAuthorizationHeaderField((HttpServletRequest)request);
                // Null means extractJWTToken found no token in either the cookie or the header.
                if (context == null)
                {
                    //Unauthorized request. Stop the request processing.
                    ((HttpServletResponse) response).setStatus(Response.Status.UNAUTHORIZED.getStatusCode());
                    response.getWriter().append("Unauthorized Request.");
                    return;
                }
            }
            catch (Throwable t)
            {
            	 ((HttpServletResponse) response).setStatus(Response.Status.BAD_REQUEST.getStatusCode());
                 response.getWriter().append("Not able to parse Authorization Header parameter.");
                 return;
            	
            }

            // A readable token is still refused with 401 if the configured auth server or its port
            // cannot be resolved.
            try
            {
            	String server = Configuration.getInstance().getAuthServer();
            	context.setServer(server);
                context.setPort( ServerLogin.getServerInformation(server).getPort());
            }
            catch (Exception e)
            {
                ((HttpServletResponse) response).setStatus(Response.Status.UNAUTHORIZED.getStatusCode());
                response.getWriter().append("Unauthorized Request.");
                return;
            }
            // Reached only once server and port are set, so the cookie is only added for requests
            // that go on down the chain.
            addCacheIdToResponse(request, response, context);
        }

        //Set user context
        setThreadLocalContext(context);
        filterChain.doFilter(request, response);

    }

	/**
	 * Builds a context from the request's token, or returns null when there is none. The subject
	 * is decrypted into the user name, the "_cacheId" and "_impersonatedUser" claims fill the
	 * cache id and impersonated user, and the raw token is kept as the auth token with token
	 * validation switched on. Checked exceptions are rethrown unchecked, so doFilter turns them
	 * into 400.
	 */
	private ARServerUser  readAuthorizationHeaderField(HttpServletRequest request) {
       String jsonWebToken =   extractJWTToken(request);
       ARServerUser context = null;
       if (jsonWebToken != null)
        {
            try
            {
                context = new ARServerUser();
                //Extract claims from JSON Web Token
                SignedJWT signedJwt = SignedJWT.parse(jsonWebToken);
                JWTClaimsSet claimsSet = signedJwt.getJWTClaimsSet();
                String username = claimsSet.getSubject();

                // Decrypt the user name taken from the token subject.
                username = decryptUsername(username);

                int cacheId = claimsSet.getIntegerClaim(JWT_CLAIM_CACHEID);
                String impersonatedUser = claimsSet.getStringClaim(IMPERSONATED_USER);

                context.setUser(username);
                context.setAuthToken(jsonWebToken);
                context.setValidateWithAuthToken(true);
                context.setCacheId(cacheId);
                //If token does not have the impersonated user claim then it is treated as
                // without impersonation and set to null.
                context.setImpersonatedUser(impersonatedUser);
            }
            catch (AREncryptionException e)
            {
                throw new RuntimeException(e);
            }
            catch (ParseException e)
            {
                throw new RuntimeException(e);
            }
        }
        // The trace id is attached only when a token was present, because context is still null
        // otherwise.
        if (context != null)
            TraceLogHandlerImpl.gethandler().setARTraceId(context);
		return context;
    }

    /**
     * Sets the User context to ThreadLocal
     * @param context
     */
    private void setThreadLocalContext(ARServerUser context) {

        // Contexts sit on a Stack stored under the ARServerUser class name. An existing stack is
        // reused and the new context goes on top, so it shadows any earlier one. The stack is put
        // back each time so that a newly created one gets stored.
        Stack<ARServerUser> contexts = null;

        // Every context pushed here gets client type 4020, whatever branch of doFilter built it.
        context.setClientType(4020);
        if(ThreadLocalContext.getValue(ARServerUser.class.getName())==null) {
            contexts =  new Stack<ARServerUser>();
        }
        else {
            contexts = (Stack<ARServerUser>) ThreadLocalContext.getValue(ARServerUser.class.getName());
        }
        contexts.push(context);
        ThreadLocalContext.putValue(ARServerUser.class.getName(), contexts);
    }

    private void clearThreadLocal() {
        ThreadLocalContext.cleanUp();
    }

    /**
     * Get JSON Web Token
     * @param request
     * @return jsonWebToken
     */

    public static String extractJWTToken(HttpServletRequest request)
    {
        Cookie[] cookies = request.getCookies();

        // The cookie wins over the header. Its name is SCHEME without the trailing space, and the
        // first cookie with that name is used.
        String jsonWebToken = getCookieValue(SCHEME.trim(), cookies);

        if (jsonWebToken == null)
        {
            //Retrieve the JSON Web Token out of the authorization header
            jsonWebToken = request.getHeader("Authorization");
            // The prefix is stripped only when present: "AR-JWT  abc " becomes "abc", while a
            // header without the prefix is returned whole.
            if ((jsonWebToken != null) && jsonWebToken.startsWith(SCHEME))
            {
                jsonWebToken = jsonWebToken.substring(SCHEME.length()).trim();
            }
        }

        return jsonWebToken;
    }

    /**
     * Returns the value of the first cookie whose name matches exactly, case included, or null
     * when the array is null, empty or has no match.
     */
    public static String getCookieValue(String cookieName, Cookie[] cookies)
    {
        if ((cookies != null) && (cookies.length > 0))
        {
            for (Cookie cookie : cookies)
            {
                if (cookie.getName().equals(cookieName))
                {
                    return cookie.getValue();
                }
            }
        }
        return null;
    }


    /**
     *
     * @param encryptedUsername
     * @return decryptedUsername
     * @throws AREncryptionException
     */

    private String decryptUsername(String encryptedUsername) throws AREncryptionException
    {

        // The UTF-8 bytes of the token subject go through decryptPasswordEx, and the resulting
        // bytes are decoded back as UTF-8.
        PasswordEncryption converter = new PasswordEncryption(0, false);
        byte [] entryptedBytes = encryptedUsername.getBytes(StandardCharsets.UTF_8);
        byte [] usernameBytes = converter.decryptPasswordEx(entryptedBytes);
        String username = new String(usernameBytes, StandardCharsets.UTF_8);
        return username;
    }

    /**
     * Check if this request has a cacheId cookie. If not, or if the cookie is wrong, then add it to response.
     * <br>
     * In such case, this method changes the response object.
     * @param request
     * @param response
     */
    private void addCacheIdToResponse(ServletRequest request, ServletResponse response, ARServerUser context)
    {
        Cookie[] cookies = ((HttpServletRequest)request).getCookies();
        // A missing, empty or non-numeric cookie leaves this at 0.
        int cacheId = 0;

        String cookieCacheId = RESTRequestFilter.getCookieValue(RESTRequestFilter.JWT_CLAIM_CACHEID.trim(), cookies);
        if (cookieCacheId != null && cookieCacheId.length() > 0)
        {
            try
            {
                cacheId = Integer.parseInt(cookieCacheId);
            }
            catch (NumberFormatException e)
            {
                LOGGER.debug("Invalid cache id cookie value");
            }
        }

        // The cookie is written only on a mismatch. A cookie of "7" with a token cache id of 7
        // adds nothing, while "abc" or no cookie against 7 adds _cacheId=7. A token cache id of 0
        // with no cookie also adds nothing.
        if (cacheId != context.getCacheId())
        {
            //Need to add a cacheId cookie to the response
            Cookie cookie = new Cookie(JWT_CLAIM_CACHEID, "" + context.getCacheId());
            LOGGER.debug("Setting cache id cookie");
            ((HttpServletResponse) response).addCookie(cookie);
        }
    }

    @Override
    public void destroy()
    {

    }
}
