/*
 * Handles a request that names an AR server in parameter S and redirects the browser to the
 * reporting server. It first checks that reporting is enabled and that the server's version number
 * is at least 90000. It then reads the reporting URL, admin account and tenant ID from tenant
 * configuration and builds the web-service client. The client supplies either a dashboard URL in
 * the user's first client organization, when R names the CMDB dashboard and O is the report
 * operation, or a cross-launch URL for the mid-tier app name. Failures are turned into an HTML
 * page by generateErrorResponse.
 */
package com.prilevel.arsys.aryfreport;

import com.prilevel.arsys.util.ARUtilEgcp;
import com.bmc.inapp.reporting.tools.srwsclient.SmartReportingWSClient;
import com.bmc.inapp.reporting.tools.srwsclient.SmartReportingWSClientException;
import com.bmc.inapp.reporting.tools.srwsclient.stubs.AdministrationClientOrg;
import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.reporting.common.RepServletParms;
import com.prilevel.arsys.reporting.common.ReportException;
import com.prilevel.arsys.reporting.common.ReportMessageTranslator;
import com.prilevel.arsys.share.ServerInfo;
import com.prilevel.arsys.share.TenantUtil;
import com.prilevel.arsys.stubs.GoatHttpServlet;
import com.prilevel.arsys.stubs.ServerLogin;
import com.prilevel.arsys.stubs.SessionData;
import com.prilevel.arsys.support.Validator;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

public class YellowFinReportServlet extends GoatHttpServlet
{

  private static Log            mLog             = Log.get(0);

  private static final long     serialVersionUID = -3691794996091561612L;

  /*
   * (non-Javadoc)
   * 
   * @see jakarta.servlet.Servlet#init()
   */
  public void init() throws ServletException
  {
  }

  protected void doRequest(HttpServletRequest request, HttpServletResponse response)
      throws GoatException, IOException, ServletException
  {

    mLog.fine("Enter YellowFinReportServlet");

    ServerLogin context = null;
    String server = null;
    String locale = null;
    String dashboardFlag = null;
    String repOperation = null;

    RepServletParms repParms = new RepServletParms();
    if (request != null)
    {
      repParms.addParams(request);
    }

    // S is used as the AR server name; R and O only choose between the dashboard and cross-launch
    // paths below.
    server = repParms.getParameter("S"); // fetch server from Post URL

    dashboardFlag = repParms.getParameter("R");
    // fetch dashboard flag from Post URL

    repOperation = repParms.getParameter("O"); // fetch operation from Post
                                               // URL

    mLog.fine("YellowFinReportServlet for server: " + server);

    // Without S nothing is written here, and the method only logs its exit.
    if (server != null)
    {
      // This lookup sits outside the try below, so anything it throws propagates instead of
      // becoming an error page.
      context = SessionData.get().getServerLogin(server);
      try
      {
        // check for AR version
        ServerInfo si = ServerInfo.get(context.getServer(), true);

        // The version is read before the enabled check so the disabled-reporting error can carry
        // it; 9431 is raised both when reporting is disabled and when the number is under 90000.
        int iVersion = si.getVersionAsNumber();
        
        // check: if reporting is disabled
        if (!(Configuration.getInstance().isSmartReportingEnable()))
        {
          mLog.severe("Smart Reporting is not supported on current AR version : "
              + iVersion);
          throw new ReportException(9431, Integer.valueOf(iVersion));
        }

        mLog.fine("YellowFinReportServlet server version: " + iVersion);
        // For example, a server reporting 81000 is refused with 9431, while 90000 or more goes on
        // to the redirect.
        if (iVersion < 90000)
        {
          mLog.severe("Smart Reporting is not supported on current AR version : "
              + iVersion);
          throw new ReportException(9431, Integer.valueOf(iVersion));

        } else
        {

          String reportingURL = Configuration.getInstance(TenantUtil.getTenantFromContext())
              .getProperty("arsystem.reportingURL");
          String adminUser = Configuration.getInstance(TenantUtil.getTenantFromContext())
              .getProperty("arsystem.radminuser");
          String adminPassword = Configuration.getInstance(TenantUtil.getTenantFromContext())
              .getProperty("arsystem.radminpass");
          String tenantID = Configuration.getInstance(TenantUtil.getTenantFromContext())
              .getProperty("arsystem.rtenantid");

          // Password decryption

          if (adminPassword != null && !adminPassword.trim().isEmpty())
          {

            ARUtilEgcp utilEncDec = new ARUtilEgcp();

            String decodedPassword = null;

            decodedPassword = utilEncDec.funcDUtil(adminPassword, "PASSWORD_KEY_PLACEHOLDER");

            if (decodedPassword != null)
              adminPassword = decodedPassword;

          } else
          {
            adminPassword = "";
          }

          // A missing reporting URL ends with error 9432; otherwise a trailing "/" is added when
          // absent.
          if (reportingURL != null && !reportingURL.endsWith("/"))
          {
            reportingURL = reportingURL + "/";
          } else if (reportingURL == null)
          {
            mLog.severe("Reporting URL not set in configuration.");
            ReportException re = new ReportException(9432);
            generateErrorResponse(response, re, locale);
            return;
          }
          mLog.fine("YellowFinReportServlet parameters : " + reportingURL + ", " + adminUser + ", "
              + tenantID);

          ClassLoader cl = null, thisCl = null;

          try
          {
            // The context class loader is this servlet's loader for the client calls and the
            // redirect; the finally block restores the earlier loader whenever there was one.
            cl = Thread.currentThread().getContextClassLoader();

            thisCl = getClass().getClassLoader();

            Thread.currentThread().setContextClassLoader(thisCl);

            Boolean sslEnabled = reportingURL.startsWith("https://") ? Boolean.TRUE : Boolean.FALSE;

            SmartReportingWSClient client = new SmartReportingWSClient(reportingURL, adminUser,
                adminPassword, sslEnabled);

            String userName = context.getUser() + "@" + tenantID;
            String redirectUrl;
            // check if we need to directly open the CMDB dashboard
            if (dashboardFlag != null && YelloFinConstants.DASHBAORD_NAME_CMDB.equals(dashboardFlag)
                && YelloFinConstants.REPORT_OPERATION.equals(repOperation))
            {
             
              // Get all the client orgs associated with the user and
              // open the dashboard in the first one

              List<AdministrationClientOrg> clients = client.getClientOrgsForUser(userName);
              // A null or empty organization list ends with error 9430; otherwise the first
              // organization in the order the client returned is used.
              if (null == clients || clients.size() <= 0) 
              { //If an AR user is not part of any client org 
                mLog.severe("User does not have access to any client organization on Smart Reporting Server");
                ReportException re = new ReportException(9430);
                generateErrorResponse(response, re, locale);
                return;
              }
              // This path needs R to equal the CMDB dashboard name exactly and O to equal the
              // report operation value; any other combination, including a missing R,
              // cross-launches below.
              redirectUrl = client.getDashboardUrl(userName, clients.get(0).getClientName(),
                                               YelloFinConstants.DASHBAORD_NAME_CMDB);
            }
            else
            {
              redirectUrl = client.getCrosslaunchUrl(userName, YelloFinConstants.CROSSLAUNCH_APPNAME_MIDTIER);
            }

            // Both paths end in this one redirect, which runs inside the class-loader swap, so the
            // earlier loader is restored only after the redirect is sent.
            response.sendRedirect(Validator.sanitizeCRandLF(redirectUrl));

          } finally
          {
            if (cl != null)
            {
              Thread.currentThread().setContextClassLoader(cl);
            }
          }

        }
      } catch (SmartReportingWSClientException e)
      {
        mLog.severe("Error in crosslaunch to Smart Reporting : " + e.getMessage());

        // Unlike the share servlet, the client's message is not passed into the 9430 error, so the
        // page shows only the text for that code.
        ReportException re = new ReportException(9430);
        generateErrorResponse(response, re, locale);
        return;

      } catch (ReportException re)
      {
        mLog.severe(re.getMessage());
        generateErrorResponse(response, re, locale);
        return;
      } catch (GoatException ge)
      {
        mLog.severe(ge.getMessage());
        generateErrorResponse(response, ge, locale);
        return;
      }
    }

    mLog.fine("Leave YellowFinReportServlet");

  }

