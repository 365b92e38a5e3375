/*
 * Fetches a configuration document over HTTP on behalf of the current session's user. getConfig
 * routes one config type to a private loader. That loader logs in to the AR server as a fixed
 * service account impersonating the session user, takes the login's auth token and passes it to
 * executeGet. executeGet gets the base URL from getInnovationSuiteBaseUrl, which queries a
 * settings form through an admin ServerLogin. It then sends a GET with the token as the AR-JWT
 * cookie and copies status, media type and body into a new Response. A single eagerly built
 * instance is reached through get().
 */
package com.prilevel.arsys.rest.service;

import com.prilevel.arsys.api.ARServerUser;
import com.prilevel.arsys.api.ArithmeticOrRelationalOperand;
import com.prilevel.arsys.api.Entry;
import com.prilevel.arsys.api.QualifierInfo;
import com.prilevel.arsys.api.RelationalOperationInfo;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.rest.domain.InnovationSuiteConfigType;
import com.prilevel.arsys.stubs.ServerLogin;
import com.prilevel.arsys.stubs.ServerLoginHost;
import com.prilevel.arsys.stubs.SessionData;

import jakarta.ws.rs.ProcessingException;
import jakarta.ws.rs.client.Client;
import jakarta.ws.rs.client.ClientBuilder;
import jakarta.ws.rs.client.Invocation;
import jakarta.ws.rs.core.Response;

import java.util.Date;
import java.util.List;
import java.util.logging.Level;

/**
 * This class implements the service layer for Innovation Suite related
 * features.
 */
public class InnovationSuiteService extends Service {

    /**
     * Built once at class load; the private constructor leaves get() as the only way to reach it.
     */
    private static InnovationSuiteService innovationSuiteService = new InnovationSuiteService();

    private InnovationSuiteService() {
    }

    public static synchronized InnovationSuiteService get() {
        return innovationSuiteService;
    }

    /**
     * Perform a generic REST API GET call to Innovation Suite
     * 
     * @param url API path; a leading '/' is added if missing
     * @param serverName
     * @param jwtToken AR-JWT value of impersonating user
     * @return
     * @throws Exception
     */
    public Response executeGet(String url, String serverName, String jwtToken) throws Exception {
        MLog.info("In InnovationSuiteService executeGet. ServerName: " +serverName +", URL: " + url);
        Response response = null;
        // The base URL is queried on every call. A blank result or a null token makes the method
        // throw before any HTTP work.
        String isBaseUrl = getInnovationSuiteBaseUrl(serverName);
        if ((null != isBaseUrl) && !isBaseUrl.isBlank() && (null != jwtToken)) {
            Client client = null;
            try {
                // Example: "api/x" becomes "/api/x" while "/api/x" is kept, so the base URL and
                // the path are joined by one slash.
                url = url.startsWith("/") ? url : ("/" + url);
                String GET_URL = isBaseUrl + url;

                // A new client is built for each call and closed in finally, so no connection
                // state is shared between calls.
                client = ClientBuilder.newClient();
                Invocation.Builder builder = client.target(GET_URL).request();
                // The token is sent as a cookie named AR-JWT rather than as a header.
                builder.cookie("AR-JWT", jwtToken);
                Response suiteResponse = builder.get();
                // The body is read before the client closes and passed on in a response of our own.
                response = Response.status(suiteResponse.getStatus()).type(suiteResponse.getMediaType())
                        .entity(suiteResponse.readEntity(String.class)).build();
            } catch(ProcessingException e) {
                // A ProcessingException is logged and not rethrown, so the method then returns
                // null; callers must handle a null Response.
                MLog.log(Level.SEVERE, Log.sdf.format(new Date())
                        + " SEVERE Exception while executing GET, API: " + url + ", " + "Exception: " + e.toString()
                        + ", Cause: " + e.getCause());
            } finally {
                if (client != null) {
                    client.close();
                }
            }

        } else {
            MLog.info("innovation_suite.base.urlis not configured in CCS");
            // Thrown for a null token as well as for a null or blank base URL.
            throw new Exception("Check if innovation_suite.base.url is configured.");
        }
        MLog.info("Out InnovationSuiteService executeGet");

        return response;
    }

    /**
     * Get configuration details
     *
     * @param configType
     * @param serverName
     * @return
     * @throws Exception
     */
    public Response getConfig(InnovationSuiteConfigType configType, String serverName) throws Exception {
        MLog.info("In InnovationSuiteService > getConfig. Name:" + configType);
        Response config = null;
        // Any other config type leaves config null, so the caller gets a null Response rather than
        // an error.
        if (configType == InnovationSuiteConfigType.GAINSIGHT) {
            config = getGainsightConfig(serverName);
        }

        MLog.info("Out InnovationSuiteService > getConfig");

        return config;
    }

