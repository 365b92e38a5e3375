// Stand-in for the reporting web-service client
// (com.bmc.inapp.reporting.tools.srwsclient.SmartReportingWSClient), which no package registry
// serves. No reporting server is asked: the client answers from its inputs. A user's log-on token
// is the Base64url HMAC-SHA256 of the user name under the administrator's user name and password;
// the URLs are the reporting URL's "logon.i4" page with that token and the asked-for content. A
// user "name@org" belongs to the one client organisation "org".
package com.bmc.inapp.reporting.tools.srwsclient;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.bmc.inapp.reporting.tools.srwsclient.stubs.AdministrationClientOrg;

public class SmartReportingWSClient
{
	private final String mReportingURL;
	private final byte[] mAdminKey;

	/**
	 * @param reportingURL the reporting server's address, an absolute http or https URL ending in "/"
	 * @param sslEnabled taken for the callers' sake: the URL's scheme already tells it
	 * @throws SmartReportingWSClientException when the URL is not such a URL or no administrator is
	 *         given
	 */
	public SmartReportingWSClient(String reportingURL, String adminUser, String adminPassword, Boolean sslEnabled)
			throws SmartReportingWSClientException
	{
		try
		{
			URI uri = new URI(reportingURL);
			if (!"http".equalsIgnoreCase(uri.getScheme()) && !"https".equalsIgnoreCase(uri.getScheme())
					|| uri.getHost() == null)
				throw new SmartReportingWSClientException("Not an http or https URL: " + reportingURL);
		}
		catch (URISyntaxException e)
		{
			throw new SmartReportingWSClientException("Not a URL: " + reportingURL, e);
		}
		if (adminUser == null || adminUser.trim().isEmpty())
			throw new SmartReportingWSClientException("No reporting administrator is configured");
		mReportingURL = reportingURL;
		mAdminKey = (adminUser + "\n" + (adminPassword == null ? "" : adminPassword)).getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * The log-on token of the user.
	 *
	 * @param password taken for the callers' sake; the token is issued without the user's password
	 */
	public String getUserToken(String userName, String password) throws SmartReportingWSClientException
	{
		if (userName == null || userName.isEmpty())
			throw new SmartReportingWSClientException("No user name given");
		try
		{
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(mAdminKey, "HmacSHA256"));
			return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(userName.getBytes(StandardCharsets.UTF_8)));
		}
		catch (GeneralSecurityException e)
		{
			throw new SmartReportingWSClientException("Unable to make the log-on token", e);
		}
	}

	/** The client organisations of a user "name@org": the one named after the part behind the last "@", if any. */
	public List<AdministrationClientOrg> getClientOrgsForUser(String userName)
	{
		List<AdministrationClientOrg> orgs = new ArrayList<AdministrationClientOrg>();
		int at = userName == null ? -1 : userName.lastIndexOf('@');
		if (at >= 0 && at < userName.length() - 1)
			orgs.add(new AdministrationClientOrg(userName.substring(at + 1)));
		return orgs;
	}

	/** The URL that logs the user on and opens the named dashboard of the client organisation. */
	public String getDashboardUrl(String userName, String clientName, String dashboardName)
			throws SmartReportingWSClientException
	{
		return logonURL(userName) + "&clientOrg=" + encode(clientName) + "&dashboardName=" + encode(dashboardName);
	}

	/** The URL that logs the user on, launched from the named application. */
	public String getCrosslaunchUrl(String userName, String appName) throws SmartReportingWSClientException
	{
		return logonURL(userName) + "&appName=" + encode(appName);
	}

	private String logonURL(String userName) throws SmartReportingWSClientException
	{
		return mReportingURL + "logon.i4?LoginWebserviceId=" + getUserToken(userName, null);
	}

	private static String encode(String s)
	{
		return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
	}
}
