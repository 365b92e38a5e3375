/*
 * Screens report-viewer requests before they reach the rest of the filter chain. doFilter walks
 * every parameter name and rejects the request on the first bad one. A bad name is either a report
 * or resource-folder parameter whose path fails the checks in isValidRequest, or a name listed in
 * the blocked-params init parameter. A rejected request gets an access-denied HTML page and is not
 * passed on. The path checks require the normalized path to stay under a base directory from
 * Configuration and to name an existing local file or directory.
 */
package com.prilevel.arsys.arwebreport;

import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.log.Log;

import jakarta.servlet.Filter;
import jakarta.servlet.FilterChain;
import jakarta.servlet.FilterConfig;
import jakarta.servlet.ServletException;
import jakarta.servlet.ServletRequest;
import jakarta.servlet.ServletResponse;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.logging.Level;

public class BirtSecurityFilter implements Filter {

    /**
     * Filled only by init; null means no parameter name is blocked.
     */
    List<String> blockedParams = null;
    private static Log MLog = Log.getRootLogger();

    public void destroy() {
    }

    public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException, ServletException {
        Enumeration<String> params = ((HttpServletRequest) req).getParameterNames();
        boolean chainOK = true;

        while (params.hasMoreElements()) {
            String nextElement = params.nextElement();
            // Requests whose URL contains "/frameset" skip path validation, but their names are
            // still checked against blockedParams below. Only the first value of a repeated
            // parameter is validated.
            if ((nextElement.equals("__report") || nextElement.equals("__resourceFolder")) && ((HttpServletRequest) req).getRequestURL().indexOf("/frameset") == -1) {
                if (!isValidRequest(nextElement, ((HttpServletRequest) req).getParameter(nextElement))) {
                    chainOK = false;
                    PrintWriter writer = ((HttpServletResponse) res).getWriter();
                    ((HttpServletResponse) res).setHeader("Content-Type", "text/html");
                    ((HttpServletResponse) res).setHeader("Pragma", "no-cache");
                    ((HttpServletResponse) res).setHeader("Cache-Control", "no-cache,no-store,must-revalidate");
                    writer.write("<html><body>Access denied. Please contact your System Administrator.</body></html>");
                    // Stops at the first rejection, so the denial page is written once and later
                    // parameters are not examined.
                    break;
                }
            }
            // Applies to every parameter name, whatever the URL.
            if (blockedParams != null && blockedParams.contains(nextElement)) {
                chainOK = false;
                BirtSecurityFilter.MLog.severe("Web reporting URL blocked by BirtSecurityFilter.");
                PrintWriter writer = ((HttpServletResponse) res).getWriter();
                ((HttpServletResponse) res).setHeader("Content-Type", "text/html");
                ((HttpServletResponse) res).setHeader("Pragma", "no-cache");
                ((HttpServletResponse) res).setHeader("Cache-Control", "no-cache,no-store,must-revalidate");
                writer.write("<html><body>Access denied. Please contact your System Administrator.</body></html>");
                break;
            }
        }
        // When a check failed, the chain is skipped and the response holds only the denial page.
        if (chainOK) {
            chain.doFilter(req, res);
        }
    }

    private boolean isValidRequest(String param, String value) {
        if(param.equals("__resourceFolder")) {
            String resourceFolder = value;
            if(resourceFolder == null) {
                MLog.log(Level.SEVERE, "Resource Folder Not Provided");
                return false;
            }
            String rootPath = Configuration.getInstance().getRootPath();
            String resourceFolderFullPath = null;
            if(!resourceFolder.startsWith("/")) {
                resourceFolderFullPath = rootPath + "/" + resourceFolder;
            } else {
                resourceFolderFullPath = rootPath + resourceFolder;
            }
            // With rootPath "/opt/ar", the value "res" becomes "/opt/ar/res" and passes if that
            // directory exists. The value "../etc" becomes "/opt/ar/../etc", which normalizes to
            // "/opt/etc", lies outside "/opt/ar", and is rejected.
            if(!isWithinBase(rootPath + "/", resourceFolderFullPath) || !isValidLocalFile(resourceFolderFullPath, true)) {
                MLog.log(Level.SEVERE, "Invalid Resource Folder");
                return false;
            } else {
                return true;
            }
        } else if (param.equals("__report")) {
            // Reports resolve against the parent of the working directory. The value is appended
            // to that base with no separator added. Without a working directory no report is valid.
            String workingDir = Configuration.getInstance().getProperty("arsystem.crt_working_dir");
            if (workingDir == null || Paths.get(workingDir).getParent() == null) {
                MLog.log(Level.SEVERE, "Invalid Report Path");
                return false;
            }
            String rptBaseDir = Paths.get(workingDir).getParent().toString();
            String report = value;
            // With working dir "/opt/ar/crt", the base is "/opt/ar". The value "/r/x.rptdesign"
            // gives "/opt/ar/r/x.rptdesign", which must be an existing file. The value
            // "x.rptdesign" gives "/opt/arx.rptdesign", which is not under the base and fails.
            if(report != null && isWithinBase(rptBaseDir, rptBaseDir + report) && isValidLocalFile(rptBaseDir + report, false)) {
                return true;
            } else {
                MLog.log(Level.SEVERE, "Invalid Report Path");
                return false;
            }
        }
        // Any other parameter name is treated as invalid.
        return false;
    }

    // Checks that the normalized path stays inside the given base directory
    private boolean isWithinBase(String base, String path) {
        try {
            // Relative inputs resolve against the JVM's current directory, and a trailing "/" on
            // the base disappears in normalization.
            Path basePath = Paths.get(base).toAbsolutePath().normalize();
            Path target = Paths.get(path).toAbsolutePath().normalize();
            // Path.startsWith compares whole name elements, so "/opt/ar2" is not inside "/opt/ar".
            return target.startsWith(basePath);
        } catch (InvalidPathException e) {
            // Strings the platform cannot parse as a path, such as one containing a NUL character,
            // count as outside.
            return false;
        }
    }

    // Accepts only existing local paths (no remote URL prefixes) of the requested kind
    private boolean isValidLocalFile(String file, boolean isDirectory) {

        boolean validity = false;
        // The prefix checks are case-sensitive, and a null path is always invalid.
        if(file != null && !file.startsWith("http") && !file.startsWith("https") && !file.startsWith("www") && !file.startsWith("ftp")) {
            File fileObj = new File(file);
            if(fileObj.exists()) {
                if(isDirectory) {
                    if(fileObj.isDirectory()) {
                        validity = true;
                    }
                } else if(fileObj.isFile()) {
                    validity = true;
                }
            }
        }
        return validity;
    }

    public void init(FilterConfig filterConfig) throws ServletException {

        String val = filterConfig.getInitParameter("blocked-params");
        // An absent or empty value leaves blockedParams null, so no names are blocked. Entries
        // are not trimmed, so "a, b" blocks " b".
        if (val != null && val.length() > 0) {
            blockedParams = Arrays.asList(val.split(","));
        }
    }

}
