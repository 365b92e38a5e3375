/*
 * Carries the parameters of a resource lookup. Server, resource name, context path and form name
 * are given at construction; locale, a numeric type and subType are set afterwards. toString lists
 * all seven for logging.
 */
package com.prilevel.arsys.rest.domain;

public class ResourceRequest {
	private String mServer;
	private String mResourceName;
	private String mContextPath;
	private String locale;
	private int type;
	private String subType;
	private String formName;

	/**
	 * The last argument fills formName. locale and subType stay null and type stays 0 until their
	 * setters are called.
	 */
	public ResourceRequest(String mServer, String mResourceName, String mContextPath, String mFormName) {
		super();
		this.mServer = mServer;
		this.mResourceName = mResourceName;
		this.mContextPath = mContextPath;
		this.formName = mFormName;
	}

	public String getmContextPath() {
		return mContextPath;
	}

	public void setmContextPath(String mContextPath) {
		this.mContextPath = mContextPath;
	}

	public String getmServer() {
		return mServer;
	}

	public void setmServer(String mServer) {
		this.mServer = mServer;
	}

	public String getmResourceName() {
		return mResourceName;
	}

	public void setmResourceName(String mResourceName) {
		this.mResourceName = mResourceName;
	}

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getSubType() {
		return subType;
	}

	public void setSubType(String subType) {
		this.subType = subType;
	}

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    @Override
	public String toString() {
		// The first two fields end with ", " and the rest with "," alone. formName is printed
		// before subType even though it is declared after it.
		StringBuffer sb = new StringBuffer();
		sb.append( "ResourceRequest [mServer=" + mServer + ", ");
		sb.append( "mResourceName = " + mResourceName + ", " );
		sb.append( "mContextPath = " + mContextPath + "," );
		sb.append( "locale = " + locale + "," );
		sb.append( "type = " + type + "," );
		sb.append( "formName = " + formName + "," );
		sb.append( "subType = " + subType + "]" );
		return sb.toString();
	}
}
