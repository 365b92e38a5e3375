package com.prilevel.arsys.stubs;

import com.prilevel.arsys.config.Configuration;

import jakarta.servlet.Filter;
import jakarta.servlet.FilterChain;
import jakarta.servlet.FilterConfig;
import jakarta.servlet.ServletException;
import jakarta.servlet.ServletRequest;
import jakarta.servlet.ServletResponse;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import java.io.IOException;

/**
 * This filter extends the session end timestamp on user activity and invalidates
 * the session once it has expired
 *
 */
public class ProxySessionTimeoutFilter implements Filter
{
	// Encoding type
	private static final String ENCODING = "UTF-8";
	/**                         
	 * This method destroys the object.
	 */  
	public void destroy()
	{
	}
	/**                         
	 * This method initializes the object.
	 * @param filterConfig FilterConfig 
	 * @throws ServletException ServletException
	 */  
	public void init(FilterConfig filterConfig) throws ServletException
	{
	}
	/**                         
	 * This method filter the request according to requirement.
	 * @param request ServletRequest 
	 * @param response ServletResponse 
	 * @param chain FilterChain 
	 * @throws IOException IOException 
	 * @throws ServletException ServletException
	 */  
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
				throws IOException, ServletException
	{
		HttpServletRequest httpRequest = (HttpServletRequest) request;
		// Passing false never creates a session; requests without one go straight through.
		HttpSession session = httpRequest.getSession(false);
		if(session != null)
		{
			Configuration config = Configuration.getInstance();
			// Session timestamp handling is enabled/disabled through configuration
			if(config.excludeAutoRefreshForSessionTimeout())
			{
				Long sessionEndTimeStamp = (Long) session.getAttribute("SessionEndTimeStamp");
				Long sessionTimeOutInMillis = (Long) session.getAttribute("SessionTimeOutInMillis");
			// A timeout of 0 never expires. A missing timestamp or timeout attribute falls to the
			// else branch and invalidates the session.
			if(sessionEndTimeStamp !=null && sessionTimeOutInMillis != null && ((System.currentTimeMillis() < sessionEndTimeStamp) || sessionTimeOutInMillis ==0))
			{
				// Header-marked auto-refresh calls continue without extending the session.
				if(checkHeaderparameter(httpRequest)){
					chain.doFilter(request, response);
					return;
				}
				// otherwise the session timestamp gets updated
				httpRequest.setCharacterEncoding(ENCODING);
				String uri =httpRequest.getRequestURI() ;
				// Back-channel POSTs never extend the session.
				if(uri.contains("BackChannel") && httpRequest.getMethod().equals("POST")){
					chain.doFilter(request, response);
					return;
				}
				//skipping timestamp update for excluded auto refresh requests like GetTableEntryList, GetEntryList, SetEntryList,GetQBETableEntryList,CompileExternalQualification
				String param =httpRequest.getParameter("param");
				// Skipped only when param names a listed operation and also carries the exclusion
				// marker; either alone still extends the session.
				if(!((param!=null)&&(param.contains("GetTableEntryList") || param.contains("GetEntryList") || param.contains("SetEntryList")
						|| param.contains("GetQBETableEntryList") || param.contains("CompileExternalQualification")) 
						&& (param.contains("35/SessionExcludedTableAutoRefreshCall")))) {
					// With a timeout of 1800000 ms, the session ends 30 minutes after this
					// request.
					sessionEndTimeStamp= System.currentTimeMillis()+sessionTimeOutInMillis;
					session.setAttribute("SessionEndTimeStamp", sessionEndTimeStamp);
				}
			}
			else
			{
				// The request still continues down the chain below.
				session.invalidate();
			}
			}
		}
		chain.doFilter(request, response);
	}
	/**                         
	 * This method will check presence of the header parameter and return true if found
	 * @param httpRequest HttpServletRequest 
	 */  
	private boolean checkHeaderparameter(HttpServletRequest httpRequest){
		String pathInfo = httpRequest.getPathInfo();
		// Unlike the param check, CompileExternalQualification is not matched here.
		if(httpRequest.getHeader("SessionExcludedTableAutoRefreshCall")!=null && pathInfo != null && (pathInfo.contains("GetTableEntryList") || pathInfo.contains("GetEntryList") 
					|| pathInfo.contains("SetEntryList") || pathInfo.contains("GetQBETableEntryList")))
			return true;
		return false;
	}
}
