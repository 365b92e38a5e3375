/*
 * Holds the shared constants of the REST service layer. These are request header names, field and
 * column type names, metadata criteria, cache names, button option lists, and the form names and
 * field ids used for progress bar widget mappings, survey definitions and configuration component
 * settings. Every member is public static final, so the String and int values are compile-time
 * constants copied into the classes that use them, and changing a value means recompiling those
 * classes. The arrays and lists group related ids or options in a fixed order for callers that
 * read them together.
 */
package com.prilevel.arsys.rest.service;

import java.util.Arrays;
import java.util.List;

public class Constants {

    /**
     * Header names under which a request supplies the user name, password and locale.
     */
    public static final String USERNAME_HEADER_NAME ="username";
    public static final String PASSWORD_HEADER_NAME ="password";
    public static final String LOCALE_HEADER_NAME ="locale";

    public static final String HEADER_NAME_STATUS = "status";

    public static final String DEFAULT_SMART_VIEW_PREFIX = "SmartView";


    /**
     * Field type names are lower case. The COLUMN_TYPE values below are the capitalized forms of
     * integer, decimal and real, so a case-sensitive comparison between the two sets never
     * matches.
     */
    public static final String FIELD_TYPE_INPUT="input";
    public static final String FIELD_TYPE_CURRENCY="currency";
    public static final String FIELD_TYPE_FILE="file";
    public static final String FIELD_TYPE_HELIXGPTCHAT="helixGPTChat";
    public static final String THUMB_NAIL="thumbNail";
    public static final String FIELD_TYPE_TEXT="text";
    public static final String FIELD_TYPE_LINE="line";
    public static final String FIELD_TYPE_BUTTON="button";
    public static final String FIELD_TYPE_PANEL="panel";
    public static final String FIELD_TYPE_PANEL_HOLDER="panelholder";
    public static final String FIELD_TYPE_CHECKBOX="checkbox";
    public static final String FIELD_TYPE_RADIO="radiobutton";
    public static final String FIELD_TYPE_SELECT="select";
    public static final String FIELD_TYPE_VIEW = "viewfield";
    public static final String FIELD_TYPE_DISPLAY = "displayfield";
    public static final String FIELD_TYPE_SURVEY = "surveyfield";
    public static final String FIELD_TYPE_DATE= "date";
    public static final String FIELD_TYPE_DATE_TIME= "datetime";
    public static final String FIELD_TYPE_TIME= "time";
    public static final String FIELD_TYPE_IMAGE= "image";
    public static final String FIELD_TYPE_TABLE="table";
    public static final String FIELD_TYPE_COLUMN="column";
    public static final String FIELD_TYPE_VERTNAVBAR="verticalnavbar";
    public static final String FIELD_TYPE_VERTNAVBARITEM="verticalnavbaritem";
    public static final String FIELD_TYPE_INTEGER="integer";
    public static final String COLUMN_TYPE_INTEGER="Integer";
    public static final String FIELD_TYPE_DECIMAL="decimal";
    public static final String COLUMN_TYPE_DECIMAL="Decimal";
    public static final String FIELD_TYPE_REAL="real";
    public static final String COLUMN_TYPE_REAL="Real";
    public static final String FIELD_TYPE_PROGRESS_BAR = "progressbar";
    public static final String FIELD_TYPE_TABLE_ATTACHMENT = "tableattachment";


    public static final String FIELD_NAME_PREFIX = "ar";

    public static final String DEFAULT_LOCALE="en_US";

    public static final String LABEL_NAME="label";
    public static final String ALT_TEXT="altText";
    public static final String ALIAS="alias";

    public static final String MESSSAGE_IDENTIFIER_SEPARATOR="_";

    public static final String QUALIFICATION_STRING="qualificationStr";

    public static final String QUALIFICATION_FIELD_IDS="qualFieldIds";

