/*
 * Wraps each HTTP response so that the cookies it sets carry a SameSite attribute and, over HTTPS,
 * Secure. init takes a "mode" init parameter and defaults to Lax, but every doFilter call replaces
 * that value with the one from Configuration before wrapping. The inner Response wrapper fixes the
 * scheme once, when it is built, and then applies the mode in two places: addCookie builds the
 * Set-Cookie string itself, and setHeader appends attributes to raw Set-Cookie values. The filter
 * and every wrapper share the mode field, and it is read when a cookie is written.
 */
package com.prilevel.arsys.stubs;

import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.config.TenantConfiguration;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.share.TenantUtil;

import jakarta.servlet.Filter;
import jakarta.servlet.FilterChain;
import jakarta.servlet.FilterConfig;
import jakarta.servlet.ServletException;
import jakarta.servlet.ServletRequest;
import jakarta.servlet.ServletResponse;
import jakarta.servlet.http.Cookie;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpServletResponseWrapper;

import java.io.IOException;

public class SameSiteCookieFilter implements Filter
{
    /**
     * An empty value means no SameSite attribute is written in either path.
     */
    private String ssModeAtt;
    private String SAMESITE_MODE_NONE = "None";
    private String SAMESITE_MODE_LAX = "Lax";
    private String SAMESITE_MODE_STRICT = "Strict";

    private static Log MLog = Log.get(10);

    public void init(FilterConfig config)
    {
        // Any given string is used as is, without checking it against the three constants.
        String initMode = config.getInitParameter("mode");
        if (initMode == null)
            ssModeAtt = SAMESITE_MODE_LAX;
        else
            ssModeAtt = initMode;

        MLog.info("SameSiteCookieFilter is enabled using mode=" + ssModeAtt);
    }

    public void doFilter(ServletRequest request, ServletResponse response,
        FilterChain chain) throws ServletException, IOException
    {
        // On every request this replaces what init chose, and then only HTTP responses are
        // wrapped; other responses pass through unchanged.
        ssModeAtt = Configuration.getInstance().getSamesitecookieAttrib();

        // wrap the response object the jsp will use
        if (response instanceof HttpServletResponse)
            response = new Response((HttpServletRequest)request,
                (HttpServletResponse)response);

        chain.doFilter(request, response);
    }
    public void destroy()
    {
    }

    public class Response extends HttpServletResponseWrapper
    {
        private HttpServletRequest mRequest = null;
        private String scheme = null;

        /**
         * If the request is https, the scheme is https; otherwise the tenant base URL looked up
         * from viewer properties decides. If neither gives https, scheme stays null, and the
         * cookie code treats null as plain http.
         */
        public Response(HttpServletRequest request,
            HttpServletResponse response)
        {
            super(response);
            mRequest = request;
            if (request.getScheme().equalsIgnoreCase("https")) {
                setScheme("https");
            } else {
                String propName = TenantUtil.getBaseURLFromViewerProperties();
                String baseURL = TenantConfiguration.baseURLMap.get(propName);
                if (baseURL != null && baseURL.startsWith("https:")) {
                    setScheme("https");
                }
            }
        }

        @Override
        public void addCookie(Cookie cookie)
        {
            // The fields are copied so the header can be built by hand; super.addCookie is never
            // called, so this string is the only header written for the cookie.
            String name     = cookie.getName();
            String val      = cookie.getValue();
            String path     = cookie.getPath();
            String domain   = cookie.getDomain();
            int maxAge      = cookie.getMaxAge();
            String comment  = cookie.getComment();
            int version     = cookie.getVersion();
            boolean httponly = cookie.isHttpOnly();

            /*
             * Cookie string to output to response.
             */
            String cStr = name + "=" + val;
            String appCtxtPath = mRequest.getContextPath();

            // A path that differs from the context path is only logged, and the cookie's own path
            // is still written.
            if (appCtxtPath != null && ! appCtxtPath.equalsIgnoreCase(path))
                MLog.warning("SecureCookieFilter: cookie path was " + path
                    + " now " + appCtxtPath);
            if (path != null)
                cStr += ";Path=" + path;
            if (domain != null)
                cStr += ";domain=" + domain;
            // -1 is the Cookie default for a session cookie, so Max-Age is left out; 0 is still
            // written.
            if (maxAge != -1)
                cStr += ";Max-Age=" + maxAge;
            if (comment != null)
                cStr += ";Comment=" + comment;
            if (version != 0)
                cStr += ";Version=" + version;
            if (httponly == true)
                cStr += ";HttpOnly";
            /*
            * Set Secure only for https connections
            */
            if (getScheme() != null && getScheme().equalsIgnoreCase("https"))
            {
                // Over https any non-empty mode, None included, is written before Secure; for
                // example, a=1 with Path /app, HttpOnly and mode Lax gives
                // "a=1;Path=/app;HttpOnly;SameSite=Lax;Secure".
                if (! ssModeAtt.isEmpty()) {
                    cStr += ";SameSite=" + ssModeAtt;
                }
                MLog.warning("Setting secure cookie");
                cStr += ";Secure";
            }
            else if (! ssModeAtt.equals(SAMESITE_MODE_NONE) &&
                !ssModeAtt.isEmpty())
            {
                // Over plain http None is skipped, because browsers accept SameSite=None only
                // together with Secure.
                cStr += ";SameSite=" + ssModeAtt;
            }

            // addHeader rather than setHeader keeps one header per cookie, so adding a second
            // cookie does not replace the first.
            super.addHeader("SET-COOKIE", cStr);
        }

        @Override
        public void setHeader(String name, String value)
        {
            // Only Set-Cookie is changed, matched ignoring case; for example, "a=1" over https
            // with mode Strict becomes "a=1;SameSite=Strict;Secure;".
            if (name.equalsIgnoreCase("SET-COOKIE")) {
                if (getScheme() != null && getScheme().equalsIgnoreCase("https")) {
                    if (! ssModeAtt.isEmpty()) {
                        // Leaves out the separator when the value already ends with ";", so it is
                        // not doubled.
                        if (value.endsWith(";")) {
                            value += "SameSite=" + ssModeAtt + ";" ;
                        } else {
                            value += ";SameSite=" + ssModeAtt + ";" ;
                        }
                    }
                    value += "Secure;";
                    MLog.warning("Setting secure cookie");
                } else if (! ssModeAtt.equals(SAMESITE_MODE_NONE) &&
                    !ssModeAtt.isEmpty()) {
                    if (value.endsWith(";")) {
                        value += "SameSite=" + ssModeAtt + ";" ;
                    } else {
                        value += ";SameSite=" + ssModeAtt + ";";
                    }
                }
            }
            super.setHeader(name, value);
        }

        public String getScheme()
        {
            return scheme;
        }
   
        public void setScheme(String scheme)
        {
            this.scheme = scheme;
        }
    }
}
