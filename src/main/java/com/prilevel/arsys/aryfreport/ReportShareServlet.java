/*
 * Turns a share link into a browser redirect to the reporting server's logon page. doRequest first
 * answers with an HTML error page when reporting is disabled in configuration. Otherwise
 * getRedirectURL parses the raw query string with getQueryParameters, reads the reporting URL,
 * admin account and tenant ID from the tenant's configuration, and picks the AR server from the
 * arhost parameter or the preference server setting. It then gets a logon token for the user from
 * the web-service client and appends the content parameters built by getReportQueryString. A
 * failure inside getRedirectURL writes the error page itself and returns an empty string, which
 * doRequest reads as "response already sent". acquireSessionData and releaseSessionData share a
 * per-thread flag, so the session's form request count is lowered only after it was raised.
 */
package com.prilevel.arsys.aryfreport;

import com.prilevel.arsys.util.ARUtilEgcp;
import com.bmc.inapp.reporting.tools.srwsclient.SmartReportingWSClient;
import com.bmc.inapp.reporting.tools.srwsclient.SmartReportingWSClientException;
import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.reporting.common.ReportException;
import com.prilevel.arsys.reporting.common.ReportMessageTranslator;
import com.prilevel.arsys.share.JSWriter;
import com.prilevel.arsys.share.ServerInfo;
import com.prilevel.arsys.share.TenantUtil;
import com.prilevel.arsys.share.WebWriter;
import com.prilevel.arsys.stubs.GoatServlet;
import com.prilevel.arsys.stubs.ServerLogin;
import com.prilevel.arsys.stubs.SessionData;
import com.prilevel.arsys.support.Validator;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import org.apache.commons.lang3.StringUtils;

/**
 * <p>Controller servlet for Smart Reporting component's Share parameter
 * 
 */
public class ReportShareServlet extends GoatServlet
{
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 428632188139612848L;

	private static Log mLog = Log.get (0);

  
   /**
    * Constructor.
    */
   public ReportShareServlet ()
   {
   }


   /* (non-Javadoc)
    * @see jakarta.servlet.Servlet#init()
    */
   public void init ()
         throws ServletException
   {
   }
   
   /**
    * Counts the current request against the session, unless the session has been
    * logged out, and records that in a ThreadLocal so that releaseSessionData()
    * can undo it.
    * 
    * @see com.prilevel.arsys.stubs.GoatServlet#acquireSessionData(com.prilevel.arsys.stubs.SessionData)
    */
   protected final void acquireSessionData(SessionData sessionData)
   {
     // Holding the session object's monitor makes the logged-out check and the increment one step
     // for any other code that also synchronizes on this session, so a logout done under that lock
     // cannot land between them.
     synchronized (sessionData)
     {
        if (!sessionData.isLoggedOut())
        {
           sessionData.incrFormRequestCount ();
           // Set only when the count was raised; for a logged-out session this method leaves the
           // flag alone, and releaseSessionData then skips the decrement.
           SESSION_DATA_ACQUIRED.set (true);
        }
     }
   }
   
   /* (non-Javadoc)
    * @see com.prilevel.arsys.stubs.GoatServlet#releaseSessionData(com.prilevel.arsys.stubs.SessionData)
    */
   protected final void releaseSessionData(SessionData sessionData) {
      // Clearing the thread-local right after reading it matters because container threads serve
      // many requests; a leftover true would make a later request on the same thread lower a count
      // it never raised.
      final Boolean acquiredSessionData = SESSION_DATA_ACQUIRED.get ();
      SESSION_DATA_ACQUIRED.set (null);
      
      // Null or false means the matching acquire skipped the increment, so there is nothing to
      // undo.
      if (acquiredSessionData != null && acquiredSessionData.booleanValue ()) {
        sessionData.decrFormRequestCount ();
      }
   }