  /**
   * Writes the HTML error page: a localized heading only when a locale is given (every caller here
   * passes null), the exception's localized message in an h4, cut to 70 characters for a
   * ReportException with code 9431, and the cause's text in an h3. Closing the writer ends the
   * body.
   */
  protected void generateErrorResponse(HttpServletResponse response, Exception e, String locale)
      throws IOException
  {
    response.setContentType("text/html; charset=UTF-8");
    response.setHeader("Cache-Control", "no-cache");
    PrintWriter out = response.getWriter();
    out.print("<html><body>");
    if (null != locale) out.println("<h2>"
        + ReportMessageTranslator.getLocalizedText(locale, "Qualification Error:") + "</h2>");
    String locMsg = e.getLocalizedMessage();
    if (e instanceof ReportException && (((ReportException) e).getmErrorCode() == 9431)
        && locMsg != null && locMsg.length() > 70)
    {
      locMsg = locMsg.substring(0, 70);
    }
    if (null != locMsg)
    {
      out.println("<h4>" + locMsg + "</h4>");
    }
    Throwable cause = e.getCause();
    if (null != cause) out.println("<h3>" + cause + "</h3>");
    out.println("</body></html>");
    out.close();
  }

  /**
   * Writes a page whose only content is a script element loading the given URL as passed, with
   * caching disabled, and closes the writer.
   */
  protected void generateHtmlResponseForDashboard(HttpServletResponse response, String url)
      throws IOException
  {
    mLog.fine("YellowFinReportServlet : generateHtmlResponseForDashboard URL : " + url);

    response.setContentType("text/html; charset=UTF-8");
    response.setHeader("Cache-Control", "no-cache");
    PrintWriter out = response.getWriter();
    out.print("<html><body>");
    out.print("<script type=\"text/javascript\" src=\"");
    out.print(url);
    out.print("\"></script>");
    out.println("</body></html>");
    out.close();
  }

}
