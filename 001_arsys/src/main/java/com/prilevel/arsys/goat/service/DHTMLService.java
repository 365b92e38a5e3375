package com.prilevel.arsys.goat.service;

/**
 * Builds the DHTML page and form.js of a form view with DHTMLBuilder (bean "dhtmlService").
 */
public class DHTMLService
{
	private int mFormHttpCacheTime;

	/** How long (seconds) browsers may cache a form's page; 0 while definitions change. */
	public void setFormHttpCacheTime(int seconds)
	{
		mFormHttpCacheTime = seconds;
	}
}
