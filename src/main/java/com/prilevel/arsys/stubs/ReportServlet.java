/*
 * Caps how many report requests run at once: each request bumps a shared counter, and one that
 * pushes the count above the configured maximum gets a short busy page and gives its slot back,
 * while the rest are forwarded to the report parameters path. A forwarded request keeps its slot
 * until handleCountAfterReportProcessed is called, so every admitted request needs exactly one
 * matching call to keep the count accurate.
 */
package com.prilevel.arsys.stubs;

import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.reporting.common.ReportMessageTranslator;

import jakarta.servlet.RequestDispatcher;
import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class ReportServlet extends GoatHttpServlet
{
    protected static final Log mLog = Log.get(0);

    /**
     * Static and atomic so every servlet instance and request thread shares one count of in-flight
     * report requests.
     */
    private static AtomicInteger numberOfReportingRequests = new AtomicInteger(0);

    /*
     * (non-Javadoc)
     * 
     * @see com.prilevel.arsys.stubs.GoatHttpServlet#doRequest(jakarta.servlet.http.HttpServletRequest,
     * jakarta.servlet.http.HttpServletResponse)
     */
    @Override
    protected void doRequest(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, GoatException, IOException {
        int maxOnScreenConcurrentRequests = Configuration.getInstance()
                .getWebReportOnScreenMaxConcurrentRequests();
        int currentCountOfWebReportRequests = numberOfReportingRequests.incrementAndGet();
        mLog.fine("Current count of concurrent reporting requests is - "
                + currentCountOfWebReportRequests);
        // The increment happens before the check, so with a maximum of 5 the sixth concurrent
        // request sees 6, is rejected, and drops the count back to 5 just before its return.
        if (currentCountOfWebReportRequests > maxOnScreenConcurrentRequests) {
            // The locale comes from the current session data when there is one, otherwise from the
            // __locale parameter, falling back to the JVM default locale.
            String locale = null;
            if (SessionData.get() != null) {
                locale = SessionData.get().getLocale();
            } else {
                locale = request.getParameter("__locale");
                if (locale == null) {
                    locale = Locale.getDefault().toString();
                }
            }
            mLog.info("Sorry maximum number of concurrent reporting requests allowed are - "
                    + maxOnScreenConcurrentRequests);
            String errorMessage = ReportMessageTranslator.getLocalizedErrorMessage(locale, 9239, null);
            response.getWriter().print("<html><head><title>Can't complete this report generation request</title></head>");
            // When the localized lookup returns null, the fixed English body is written instead.
            if (errorMessage != null) {
                response.getWriter().print("<body>" + errorMessage + "</body>");
            } else {
                response.getWriter().print("<body>Server is busy serving maximum number of reporting requests, please try after some time.</body>");
            }
            response.getWriter().println("</html>");
            numberOfReportingRequests.decrementAndGet();
            return;
        }
        String requri = "/plugins/Report/params";
        RequestDispatcher rd = request.getRequestDispatcher(requri);
        if (rd != null) {
             rd.forward(request,response);
        }
    }

    /**
     * Decrement the value of the reporting requests count.
     */
    public static void handleCountAfterReportProcessed() {
        int currentCountOfWebReportRequests = numberOfReportingRequests.decrementAndGet();
        mLog.fine("After processing this reporting requests, count of concurrent report requests is - "
                + currentCountOfWebReportRequests);
    }

}
