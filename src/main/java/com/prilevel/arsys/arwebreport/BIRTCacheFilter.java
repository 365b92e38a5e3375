package com.prilevel.arsys.arwebreport;

import com.prilevel.arsys.config.Configuration;

import jakarta.servlet.Filter;
import jakarta.servlet.FilterChain;
import jakarta.servlet.FilterConfig;
import jakarta.servlet.ServletException;
import jakarta.servlet.ServletRequest;
import jakarta.servlet.ServletResponse;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

/**
 * Adds a Cache-Control max-age header to every response that passes through, then continues the
 * chain.
 */
public class BIRTCacheFilter implements Filter
{
	/**
	 * filter config passed as a parameter during init method
	 */
	FilterConfig	filterConfig	= null;

	public BIRTCacheFilter()
	{
	}

	@Override
	public void init(FilterConfig filterConfig)
	{
		this.filterConfig = filterConfig;
	}

	/* (non-Javadoc)
	 * @see jakarta.servlet.Filter#doFilter(jakarta.servlet.ServletRequest, jakarta.servlet.ServletResponse, jakarta.servlet.FilterChain)
	 */
	@Override
	public void doFilter(ServletRequest request, ServletResponse response,
	                     FilterChain chain) throws IOException, ServletException
	{
		// Read on every request rather than in init, so each response uses the currently
		// configured interval.
		int resExpiry = Configuration.getInstance().getResourceExpiryInterval();
		if(resExpiry <= 0)
		{
			resExpiry = 86400; //value in seconds (86400 = 24h) used when no positive expiry interval is configured
		}
		((HttpServletResponse)response).setHeader("Cache-Control","max-age=" + resExpiry);

		// The header is set before downstream code runs, so it is in place before the response can
		// be committed.
		chain.doFilter(request, response);
	}

	/* (non-Javadoc)
	 * @see jakarta.servlet.Filter#destroy()
	 */
	@Override
	public void destroy()
	{
		this.filterConfig = null;
	}
}
