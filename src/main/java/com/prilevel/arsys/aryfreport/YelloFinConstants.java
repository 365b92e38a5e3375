package com.prilevel.arsys.aryfreport;

public class YelloFinConstants {

	public static final String LOGIN_USER_NOPASSWORD = "LOGINUSERNOPASSWORD"; //Get user token for a user without password.
    public static final String GET_CONTENT="GETCONTENT"; //Get the content of a report or dashboard.
	public static final String DASHBAORD_NAME_CMDB="CMDB Dashboard"; //CMDB Dashboard name
	public static final String REPORT_OPERATION="2"; //Smart Reporting operation - show a report
	public static final String CROSSLAUNCH_APPNAME_MIDTIER="midtier"; // appname to get crosslaunch URL
	
}
