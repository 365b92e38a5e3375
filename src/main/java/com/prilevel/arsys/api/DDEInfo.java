package com.prilevel.arsys.api;

import java.util.Objects;

/**
 *
 * DDEInfo contains the description for the properties in the DDE object type active link.<br>
 * <ul>
 * <li>m_serviceName - the name of the server providing a particular DDE service</li>
 * <li>m_topic - a particular window/document that is of interest to the active link</li>
 * <li>m_item - a particular parcel of data defined within topic</li>
 * <li>m_action - one of the following actions:
 *     <ul>
 *     <li>poke - send unsolicited item/data pair to server</li>
 *     <li>request - retrieve item/data pair from server</li>
 *     <li>advise - application wants to know when item changes</li>
 *     <li>unadvise - stop asking to be advised of changes</li>
 *     <li>execute - send data (in the form of a string representing a command)
 *           to application to act upon</li>
 *     <li>terminate - terminate the DDE communication link with the other application</li>
 *     </ul>
 * </li>
 * <li>m_pathToProgram - the path to an application that Remedy can launch if no other
 *                     application is already listening for DDE requests</li>
 * <li>m_command - the command to be sent to the other application.</li>
 * </ul>
 *
 */
public class DDEInfo implements Cloneable {

  /**  default constructor  */
  public DDEInfo() {
  }
  /**
   * Constructor
   *
   * @param serviceName the name of the server providing a particular DDE service
   * @param topic a particular window/document that is of interest to the active link
   * @param item a particular parcel of data defined within topic
   * @param action May be one of:
   *     <ul>
              <li>AR_DDE_ADVISE</b> application wants to know when item changes  0</li>
              <li>AR_DDE_EXECUTE</b> send data as command-string to application to interpret  1</li>
              <li>AR_DDE_POKE</b> send unsolicited data as item/data pair to server  2</li>
              <li>AR_DDE_REQUEST</b> retrieve data as item/data pair from server  3</li>
              <li>AR_DDE_TERMINATE</b> terminate DDE communication link with other application  4</li>
              <li>AR_DDE_UNADVISE</b>  stop asking to be advised of changes  5</li>
            </ul>
   * @param pathToProgram the path to an application that Remedy can launch if no other
   *                     application is already listening for DDE requests
   * @param command The command to pass to this application
   */
  public DDEInfo(String serviceName, String topic, String item,
                 long action, String pathToProgram,
                 String command) {

    // Values are stored as given; nulls are accepted and action is not checked against the
    // documented codes 0 to 5.
    m_serviceName = serviceName;
    m_topic = topic;
    m_item = item;
    m_action = action;
    m_pathToProgram = pathToProgram;
    m_command = command;
  }


  /**
   * clone function -- does a deep copy of an Object
   *
   * @return Object	-- Is usually cast to DDEInfo
   */
  public Object clone() throws CloneNotSupportedException {
    // Object.clone already copies every field into the new instance, m_action included.
    DDEInfo temp = (DDEInfo)super.clone();

    // These assign the same String references the shallow copy already holds; String is immutable,
    // so sharing them between copies is harmless.
    temp.m_serviceName = m_serviceName;
    temp.m_topic = m_topic;
    temp.m_item = m_item;
    temp.m_pathToProgram = m_pathToProgram;
    temp.m_command = m_command;
    // The copy shares no mutable state with this object, so a setter called on one does not affect
    // the other.
    return temp;
  }

  /**
   * Compares every member; a DDE exchange holds no assignment, so the four widget strings of the
   * workflow comparison (Util.equals) change nothing here.
   */
  public boolean equals(DDEInfo other, String dateWidget, String timeWidget,
      String timeOfDayWidget, String currencyWidget) {
    return other != null && Objects.equals(m_serviceName, other.m_serviceName)
        && Objects.equals(m_topic, other.m_topic) && Objects.equals(m_item, other.m_item)
        && m_action == other.m_action && Objects.equals(m_pathToProgram, other.m_pathToProgram)
        && Objects.equals(m_command, other.m_command);
  }

  static boolean equals(DDEInfo info1, DDEInfo info2, String dateWidget, String timeWidget,
      String timeOfDayWidget, String currencyWidget) {
    return info1 == null ? info2 == null : info1.equals(info2, dateWidget, timeWidget, timeOfDayWidget, currencyWidget);
  }