    public static final String EXTERNAL_FIELD_IDS="externalFieldIds";
    public static final String ACTIVELINK_EXEC_ID_HEADER = "ActiveLink-ExecId";

    /**
     * These are timing values whose units are set by the code that reads them. REFRESH_INTERVAL
     * uses an underscore digit separator and equals 900000.
     */
    public static final int DEBOUNCE_TIME=500;

    public static final int ATTACHMENT_TIMER=1000;

    public static final int REFRESH_INTERVAL=900_000;

    public static final String TEMPLATE_NAME_PREFIEX = "template:";

    public static final int FORM_VALIDATION_MSG_TRIM_FIELDID = 1019;

    /**
     * Criteria values naming which metadata is meant: active links, active link guides, forms, or
     * all of them.
     */
    public static final String METADATA_CRITERIA_ACTIVELINK = "al";

    public static final String METADATA_CRITERIA_ACTIVELINK_GUIDE = "alg";

    public static final String METADATA_CRITERIA_FORM= "form";

    public static final String METADATA_CRITERIA_ALL = "all";

    /**
     * Names of the caches for form, active link and active link guide JSON, progress bar widget
     * mappings, and shared resource JSON.
     */
    public static final String FORM_JSON_CACHE = "FormJson";

    public static final String AL_JSON_CACHE = "ALJson";

    public static final String ALG_JSON_CACHE = "ALGJson";

    public static final String PROGRESS_BAR_WIDGET_MAPPING_CACHE = "PBWMapping";

    public static final String AR_SHARED_RESOURCE_JSON_CACHE = "ARSharedResourceJson";

    /**
     * Header name and value pair marking a gzip-compressed body, as the HTTP Content-Encoding
     * header defines it.
     */
    public static final String CONTENT_ENCODING_HEADER_KEY = "Content-Encoding";

    public static final String COMPRESSION_ENCODING = "gzip";

    /**
     * Form whose mapping records are described by the six field ids below.
     */
    public static final String PROGRESS_BAR_WIDGET_MAPPING_FORM = "AR System Progress Bar Widget Mapping";

    public static final int MAPPING_IDENTIFIER_FIELD_ID = 41081;

    public static final int MAPPING_STATUS_VALUE_FIELD_ID = 41082;

    public static final int MAPPING_PROGRESS_BAR_COLOR_FIELD_ID = 41083;

    public static final int MAPPING_PRECEDENCE_FIELD_ID = 41084;

    public static final int MAPPING_NODE_ICON_FIELD_ID = 41085;

    public static final int MAPPING_NODE_FILL_COLOR_FIELD_ID = 41086;

    /**
     * Lists the six mapping field ids 41081 to 41086 in ascending order, with the identifier field
     * first and the node fill color field last.
     */
    public static final int[] MAPPING_FIELD_IDS = { MAPPING_IDENTIFIER_FIELD_ID, MAPPING_STATUS_VALUE_FIELD_ID,
            MAPPING_PROGRESS_BAR_COLOR_FIELD_ID, MAPPING_PRECEDENCE_FIELD_ID, MAPPING_NODE_ICON_FIELD_ID,
            MAPPING_NODE_FILL_COLOR_FIELD_ID };

    public static final List<String> MY_CONSTANT = Arrays.asList("foo", "bar", "baz");

    /**
     * Option lists for button type, size and icon position. Arrays.asList returns fixed-size
     * lists, so add or remove throws UnsupportedOperationException.
     */
    public static final List<String> BUTTON_TYPE = Arrays.asList("primary", "secondary", "tertiary", "success", "info",
            "warning", "critical", "special");

    public static final List<String> BUTTON_SIZE = Arrays.asList("xtra-small", "small", "large", "xtra-large", "block");

    public static final List<String> BUTTON_ICONPOSITION = Arrays.asList("left", "right");

    /**
     * Survey form names and field ids fall into ranges. NAME_FIELD_ID is 41250, question fields
     * are 41251 to 41257, option fields are 41261 to 41266, and response fields are 41271 to
     * 41277.
     */
    public static final String SURVEY_MAPPING_DEFINITION = "Survey Component Definition";

