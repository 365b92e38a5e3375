/*
 * Login outcome returned by REST calls: a success flag, home server and form, an SSO flag and a
 * default server, on top of GenericRestResult's user and Info message. Every constructor attaches
 * a fresh Info, so callers can fill in message fields without a null check.
 */
package com.prilevel.arsys.rest.domain;

import com.prilevel.arsys.goat.GoatException;

import jakarta.xml.bind.annotation.XmlRootElement;

/**
 * A JAXB root element; the no-argument constructor below lets JAXB create instances.
 */
@XmlRootElement
public class AuthenticationResult extends GenericRestResult
{
    private boolean status;
    private String homeServer;
    private String homeForm;
    private boolean  isSSOEnabled;
    private String defaultServer;
    
    /**
     * The message is the exception's toString, and the error code is copied only for a
     * GoatException. The type becomes ERROR when status is false or an exception is given: (true,
     * "u", null) leaves the type unset, while (false, "u", null) gives ERROR with no message.
     */
    public AuthenticationResult(boolean status, String user, Exception exception){
        setStatus(status);
        setUser(user);
        setInfo(new Info());
        if(exception != null){
        	getInfo().setMessage(exception.toString());
        	if(exception instanceof GoatException)
        		getInfo().setNum(((GoatException)exception).getErrorCode());
        }
        if(!status || exception != null)
        	getInfo().setType(MessageType.ERROR);
    }
    
    /**
     * Leaves the user unset and the Info without a type, even when status is false.
     */
    public AuthenticationResult(boolean status){
    	setStatus(status);
    	setInfo(new Info());
    }
    
    public AuthenticationResult(){
    	setInfo(new Info());
    }
    
    public boolean isStatus() {
        return status;
    }
    public void setStatus(boolean status) {
        this.status = status;
    }
    
    public String getHomeServer() {
		return homeServer;
	}
	public void setHomeServer(String homeServer) {
		this.homeServer = homeServer;
	}
	public String getHomeForm() {
		return homeForm;
	}
	public void setHomeForm(String homeForm) {
		this.homeForm = homeForm;
	}
	

    public boolean isSSOEnabled() {
		return isSSOEnabled;
	}
	public void setSSOEnabled(boolean isSSOEnabled) {
		this.isSSOEnabled = isSSOEnabled;
	}
	
    
    public String getDefaultServer() {
		return defaultServer;
	}
	public void setDefaultServer(String defaultServer) {
		this.defaultServer = defaultServer;
	}
	
	@Override
	public String toString(){
		StringBuilder string = new StringBuilder("AuthenticationResult [");
		string.append("status=").append(status);
		string.append(", homeServer=").append(homeServer);
		string.append(", homeForm=").append(homeForm);		
		string.append(", isSSOEnabled=").append(isSSOEnabled);
		string.append(", defaultServer=").append(defaultServer);
		string.append("]");
		return string.toString();
	}

	
}