   /*
    * (non-Javadoc)
    * @see com.prilevel.arsys.stubs.GoatServlet#redirectToLogin(jakarta.servlet.http.HttpServletRequest)
    * 
    * Requests for form.js, uds.js, udd.js or AppList.html are not redirected
    * to the login page; all other requests are.
    */
   protected boolean redirectToLogin(final HttpServletRequest request)
   {
      String pathElements[];

      try
      {
        pathElements = getI18nFriendlyPathElements(request);
      }
      catch (GoatException ex)
      {
        return true; // can't examine URI, so default to redirect
      }
      
      if (pathElements != null)
      {
        // Scanning stops at the first match from the end of the path. One matching element
        // anywhere in the path is enough, and names are compared without regard to case, so a path
        // ending in FORM.JS also avoids the redirect.
        for (int i = pathElements.length - 1; i >= 0; --i)
        {
          if (pathElements[i].equalsIgnoreCase ("form.js")
              || pathElements[i].equalsIgnoreCase ("uds.js")
              || pathElements[i].equalsIgnoreCase ("udd.js")
              || pathElements[i].equalsIgnoreCase ("AppList.html"))
          {
            return false;
          } // found one we're familiar with, don't redirect
        }
      }
      // all other cases (like a dashboard, report, clicked-on-home)
      return true;
   }
  
  /*
   * For the AppList.html page the error is returned as an HTML page; otherwise
   * as a script that reports it through LogAndAlert.
   */
  protected void errorScript (final HttpServletRequest request,
                              final HttpServletResponse response,
                              final GoatException e) throws IOException
  {
    String[] pathelements = null;
    try
    {
      // If the path cannot be read, pathelements stays null and the error is sent in script form
      // below.
      pathelements = getI18nFriendlyPathElements(request); 
    }
    catch (GoatException ex)
    {
      // no op, default to js exception
    }
    if (pathelements != null)
    {
      for (int i = pathelements.length - 1; i >= 0; --i)
      {
        // Only an element named AppList.html, in any letter case, selects the HTML form of the
        // error.
        if (pathelements[i].equalsIgnoreCase("AppList.html"))
        {
          final String msg = e.toString();           
          response.setContentType ("text/html;charset=UTF-8");
          final PrintWriter w = response.getWriter ();           
          w.print ("<html><head><script>var Msg=");
          // The message becomes the value of a JavaScript variable Msg and is passed through
          // WebWriter.escapeString before it is placed in the script.
          w.print (WebWriter.escapeString (msg));
          w.println (";</script></head><body></body></html>");          
          return; // call succeeded
        }
      }
    } // if pathelements      
        
    try
      {
        // disable caching:
        response.setHeader ("Cache-Control", "no-cache");
        response.setHeader ("Pragma", "no-cache");
        // Together with the two no-cache headers, a Last-Modified of the current time keeps a
        // browser from reusing an older error script.
        response.setDateHeader ("Last-Modified", (new Date()).getTime());

        // Prepare the output:
        response.setContentType ("text/plain; charset=UTF-8");

        final JSWriter jswriter = new JSWriter ();
        // jsPageException is always defined, but LogAndAlert is called only when the page running
        // the script has defined it, so the script does not fail on pages without that function.
        jswriter.statement ("var jsPageException = " +  JSWriter.escapeString(e.toString()));
        jswriter.statement ("if(typeof LogAndAlert==\"function\")LogAndAlert(jsPageException);");

        // Send the result:
        response.getWriter ().print (jswriter);
      } 
    catch (final IOException ioe)
      {
        // The write failure is logged and swallowed, so the caller sees this method return
        // normally even when the error never reached the client.
        MLog.log (Level.SEVERE,
            "Caught IO exception sending script error",
            ioe);
      } 
    }

   protected void invalidSession(HttpServletRequest request,
       HttpServletResponse response,
       String text)throws GoatException, IOException
   {
     // Wraps the text in a GoatException with code 9201, so an invalid session is reported through
     // errorScript in the same HTML or script form as other errors for that path.
     errorScript (request, response, new GoatException(9201,text));
     
   }
   
