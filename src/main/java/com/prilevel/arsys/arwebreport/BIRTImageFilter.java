/*
 * Answers requests with 403 Forbidden when the __imageid parameter holds a slash or backslash, or
 * when __report is non-empty. Any other request runs through the chain into a ResponseWrapper. An
 * image content type is then set from the image id's extension. Last, the wrapper's getData bytes
 * are written to the real response stream.
 */
package com.prilevel.arsys.arwebreport;

import jakarta.servlet.Filter;
import jakarta.servlet.FilterChain;
import jakarta.servlet.FilterConfig;
import jakarta.servlet.ServletException;
import jakarta.servlet.ServletRequest;
import jakarta.servlet.ServletResponse;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.io.OutputStream;

public class BIRTImageFilter implements Filter
{

	/* (non-Javadoc)
	 * @see jakarta.servlet.Filter#destroy()
	 */
	@Override
	public void destroy()
	{
	}

	/* (non-Javadoc)
	 * @see jakarta.servlet.Filter#doFilter(jakarta.servlet.ServletRequest, jakarta.servlet.ServletResponse, jakarta.servlet.FilterChain)
	 */
	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException
	{
		String imgParam = request.getParameter("__imageid");
		String repParam = request.getParameter("__report");

		// Either case sends 403 and never calls the chain; an empty __report is still allowed
		// through.
		if ((imgParam != null && (imgParam.contains("/") || imgParam.contains("\\"))) ||
		    ((repParam != null) && !repParam.isEmpty()))
		{
			((HttpServletResponse) response).sendError(HttpServletResponse.SC_FORBIDDEN);
		}
		else
		{
			ResponseWrapper wrapperResponse = new ResponseWrapper((HttpServletResponse) response);

			chain.doFilter(request, wrapperResponse);

			if (imgParam != null)
			{
				// Extensions are matched case-sensitively, so "chart.PNG" gets none of these
				// types.
				if (imgParam.endsWith(".png"))
				{
					wrapperResponse.setContentType("image/png");
				}
				else if (imgParam.endsWith(".gif"))
				{
					wrapperResponse.setContentType("image/gif");
				}
				else if (imgParam.endsWith(".jpg") || imgParam.endsWith(".jpeg"))
				{
					wrapperResponse.setContentType("image/jpeg");
				}
				else if (imgParam.endsWith(".bmp"))
				{
					wrapperResponse.setContentType("image/bmp");
				}
				else if (imgParam.endsWith(".tiff"))
				{
					wrapperResponse.setContentType("image/tiff");
				}
				else if (imgParam.endsWith(".targa"))
				{
					wrapperResponse.setContentType("image/targa");
				}
			}

			OutputStream out = null;

			try
			{
				out = response.getOutputStream();
				// The data is read only after the chain has returned, so it holds everything
				// written downstream.
				out.write(wrapperResponse.getData());
			}
			finally
			{
				out.flush();
				out.close();
			}
		}
	}

	/* (non-Javadoc)
	 * @see jakarta.servlet.Filter#init(jakarta.servlet.FilterConfig)
	 */
	@Override
	public void init(FilterConfig filterConfig) throws ServletException
	{
	}

}
