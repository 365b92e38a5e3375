/*
 * Handles the configuration pages' form submissions. Every GET or POST is decoded as UTF-8 and
 * passes through the synchronized doRequest, which calls performOperation. performOperation checks
 * the action and session, builds a lowercase-keyed map of the configured AR servers, and hands off
 * to one handler for the action. Each handler writes properties into the shared static
 * Configuration, leaves status text in session attributes, and stores the next page in mFileName.
 * doRequest then redirects to the session's BaseURI plus that page, so a handler must set
 * mFileName before the redirect is built.
 */
package com.prilevel.arsys.config;

import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.api.ARServerUser;
import com.prilevel.arsys.api.ProxyManager;
import com.prilevel.arsys.util.ARUtilEgcp;
import com.prilevel.arsys.support.SessionWrapper;
import com.prilevel.arsys.support.Validator;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

/**
 * A container normally keeps one instance of this servlet for all requests. mFileName is therefore
 * shared, and it is the only channel that carries a handler's chosen page to the redirect in
 * doRequest.
 */
public class ConfigServlet extends HttpServlet {
    private static final int CONFIG_SAVED_OK = 0;

    private static final int CONFIG_SAVED_FAILED = -1;

    private static final String WIRELESS_TASK_SEPARATOR = ";";

    private static final String COMMA = ",";
    private static final String MIDTIER_TYPE = "midtier";
    private static final String REPORT_TYPE = "report";
    private static final String COMBINED_TYPE = "combined";
    /**
     * Fetched once when the class loads. Every handler reads and writes settings through this one
     * object, so a change made here is seen by all instances and all requests.
     */
    protected static Configuration cfg = Configuration.getInstance();

    /**
     * The page, relative to the session's BaseURI, that doRequest redirects to. Handlers assign it
     * and doRequest reads it. Because it is an instance field, it keeps its value from one request
     * to the next.
     */
    protected String mFileName = null;

    /**
     * These labels hold the same text as the literals that isThisServerInUse and
     * updateGeneralSettings put into usage strings and error messages.
     */
    private static final String DVM_STR = "Data Visualization Module Server(s)";
    private static final String PREF_STR = "Preference Server(s)";

