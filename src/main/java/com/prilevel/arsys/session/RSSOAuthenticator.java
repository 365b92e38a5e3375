/*
 * Turns an incoming servlet request into user credentials, using an SSO service that is looked up
 * from the request. getAuthenticatedCredentials first requires a timezone parameter and forwards
 * to a timezone page when it is missing. It then skips requests flagged as excluded, fetches the
 * token and its principal, and builds credentials whose user name depends on the flag set in init.
 * Any exception on that path is sent to an error page and yields null, so a null result means the
 * response is already handled or no credentials apply. A nested logger writes each message to two
 * logs.
 */
package com.prilevel.arsys.session;

import com.bmc.rsso.commons.CommonsUtil;
import com.bmc.rsso.commons.ObfuscatedToken;
import com.bmc.rsso.commons.Str;
import com.bmc.rsso.logging.IntegrationLogger;
import com.bmc.rsso.sdk.SSOPrincipal;
import com.bmc.rsso.sdk.SSOService;
import com.bmc.rsso.sdk.SSOServiceLib;
import com.bmc.rsso.sdk.SSOToken;
import com.bmc.rsso.sdk.exception.TokenProcessingException;
import com.bmc.rsso.sdk.impl.SSOTokenImplV2;
import com.bmc.rsso.sdk.token.V2TokenManager;
import com.bmc.rsso.sdk.util.SSOUtility;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.stubs.GoatHttpServlet;

import jakarta.servlet.RequestDispatcher;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.Map;
import java.util.function.Supplier;
import java.util.logging.Level;

/**
 * RSSO authenticator
 */
public class RSSOAuthenticator implements Authenticator {
    
    //logger
    private static class Logger implements IntegrationLogger {
        /**
         * Each method fills the {} placeholders of format from args with Str.concat, then writes
         * the same text to this log and to a second static log.
         */
        private final Log mtLogger = Log.get(2);

        public void info(String format, String... args) {
            final String msg = Str.concat(format, args);
            mtLogger.info(msg);
            sun.util.logging.rsso.Log.info(msg);
        }
        
        @Override
        public void debug(String format, String... args) {
            final String msg = Str.concat(format, args);
            mtLogger.fine(msg);
            sun.util.logging.rsso.Log.debug(msg, new Supplier[0]);
        }

        @Override
        public void debug(String format, Object... args) {
            final String msg = Str.concat(format, args);
            mtLogger.fine(msg);
            sun.util.logging.rsso.Log.debug(msg, new Supplier[0]);
        }

        @Override
        public void error(Throwable e, String format, String... args) {
            final String msg = Str.concat(format, args);
            mtLogger.log(Level.SEVERE, msg, e);
            sun.util.logging.rsso.Log.error(e, msg);
        }

        public void error(String format, String... args) {
            final String msg = Str.concat(format, args);
            mtLogger.severe(msg);
            sun.util.logging.rsso.Log.error(msg);
        }

        @Override
        public void error(String format, Object... args) {
            final String msg = Str.concat(format, args);
            mtLogger.severe(msg);
            sun.util.logging.rsso.Log.error(msg);
        }

        public void warn(Throwable e, String format, String... args) {
            final String msg = Str.concat(format, args);
            mtLogger.warning(msg);
            sun.util.logging.rsso.Log.warn(msg);
        }
    }
    
    private static final IntegrationLogger logger = new Logger();
    
    private static final String VERSION = "1.4";
    private static final String KEY_IGNORE_TENANT = "ignore-tenant";
    
    /**
     * Set only by init. When true, the user name is the bare principal name; otherwise the SDK's
     * unique principal name is used.
     */
    private boolean ignorePrincipalTenant;
    
    @Override
    public void init(final Map configuration) {
        logger.debug("RSSO: Initialization: Version {}", VERSION);
    	
        // Only the exact String "true" enables the flag. A null map, a Boolean value or "TRUE"
        // leave it false, and a later init call never resets it to false.
        if (configuration != null && "true".equals(configuration.get(KEY_IGNORE_TENANT))) {
            ignorePrincipalTenant = true;
        }
    }