    public static final int NAME_FIELD_ID = 41250;

    // Question Fields 

    public static final int QUESTION_FORM_NAME_FIELD_ID = 41251;

    public static final int QUESTION_FORM_QUESTION_FIELD_ID = 41252;

    public static final int QUESTION_FORM_QUESTION_LABEL_FIELD_ID = 41253;

    public static final int QUESTION_FORM_QUESTION_LOCALE_FIELD_ID = 41254;

    public static final int QUESTION_FORM_QUESTION_OPTIONTYPE_FIELD_ID = 41255;

    public static final int QUESTION_FORM_QUESTION_SEQUENCE_FIELD_ID = 41256;

    public static final int QUESTION_FORM_QUESTION_REGEX_FIELD_ID = 41257;

    /**
     * Question fields without QUESTION_FORM_NAME_FIELD_ID: the six ids 41252 to 41257 in ascending
     * order.
     */
    public static final int[] QUESTION_FORM_FIELD_IDS = { QUESTION_FORM_QUESTION_FIELD_ID, QUESTION_FORM_QUESTION_LABEL_FIELD_ID,
            QUESTION_FORM_QUESTION_LOCALE_FIELD_ID, QUESTION_FORM_QUESTION_OPTIONTYPE_FIELD_ID,
            QUESTION_FORM_QUESTION_SEQUENCE_FIELD_ID, QUESTION_FORM_QUESTION_REGEX_FIELD_ID};

    // Option fields
    public static final int OPTION_FORM_NAME_FIELD_ID = 41261;

    public static final int OPTION_FORM_QUESTION_FIELD_ID = 41262;

    public static final int OPTION_FORM_OPTION_FIELD_ID = 41263;

    public static final int OPTION_FORM_OPTION_LABEL_FIELD_ID = 41264;

    public static final int OPTION_FORM_OPTION_LOCALE_FIELD_ID = 41265;

    public static final int OPTION_FORM_OPTION_SEQUENCE_FIELD_ID =41266;

    /**
     * Option fields without OPTION_FORM_NAME_FIELD_ID: the five ids 41262 to 41266 in ascending
     * order.
     */
    public static final int[] OPTION_FORM_FIELD_IDS = { OPTION_FORM_QUESTION_FIELD_ID,
            OPTION_FORM_OPTION_FIELD_ID, OPTION_FORM_OPTION_LABEL_FIELD_ID, OPTION_FORM_OPTION_LOCALE_FIELD_ID,
            OPTION_FORM_OPTION_SEQUENCE_FIELD_ID};

    // Response Form fields
    public static final int RESPONSE_FORM_NAME_FIELD_ID = 41271;

    public static final int RESPONSE_FORM_ENTITYID_FIELD_ID = 41272;

    public static final int RESPONSE_FORM_QUESTION_FIELD_ID = 41273;

    public static final int RESPONSE_FORM_OPTION_FIELD_ID = 41274;

    public static final int RESPONSE_FORM_OPTION_VALUE_FIELD_ID = 41275;

    public static final int RESPONSE_FORM_SUBMITTER_FIELD_ID = 41276;

    public static final int RESPONSE_DRIVEN_FLAG = 41277;

    /**
     * Response fields without RESPONSE_FORM_NAME_FIELD_ID and RESPONSE_DRIVEN_FLAG: the five ids
     * 41272 to 41276 in ascending order.
     */
    public static final int[] RESPONSE_FORM_FIELDS_IDS = { RESPONSE_FORM_ENTITYID_FIELD_ID,
            RESPONSE_FORM_QUESTION_FIELD_ID, RESPONSE_FORM_OPTION_FIELD_ID, RESPONSE_FORM_OPTION_VALUE_FIELD_ID,
            RESPONSE_FORM_SUBMITTER_FIELD_ID };

