/*
 * Dispatches an HTTP request using a URL helper and exposes the request parameters as a map or as
 * a single string.
 */
package com.prilevel.arsys.goat.intf.service;

import com.prilevel.arsys.goat.GoatException;
import com.prilevel.arsys.share.UrlHelper;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.Map;

public interface IRequestService {
	public void requestDispatch(HttpServletRequest request, HttpServletResponse response, UrlHelper helper) throws GoatException, IOException;

	public Map<String, String> getRequestParams();
	
	public String getRequestParamsString();
}