    @Override
    public UserCredentials getAuthenticatedCredentials(final HttpServletRequest request, final HttpServletResponse response) throws IOException{
        final UserCredentials credential;
    	
    	try {
            // Read from the request's "timezone" parameter. Without it, no SSO check happens on
            // this request.
            final String timeZone = getTimeZone(request);

            // True means the response was forwarded or no dispatcher exists, so returning null
            // leaves the response untouched.
            if(redirectToCustomJsp(timeZone, request, response))
                return null;
            
            /*
                RSSO can decide that no interaction with it is required (redirect or get token) for some excluded URLs
             */
            if(request.getAttribute("rsso-excluded-url") != null && (Boolean)request.getAttribute("rsso-excluded-url")){
                // Reached only when the attribute is Boolean true. A missing attribute falls
                // through, and a non-Boolean value throws ClassCastException, which the catch
                // turns into the error page.
                logger.debug("RSSO: This request is excluded by the agent");
                return null;
            }
            
            logger.debug("RSSO: Checking token");
            
            final SSOService ssoService = getSsoService(request);
            // This IOException, like every failure below, is caught at the end of the method, so
            // the caller gets null and an error page rather than the exception.
            if (ssoService == null) {
                throw new IOException("RSSO: No SSO service instance found in server session");
            }
            
            final SSOToken ssoToken = ssoService.getToken(request);
            // A null token fails at once only when no login URL is available. Otherwise a redirect
            // is sent and null is returned.
            if(ssoToken == null && !redirectForAuthentication(request, response))
                throw new IOException("RSSO: Null token received from SSO service. Please check your configuration.");
            // Reaching here means redirectForAuthentication already sent the login redirect, so
            // null tells the caller to stop.
            if(ssoToken == null)
                return null;

            // ssoToken is not null here, since a login redirect returns above.
            final boolean isTokenNull = ssoToken == null;
            final String tokenId = isTokenNull ? "Token is null" : ssoToken.getTokenID();
            final Object obfuscatedToken = ObfuscatedToken.of(tokenId);
            logger.debug("RSSO: Token found, value '{}'", obfuscatedToken);
            
            final SSOPrincipal ssoPrinc = isTokenNull ? null : ssoToken.getPrincipal();
            // A null principal ends here at the error page.
            if(ssoPrinc == null) {
                logger.error("RSSO: There is no user found for token '{}'", obfuscatedToken);
				throw new IOException("RSSO: Could not get user principal. Please, check your configuration");
            }
            
            logger.debug("RSSO: Token checked, user '{}', tenant '{}', timezone '{}'", ssoPrinc.getName(),
                ssoPrinc.getTenant(), timeZone);
    		
    		// The credentials carry no password, only the user name and the token string built by
    		// getTokenId, which may itself throw and land in the catch.
    		credential = new UserCredentials(getUsername(ssoPrinc), null, getTokenId(ssoToken));
            credential.setTimezone(timeZone);
    	} catch (final Exception e) {
            // toErrorPage swallows its own failures, so this path always ends by returning null.
            toErrorPage("An error occurred in SSO plugin. Contact to administrator.", e, request, response);
            return null;
    	}
    	
    	return credential;
    }

    @Override
    public void destroy() {
    }
    
    /**
     * A null result here makes getAuthenticatedCredentials fail with the error page.
     */
    SSOService getSsoService(final HttpServletRequest request) {
        return SSOServiceLib.getService(request);
    }
    
    String getTimeZone(final HttpServletRequest request) {
        return new Params(request).get("timezone");
    }    
    
    void toErrorPage(final String errMsg, final Throwable e, final HttpServletRequest request, final HttpServletResponse response) {
        try {
            // Any failure while redirecting is only logged, so callers of toErrorPage never see an
            // exception.
            GoatHttpServlet.redirectToErrorPage(request, response, new GoatException(9388, errMsg, e, true), "BMC Helix Single Sign-On error");
        } catch (final Exception ex) {
            logger.error(ex, "An error occurred while redirecting to error page");
        }
    }
    
    /**
     * Returns true when the timezone is missing and either the forward succeeded or no dispatcher
     * was found. A failed forward is logged and returns false, so authentication continues without
     * a timezone.
     */
    private boolean redirectToCustomJsp(final String timeZone, final HttpServletRequest request, final HttpServletResponse response) {
        if(timeZone != null)
            return false;
        
        // The target URL is stored before the forward so that the forwarded page can read it from
        // the request.
        setTargetUrlInto(request);        
        final RequestDispatcher reqDisp = request.getRequestDispatcher("/shared/customTimezone.jsp");
        
        // With no dispatcher nothing is written, yet true still makes the caller return null.
        if(reqDisp == null)
            return true;
        
        try {
            reqDisp.forward(request, response);
            return true;
        }catch(final Exception e) {
            logger.error(e, "RSSO: customTimezone.jsp forward error: {}", e.getMessage());
            return false;
        }
    }
    
    private String getUsername(final SSOPrincipal principal) {
        return ignorePrincipalTenant ? principal.getName() : SSOUtility.getPrincipalUniqueName(principal);
    }
    
    /**
     * V2 tokens are encoded to their full string by V2TokenManager, and other token types fall
     * back to getTokenID. An encoding failure is rethrown as an IOException, which the caller
     * turns into the error page.
     */
    private static String getTokenId(final SSOToken token) throws IOException {
        if (token instanceof SSOTokenImplV2) {
            try {
                final String encodedToken = V2TokenManager.encode((SSOTokenImplV2) token);
                logger.debug("Encoded token string is '{}'", ObfuscatedToken.of(encodedToken));
                return encodedToken;
            } catch (final TokenProcessingException e) {
                logger.error(e, "RSSO: Error encoding token: {}", e.getMessage());
                throw new IOException("RSSO: Error encoding token", e);
            }
        } else {
            return token.getTokenID();
        }
    }
    
    /**
     * For example, the URI /app/home with query a=1 gives "/app/home?a=1", stored HTML-escaped
     * under "target_url". Without a query string, only the URI is stored.
     */
    private static void setTargetUrlInto(final HttpServletRequest request) {
        String uri = request.getRequestURI();

        final String qs = request.getQueryString();
        if(qs != null)
            uri = Str.concat("{}?{}", new Object[]{uri, qs});

        request.setAttribute("target_url", CommonsUtil.escapeHTML(uri));
    }
    
    /**
     * Returns false without touching the response when the login URL attribute is null or empty,
     * leaving the caller to raise its own error. Otherwise it sends the redirect and returns true.
     */
    private static boolean redirectForAuthentication(final HttpServletRequest req, final HttpServletResponse resp) throws IOException{
        logger.debug("redirect to SSO login URL");
        final String loginURL = (String) req.getAttribute("login-url-authenticator");
        logger.debug("login url in request: {}", loginURL);
        if(CommonsUtil.isNullOrEmpty(loginURL))
            return false;
        
        resp.sendRedirect(loginURL);
        return true;
    }
}
