package com.prilevel.arsys.goat.service;

import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.goat.intf.service.IRequestService;
import com.prilevel.arsys.share.UrlHelper;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.Map;

/**
 * Dispatches the form renderer's requests (page, form.js, help, skins) to DHTMLService (bean
 * "dhtmlRequestService").
 */
public class DHTMLRequestService implements IRequestService
{
	private int mFormSUDCacheTime;
	private int mFormHttpCacheTime;

	@Override
	public void requestDispatch(HttpServletRequest request, HttpServletResponse response, UrlHelper helper) throws GoatException, IOException
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The parameters of the current request. */
	@Override
	public Map<String, String> getRequestParams()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** The parameters of the current request as a URL query string. */
	@Override
	public String getRequestParamsString()
	{
		throw new UnsupportedOperationException("SKELETON");
	}

	/** How long (seconds) browsers may cache a form's user data scripts; 0 while definitions change. */
	public void setFormSUDCacheTime(int seconds)
	{
		mFormSUDCacheTime = seconds;
	}

	/** How long (seconds) browsers may cache a form's script; 0 while definitions change. */
	public void setFormHttpCacheTime(int seconds)
	{
		mFormHttpCacheTime = seconds;
	}
}
