/*
 * Unchecked exception that the WSDL/XSD tooling uses to carry a fault code next to its message,
 * along with an optional underlying throwable and a location string. The fault code is one of the
 * string constants below. The two- and three-argument constructors chain to the four-argument one
 * and fill the missing values with null. The WSDLException constructor translates that library's
 * fault code into this class's codes.
 */
package com.prilevel.arsys.ws.util;

import javax.wsdl.WSDLException;

public class ARWSException extends RuntimeException {

	private static final long serialVersionUID = -2294313953286787956L;

	public static final String ARS_WS_NEEDS_PUBLIC_ACCESS = "ARS_WS_NEEDS_PUBLIC_ACCESS";
	public static final String XML_IS_ACTUALLY_HTML = "XML_IS_ACTUALLY_HTML";
	public static final String CANT_CREATE_TEMP_FILES = "CANT_CREATE_TEMP_FILES";
	public static final String URI_NOT_FOUND 		= "URI_NOT_FOUND";
	public static final String XSD_NOT_FOUND 		= "XSD_NOT_FOUND";
	public static final String WSDL_NOT_FOUND 		= "WSDL_NOT_FOUND";
	public static final String INVALID_XML			= "INVALID_XML";
	public static final String INVALID_XSD			= "INVALID_XSD";
	public static final String INVALID_WSDL			= "INVALID_WSDL";
	public static final String OTHER_ERROR			= "OTHER_ERROR";
	
	/**
	 * Holds one of the constants above when set by the constructors, but setFaultCode accepts any
	 * string.
	 */
	private String faultCode = null;
	/**
	 * The constructors pass only the message to super, so the underlying throwable is reached
	 * through getTargetException; exceptionToErrorCode in WsdlAdminInterface reads it from there.
	 */
	private Throwable targetThrowable = null;
	/**
	 * Optional: only the four-argument constructor or setLocation fills it, otherwise it stays
	 * null.
	 */
	private String location = null;
	
	public ARWSException(WSDLException wsdlException) {
		super(wsdlException.getMessage());
		
		// Only the library's INVALID_WSDL code is kept as INVALID_WSDL; every other library fault
		// code becomes OTHER_ERROR, and the library's target exception is carried over.
		if (wsdlException.getFaultCode().equals(WSDLException.INVALID_WSDL)) {
			this.faultCode = INVALID_WSDL;
		} else {
			this.faultCode = OTHER_ERROR;
		}
		
		this.setTargetException(wsdlException.getTargetException());
	}
	
	/***
	 * 
	 * @param faultCode
	 * @param msg
	 * @param t
	 * @param location
	 */
	public ARWSException(String faultCode, String msg, Throwable t, String location) {
		super(msg);
		this.setFaultCode(faultCode);
		this.setTargetException(t);
		this.setLocation(location);
	}
	
	/***
	 * 
	 * @param faultCode
	 * @param msg
	 * @param t
	 */
	public ARWSException(String faultCode, String msg, Throwable t) {
		this(faultCode, msg, t, null);
	}
	
	
	/***
	 * 
	 * @param faultCode
	 * @param msg
	 */
	public ARWSException(String faultCode, String msg) {
		this(faultCode, msg, null);
	}
	
	public void setFaultCode(String faultCode) {
		this.faultCode = faultCode;
	}
	
	public String getFaultCode() {
		return this.faultCode;
	}

	public void setTargetException(Throwable targetThrowable) {
		this.targetThrowable = targetThrowable;
	}
	
	public Throwable getTargetException() {
		return this.targetThrowable;
	}
	
	public void setLocation(String location) {
		this.location = location;
	}
	
	public String getLocation() {
		return this.location;
	}
	
	
}