   /* (non-Javadoc)
    * @see com.prilevel.arsys.stubs.GoatServlet#doRequest
    * (jakarta.servlet.http.HttpServletRequest, jakarta.servlet.http.HttpServletResponse)
    */
   protected void doRequest(HttpServletRequest request,HttpServletResponse response)
        throws GoatException, IOException, ServletException 
   {
     MLog.fine("ReportShareServlet: URI=" + request.getRequestURI());
     
      /* If Smart Reporting is disabled, report an error that carries the AR version
       * of the first server in the tenant's preference homepage server set.
       */
     try
     {
       // Only the disabled case is handled here; with reporting enabled, control goes straight to
       // getRedirectURL below.
       if (!(Configuration.getInstance().isSmartReportingEnable()))
       {
         Set serverSet = Configuration.getAuthenPrefHomepageServers(Configuration.getTenantName(request));
         int iVersion = 0;

         // The version put in the message comes from the first non-null name the set's iterator
         // yields; an empty set, or one holding only nulls, leaves iVersion at 0 and the error
         // reports 0.
         if (serverSet.size() > 0)
         {
           Iterator it = serverSet.iterator();
           while (it.hasNext())
           {
             String server = (String) it.next();
             if (server != null)
             {
               ServerLogin context = SessionData.get().getServerLogin(
                   server);
               ServerInfo si = ServerInfo.get(context.getServer(), true);
               iVersion = si.getVersionAsNumber();
               break;
             }
           }
         }
         mLog.severe("Smart Reporting is not supported on current AR version : "
                 + iVersion);
         // Thrown inside the try so the catch below turns it into an HTML error page; code 9431
         // also makes generateErrorResponse cut the message to its first 70 characters.
         throw new ReportException(9431, Integer.valueOf(iVersion)); 
       }
     }
     catch (ReportException re)
     {
       mLog.severe(re.getMessage());
       // No locale is passed, so the page has no localized heading.
       generateErrorResponse(response,re,null);
       return;
     }
     catch (GoatException ge)
     {
       mLog.severe(ge.getMessage());
       generateErrorResponse(response,ge,null);
       return;
     }
     
     // getRedirectURL returns either the finished logon URL or an empty string after it has
     // written an error page; its other exceptions propagate out of doRequest.
     String redirectUrl =  getRedirectURL(request, response);
     MLog.fine("Redirect URL ="+redirectUrl);
     if (!redirectUrl.isEmpty()) response.sendRedirect (Validator.sanitizeCRandLF(redirectUrl)); // "": the error page is sent
   }
   
   
   /**
    * Builds the logon URL from the reporting URL, then logon.i4 with the token in
    * LoginWebserviceId, then the content parameters. For example, a configured reporting URL
    * ending in /rs, token T and query reportUUID=r1 give
    * .../rs/logon.i4?LoginWebserviceId=T&entry=VIEWREPORT&reportUUID=r1. Each failure handled here
    * writes the error page and returns an empty string.
    */
   private String getRedirectURL (HttpServletRequest request, HttpServletResponse response)
    throws GoatException, IOException, ServletException
   {
     mLog.fine("ReportShareServlet - creating redirect URL");
     ServerLogin context = null;
     // locale is never assigned in this method, so every error page written here lacks the
     // localized heading.
     String locale = null;
     Map<String,List<String>> queryParams = null;
     try
       {
         queryParams = getQueryParameters(request);
       } catch (UnsupportedEncodingException uee)
       {
         mLog.severe("Error in parsing query parameters.");
         generateErrorResponse(response, uee, locale);
         return "";
       } catch (ReportException re)
      {
         mLog.severe("Arhost query parameter not found");
         generateErrorResponse(response, re, locale);
         return "";
      }
      
      // These four settings come from the configuration of the tenant found in the current
      // context, whereas the enabled check in doRequest uses the default Configuration instance.
      String reportingURL = Configuration.getInstance(TenantUtil.getTenantFromContext()).getProperty("arsystem.reportingURL");
      String adminUser = Configuration.getInstance(TenantUtil.getTenantFromContext()).getProperty("arsystem.radminuser");
      String adminPassword = Configuration.getInstance(TenantUtil.getTenantFromContext()).getProperty("arsystem.radminpass");
      String tenantID = Configuration.getInstance(TenantUtil.getTenantFromContext()).getProperty("arsystem.rtenantid");
      // Password decryption
      if (StringUtils.isNotEmpty(adminPassword) && StringUtils.isNotEmpty(adminPassword.trim())) {
          ARUtilEgcp utilEncDec = new ARUtilEgcp();
          String decodedPassword = null;
          decodedPassword = utilEncDec.funcDUtil(adminPassword, "PASSWORD_KEY_PLACEHOLDER");
          if (decodedPassword != null)
              adminPassword = decodedPassword;
      } else {
          adminPassword = "";
      }
      // A URL already ending in "/" is kept as it is, so the page name can be appended directly.
      // An empty setting becomes "/", and only a missing one stops with error 9432.
      if (reportingURL != null && !reportingURL.endsWith("/"))
      {
        reportingURL = reportingURL + "/";
      }
      else if(reportingURL == null)
      {
        mLog.severe("Reporting URL not set in configuration.");
        ReportException re = new ReportException(9432);
        generateErrorResponse(response, re, locale);  
        return ""; 
      }
      
      mLog.fine("ReportShareServlet parameters : " + reportingURL + ", "
          + adminUser + ", " + tenantID);

      ClassLoader cl = null, thisCl = null;

      try
      {
        try
        {
          // For the duration of the client work, the thread's context class loader is this
          // servlet's own loader. The finally block puts the earlier loader back so the pooled
          // thread leaves unchanged, and skips that only when the thread had none.
          cl = Thread.currentThread().getContextClassLoader();

          thisCl = getClass().getClassLoader();

          Thread.currentThread().setContextClassLoader(thisCl);

          Boolean sslEnabled =  reportingURL.startsWith("https://") ? Boolean.TRUE : Boolean.FALSE;

          SmartReportingWSClient client = new SmartReportingWSClient(reportingURL, adminUser, adminPassword,sslEnabled);

          String preferenceServerKey = Configuration.getInstance(TenantUtil.getTenantFromContext()).getProperty("arsystem.preference_servers_list");
	
	  // An arhost parameter in the query wins over the preference server setting, even when its
	  // value is empty. The setting is used as one whole server name, without splitting.
	  List<String> listKeys = queryParams.get("arhost");
          String arhost = null;
    	  if(listKeys != null)
          {		
             // Only the first arhost value is used, so arhost=a&arhost=b picks a; a valueless
             // arhost stores null here and ends with error 9433 below.
             if(listKeys.size() != 0)
             {
  		  arhost=listKeys.get(0);		
             }
          }
          else
          {
        	  if(StringUtils.isNotBlank(preferenceServerKey)) // the setting stands empty when no server is set
        	  {
        		  arhost = preferenceServerKey;
        	  }
          }
   	  if(arhost == null)
    	  {
    		  ReportException reportException = new ReportException(9433,"arhost query parameter not found/preference server not set");
            	  generateErrorResponse(response,reportException,locale); 
            	  return "";
    	  }
    	
          context = SessionData.get().getServerLogin(arhost);

          // For example, user demo with tenant ID t1 is sent to the client as demo@t1.
          String userName = context.getUser() + "@" + tenantID;

          mLog.info("Generating token for user " + userName);

          String token = client.getUserToken(userName, null);
          mLog.fine("ReportShareServlet token generated");

          // Every parameter from getReportQueryString starts with "&", so the output follows the
          // token parameter directly; an empty result leaves only the token.
          String url =  reportingURL + "logon.i4?LoginWebserviceId=" + token + getReportQueryString(queryParams);

          mLog.fine("Leave ReportShareServlet");

          return url;
        }
        finally
        {
          if (cl != null)
          {
            Thread.currentThread().setContextClassLoader(cl);
          }
        }
      }
      catch (SmartReportingWSClientException e)
      {
        mLog.severe("Error in generating report direct URL : " + e.getMessage());

        // Client failures become error 9430 carrying the client's message, and the empty return
        // tells doRequest not to redirect.
        ReportException re = new ReportException(9430,e.getMessage());
        generateErrorResponse(response, re, locale);

        return "";
      }
   }	
   
  
   /**
    * Writes a small HTML error page: a localized heading only when a locale is given, the
    * exception's localized message in an h4, and the cause's text in an h3 when there is one. The
    * message is cut to 70 characters only for a ReportException with code 9431, so a 100-character
    * version message shows its first 70. Closing the writer ends the response body.
    */
   private void generateErrorResponse(HttpServletResponse response, Exception e, String locale)
    throws IOException
   {
      response.setContentType ("text/html; charset=UTF-8");
      response.setHeader ("Cache-Control", "no-cache");
      PrintWriter out = response.getWriter ();
      out.print ("<html><body>");
      if (null != locale)
       out.println ("<h2>" + ReportMessageTranslator.getLocalizedText(locale, "Qualification Error:") + "</h2>");
      String locMsg = e.getLocalizedMessage ();
      if (e instanceof ReportException && (((ReportException)e).getmErrorCode() == 9431) && locMsg != null && locMsg.length() > 70)
      {
        locMsg = locMsg.substring(0, 70);
      }
      if (null != locMsg) {        
        out.println ("<h4>" + locMsg + "</h4>");
      }
      Throwable cause = e.getCause();
      if (null != cause)
        out.println ("<h3>" + cause + "</h3>");
      out.println ("</body></html>");
      out.close ();
   }
    
