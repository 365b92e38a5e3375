package com.prilevel.arsys.api;

/**
 This class contains the information describing a single alert.
 */

public class AlertMessageInfo {

    private Timestamp timestamp;
    private int sourceType;
    private int priority;
    private String alertText;
    private String sourceTag;
    private String serverName;
    private String formName;
    private String objectId;

    /**
     constructor for AlertMessageInfo
     */
    public AlertMessageInfo () {
    }

    /**
     constructor for AlertMessageInfo

     @param timestamp
     The time when the alert was generated.

     @param type
     The source of the alert.

     @param priority
     The priority of the alert.

     @param text
     Text describing the alert.

     @param tag
     A string identifying the process instance that generated the alert

     @param serverName
     The name of the server that is generating the alert

     @param formName
     The name of the applicable form

     @param applicationId
     The id of the applicable object
     */
    public AlertMessageInfo(Timestamp timestamp, int type, int priority, String text, String tag,
                            String serverName, String formName, String applicationId) {

        this.sourceType = type;
        this.priority = priority;
        this.alertText = text;
        this.sourceTag = tag;
        this.serverName = serverName;
        this.formName = formName;
        // objectId takes the applicationId argument.
        objectId = applicationId;

        // clone passed timestamp in, if non-null
        try {
            // The timestamp is cloned, so later changes to the caller's object do not alter this
            // alert. A null timestamp stays null.
            this.timestamp = (timestamp != null ? (Timestamp)timestamp.clone() : null);
        }
        catch (CloneNotSupportedException e) {
            // The constructor declares no checked exceptions, so the checked
            // CloneNotSupportedException is rethrown as an unchecked InternalError.
            throw new InternalError("Clone not supported");  
        }
    }

    /**
     returns the alert text
     */
    public String getAlertText() {
        return alertText;
    }

    /**
     returns the form name
     */
    public String getFormName() {
        return formName;
    }

    /**
     returns the object id
     */
    public String getObjectId() {
        return objectId;
    }

    /**
     returns the alert priority
     */
    public int getPriority() {
        return priority;
    }

    /**
     returns the name of the server that generated the alert
     */
    public String getServerName() {
        return serverName;
    }

    /**
     returns a string id to identify the process that generated
     the alert
     */
    public String getSourceTag() {
        return sourceTag;
    }

    /**
     returns the type of the source that generated the alert
     */
    public int getSourceType() {
        return sourceType;
    }

    /**
     returns the time the alert was generated
     */
    public Timestamp getTimestamp() {
        // Returns the stored timestamp itself, not a copy like the one the constructor makes.
        return timestamp;
    }
    
}