  /**
   * return the action
   *
   * @return long     May be one of:
   *          <ul>
              <li>AR_DDE_ADVISE</b> application wants to know when item changes  0</li>
              <li>AR_DDE_EXECUTE</b> send data as command-string to application to interpret  1</li>
              <li>AR_DDE_POKE</b> send unsolicited data as item/data pair to server  2</li>
              <li>AR_DDE_REQUEST</b> retrieve data as item/data pair from server  3</li>
              <li>AR_DDE_TERMINATE</b> terminate DDE communication link with other application  4</li>
              <li>AR_DDE_UNADVISE</b>  stop asking to be advised of changes  5</li>
            </ul>
   */
  public long getAction() {
    // Returns the stored code unchanged, even when it lies outside 0 to 5.
    return m_action;
  }
  /**
   * return the command
   *
   * @return String     the command to be sent to the other application.
   */
  public String getCommand() {
    // Null when built with the default constructor and never set.
    return m_command;
  }
  /**
   * return the item
   *
   * @return String     a particular parcel of data defined within topic
   */
  public String getItem() {
    return m_item;
  }
  /**
   * return the path to program
   *
   * @return String     The path to an application that Remedy can launch if no other
   *                     application is already listening for DDE requests
   */
  public String getPathToProgram() {
    // Every String getter follows the same rule: null until a constructor argument or a setter
    // supplies a value.
    return m_pathToProgram;
  }
  /**
   * return the service name
   *
   * @return String     The name of the server providing a particular DDE service
   */
  public String getServiceName() {
    return m_serviceName;
  }
  /**
   * return the topic
   *
   * @return String     A particular window/document that is of interest to the active link
   */
  public String getTopic() {
    return m_topic;
  }
  /**
   * Set the action
   *
   * @param action May be one of:
   *     <ul>
              <li>AR_DDE_ADVISE</b> application wants to know when item changes  0</li>
              <li>AR_DDE_EXECUTE</b> send data as command-string to application to interpret  1</li>
              <li>AR_DDE_POKE</b> send unsolicited data as item/data pair to server  2</li>
              <li>AR_DDE_REQUEST</b> retrieve data as item/data pair from server  3</li>
              <li>AR_DDE_TERMINATE</b> terminate DDE communication link with other application  4</li>
              <li>AR_DDE_UNADVISE</b>  stop asking to be advised of changes  5</li>
            </ul>
   */
  public void setAction(long action) {
    // No range check is made and any long is stored, so callers must pass one of the documented
    // codes themselves.
    m_action = action;
  }
  /**
   * Set the command
   *
   * @param command The command to be sent to the other application.
   */
  public void setCommand(String command) {
    // Setters store the reference without copying or validating it; passing null sets the field to
    // null.
    m_command = command;
  }
  /**
   * Set the item
   *
   * @param item A particular parcel of data defined within topic
   */
  public void setItem(String item) {
    m_item = item;
  }
  /**
   * Set the path to the program
   *
   * @param pathToProgram The path to an application that Remedy can launch if no other
   *                     application is already listening for DDE requests
   */
  public void setPathToProgram(String pathToProgram) {
    // The path is only stored here; nothing in this class checks that it exists.
    m_pathToProgram = pathToProgram;
  }
  /**
   * Set the name of the service
   *
   * @param serviceName The name of the server providing a particular DDE service
   */
  public void setServiceName(String serviceName) {
    m_serviceName = serviceName;
  }
  /**
   * Set the topic
   *
   * @param topic A particular window/document that is of interest to the active link
   */
  public void setTopic(String topic) {
    m_topic = topic;
  }
  /** the name of the server providing a particular DDE service */
  private String m_serviceName;
  /** a particular window/document that is of interest to the active link */
  private String m_topic;
  /** a particular parcel of data defined within topic */
  private String m_item;
  /** One of:
       <ul>
              <li>AR_DDE_ADVISE</b> application wants to know when item changes  0</li>
              <li>AR_DDE_EXECUTE</b> send data as command-string to application to interpret  1</li>
              <li>AR_DDE_POKE</b> send unsolicited data as item/data pair to server  2</li>
              <li>AR_DDE_REQUEST</b> retrieve data as item/data pair from server  3</li>
              <li>AR_DDE_TERMINATE</b> terminate DDE communication link with other application  4</li>
              <li>AR_DDE_UNADVISE</b>  stop asking to be advised of changes  5</li>
            </ul>
   */
  private long m_action;
  /** the path to an application that Remedy can launch if no other
   *application is already listening for DDE requests */
  private String m_pathToProgram;
  /** the command to be sent to the other application */
  private String m_command;
}