   /**
    * Each known content key with at least one value adds its own entry and ID parameters from its
    * first value, in the fixed order below, so a query with both reportUUID and dashUUID yields
    * two entry parameters. For example, reportUUID=r1&lang=en gives
    * &entry=VIEWREPORT&reportUUID=r1&lang=en.
    */
   private String getReportQueryString(Map<String,List<String>> queryParams)
   {    
     StringBuilder sb = new StringBuilder(); 
     if (queryParams.get("reportUUID") != null && queryParams.get("reportUUID").size() > 0) {
    	 sb.append("&entry=VIEWREPORT&reportUUID=" + urlEncodeUTF8(String.valueOf(queryParams.get("reportUUID").get(0))));
     }

     if (queryParams.get("dashUUID") != null && queryParams.get("dashUUID").size() > 0) {
    	 // dashUUID is sent twice, as dashUUID and dashboardUUID, while an incoming dashboardUUID
    	 // is dropped by the filter below.
    	 sb.append("&entry=VIEWONEDASHBOARD&dashUUID=" + urlEncodeUTF8(String.valueOf(queryParams.get("dashUUID").get(0))));
    	 sb.append("&dashboardUUID=" + urlEncodeUTF8(String.valueOf(queryParams.get("dashUUID").get(0))));
     }
     
     if (queryParams.get("storyboardUUID") != null && queryParams.get("storyboardUUID").size() > 0) {
    	 sb.append("&entry=VIEWSTORYBOARD&storyboardUUID=" + urlEncodeUTF8(String.valueOf(queryParams.get("storyboardUUID").get(0))));
     }
     
     if (queryParams.get("storyUUID") != null && queryParams.get("storyUUID").size() > 0) {
    	 // storyUUID and storyPublishUUID both map to the VIEWSTORY entry with contentUUID, so a
    	 // query with both adds two contentUUID parameters.
    	 sb.append("&entry=VIEWSTORY&contentUUID=" + urlEncodeUTF8(String.valueOf(queryParams.get("storyUUID").get(0))));
     }

     if (queryParams.get("storyPublishUUID") != null && queryParams.get("storyPublishUUID").size() > 0) {
    	 sb.append("&entry=VIEWSTORY&contentUUID=" + urlEncodeUTF8(String.valueOf(queryParams.get("storyPublishUUID").get(0))));
     }
    	
     if (queryParams.get("snapshotUUID") != null && queryParams.get("snapshotUUID").size() > 0) {
    	 sb.append("&snapshotUUID=" + urlEncodeUTF8(String.valueOf(queryParams.get("snapshotUUID").get(0))));
     }
    	
     if (queryParams.get("bookmarkUUID") != null && queryParams.get("bookmarkUUID").size() > 0) {
    	 sb.append("&bookmarkUUID=" + urlEncodeUTF8(String.valueOf(queryParams.get("bookmarkUUID").get(0))));
     }
    	
     if (queryParams.get("filterUUID") != null && queryParams.get("filterUUID").size() > 0) {
    	 sb.append("&filterUUID=" + urlEncodeUTF8(String.valueOf(queryParams.get("filterUUID").get(0))));
     }
     
    // The map keeps query-string order, so copied parameters appear in the order the caller sent
    // them, each with only its first value.
    for (Map.Entry<String, List<String>> entry: queryParams.entrySet())
    { 
      if (!StringUtils.equals("arhost", entry.getKey()) &&
    	!StringUtils.equals("port", entry.getKey()) &&
    	!StringUtils.equals("midtier", entry.getKey()) &&
    	!StringUtils.equals("reportUUID", entry.getKey()) &&
    	!StringUtils.equals("storyUUID", entry.getKey()) &&
    	!StringUtils.equals("storyPublishUUID", entry.getKey()) &&
        !StringUtils.equals("storyboardUUID", entry.getKey()) &&
        !StringUtils.equals("dashUUID", entry.getKey()) &&
        !StringUtils.equals("dashboardUUID", entry.getKey()) &&
        !StringUtils.equals("snapshotUUID", entry.getKey()) &&
        !StringUtils.equals("bookmarkUUID", entry.getKey()) &&
        !StringUtils.equals("filterUUID", entry.getKey()))
      {
        // the result is appended after the logon token, so every parameter needs a separator
        sb.append("&");
        // Key and value are both form-encoded, so a valueless parameter such as debug becomes
        // debug= after the separator.
        sb.append(String.format("%s=%s",
                                urlEncodeUTF8(entry.getKey()),
                                urlEncodeUTF8(entry.getValue().get(0))));
      }
    }
    return sb.toString();
   }


