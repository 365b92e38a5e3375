/*
 * Redirects a request to a URL looked up in the AR System Configuration Component Setting form.
 * The arserver parameter is shortened through Configuration, and the component name is the request
 * path info without its leading slash. Together they form a prefix such as "comp.srv:", which is
 * matched case-insensitively against each ';'-separated item of the first Redirect-URL entry, read
 * through an admin login. The text after the matched prefix becomes the redirect target and is
 * passed through Validator.sanitizeCRandLF. When nothing matches or the lookup fails, a
 * bad-request GoatException is thrown instead.
 */
package com.prilevel.arsys.external.launchpoint;

import com.prilevel.arsys.api.ARException;
import com.prilevel.arsys.api.Entry;
import com.prilevel.arsys.api.QualifierInfo;
import com.prilevel.arsys.api.Value;
import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.goat.ARMidTierErrors;
import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.log.Log;
import com.prilevel.arsys.stubs.GoatServlet;
import com.prilevel.arsys.stubs.ServerLogin;
import com.prilevel.arsys.support.Validator;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.List;

/**
 * This servlet redirects the request to another url. The urls are read from the CCS form entry
 * com.bmc.arsys.server.shared:Redirect-URL, whose value holds ';' separated items of the form
 * component.arserver:url. The component name is taken from the request path.
 */
public class ExternalLaunchPointServlet extends GoatServlet
{
    private static Log mLog = Log.get(10);
    private static final long serialVersionUID = -3691794996091561615L;
    private static final String ARSERVER_PARAM = "arserver";
    private static final String AR_CCS_FORM_NAME = "AR System Configuration Component Setting";
    private static final String COMPONENT_TYPE = "com.bmc.arsys.server.shared";
    private static final String SETTING_NAME = "Redirect-URL";
    private static final int COMPONENT_NAME_FIELDID = 3200;
    private static final int COMPONENT_TYPE_FIELDID = 3201;
    private static final int SETTING_NAME_FIELDID = 3204;
    private static final int SETTING_VALUE_FIELDID = 3205;
    private static final String REDIRECT_URL_DELIMITER = ";";
    private static final String COMPONENT_URL_DELIMITER = ":";
    private static final String COMPONENT_SERVER_DELIMITER = ".";

    public void init() throws ServletException {}

    @Override
    protected void doRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, GoatException, IOException 
    {
        mLog.fine("Entering ExternalLaunchPointServlet");
        
        // Redirect url, which contains protocol, server (hostname and port) and path
        String redirectURL = null;
        
        // If Configuration yields null or a blank name, no lookup is attempted and the request
        // ends in the bad-request exception below.
        String arserver  = Configuration.getInstance().getShortName(request.getParameter(ARSERVER_PARAM));
        if (arserver == null || arserver.trim().isEmpty())
        {
            mLog.severe("ExternalLaunchPointServlet: arserver name not found in request.");
        }
        else 
        {
            String redirectComponentName = getRedirectComponentName(request.getPathInfo());

            if (redirectComponentName != null && !redirectComponentName.isEmpty()) 
            {
                // get redirect url(s) from ccs
                String ccsConfiguredRedirectURLStr = getCCSRedirectURLs(arserver, redirectComponentName);
                if (ccsConfiguredRedirectURLStr != null && !ccsConfiguredRedirectURLStr.trim().isEmpty()) 
                {
                    String[] redirectURLArr = ccsConfiguredRedirectURLStr.split(REDIRECT_URL_DELIMITER);
                    String redirectComponentNameWithDelimeter = redirectComponentName + COMPONENT_SERVER_DELIMITER + arserver + COMPONENT_URL_DELIMITER;
                    for (String componentWithURL: redirectURLArr) 
                    {
                        if (startsWithIgnoreCase(redirectComponentNameWithDelimeter, componentWithURL)) 
                        {
                            redirectURL = componentWithURL.substring(redirectComponentNameWithDelimeter.length()); 
                            // The first matching item wins, and later items with the same prefix
                            // are ignored.
                            break;
                        }
                    }
                }
            }
        }

        // Reached with no usable value when there is no arserver, no component name, no setting,
        // no matching item, or a match with only blanks after the prefix.
        if (redirectURL == null || redirectURL.trim().isEmpty())
        {
            mLog.severe("Redirect url not configured properly, please check configurations.");
            throw new GoatException(ARMidTierErrors.AR_ERROR_BAD_REQUEST);
        }

        mLog.fine("Redirect URL- " + redirectURL);
        response.sendRedirect(Validator.sanitizeCRandLF(redirectURL));
    }
    