    /**
     * All 21 survey ids in ascending order. NAME_FIELD_ID comes first, then each group's name
     * field followed by its other fields, ending with RESPONSE_DRIVEN_FLAG. The four name fields
     * and RESPONSE_DRIVEN_FLAG appear only in this array.
     */
    public static final int[] SURVEY_DEFINITION_MAPPING_FIELDS_IDS = { NAME_FIELD_ID, 
                                                                        QUESTION_FORM_NAME_FIELD_ID,
                                                                        QUESTION_FORM_QUESTION_FIELD_ID,
                                                                        QUESTION_FORM_QUESTION_LABEL_FIELD_ID,
                                                                        QUESTION_FORM_QUESTION_LOCALE_FIELD_ID,
                                                                        QUESTION_FORM_QUESTION_OPTIONTYPE_FIELD_ID,
                                                                        QUESTION_FORM_QUESTION_SEQUENCE_FIELD_ID,
                                                                        QUESTION_FORM_QUESTION_REGEX_FIELD_ID,
                                                                        OPTION_FORM_NAME_FIELD_ID,
                                                                        OPTION_FORM_QUESTION_FIELD_ID,
                                                                        OPTION_FORM_OPTION_FIELD_ID,
                                                                        OPTION_FORM_OPTION_LABEL_FIELD_ID,
                                                                        OPTION_FORM_OPTION_LOCALE_FIELD_ID,
                                                                        OPTION_FORM_OPTION_SEQUENCE_FIELD_ID,
                                                                        RESPONSE_FORM_NAME_FIELD_ID,
                                                                        RESPONSE_FORM_ENTITYID_FIELD_ID,
                                                                        RESPONSE_FORM_QUESTION_FIELD_ID,
                                                                        RESPONSE_FORM_OPTION_FIELD_ID,
                                                                        RESPONSE_FORM_OPTION_VALUE_FIELD_ID,
                                                                        RESPONSE_FORM_SUBMITTER_FIELD_ID,
                                                                        RESPONSE_DRIVEN_FLAG };

    public static final String ONENTRY_ACTIVELINK_NAME = "onEntry`!";
    
    /**
     * Same value as the private ENCODING constant in CachedBackchannelService, which keeps its own
     * copy.
     */
    public static final String DEFAULT_CHAR_ENCODING="UTF-8";   
    
    public static final int AR_DPROP_SWITCH_TO_TEXT_VIEW = 5379;

    /**
     * Form described by the four CCS field ids below. CCS_FIELDS_IDS lists them in the order
     * component name, component type, setting name and setting value.
     */
    public static final String CCS_FORM_NAME = "AR System Configuration Component Setting";

    public static final int CCS_FIELD_COMPONENT_NAME = 3200;

    public static final int CCS_FIELD_COMPONENT_TYPE = 3201;

    public static final int CCS_FIELD_SETTING_NAME = 3204;

    public static final int CCS_FIELD_SETTING_VALUE = 3205;

    public static final int[] CCS_FIELDS_IDS = { CCS_FIELD_COMPONENT_NAME, CCS_FIELD_COMPONENT_TYPE,
            CCS_FIELD_SETTING_NAME, CCS_FIELD_SETTING_VALUE };

    /**
     * Component type and setting name that together identify the base URL setting among the
     * configuration component settings.
     */
    public static final String IS_BASE_URL_COMPONENT_TYPE ="com.bmc.arsys.smartit";

    public static final String IS_BASE_URL_SETTING_KEY ="innovation_suite.base.url";

    public static final String GAINSIGHT_BUNDLE_ID = "ITSM";

    /**
     * Built by concatenating two constants, so it is itself a compile-time constant, ending in the
     * value of GAINSIGHT_BUNDLE_ID.
     */
    public static final String RX_TELEMTRY_URL = "/api/rx/application/telemetry/configuration/" + GAINSIGHT_BUNDLE_ID;

}