   private String urlEncodeUTF8(String s)
   {
    // Form encoding turns spaces into "+" and reserved characters into percent escapes; for
    // example, a b&c becomes a+b%26c.
    try
    {
      return URLEncoder.encode(s == null ? "" : s, "UTF-8"); // a parameter without "=" has no value
    }
    catch (UnsupportedEncodingException e)
    {
      // UTF-8 is a charset every Java platform must support, so this branch is not expected to
      // run.
      throw new UnsupportedOperationException(e);
    }
  }
   
   /**
    * Splits the raw query string on "&"; StringUtils.split skips empty pieces and returns null for
    * a missing query, which yields an empty map. Keys are decoded only when an "=" follows at
    * least one character, so a piece like =x is kept undecoded as the key. Values are decoded when
    * text follows "=" and are otherwise stored as null. Repeated keys collect their values in
    * order: a=1&a=2&b gives a=[1,2] and b=[null].
    */
   private Map<String,List<String>> getQueryParameters(HttpServletRequest request) throws ReportException,UnsupportedEncodingException
   {
	        boolean arhost = false;
	        Map<String, List<String>> queryPairs = new LinkedHashMap<String, List<String>>();
	        String[] pairs = StringUtils.split(request.getQueryString(),"&");
	        if (pairs != null)
	        {
	          for (String pair : pairs)
	          {
	              int index = pair.indexOf("=");    
	              String key = index > 0 ? URLDecoder.decode(pair.substring(0, index), "UTF-8") : pair;
	              if(StringUtils.equals("arhost", key))
	                {
	        	  arhost=true;
	                }
	              if (!queryPairs.containsKey(key)) {
	                  queryPairs.put(key, new LinkedList<String>());
	              }
	              String value = index > 0 && pair.length() > index + 1 ? URLDecoder.decode(pair.substring(index + 1), "UTF-8") : null;
	              queryPairs.get(key).add(value);
	          }
	        }
	        return queryPairs;
   }			
}
