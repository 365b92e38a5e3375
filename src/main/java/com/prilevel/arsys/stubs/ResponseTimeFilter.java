/*
 * Measures the server time spent on requests made from a page and reports the total back on
 * demand. As a filter, doFilter times each pass down the chain and, when the tenant's
 * response-time indicator is on, recordWReferer stores the milliseconds in a PageRecording held in
 * the session under the request's Referer header. As a servlet, doRequest with act=start puts a
 * fresh recording under the referring page, and act=end writes its total in a sum header and
 * empties it. Timings are only kept for a page after a start call, because recordWReferer never
 * creates a recording.
 */
package com.prilevel.arsys.stubs;

import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.share.TenantUtil;
import com.prilevel.arsys.support.SessionWrapper;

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
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

public class ResponseTimeFilter extends GoatHttpServlet implements Filter
{
    private static final long serialVersionUID = 1L;

    public void init(FilterConfig cfg) throws ServletException
    {
    }

    @Override
    protected void doRequest(HttpServletRequest request, HttpServletResponse response)
            throws GoatException, IOException, ServletException
    {
        Configuration config = Configuration.getInstance(TenantUtil.getTenantFromContext());
        // A null configuration does not stop the request; only a configuration that reports the
        // indicator as off returns early.
        if (null != config && !config.isResponseTimeIndicatorEnabled())
        {
            return;
        }

        MLog = Log.get(8);

        try
        {
            String pid = request.getHeader("Referer");
            String action = request.getParameter("act");
            // No session is created here; any failure from a missing session or from an attribute
            // that is not a PageRecording is swallowed by the catch below, leaving the response
            // untouched.
            HttpSession session = request.getSession(false);

            if ("start".equals(action))
            {
                // Start replaces any recording already stored for this page, discarding its
                // timings.
                SessionWrapper.getInstance().setAttribute(session, pid, new PageRecording(pid));
                MLog.log(Level.INFO, " New Recording Started [ " + pid + " ]");
            }
            else if ("end".equals(action))
            {
                PageRecording rec = (PageRecording) SessionWrapper.getInstance().getAttribute(session, pid);
                if (rec != null)
                {
                    // For records /a=120 and /b=30 the header is sum: 150; the recording stays in
                    // the session but is emptied, ready for the next round.
                    response.setHeader("sum", String.valueOf(rec.sum()));
                    MLog.log(Level.INFO, "Returning Total Server response time for [ " + pid + " ] ==" + rec.sum());
                    rec.clear();
                }
            }
        }
        catch (Throwable e)
        {
        }
    }

    public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException,
            ServletException
    {

        long start = System.currentTimeMillis();
        long delta = 0;

        try
        {
            chain.doFilter(req, res);
        }
        finally
        {
            // Delta is taken in finally, but an exception from the chain still propagates past the
            // recording step, so only requests that complete normally are timed.
            delta = System.currentTimeMillis() - start;
        }
        Configuration config = Configuration.getInstance(TenantUtil.getTenantFromContext());
        if (null != config && config.isResponseTimeIndicatorEnabled())
        {
            HttpServletRequest request = (HttpServletRequest) req;
            recordWReferer(request, delta);
        }
    }

    private void recordWReferer(HttpServletRequest request, long delta)
    {
        HttpSession session = null;
        MLog = Log.get(8);
        try
        {
            session = request.getSession(false);
            if (session != null)
            {
                String pid = request.getHeader("Referer");
                if (pid != null)
                {
                    PageRecording rec = (PageRecording) SessionWrapper.getInstance().getAttribute(session, pid);
                    if (rec != null)
                    {

                        // Entries are keyed by request URI, so repeat calls to one URI overwrite
                        // each other: 40 ms and then 60 ms to /x leave 60, not 100.
                        rec.addRecord(request.getRequestURI(), delta);

                        MLog.log(Level.FINE,
                                "Recording for [ " + request.getRequestURI() + ": Referer : " + pid + "] == " + delta);

                    }
                }
            }

        }
        catch (Throwable e)
        {
        }
    }

    private void record(HttpServletRequest request, long delta)
    {
        HttpSession session = null;
        try
        {
            session = request.getSession(false);
            if (session != null)
            {
                Cookie pid = getCookie(request.getCookies(), "cpid");
                if (pid != null)
                {
                    // The session key is the matching cookie's name, while a new recording's pid
                    // joins the name and value, and each entry key appends the name to the URI.
                    String p = pid.getName();
                    PageRecording rec = (PageRecording) SessionWrapper.getInstance().getAttribute(session, p);
                    if (rec == null)
                    {

                        rec = new PageRecording(pid.getName() + pid.getValue());
                        SessionWrapper.getInstance().setAttribute(session, p, rec);

                    }

                    MLog.log(Level.FINE, "Recording for : " + request.getRequestURI()

                    + pid.getName() + " : " + delta);
                    rec.addRecord(request.getRequestURI() + p, delta);

                    MLog.log(Level.FINE,
                            "Current Sum : " + request.getRequestURI() + pid.getName() + " : " + rec.sum());

                }
            }

        }
        catch (Throwable e)
        {
        }

    }

    /**
     * Gets the first Cookie whose name contains the specified name.
     * 
     * @param cookies
     *            the array of Cookies
     * @param cookieName
     *            the text the Cookie's name must contain
     * @return the matching Cookie, or null if there is none
     */
    public static Cookie getCookie(Cookie[] cookies, String cookieName)
    {
        // A null cookie array yields null; when several names match, the first in array order
        // wins, since matching is by substring.
        if (cookies != null)
        {
            for (int i = 0; i < cookies.length; i++)
            {
                Cookie cookie = cookies[i];

                if (cookie.getName().contains(cookieName))
                {
                    return cookie;
                }
            }
        }

        return null;
    }

    public static class PageRecording implements Serializable
    {

        private static final long serialVersionUID = 3249086167562421299L;
        /**
         * All fields are transient, so serialization writes none of this state; readObject
         * restores only an empty map, leaving pid null and isRecording false.
         */
        transient boolean isRecording;

        transient String pid;

        /**
         * A concurrent map lets filter threads add timings while sum iterates without locking.
         */
        transient Map<String, Long> records = new ConcurrentHashMap<String, Long>();

        PageRecording(String pid)
        {
            this.pid = pid;
        }

        public void addRecord(String url, Long delta)
        {
            records.put(url, delta);
        }

        public long sum()
        {
            long sum = 0L;
            for (long delta : records.values())
            {
                sum += delta;
            }
            return sum;
        }

        public void clear()
        {
            records.clear();
        }

        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
        {
            in.defaultReadObject();
            records = new ConcurrentHashMap<String, Long>();
        }
    }
}