    /**
     * Get Gainsight ITSM Configuration
     * 
     * @param serverName
     * @return
     * @throws Exception
     */
    private Response getGainsightConfig(String serverName) throws Exception {
        MLog.info("In InnovationSuiteService > getGainsightConfig. ServerName:" + serverName);
        Response gainsightConfigResponse = null;

        // Reads the login host from the session data bound to the current thread; user name,
        // locale, port and authentication are looked up per server from it.
        ServerLoginHost loginHost = SessionData.get().getLoginHost();
        ARServerUser userObj = null;

        try {
            MLog.info(
                    "InnovationSuiteService > getGainsightConfig > Impersonating User : "
                            + loginHost.getUserName(serverName));
            // Logs in with a fixed service account name and the configured server password for
            // this server, rather than with the session user's own password.
            userObj = new ARServerUser("MidTier Service", // user name
                    Configuration.getInstance().getARServerPassword(serverName), // password
                    loginHost.getLocale(), serverName, // server name
                    loginHost.getPort(serverName)); // port number.
            userObj.setAuthentication(loginHost.getAuthentication(serverName));
            userObj.setClientType(4020);
            // Impersonation is set before login(), and the token is read after it.
            userObj.impersonateUser(loginHost.getUserName(serverName));
            userObj.login();
            String jwtToken = userObj.getAuthToken();
            String api = "/api/rx/application/telemetry/configuration/ITSM";
            // The token from this login is what executeGet sends as the AR-JWT cookie.
            gainsightConfigResponse = executeGet(api, serverName, jwtToken);
        } catch (Exception ex) {
            MLog.log(Level.SEVERE, Log.sdf.format(new Date())
                    + " SEVERE Exception while get GAINSIGHT Config, API: " + "/api/rx/application/telemetry/configuration/ITSM" + ", " + "Exception: "
                    + ex.toString() + ", Cause: " + ex.getCause());
            // Rethrown after logging, so a missing base URL or a failed login reaches the caller
            // of getConfig.
            throw ex;
        } finally {
            // Cleanup runs whether the GET succeeded or not: impersonation is cleared, then the
            // user logs out. userObj is still null if the constructor threw. An exception here is
            // rethrown and replaces any exception from the try block.
            if (userObj != null) {
                try {
                    userObj.impersonateUser(null);
                    userObj.logout();
                } catch (Exception e) {
                    MLog.log(Level.SEVERE, "Setting impersonation null Failed for Server:" + serverName);
                    throw e;
                }
            }
        }
        MLog.info("Out InnovationSuiteService > getGainsightConfig");
        return gainsightConfigResponse;
    }

    /**
     * Fetches the innovation suite base url from the CCS for the given
     * ar-server.
     *
     * @return A {@link String} with the value present for the key
     * "innovation_suite.base.url" in CCS, or an empty string if none is found
     * @throws Exception
     */
    public String getInnovationSuiteBaseUrl(String serverName) throws Exception {
        MLog.info("In InnovationSuiteService getInnovationSuiteBaseUrl");
        // The locale from the thread's session data is used for the admin login context.
        String locale = com.prilevel.arsys.stubs.SessionData.get().getLocale();
        ServerLogin context = ServerLogin.getAdmin(serverName, locale);

        // Starts as an empty string, so no match or a failed query returns it instead of null;
        // executeGet treats that blank value as not configured.
        String isBaseUrl = "";

        // qualification for componentname=com.bmc.arsys.smartit
        QualifierInfo qualificationByComponentName = (new QualifierInfo(
                (new RelationalOperationInfo(7,
                        new ArithmeticOrRelationalOperand(
                                3201),
                        new ArithmeticOrRelationalOperand(
                                new Value("com.bmc.arsys.smartit"))))));

        // qualification for key= innovation_suite.base.url
        QualifierInfo qualifiationByKey = (new QualifierInfo(
                (new RelationalOperationInfo(7,
                        new ArithmeticOrRelationalOperand(
                                3204),
                        new ArithmeticOrRelationalOperand(
                                new Value("innovation_suite.base.url"))))));

        // combined both qualification using and
        QualifierInfo finalQualification = (new QualifierInfo(
                1, qualificationByComponentName, qualifiationByKey));

        MLog.info("qualification: " + finalQualification.toString());
        try {
            // Asks for at most one entry (offset 0, count 1), so if several settings match, only
            // the first one returned is used.
            List<Entry> entries = context.getListEntryObjects("AR System Configuration Component Setting",
                    finalQualification, 0, 1, null, Constants.CCS_FIELDS_IDS, false, null);

            if (null != entries && !entries.isEmpty()) {
                // The value is read from field 3205 of that entry and cast to String.
                isBaseUrl = (String) (entries.get(0).get(3205)).getValue();
            }
        } catch (Exception e) {
            // Query failures are logged and not rethrown, so the empty default is returned.
            MLog.log(Level.SEVERE, Log.sdf.format(new Date())
                    + " SEVERE Exception while fetching com.bmc.arsys.smartit:innovation_suite.base.url CCS value, "
                    + "Exception: " + e.toString() + ", Cause: " + e.getCause());
        }
        
        MLog.info("Out InnovationSuiteService getInnovationSuiteBaseUrl. URL: " +isBaseUrl);
        return isBaseUrl;
    }

}