    /**
     * Declared final so that subclasses change behaviour by overriding postInternal, doRequest or
     * the handlers instead.
     */
    public final void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        postInternal(request, response);
    }

    /**
     * POST takes exactly the same path as GET, so a form can use either method.
     */
    public final void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        postInternal(request, response);
    }

    protected void postInternal(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        try {
            // This must run before any getParameter call, because the container decodes parameters
            // once, on first access.
            request.setCharacterEncoding("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this branch is not expected to run. The
            // assertion only marks that.
            assert false;
        }
        doRequest(request, response);
    }

    /**
     * synchronized serializes requests on this instance, so one request cannot overwrite mFileName
     * between another request's handler and its redirect.
     */
    protected synchronized void doRequest(HttpServletRequest request, HttpServletResponse response) throws IOException {
        System.out.println("ConfigServlet " + request.getRequestURI());

        // The redirect happens only when performOperation returns true. For example, BaseURI
        // "/cfg" with mFileName "config_general.jsp" gives "/cfg/config_general.jsp".
        // sanitizeCRandLF is applied to the whole target before it reaches the Location header.
        if (performOperation(request, response)) {
            String baseUri = (String) request.getSession(false).getAttribute("BaseURI");
            response.sendRedirect(Validator.sanitizeCRandLF(baseUri + "/" + this.mFileName));
        }
    }

    /**
     * Returns false, and does nothing, when the action is missing or isValidSession returns -1. In
     * every other case it returns true, including for an unrecognised action, which runs no
     * handler and leaves mFileName unchanged.
     */
    protected boolean performOperation(HttpServletRequest request, HttpServletResponse response) throws IOException {
        HttpSession session = request.getSession(false);
        String action = request.getParameter("action");

        // isValidSession receives the action, so it can treat "logon" differently from the other
        // actions before any handler runs.
        if (action == null || Configuration.isValidSession(session, request, response, action) == -1)
            return false;
        // The map is built fresh for each request: lowercased server name maps to the name as
        // configured. Handlers use it for case-insensitive lookups, and arsListOperation edits it
        // to rebuild the server list.
        Hashtable servers = new Hashtable();
        loadARServers(servers);

        // An Enumeration can be read only once. Any handler that walks it uses it up.
        Enumeration parameterNames = request.getParameterNames();

        // Actions are compared case-insensitively, and at most one handler runs per request.
        if (action.equalsIgnoreCase("logon")) {
            doLogin(request, session);
        }
        else if (action.equalsIgnoreCase("change_password")) {
            changePassword(request, response, session);
        }
        else if (action.equalsIgnoreCase("General")) {
            updateGeneralSettings(request, session, parameterNames, servers);
        }
        else if (action.equalsIgnoreCase("add_server")) {
            addServer(request, session, servers, false);
        }
        else if (action.equalsIgnoreCase("edit_server")) {
            editServer(request, session, servers);
        }
        else if (action.equalsIgnoreCase("arslist")) {
            arsListOperation(request, session, servers);
        }
        else if (action.equalsIgnoreCase("add_task")) {
            addTask(request, session, servers);
        }
        else if (action.equalsIgnoreCase("Cache")) {
            updateCacheSettings(request, session, parameterNames, servers);
        }
        else if (action.equalsIgnoreCase("Report")) {
            updateReportSettings(request, session, parameterNames);
        }
        else if (action.equalsIgnoreCase("WebServiceAuthentication")) {
            updateWebServiceSettings(request, session);
        }
        else if (action.equalsIgnoreCase("wireless")) {
            updateWirelessSettings(request, session, servers);
        }
        else if (action.equalsIgnoreCase("log")) {
            updateLogSettings(request, session, parameterNames);
        }
        else if (action.equalsIgnoreCase("loadbalance")) {
            loadbalanceSettings(request, session, parameterNames);
        }
        return true;
    }

    /**
     * If the interval flag is missing or "false", interval balancing is switched off and its limit
     * is set to 0. Any other flag value stores "true". Blank, missing or non-numeric numbers
     * become 0, and negative numbers are kept as they are. All properties are written before
     * ProxyManager is updated. If a write throws IOException, the exception propagates and the
     * live pool keeps its old settings.
     */
    protected void loadbalanceSettings(HttpServletRequest request, HttpSession session, Enumeration<?> parameterNames) throws IOException {
        String intervalFlag = request.getParameter("load_balance_interval_flag");
        String interval = request.getParameter("load_balance_interval");
        String poolingFlag = request.getParameter("connection_pooling_flag");

        String maxConnections = request.getParameter("connection_pooling_limit1");
        String minConnections = request.getParameter("connection_pooling_limit2");
        String idleTime = request.getParameter("connection_pooling_limit3");

        int intervalMinutes = 0;
        if (intervalFlag == null || intervalFlag.equals("false")) {

            cfg.setProperty("arsystem.use_loadbalanceinterval", "false");
            cfg.setProperty("arsystem.use_loadbalanceinterval_limit", "0");
        } else {

            cfg.setProperty("arsystem.use_loadbalanceinterval", "true");
            if (interval != null) {
                if (interval.length() == 0) {
                    intervalMinutes = 0;
                } else {
                    try {
                        // The value is trimmed before parsing, so " 15 " gives 15, while "15m"
                        // fails to parse and gives 0.
                        intervalMinutes = Integer.parseInt(interval.trim());
                    } catch (NumberFormatException e) {
                        intervalMinutes = 0;
                    }
                }
            }
            // Concatenating with the empty string turns the int into its decimal text, for example
            // 15 becomes "15".
            cfg.setProperty("arsystem.use_loadbalanceinterval_limit", intervalMinutes + "");
        }
        // connection pooling is always enabled, whatever the submitted flag says
        poolingFlag = "true";

        cfg.setProperty("arsystem.use_connectionpooling", "true");

        int maxCount = 0;
        if (maxConnections != null) {
            if (maxConnections.length() == 0) {
                maxCount = 0;
            } else {
                try {
                    maxCount = Integer.parseInt(maxConnections.trim());
                } catch (NumberFormatException e) {
                    maxCount = 0;
                }
            }
        }
        int minCount = 0;
        if (minConnections != null) {
            if (minConnections.length() == 0) {
                minCount = 0;
            } else {
                try {
                    minCount = Integer.parseInt(minConnections.trim());
                } catch (NumberFormatException e) {
                    minCount = 0;
                }
            }
        }
        int idleMinutes = 0;
        if (idleTime != null) {
            if (idleTime.length() == 0) {
                idleMinutes = 0;
            } else {
                try {
                    idleMinutes = Integer.parseInt(idleTime.trim());
                } catch (NumberFormatException e) {
                    idleMinutes = 0;
                }
            }
        }
        cfg.setProperty("arsystem.pooling_max_connections_per_server", maxCount + "");
        cfg.setProperty("arsystem.pooling_min_connections_per_server", minCount + "");
        cfg.setProperty("arsystem.proxy_idle_time_per_server", idleMinutes + "");

        // A nonzero lifespan is applied only when the flag is exactly "true". For example, 15
        // minutes becomes 15 × 60 × 1000 = 900000 ms. The long factors keep large minute counts
        // from overflowing int.
        if (intervalFlag != null && intervalFlag.equals("true")) {
            ProxyManager.setConnectionLifespan(intervalMinutes * 60L * 1000L, null);
        } else {

            ProxyManager.setConnectionLifespan(0L, null);
        }
        if (poolingFlag != null && poolingFlag.equals("true")) {
            ProxyManager.setUseConnectionPooling(true);
            // Maximum and minimum are passed through as counts, but idle time is converted to
            // milliseconds, so 10 minutes becomes 600000.
            ProxyManager.adjustConnectionPoolVariables(new ProxyManager.PoolInfo(maxCount, minCount, idleMinutes * 60L * 1000L, null));
        } else {

            ProxyManager.setUseConnectionPooling(false);
        }
        this.mFileName = "config_loadbalance.jsp";
    }

    /**
     * cfg.login decides whether the password is accepted. The session timeout is set in seconds,
     * so 30 minutes becomes 1800. On failure, the "N" flag and the error marker let the login page
     * show the rejection.
     */
    protected boolean login(HttpServletRequest request, HttpSession session) throws IOException {
        String password = request.getParameter("password");
        if (cfg.login(password)) {
            // the session takes a new id before it becomes authenticated
            SessionWrapper.getInstance().removeSessionMap(session);
            request.changeSessionId();
            // This runs after changeSessionId, so it applies to the session under its new id.
            session.setMaxInactiveInterval(cfg.getSessionTimeoutInMinutes() * 60);

            session.removeAttribute("cfgLogin_Error");
            session.setAttribute("auth.authenticated", "Y");
            return true;
        }

        session.setAttribute("auth.authenticated", "N");
        session.setAttribute("cfgLogin_Error", "Failed");
        return false;
    }

    protected void doLogin(HttpServletRequest request, HttpSession session) throws IOException {
        // A successful logon goes to the overview page. A rejected one goes back to the login
        // page, where the cfgLogin_Error attribute is waiting.
        this.mFileName = login(request, session) ? "config_overview.jsp" : "config.jsp";
    }

    /**
     * Nothing changes unless oldpass is present and cfg.login accepts it. A new password outside
     * 5–21 characters is dropped without any status message. Whatever the outcome, the page shown
     * next is the password page.
     */
    protected void changePassword(HttpServletRequest request, HttpServletResponse response, HttpSession session) throws IOException {
        String oldPassword = request.getParameter("oldpass");
        if (oldPassword != null) {
            if (cfg.login(oldPassword)) {

                String newPassword = request.getParameter("newpass");
                // The length bounds are checked on the untrimmed text. The value stored is ECPUtil
                // applied to the trimmed text, so "  abc  " (7 characters) passes the check and
                // "abc" is what gets stored.
                if (newPassword != null && newPassword.length() >= 5 && newPassword.length() <= 21) {

                    ARUtilEgcp egcp = new ARUtilEgcp();

                    String encrypted = egcp.ECPUtil(newPassword.trim());
                    try {
                        cfg.setProperty("arsystem.password", encrypted);
                        session.setAttribute("status", "Successfully modified the password.");
                    }
                    catch (IOException e) {
                        System.out.println(" Error occured while setting the password.");
                        session.setAttribute("status", "Failed to modify the password.");
                    }
                }
            } else {

                session.setAttribute("cfgPassword_Error", "0");
                // The rejected new password is escaped and kept in the session so the form can
                // show it again.
                session.setAttribute("resetNewPass",
                        Validator.escape(request.getParameter("newpass")));
                session.setAttribute("status", "Failed to modify the password.");
            }
        }

        this.mFileName = "config_password.jsp";
    }

    /**
     * Appends one record to the comma-separated list stored under "arsystem.wireless." plus the
     * server name as submitted. The name must match a configured server case-insensitively. The
     * record's fields are task name, view name, task alias and view alias, in that order, joined
     * by semicolons. A missing field stays empty.
     */
    protected void addTask(HttpServletRequest request, HttpSession session, Hashtable servers) {
        String taskName = request.getParameter("taskname");
        String taskAlias = request.getParameter("taskalias");
        String viewName = request.getParameter("viewname");
        String viewAlias = request.getParameter("viewalias");
        String serverName = request.getParameter("servername");
        String key = "arsystem.wireless." + serverName;

        // The map key is lowercase and its value is the configured spelling. The comparison below
        // therefore ignores case: "SRV" finds "srv" and matches.
        String configuredName = (serverName == null) ? null : (String) servers.get(serverName.toLowerCase());

        if (serverName == null || !serverName.equalsIgnoreCase(configuredName)) {
            session.setAttribute("status", "ARERR:" + Validator.escape(serverName));
        } else {

            String value = null;
            StringBuilder task = new StringBuilder();
            if (taskName != null)
            {
                task.append(taskName.trim());
            }
            task.append(";");
            if (viewName != null)
            {
                task.append(viewName);
            }
            task.append(";");
            if (taskAlias != null)
            {
                task.append(taskAlias.trim());
            }
            task.append(";");
            if (viewAlias != null)
            {
                task.append(viewAlias);
            }
            // Trace with an existing value "A;v1;a;va" and a new task "B" with view "v2" and no
            // aliases: the result is "A;v1;a;va,B;v2;;".
            value = cfg.getProperty(key);
            if (value == null) {
                value = task.toString();
            } else {
                value = value + ",";
                value = value + task.toString();
            }
            try {
                cfg.setProperty(key, value);
            }
            catch (IOException e) {
                session.setAttribute("status", "Failed to add task.");
            }
        }
        // The s, p and r parameters are passed back URL-encoded. A missing parameter becomes the
        // text "null".
        this.mFileName = "config_tasklist.jsp?s=" + encodeQueryValue(request.getParameter("s")) + "&p=" +
            encodeQueryValue(request.getParameter("p")) +
            "&r=" + encodeQueryValue(request.getParameter("r"));
    }

    /**
     * String.valueOf turns a null into "null" before encoding. UTF-8 is always supported, so the
     * checked exception is rethrown unchecked.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Adds a server's per-server properties and updates arservers_list in one batch write, then
     * sends the add notification. passwordValidated tells it that editServer has already tested
     * the login, so it must not test again. The two early returns for a missing or over-long name
     * leave mFileName as it was.
     */
    protected void addServer(HttpServletRequest request, HttpSession session, Hashtable servers, boolean passwordValidated) {
        String adminPassword = request.getParameter("admin_password");
        String serverParam = request.getParameter("servername");
        String port = request.getParameter("port");
        String rpc = request.getParameter("rpc");

        if (serverParam == null) {
            session.setAttribute("status1", "ARERR: Server name is not specified");
            return;
        }
        // The 64-character limit is tested before trimming, so surrounding spaces count toward it.
        if (serverParam.length() > 64) {
            session.setAttribute("status1", "ARERR: Server name (" +
                    Validator.escape(serverParam) + ") length greater maximum server name length");

            return;
        }

        String serverName = serverParam.trim();
        serverName = serverName.toLowerCase();

        // servers maps a lowercase name to its configured spelling, so an existing "SrvA" is found
        // under "srva" and reported as a duplicate. editServer removes the entry from the map
        // first, so re-adding the same server gets past this check.
        if (serverName.equalsIgnoreCase((String) servers.get(serverName))) {
            session.setAttribute("status1", "ARERR: This (" + Validator.escape(serverName) + ") ARServer already exists");
        } else {
            // The password is converted here, before validatePassword. validatePassword reverses
            // the conversion with GCPUtil before it logs in.
            adminPassword = encryptedAdminPassword(adminPassword);
            String evalPwd = request.getParameter("evalPwd");
            // The login test runs only when evalPwd is "1" and no earlier test has passed. A
            // failure leaves every setting untouched.
            if (!passwordValidated && evalPwd != null && evalPwd.equals("1")) {
                String error = validatePassword(serverName, adminPassword, port);
                if (error.length() > 0) {
                    session.setAttribute("status1", "ARServer (" +
                            Validator.escape(serverName) + "): \n" + error);
                    this.mFileName = "config_arslist.jsp";
                    return;
                }
            }
            String serverList = cfg.getProperty("arsystem.arservers_list");
            // Settings are written only when the arservers_list property already exists. If it
            // does not, only the page is set.
            if (serverList != null) {
                boolean isNew = true;
                StringTokenizer tokenizer = null;
                tokenizer = new StringTokenizer(serverList, ",");

                // The name is appended only if no listed entry matches it ignoring case. For
                // example, list "SrvA,srvb" plus "srvc" becomes "SrvA,srvb,srvc", while re-adding
                // "srvb" keeps the list as it is.
                while (tokenizer.hasMoreElements()) {
                    String listed = (String) tokenizer.nextElement();
                    if (listed.equalsIgnoreCase(serverName)) isNew = false;

                }
                if (isNew == true) {
                    serverList = serverList + ",";
                    serverList = serverList + serverName;
                }
                Hashtable properties = new Hashtable();

                StringBuilder passwordKey = new StringBuilder();
                passwordKey.append("arsystem.arservers.").append(serverName).append(".");
                passwordKey.append("admin_password");
                properties.put(passwordKey.toString(), adminPassword);

                String preLoad = request.getParameter("preLoad");

                StringBuilder preloadKey = new StringBuilder();
                preloadKey.append("arsystem.arservers.").append(serverName).append(".");
                preloadKey.append("preload");
                if (preLoad != null && preLoad.equals("1")) {

                    properties.put(preloadKey.toString(), "true");
                }
                else {

                    properties.put(preloadKey.toString(), "false");
                }

                // Port and rpc are stored only when longer than one character, so a one-character
                // port like "7" is not written.
                if (port != null && port.length() > 1) {
                    StringBuilder portKey = new StringBuilder();
                    portKey.append("arsystem.arservers.").append(serverName).append(".");
                    portKey.append("port");
                    properties.put(portKey.toString(), port);
                }

                if (rpc != null && rpc.length() > 1) {
                    StringBuilder rpcKey = new StringBuilder();
                    rpcKey.append("arsystem.arservers.").append(serverName).append(".");
                    rpcKey.append("rpc");
                    properties.put(rpcKey.toString(), rpc);
                }
                properties.put("arsystem.arservers_list", serverList);
                try {
                    // All keys go out in a single setProperty call. The add notification is sent
                    // only after that write returns without an exception.
                    cfg.setProperty(properties);

                    cfg.sendNotify(Configuration.CONFIG_NOTIFY_SERVER_ADD, serverName);
                }
                catch (IOException e) {
                    session.setAttribute("status", "Failed to add server.");
                }
            }
        }

        session.removeAttribute("footerMsg");
        this.mFileName = "config_arslist.jsp";
    }

    /**
     * An edit is done as delete-then-add under the same lowercased name. When evalPwd is "1", the
     * login is tested first. A failure puts the error in status and returns before any setting
     * changes or any page is chosen.
     */
    protected void editServer(HttpServletRequest request, HttpSession session, Hashtable servers) {
        String serverParam = request.getParameter("servername");
        if (serverParam == null) {
            session.setAttribute("status1", "ARERR: Server name is not specified");
            return;
        }
        String serverName = serverParam.trim();
        serverName = serverName.toLowerCase();
        boolean passwordValidated = false;

        String opType = request.getParameter("op_type");

        String evalPwd = request.getParameter("evalPwd");
        String pwdModified = request.getParameter("pwdModified");

        if (evalPwd != null && evalPwd.equals("1")) {
            String error = validatePassword(serverName, encryptedAdminPassword(request.getParameter("admin_password")), request
                    .getParameter("port"));
            if (error.length() > 0) {
                session.setAttribute("status", error);
                return;
            }
            passwordValidated = true;
        }

        // Only op_type "edit_server" with a non-empty name triggers the rewrite. Any other op_type
        // leaves the settings and mFileName unchanged.
        if (opType != null && opType.equals("edit_server") && serverName.length() > 0) {

            // deleteServer removes only the per-server keys, so the name stays in arservers_list
            // and addServer keeps the list as it is. The name must also leave the local map, or
            // addServer would report it as a duplicate.
            deleteServer(serverName);
            servers.remove(serverName);

            addServer(request, session, servers, passwordValidated);

            // The note appears only when the password field changed and no login test ran on this
            // request.
            if ((evalPwd == null ||
                !evalPwd.equals("1")) &&
                pwdModified != null &&
                pwdModified.equals("1")) {
                session.setAttribute("status1", "NOTE: The password for Server (" +

                        Validator.escape(serverName) + ") was changed and has not been validated. To make sure that the correct password is used, flush the cache.");
            }
        }
    }

    /**
     * Deletes the admin_password, port, rpc and preload keys of one server in a single call, then
     * sends the remove notification. The Hashtable's keys are the property names; each value
     * repeats its key. arservers_list is left to the callers. An IOException is ignored, so a
     * failed delete sends no notification and sets no status.
     */
    protected void deleteServer(String serverName) {
        Hashtable keys = new Hashtable();

        keys.clear();

        String passwordKey = "arsystem.arservers." + serverName + "." + "admin_password";
        String portKey = "arsystem.arservers." + serverName + "." + "port";
        String rpcKey = "arsystem.arservers." + serverName + "." + "rpc";
        String preloadKey = "arsystem.arservers." + serverName + "." + "preload";

        keys.put(passwordKey, passwordKey);
        keys.put(portKey, portKey);
        keys.put(rpcKey, rpcKey);
        keys.put(preloadKey, preloadKey);
        try {
            cfg.deleteProperty(keys);

            cfg.sendNotify(Configuration.CONFIG_NOTIFY_SERVER_REMOVE, serverName);
        } catch (IOException e) {}
    }

    /**
     * "Edit" opens the edit page for the first checked server; with no server checked, the page
     * does not change. "Delete" tries each checked server, skips those still referenced, and
     * deletes the rest. It then rewrites arservers_list from what remains in the local map.
     */
    protected void arsListOperation(HttpServletRequest request, HttpSession session, Hashtable servers) {
        String opType = request.getParameter("op_type");
        if (opType != null) {
            opType = opType.trim();
            if (opType.equals("Edit")) {
                String selected = request.getParameter("serverCheckbox");
                if (selected != null) {
                    this.mFileName = "config_edit_arservers.jsp?name=" + encodeQueryValue(selected);
                }
            }
            else if (opType.equals("Delete")) {

                boolean someInUse = false;
                Hashtable usage = new Hashtable();
                String[] selected = request.getParameterValues("serverCheckbox");
                if (selected != null && selected.length > 0) {
                    for (int index = 0; index < selected.length; index++) {
                        if (selected[index] != null)
                        {
                            // usage is keyed by the checkbox value as submitted. It collects, for
                            // each server in use, the text naming where that server is referenced.
                            if (isThisServerInUse(selected[index], usage)) {
                                someInUse = true;
                            } else {

                                deleteServer(selected[index]);

                                servers.remove(selected[index].toLowerCase());
                            }
                        }
                    }
                }
                // The list is rebuilt from the map keys, so every name comes out lowercase and in
                // Hashtable enumeration order. With keys "a" and "b", the result is "a,b" or
                // "b,a". This rewrite happens even when nothing was deleted.
                StringBuilder serverList = new StringBuilder();
                Enumeration names = servers.keys();
                while (names.hasMoreElements()) {
                    serverList.append((String) names.nextElement());
                    if (names.hasMoreElements())
                    {
                        serverList.append(",");
                    }
                }

                try {
                    cfg.setProperty("arsystem.arservers_list", serverList.toString().trim());
                } catch (IOException e) {
                    session.setAttribute("status1", "Failed to delete server.");
                }

                if (someInUse) {
                    StringBuilder status = new StringBuilder("");
                    String usedBy = "";
                    String serverName = "";

                    Enumeration inUse = usage.keys();
                    while (inUse.hasMoreElements()) {
                        serverName = (String) inUse.nextElement();
                        usedBy = (String) usage.get(serverName);
                        // Each usage value starts with "null," because StringBuilder appends a
                        // null entry as "null". Cutting at the first comma removes that prefix, so
                        // "null,Preference Server(s),Home Page" becomes "srv(Preference
                        // Server(s),Home Page) ".
                        usedBy = usedBy.substring(usedBy.indexOf(",") + 1, usedBy.length());
                        status.append(serverName + "(" + usedBy + ") ");
                    }

                    session.setAttribute("status", status.toString());
                }

                session.removeAttribute("footerMsg");
                this.mFileName = "config_arslist.jsp";
            }
        }
    }

    /**
     * Returns true if the server appears in the preference list or the plugin list, or is the home
     * page server, comparing names ignoring case. Each match adds its label to the server's entry
     * in usage.
     */
    protected boolean isThisServerInUse(String serverName, Hashtable usage) {
        boolean inUse = false;
        String value = "";

        for (String server : (List<String>) cfg.getPreferenceServers()) {

            if (server.equalsIgnoreCase(serverName)) {
                inUse = true;
                StringBuilder builder = new StringBuilder("");
                String existing = (String) usage.get(serverName);
                // When there is no earlier entry, usage.get returns null and append writes "null".
                // The builder is therefore never empty, and the first label becomes
                // "null,Preference Server(s)".
                builder.append(existing);
                // If the same server appears twice in the list, this check stops the label from
                // being added a second time.
                if (builder.toString().indexOf("Preference Server(s)", 0) >= 0) {
                    continue;
                }
                value = (builder.length() > 0) ? builder.append(",").append("Preference Server(s)").toString() : "Preference Server(s)";

                usage.put(serverName, value);
            }
        }

        for (String server : (List<String>) cfg.getPluginServers()) {

            if (server.equalsIgnoreCase(serverName)) {
                inUse = true;
                StringBuilder builder = new StringBuilder("");
                String existing = (String) usage.get(serverName);
                builder.append(existing);
                if (builder.toString().indexOf("Data Visualization Module Server(s)", 0) >= 0) {
                    continue;
                }
                value = (builder.length() > 0) ? builder.append(",").append("Data Visualization Module Server(s)").toString() : "Data Visualization Module Server(s)";

                usage.put(serverName, value);
            }
        }

        String homePageServer = cfg.getHomePageServer();

        if (homePageServer != null &&
            homePageServer.equalsIgnoreCase(serverName)) {
            inUse = true;
            StringBuilder builder = new StringBuilder("");
            String existing = (String) usage.get(serverName);
            builder.append(existing);
            value = (builder.length() > 0) ? builder.append(",Home Page").toString() : "Home Page";
            usage.put(serverName, value);
        }

        return inUse;
    }

    /**
     * The four checkbox flags are reset to false first and set back to true only when their
     * parameter is submitted, because an unchecked box sends no parameter at all. Other parameter
     * names are matched ignoring case after "arsystem." is prefixed. Names that match nothing are
     * ignored. An IOException stops the loop: settings written before it stay, and the status
     * reports failure.
     */
    protected void updateGeneralSettings(HttpServletRequest request, HttpSession session, Enumeration<?> parameterNames, Hashtable servers) {
        try {
            StringBuilder errors = new StringBuilder();

            cfg.setProperty("arsystem.prefer_native_views", "false");

            cfg.setProperty("arsystem.objectlist", "false");
            cfg.setProperty("arsystem.enableSkins", "false");
            cfg.setProperty("arsystem.enableMidTierPerfMBean", "false");

            while (parameterNames.hasMoreElements()) {
                String parameterName = (String) parameterNames.nextElement();
                if (parameterName == null || parameterName.equals("")) {
                    continue;
                }
                String name = parameterName.trim();
                String key = "arsystem." + name;
                if (key.equalsIgnoreCase("arsystem.session_timeout")) {
                    // The name comes from the parameter enumeration, so getParameter returns a
                    // value here. That value is stored exactly as submitted.
                    cfg.setProperty(key, request.getParameter(name)); continue;
                }
                if (key.equalsIgnoreCase("arsystem.licenserelease_timeout")) {
                    int timeout = 0;
                    try {
                        // Integer.parseInt does not trim, so " 45" fails to parse just like "abc".
                        // Both are stored as "60", as is an out-of-range value like "500". A value
                        // such as "45" is stored exactly as submitted.
                        timeout = Integer.parseInt(request.getParameter(name));
                    } catch (NumberFormatException e) {
                        timeout = 0;
                    }
                    if (30 <= timeout && timeout <= 300) {
                        cfg.setProperty(key, request.getParameter(name)); continue;
                    }
                    cfg.setProperty(key, "60");

                    continue;
                }
                if (key.equalsIgnoreCase("arsystem.preference_servers_list")) {
                    addServerList(request, name, key, "Preference Server(s)", servers, errors); continue;
                }
                if (key.equalsIgnoreCase("arsystem.plugin_servers_list")) {

                    addServerList(request, name, key, "Data Visualization Module Server(s)", servers, errors);

                    // updateResources is called after the plugin list is saved. It is an empty
                    // hook that a subclass can override.
                    updateResources(); continue;
                }
                if (key.equalsIgnoreCase("arsystem.homepage_server")) {
                    String value = request.getParameter(name);
                    if (value != null)
                        value = value.trim();
                    if (value == null) {
                        value = "";
                    }
                    // "NONE" clears the setting, so it is stored as the empty string, the same as
                    // a missing value.
                    if (value.equals("NONE")) {
                        value = "";
                    }
                    cfg.setProperty(key, value); continue;
                }
                if (key.equalsIgnoreCase("arsystem.authentication_server")) {
                    String value = request.getParameter(name);
                    if (value != null)
                        value = value.trim();
                    if (value == null) {
                        value = "";
                    }
                    if (value.equals("NONE")) {
                        value = "";
                    }
                    cfg.setProperty(key, value);
                    // Sets Configuration's new-authentication-server flag after every save of this
                    // setting, even when the value has not changed.
                    cfg.setNewAuthenticationServer(true);
                    continue;
                }
                if (key.equalsIgnoreCase("arsystem.prefer_native_views") || key
                    .equalsIgnoreCase("arsystem.objectlist") || key
                    .equalsIgnoreCase("arsystem.enableSkins") || key
                    .equalsIgnoreCase("arsystem.enableMidTierPerfMBean")) {
                    cfg.setProperty(key, "true");
                }
            }

            if (errors.length() > 0) {

                session.setAttribute("status", "Modified General Settings with the following errors.");
                session.setAttribute("status1", errors.toString());
            } else {

                session.setAttribute("status", "Successfully modified General Settings.");
            }
        }
        catch (IOException e) {
            session.setAttribute("status", "Failed to modify General Settings.");
        }

        this.mFileName = "config_general.jsp";
    }

    /**
     * Splits a comma-separated list and keeps the names found in servers. Matching ignores case,
     * and a repeat is dropped while the first spelling is kept. For example, with servers {a, b},
     * the input "A, b,a,x" stores "A,b" and adds the error "Preference Server(s):x not present in
     * the list of configured AR Servers.". Known names are stored even when unknown ones are
     * reported, and separate errors are joined with "<br>".
     */
    private void addServerList(HttpServletRequest request, String parameterName, String key, String label, Hashtable servers, StringBuilder errors) throws IOException {
        StringBuilder known = new StringBuilder();
        StringBuilder unknown = new StringBuilder();
        String value = request.getParameter(parameterName);
        HashSet<String> added = new HashSet();
        if (value != null && value.length() > 0)
        {
            for (StringTokenizer tokenizer = new StringTokenizer(value, ","); tokenizer.hasMoreElements(); ) {

                String server = tokenizer.nextToken().trim();
                String lowerServer = server.toLowerCase();
                if (servers.containsKey(lowerServer)) {
                    if (!added.contains(lowerServer)) {
                        added.add(lowerServer);
                        if (known.length() > 0)
                        {
                            known.append(",");
                        }
                        known.append(server);
                    }  continue;
                }
                // Empty tokens such as the gap in "a,,b" are neither stored nor reported. Unknown
                // names are reported every time they appear, repeats included.
                if (server.length() > 0) {
                    if (unknown.length() > 0)
                    {
                        unknown.append(",");
                    }
                    unknown.append(server);
                }
            }

            cfg.setProperty(key, known.toString());
            if (unknown.length() > 0) {
                if (errors.length() > 0)
                    errors.append("<br>");
                errors.append(label).append(":").append(unknown);

                errors.append(" not present in the list of configured AR Servers.");
            }
        } else {
            // A missing or empty parameter clears the stored list.
            cfg.setProperty(key, "");
        }
    }

    /**
     * Writes no settings; it only chooses the next page. It is protected, so a subclass can
     * override it.
     */
    protected void updateCacheSettings(HttpServletRequest request, HttpSession session, Enumeration parameterNames, Map servers) {
        this.mFileName = "config_cache.jsp";
    }

    /**
     * Also writes no settings and only chooses the page.
     */
    protected void updateLogSettings(HttpServletRequest request, HttpSession session, Enumeration<?> parameterNames) {
        this.mFileName = "config_logs.jsp";
    }

    protected void updateResources() {}

    /**
     * Returns true only for crt_working_dir, crtXI_location and crt_report_deploy, compared
     * ignoring case. It stores the trimmed value, or an empty string when the value is missing. A
     * false return tells the combined update that another handler may still take the name.
     */
    protected boolean setMTOnlyReportSetting(HttpServletRequest request, String parameterName) throws IOException {
        if (parameterName != null && parameterName.length() > 0) {
            String name = parameterName.trim();
            String key = "arsystem." + name;

            String value = request.getParameter(name);
            if (value != null)
                value = value.trim();
            if (key.equalsIgnoreCase("arsystem.crt_working_dir") || key
                .equalsIgnoreCase("arsystem.crtXI_location") || key
                .equalsIgnoreCase("arsystem.crt_report_deploy")) {
                cfg.setProperty(key, (value == null) ? "" : value.trim());
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts every name without writing anything, so in the combined update every name not taken
     * above ends here.
     */
    protected boolean setReportOnlySetting(HttpServletRequest request, String parameterName) throws IOException {
        return true;
    }

    private void updateMTOnlyReportSettings(HttpServletRequest request, HttpSession session, Enumeration<?> parameterNames) throws IOException {
        // Uses up the enumeration. Names that are not the three report keys are ignored.
        while (parameterNames.hasMoreElements())
            setMTOnlyReportSetting(request, (String) parameterNames.nextElement());
        this.mFileName = "config_report.jsp";
    }

    protected void updateReportOnlySettings(HttpServletRequest request, HttpSession session, Enumeration<?> parameterNames) throws IOException {
        while (parameterNames.hasMoreElements())
            setReportOnlySetting(request, (String) parameterNames.nextElement());
        this.mFileName = "configreport_report.jsp";
    }

    private void updateCombinedReportSettings(HttpServletRequest request, HttpSession session, Enumeration<?> parameterNames) throws IOException {
        // The mid-tier handler gets first claim on each name. Only the names it rejects are
        // offered to the report-only handler.
        while (parameterNames.hasMoreElements()) {
            String parameterName = (String) parameterNames.nextElement();
            if (!setMTOnlyReportSetting(request, parameterName))
            {
                setReportOnlySetting(request, parameterName);
            }
        }
        this.mFileName = "config_report_combined.jsp";
    }

    /**
     * A missing type returns without setting a status or a page. "midtier" and "report" (either
     * case) pick their own handler, and any other value takes the combined path. Success is
     * reported only if no IOException was raised.
     */
    protected void updateReportSettings(HttpServletRequest request, HttpSession session, Enumeration<?> parameterNames) {
        try {
            String type = request.getParameter("type");
            if (type == null) {
                return;
            }
            if (type.equalsIgnoreCase("midtier")) {
                updateMTOnlyReportSettings(request, session, parameterNames);
            } else if (type.equalsIgnoreCase("report")) {
                updateReportOnlySettings(request, session, parameterNames);
            } else {
                updateCombinedReportSettings(request, session, parameterNames);
            }
            session.setAttribute("status", "Successfully modified Report Settings.");

        }
        catch (IOException e) {
            session.setAttribute("status", "Failed to modify Report Settings.");
        }
    }

    /**
     * Only chooses the page; no settings are written.
     */
    protected void updateWebServiceSettings(HttpServletRequest request, HttpSession session) {
        this.mFileName = "config_webservice.jsp";
    }

    /**
     * Handles nine fixed parameters. Each present one is trimmed and stored under
     * "arsystem.wireless." plus its name, and any absent one keeps its stored value. The first
     * IOException stops the writes: earlier keys stay saved and the status reports failure.
     */
    protected void updateWirelessSettings(HttpServletRequest request, HttpSession session, Hashtable servers) {
        String prefsForm = "prefs_form";
        String prefsServer = "prefs_server";
        String prefsUser = "prefs_user";
        String prefsPasswd = "prefs_passwd";
        String defaultUser = "default_user";
        String queryChunk = "query_chunk";
        String fieldChunk = "field_chunk";
        String deviceId = "device_id";
        String screenSize = "screen_size";
        String prefsFormValue = request.getParameter(prefsForm);
        String prefsServerValue = request.getParameter(prefsServer);
        String prefsUserValue = request.getParameter(prefsUser);
        String prefsPasswdValue = request.getParameter(prefsPasswd);
        String defaultUserValue = request.getParameter(defaultUser);
        String queryChunkValue = request.getParameter(queryChunk);
        String fieldChunkValue = request.getParameter(fieldChunk);
        String deviceIdValue = request.getParameter(deviceId);
        String screenSizeValue = request.getParameter(screenSize);
        String prefix = "arsystem.wireless.";
        String key = "";

        try {
            if (prefsFormValue != null) {
                key = prefix + prefsForm;
                String value = prefsFormValue.trim();
                cfg.setProperty(key, value);
            }
            if (prefsServerValue != null) {
                key = prefix + prefsServer;
                String value = prefsServerValue.trim();
                cfg.setProperty(key, value);
            }
            if (prefsUserValue != null) {
                key = prefix + prefsUser;
                String value = prefsUserValue.trim();
                cfg.setProperty(key, value);
            }
            if (prefsPasswdValue != null) {
                key = prefix + prefsPasswd;
                String value = prefsPasswdValue.trim();
                cfg.setProperty(key, value);
            }
            if (defaultUserValue != null) {
                key = prefix + defaultUser;
                String value = defaultUserValue.trim();
                cfg.setProperty(key, value);
            }
            if (queryChunkValue != null) {
                key = prefix + queryChunk;
                String value = queryChunkValue.trim();
                cfg.setProperty(key, value);
            }
            if (fieldChunkValue != null) {
                key = prefix + fieldChunk;
                String value = fieldChunkValue.trim();
                cfg.setProperty(key, value);
            }
            if (deviceIdValue != null) {
                key = prefix + deviceId;
                String value = deviceIdValue.trim();
                cfg.setProperty(key, value);
            }
            if (screenSizeValue != null) {
                key = prefix + screenSize;
                String value = screenSizeValue.trim();
                cfg.setProperty(key, value);
            }

        }
        catch (IOException e) {
            session.setAttribute("status", "Failed to modify Wireless Settings.");
        }

        this.mFileName = "config_wireless.jsp";
    }

    private void loadARServers(Hashtable servers) {
        // The key is lowercased and the value keeps the configured spelling. For example, "SrvA"
        // becomes key "srva" with value "SrvA". If two names differ only in case, the later one
        // replaces the earlier.
        for (String server : cfg.getServers())
            servers.put(server.toLowerCase(), server);
    }

    /** The admin password as the settings keep it: one of up to 30 characters is encrypted, a longer one is taken as encrypted already. */
    private static String encryptedAdminPassword(String adminPassword) {
        // Null and empty passwords are returned unchanged. The 30-character test uses the
        // untrimmed text, and the trim happens only just before ECPUtil.
        if (adminPassword != null && adminPassword.length() > 0 && adminPassword.length() <= 30)
            return new ARUtilEgcp().ECPUtil(adminPassword.trim());
        return adminPassword;
    }

    /**
     * Test-logs in as "MidTier Service" with the password obtained by GCPUtil. Returns the empty
     * string on success, after logging out. Returns the ARException message if the login is
     * refused. A port that is not a number, like "abc", returns "Invalid port number.", and an
     * empty or missing port is simply not set.
     */
    private String validatePassword(String serverName, String encryptedPassword, String port) {
        ARServerUser user = new ARServerUser();
        try {
            user.setUser("MidTier Service");
            user.setServer(serverName);
            user.setPassword((new ARUtilEgcp()).GCPUtil(encryptedPassword));
            user.setLocale(null);

            if (port != null && port.length() > 0)
                user.setPort(new Integer(port));
            user.login();
        } catch (ARException e) {

            return e.getMessage();
        } catch (NumberFormatException e) {
            return "Invalid port number.";
        }

        user.logout();
        return "";
    }
}
