// Stand-in for the reporting web-service client's exception
// (com.bmc.inapp.reporting.tools.srwsclient.SmartReportingWSClientException), which no package
// registry serves.
package com.bmc.inapp.reporting.tools.srwsclient;

public class SmartReportingWSClientException extends Exception
{
	public SmartReportingWSClientException(String message)
	{
		super(message);
	}

	public SmartReportingWSClientException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
