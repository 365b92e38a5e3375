package com.prilevel.arsys.rest.auth;

import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.session.Login;
import com.prilevel.arsys.stubs.SessionData;

import jakarta.servlet.Filter;
import jakarta.servlet.FilterChain;
import jakarta.servlet.FilterConfig;
import jakarta.servlet.ServletException;
import jakarta.servlet.ServletRequest;
import jakarta.servlet.ServletResponse;
import jakarta.servlet.http.Cookie;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.io.IOException;
import java.util.logging.Level;

/**
 * This class is used to validate incoming REST requests.
 */
public class RESTAuthValidator implements Filter
{

    private static Log MLog = Log.get(10);
    private static final String LOGIN_URI = "/auth/login";



    public void init(FilterConfig filterConfig) throws ServletException
    {

    }

	/*
	 * Requests with an existing session and a JSESSIONID cookie are let through.
	 * Otherwise, if a custom authenticator is configured, a session is established through it.
	 * In all other cases the request is rejected with 401.
	 */
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain filterChain) throws IOException, ServletException
    {

        /**
         * For login requests we do not need any validation.
         */
        String pathInfo = ((HttpServletRequest)request).getPathInfo();
        String path = ((HttpServletRequest)request).getServletPath() + (pathInfo == null ? "" : pathInfo);
        if (path.endsWith(LOGIN_URI))
        {
            // allow all login requests to go through without any validation
            filterChain.doFilter(request, response);
            return;
        }

        /**
         * Check if JSESSION ID is passed in the cookie. If so, check if it is still available
         * in the sessiondata set.
         */
        Cookie[] cookies = ((HttpServletRequest)request).getCookies();
        String jsessionId = null;

        if (cookies != null){
            for (int i = 0; i < cookies.length; i++)
            {
                String cookieName = cookies[i].getName();

                if ((cookieName != null) && cookieName.equals("JSESSIONID")){
                    jsessionId = cookies[i].getValue();
                    break;
                }
            }
        }

        HttpSession session = ((HttpServletRequest)request).getSession(false);
        if(session!=null && session.getAttribute("com.prilevel.arsys.stubs.sessionData")!=null && jsessionId!=null){
            SessionData data = (SessionData)session.getAttribute("com.prilevel.arsys.stubs.sessionData");
            data.setRequestURI(((HttpServletRequest)request).getRequestURI());
            filterChain.doFilter(request, response);
            return;
        }

        String customAuthenticatorClassName =  Configuration.getInstance().getProperty("arsystem.authenticator");
        if (customAuthenticatorClassName != null && !customAuthenticatorClassName.trim().equals("com.prilevel.arsys.session.DefaultAuthenticator"))
		{
			boolean established = false;
			try
			{
				SessionData.setRestCall(true);
				Login.establishSession( (HttpServletRequest)request,(HttpServletResponse)response);
				session = ((HttpServletRequest)request).getSession(false);
				if(session!=null && session.getAttribute("com.prilevel.arsys.stubs.sessionData")!=null){
					SessionData data = (SessionData)session.getAttribute("com.prilevel.arsys.stubs.sessionData");
					data.setRequestURI(((HttpServletRequest)request).getRequestURI());
				}
				established = true;
			}catch (Exception e) {
				MLog.log(Level.SEVERE, "Problem while establishing session, custom authenticator is configured. Error: " + e, e);
			} finally{
				SessionData.setRestCall(false);
			}
			if (established)
			{
				filterChain.doFilter(request, response);
				return;
			}
		}
		MLog.log(Level.SEVERE, "Unauthorised access: Rest Auth Validator. Error: ");
		((HttpServletResponse)response).setStatus(HttpServletResponse.SC_UNAUTHORIZED);
    }

    public void destroy()
    {

    }

}
