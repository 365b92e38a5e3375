/*
 * Wraps each HTTP request so that, before the chain continues, its constructor resolves a tenant
 * and stores it, possibly null, in a new TenantThreadLocal bound to the request thread. The tenant
 * comes from the session's cached "tenant_id", or else from the port-stripped Host header looked
 * up through Configuration, with the outcome cached in the session as "tenant_id" or a
 * "NO_TENANCY" flag.
 */
package com.prilevel.arsys.stubs;

import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.config.TenantConfiguration;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.support.SessionWrapper;

import jakarta.servlet.Filter;
import jakarta.servlet.FilterChain;
import jakarta.servlet.FilterConfig;
import jakarta.servlet.ServletException;
import jakarta.servlet.ServletRequest;
import jakarta.servlet.ServletResponse;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletRequestWrapper;
import jakarta.servlet.http.HttpSession;

import java.io.IOException;

public class TenancyFilter implements Filter {
	private static Log MLog = Log.get(10);

	public void init(FilterConfig config) {
		MLog.warning("TenancyFilter: init");
	}

	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws ServletException, IOException {
		if (request instanceof HttpServletRequest) {

			// Non-HTTP requests pass through unwrapped and set no tenant on the thread.
			request = new DummyRequest((HttpServletRequest) request);
		}

		chain.doFilter(request, response);
	}

	public void destroy() {
	}

	public class DummyRequest extends HttpServletRequestWrapper {
		public DummyRequest(final HttpServletRequest request) {
			super(request);

			String tenant = null;
			HttpSession session = request.getSession(false);

			// A cached tenant id returns early and skips the host lookup.
			if (session != null
					&& SessionWrapper.getInstance().getAttribute(session,
							"tenancy_flag") == null) {
				tenant = (String) SessionWrapper.getInstance().getAttribute(
						session, "tenant_id");
				if (tenant != null) {
					TenantThreadLocal tc = new TenantThreadLocal();
					tc.get().setTenantInContext(tenant);
					return;
				}
			}

			// A session flagged NO_TENANCY skips the lookup, leaving the tenant null.
			if (session == null
					|| SessionWrapper.getInstance().getAttribute(session,
							"tenancy_flag") == null) {

				String hostName = getHeader("host");

				TenantConfiguration tenConfig = Configuration.getInstance()
						.getTenantInfoByVirtualHostName(hostName);

				if (tenConfig != null) {
					tenant = tenConfig.getTenantName();
					if (session != null)
						SessionWrapper.getInstance().setAttribute(session,
								"tenant_id", tenant);
				} else {
					// Without a session nothing is cached, so the lookup repeats on every request.
					if (session != null)
						SessionWrapper.getInstance().setAttribute(session,
								"tenancy_flag", "NO_TENANCY");
				}
			}

			TenantThreadLocal tc = new TenantThreadLocal();
			tc.get().setTenantInContext(tenant);
		}

		public String getHeader(String name) {
			HttpServletRequest request = (HttpServletRequest) getRequest();
			String headerValue = super.getHeader(name);
			// A blank host falls back to the server name and any port is cut off, e.g.
			// "shop.example:8443" becomes "shop.example".
			if (name.equalsIgnoreCase("host")) {
				String host = headerValue;
				if (host == null || host.trim().length() == 0)
					host = request.getServerName();
				// strip the port from the host name
				if (host.indexOf(':') != -1)
					host = host.substring(0, host.indexOf(':'));
				return host;
			} else {
				return headerValue;
			}
		}

	}
}