    /**
     * Returns the component name from the url path info, without the leading slash.
     */
    private String getRedirectComponentName(String pathInfo)
    {
        if (pathInfo != null && pathInfo.startsWith("/"))
        {
            // replaceFirst removes only the first '/', which here is the leading one, so "/a/b"
            // becomes "a/b"; its argument is a regex, but a lone slash has no special meaning.
            return pathInfo.replaceFirst("/", "");
        }
        
        // Null, or a path without a leading slash, is returned unchanged.
        return pathInfo;
    }
    
    /**
     * Returns the Redirect-URL setting value configured in CCS, or null if none is found.
    */
    private String getCCSRedirectURLs(String arserver, String redirectComponentName) throws GoatException 
    {
        try 
        {
            String redirectURLList = null;
            // If no admin login is available for the server, null is returned and the caller
            // treats the setting as not configured.
            ServerLogin context = ServerLogin.getAdmin(arserver);

            if (context != null)
            {
                // Rows are selected by component type and setting name only; the component name is
                // matched later against the prefixes inside the value.
                String qual = "'" + COMPONENT_TYPE_FIELDID + "'=\""
                        + new Value(COMPONENT_TYPE) + "\" And '"
                        + SETTING_NAME_FIELDID + "'=\"" + SETTING_NAME + "\"";

                QualifierInfo qualifierForCCSForm = context.parseQualification(
                        AR_CCS_FORM_NAME, qual);

                List<Entry> existingEntryList = context.getListEntryObjects(
                        AR_CCS_FORM_NAME, qualifierForCCSForm, 0, 0, null,
                        new int[]
                        { SETTING_VALUE_FIELDID }, false, null);

                if (existingEntryList != null && !existingEntryList.isEmpty()) 
                {
                    // Only the first returned entry is read, and any further matching entries are
                    // ignored.
                    Entry entry = existingEntryList.get(0);
                    if (entry != null) 
                    {
                        // We supposed only one entry would be there
                        Value value = entry.get(SETTING_VALUE_FIELDID);
                        if (value != null && value.getValue() != null) 
                        {
                            redirectURLList = value.getValue().toString();
                        }
                    }
                }
            }

            return redirectURLList;

        } 
        catch (ARException e) 
        {
            mLog.severe("Problem while fetching redirect url from CCS, please check CCS entry.");
            // The ARException is logged with a generic message and replaced by a bad-request
            // error, so its details are not passed on to the caller.
            throw new GoatException(ARMidTierErrors.AR_ERROR_BAD_REQUEST);
        }
    }
    
    /**
     * Returns true only when getI18nFriendlyPathElements throws a GoatException; any request whose
     * path elements resolve gets false.
     */
    @Override
    protected boolean redirectToLogin(HttpServletRequest request ) 
    {
        try
        {
            getI18nFriendlyPathElements(request); 
        }
        catch ( GoatException ex )
        {
            // let the error handler worry about this 
            return true;
        }
        return false;
    }

    /**
     * Case-insensitive prefix test that takes the prefix first. Two nulls match and a single null
     * does not. A prefix longer than the string fails before regionMatches compares the first
     * prefix.length() characters while ignoring case.
     */
    private boolean startsWithIgnoreCase(String prefix, String string) 
    {
        if (prefix == null || string == null) 
        {
            return (prefix == null && string == null);
        }

        if (prefix.length() > string.length()) 
        {
            return false;
        }

        return string.regionMatches(true, 0, prefix, 0, prefix.length());
    }
}
