/*
 * Holds integer constants only: mid-tier error codes mostly in the 9000s, warning codes, one code
 * of 361, query operator codes 6600 to 6616, a warning band given by its two bounds, and FB codes
 * 3600 to 3625. Nothing here checks or maps the values; other code compares them or passes them to
 * constructors such as GoatException, as ExternalLaunchPointServlet does with
 * AR_ERROR_BAD_REQUEST. The constants are not in numeric order and no two share a value, so a new
 * code should be checked against the whole list before it is added.
 */
package com.prilevel.arsys.goat;

/**
 * Error, warning and query operator codes used by the mid tier.
 */
public class ARMidTierErrors
{
  public static final int AR_ERROR_XSS_SECURITY                       = 9423;
  public static final int AR_ERROR_ADMIN_ONLY_MODE                = 9425;
  /**
   * 9428 is the code a failed or unconfigured redirect lookup produces in
   * ExternalLaunchPointServlet.
   */
  public static final int AR_ERROR_BAD_REQUEST                                = 9428;
  public static final int AR_ERROR_AUTHENTICATION_FAILED =  9388;
  public static final int AR_ERROR_BAD_TIMEZONE =  9357;
  public static final int AR_ERROR_BAD_LOCALE =  9356;
  public static final int AR_ERROR_NO_AVAIL_ATTACH_FIELD =  9209;
  public static final int AR_ERROR_CANNOT_DECODE_URL =  9240;  
  public static final int AR_ERROR_FILE_NOT_FOUND =  9217;
  public static final int AR_ERROR_HOMEPAGE_FORM_UNAVAILABLE = 9343;
  public static final int AR_ERROR_HOMEPAGE_SERVER_UNAVAILABLE = 9341;
  public static final int AR_ERROR_ARSERVER_NOT_REACHABLE =  9505;
  public static final int AR_ERROR_VIEW_FORM_SERVLET_USER_CONFLICT =  9361;
  public static final int AR_ERROR_VIEW_FORM_SERVLET_ALIAS_NOT_SUPPORTED =  9362;
  public static final int AR_ERROR_VIEW_FORM_SERVLET_MISSING_PARAMS =  9359;
  public static final int AR_ERROR_VIEW_FORM_SERVLET_PARAMS_TOO_LONG =  9389;
  public static final int AR_ERROR_BAD_CURRENCY_VALUE =  9325;
  public static final int AR_ERROR_NO_SUCH_APPLICATION = 9358;
  public static final int AR_ERROR_NO_APPROPRIATE_VIEW =  9354;
  public static final int AR_ERROR_SESSION_GOING_AWAY =  9353;
  public static final int AR_ERROR_MISMATCH_STOKEN = 9349;
  /**
   * The backchannel codes are split: 9350 and 9352 sit beside the session codes 9349 and 9353, but
   * 9512 falls inside the 9500 to 9599 warning band.
   */
  public static final int AR_ERROR_BACKCHANNEL_DEFINITION_CHANGED =  9352;
  public static final int AR_ERROR_BACKCHANNEL_UNAVAILABLE_CLUSTERING = 9512;
  public static final int AR_ERROR_BACKCHANNEL_PROTOCOL =  9350;
  /**
   * Both warning codes sit outside the 9500 to 9599 band declared further down, so a test against
   * that band will not count them as warnings.
   */
  public static final int AR_WARN_NO_MATCHING_ENTRIES = 9296;
  public static final int AR_WARN_MATCHING_ENTRIES_EXCEED_MAX =  9378;
  public static final int AR_ERROR_ATTACH_FILE_SIZE_TOO_LARGE = 9210;
  public static final int AR_ERROR_INTERNAL_ERROR =  9215;
  public static final int AR_ERROR_ACCESS_DENIED =  9200;
  public static final int AR_ERROR_INVALID_SESSION =  9201;
  public static final int AR_ERROR_CONFIG_SERVER_NOT_CONFIGURED = 9280;
  public static final int AR_ERROR_FEDSRV_NOT_CONFIGURED = 9282;
  public static final int AR_ERROR_FEDSRV_PUBKEY_NOT_CONFIGURED = 9283;
  public static final int AR_ERROR_NO_RSVD_ID_FORM =   9253;
  public static final int AR_ERROR_ACTLINK_FIELD_PROCESS =   9281;
  public static final int AR_ERROR_CONFIG_INVALID_SERVER_USER =   9292;
  public static final int AR_ERROR_CONFIG_INVALID_SERVER_PASSWORD =   9291;
  /**
   * Plugin codes run contiguously from 9390 through 9403, so a range test over 9390..9403 covers
   * the whole group; note that 9390 is declared after 9391.
   */
  public static final int AR_ERROR_PLUGIN_NO_PLUGIN_FOUND =   9391;
  public static final int AR_ERROR_PLUGIN_NO_DEFINITION =   9390;
  public static final int AR_ERROR_PLUGIN_CREATE_PLUGIN_DIR =   9392;
  public static final int AR_ERROR_PLUGIN_NO_JAR =   9393;
  public static final int AR_ERROR_PLUGIN_JAR_DOWNLOAD =   9394;  
  public static final int AR_ERROR_PLUGIN_NO_LOCAL_MODULE =   9395;
  public static final int AR_ERROR_PLUGIN_LOCAL_JAR_PROPERTIES =   9396;
  public static final int AR_ERROR_PLUGIN_NO_LOCAL_JAR =   9397;
  public static final int AR_ERROR_PLUGIN_INCORRECT_ENTRY_CLASS =   9398;
  public static final int AR_ERROR_PLUGIN_ENTRY_CLASS_NOT_FOUND =   9399;
  public static final int AR_ERROR_PLUGIN_ENTRY_CLASS_NO_ARG_CONS =   9400;
  public static final int AR_ERROR_PLUGIN_ILLEGAL_ACCESS =   9401;
  public static final int AR_ERROR_PLUGIN_SERVER_NOT_LOCALIZED =   9402;
  public static final int AR_ERROR_PLUGIN_INSUFFICIENT_PRIVILEGES =   9403;
  public static final int AR_ERROR_LOGIN_INCORRECT_PARAMETERS =   9295;
  /**
   * 9084 and 9093 are the two lowest codes at or above 9000 in this class.
   */
  public static final int AR_ERROR_USER_HOST_IP_OVERRIDE_OPTION =   9093;
  public static final int AR_ERROR_USER_HOST_IP_DIFFERENT =   9084;
  /**
   * Unlike its neighbours this code is 361, not in the 9000s, so any classification of mid-tier
   * errors by a 9xxx range would miss it.
   */
  public static final int AR_ERROR_NO_UNQUAL_QUERY = 361;
  public static final int AR_ERROR_NO_SUCH_USER = 9381;
  public static final int AR_ERROR_MULTIPLE_FORMS_FOUND = 9384;
  public static final int AR_ERROR_NO_FORMS_BY_ID = 9383;
  public static final int AR_ERROR_BAD_PASSWORD =   9382;
  public static final int AR_ERROR_OLD_PWD_INCORR =   9510;
  public static final int AR_ERROR_FORM_VIEW_ERROR = 9506;
  public static final int AR_ERROR_INVALID_GUIDE = 9370;
  public static final int AR_ERROR_FORM_ACCESS_DENIED = 9264;
  public static final int AR_ERROR_NO_SUCH_WEB_SERVICE =   9330;
  public static final int AR_ERROR_NO_SUCH_WS_OPERATION =   9331;
  public static final int AR_ERROR_NO_WEB_SERVICE_FOUND =   9337;
  public static final int AR_ERROR_INVALID_WSDL_URL = 9336;
  public static final int AR_ERROR_XPATH_NOT_FOUND_IN_MAPPING= 9334;
  public static final int AR_ERROR_INVALID_XML_DATE_TIME = 9335;
  public static final int AR_ERROR_INVALID_LOCATION = 9329;
  public static final int AR_ERROR_UPLOAD_FILE_FAILURE_HEAPSIZE =   9517;
  public static final int AR_ERROR_INVALID_WS_OPERATION_TYPE =   9332;
  public static final int AR_ERROR_NO_WEB_SERVICE_AUTH_INFO_FOUND = 9338;
  /**
   * Query operators occupy the contiguous block 6600 to 6616: empty, not empty, equal, not equal,
   * contains, starts with and ends with, then the ordering and date-style comparisons; they are
   * declared out of order, with 6604 first.
   */
  public static final int AR_QUERY_OP_CONTAINS =   6604;
  public static final int AR_QUERY_OP_NOT_EQUAL =   6603;
  public static final int AR_QUERY_OP_EQUAL =   6602;
  public static final int AR_QUERY_OP_EMPTY =   6600;
  public static final int AR_QUERY_OP_NOT_EMPTY =   6601;
  public static final int AR_QUERY_OP_STARTS_WITH  =  6605;
  public static final int AR_QUERY_OP_ENDS_WITH =   6606;
  public static final int AR_QUERY_OP_GREATER =          6607;
  public static final int AR_QUERY_OP_GREATER_EQUAL =    6608;
  public static final int AR_QUERY_OP_LESS =             6609;
  public static final int AR_QUERY_OP_LESS_EQUAL =       6610;
  public static final int AR_QUERY_OP_ON =               6611;
  public static final int AR_QUERY_OP_NOT_ON =           6612;
  public static final int AR_QUERY_OP_BEFORE =           6613;
  public static final int AR_QUERY_OP_AFTER =            6614;
  public static final int AR_QUERY_OP_ON_OR_BEFORE = 6615;
  public static final int AR_QUERY_OP_ON_OR_AFTER =			6616;
  public static final int AR_ERROR_NO_FORM =  9355;
  public static final int AR_ERROR_BAD_MENU =  9372;
  public static final int AR_ERROR_NO_APPROPRIATE_PROGRESSIVE_VIEW = 9516;
  public static final int AR_ERROR_CLIENT_TYPE_NOT_SUPPORTED = 8937;
  /**
   * Bounds of a warning band; the class itself holds no check on them. Codes named as errors, such
   * as 9505, 9506, 9510, 9511, 9512, 9516 and 9517, fall inside these bounds numerically, so any
   * test against them treats those codes the same as warnings.
   */
  public static final int AR_WARNING_START = 9500;
  public static final int AR_WARNING_END = 9599;
  public static final int AR_ERROR_FEDSRV_NOT_REACHABLE = 9290;
  /**
   * Together with 9282, 9283 and 9290 declared earlier, these fill 9282 through 9290 without gaps,
   * with 9287 being the preferred-server code.
   */
  public static final int AR_ERROR_FEDSRV_WEBPATH_NOT_CONFIGURED = 9284; // can't find the federated path for a federated server
  public static final int AR_ERROR_FEDSRV_WEBPATH_MALFORMED = 9288; // the federated path was not well formed
  public static final int AR_ERROR_FEDSRV_WEBPATH_PROTOCOL = 9289; // the protocol of the federated path wasn't http or https
  public static final int AR_ERROR_FEDSRV_ENCR_ERROR = 9285; // encryption error 
  public static final int AR_ERROR_NO_PREF_SERVER_ERROR = 9287; // The users preferred server (as specified in the AR admin console) couldn't be found in the middle tier. 
  public static final int AR_ERROR_FEDSRV_REDIR_ERROR = 9286; // There was a problem getting the redirection for the federated server
  /**
   * FB codes run contiguously from 3600 to 3625, one per line in order; the trailing notes on the
   * first four give a shorter name for the same condition.
   */
  public static final int AR_ERROR_FB_INTERNAL_ERROR = 3600; //FB_INTERNAL_ERROR
  public static final int AR_ERROR_FB_FLASHBOARD_NOT_FOUND = 3601; //FB_FLASHBOARD_NOT_FOUND
  public static final int AR_ERROR_FB_NO_FORMS_BY_ID = 3602; //FB_FORM_NOT_FOUND
  public static final int AR_ERROR_FB_MULTIPLE_FORMS_FOUND = 3603; //FB_MULTIPLE_FORMS_FOUND
  public static final int AR_ERROR_FB_NO_FORMS_BY_NAME = 3604;
  public static final int AR_ERROR_FB_INVALID_DATASOURCE = 3605;
  public static final int AR_ERROR_FB_INVALID_FLASHBOARDS_TYPE = 3606;
  public static final int AR_ERROR_FB_DIRECT_ACCESS_PARAMS_MISSING = 3607;
  public static final int AR_ERROR_FB_NO_FLASHBOARDS_LICENSES = 3608;
  public static final int AR_ERROR_FB_ENCODING_IMAGE_ERROR = 3609;
  public static final int AR_ERROR_FB_SENDING_IMAGE_ERROR = 3610;
  public static final int AR_ERROR_FB_GENERAL_ERROR = 3611;
  public static final int AR_ERROR_FB_DATASOURCE_ACCESS_DENIED = 3612;
  public static final int AR_ERROR_FB_DATASOURCE_NOT_FOUND = 3613;
  public static final int AR_ERROR_FB_VARIABLE_NOT_FOUND = 3614;
  public static final int AR_ERROR_FB_INVALID_CHART_TYPE = 3615;
  public static final int AR_ERROR_FB_NULL_PARAMETER_NOT_ALLOWED = 3616;
  public static final int AR_ERROR_FB_INVALID_FORM_META_DATA = 3617;
  public static final int AR_ERROR_FB_NO_HISTORY_DATA_FOUND = 3618;
  public static final int AR_ERROR_FB_NO_PIE_CHART_FOR_HISTORY_DATA = 3619;
  public static final int AR_ERROR_FB_NO_CUSTOMIZABLE_PARAMETERS_LISTED = 3620;
  public static final int AR_ERROR_FB_NO_SUMMARY_DATA_FOUND = 3621;
  public static final int AR_ERROR_FB_NO_STATISTIC_DATA_FOUND = 3622;
  public static final int AR_ERROR_FB_NO_PIE_CHART_FOR_SUMMARY_DATA = 3623;
  public static final int AR_ERROR_FB_AR_SERVER_LOGIN_FAILED = 3624;
  public static final int AR_ERROR_FB_TOO_MANY_DATA_POINTS = 3625;
  /**
   * The remaining codes are scattered: 9303, 9499, 9422 and 9511, with 9499 just below the warning
   * band and 9511 just inside it.
   */
  public static final int AR_ERROR_SERVER_TOO_OLD =   9303;
  public static final int AR_ERROR_ATTACH_ACTION_RESTRICTED =  9499;
  public static final int AR_ERROR_MAX_SAVED_SEARCHES_EXCEEDED =  9422;
  public static final int AR_ERROR_BAD_BROSWER_VERSION =  9511;
}
