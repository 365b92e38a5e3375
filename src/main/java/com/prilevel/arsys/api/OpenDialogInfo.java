/*
 * Holds the parameters for opening a dialog: target server, schema and view label, input and
 * output field assignments, window mode, query, message, polling interval, report string, sort
 * order, target location and flags. The three name fields are copied by constructor on every get
 * and set, so callers never hold the stored instances. Arrays, query and message are stored and
 * returned by reference. clone gives the copy its own names and its own clone of every field
 * assignment, but shares the query, message and sort list.
 */
package com.prilevel.arsys.api;

public class OpenDialogInfo implements Cloneable {

    private ServerNameID m_serverName;
    private NameID m_schemaName, m_vuiLabel;
    private boolean m_closeBox;
    private FieldAssignInfo[] m_inputValueFieldPairs, m_outputValueFieldPairs;
    private int m_windowMode;
    private QualifierInfo m_query;
    private boolean m_noMatchContinue;
    private MessageInfo m_msg;
    private long m_pollinginterval;
    private String m_reportString;
    private SortInfo[] m_sortOrderList;
    private String m_targetLocation;
    private boolean m_suppressEmptyLst;

    /**
     * Leaves the names and both assignment arrays null, so they must be set before clone, which
     * dereferences all five.
     */
    public OpenDialogInfo(){}

    public OpenDialogInfo(String serverName, 
                          String schemaName, 
                          String vuiLabel, 
                          boolean closeBox,
                          FieldAssignInfo[] inputValueFieldPairs,
                          FieldAssignInfo[] outputValueFieldPairs,
                          int windowMode,
                          QualifierInfo query,
                          boolean noMatchContinue,
                          MessageInfo msg,
                          long pollinginterval,
                          String reportString,
                          SortInfo[] sortOrderList,
                          String targetLocation,
                          boolean suppressEmptyLst){
        // Each string is wrapped in a new ID object owned only by this instance.
        m_serverName = new ServerNameID(serverName);
        m_schemaName = new NameID(schemaName);
        m_vuiLabel = new NameID(vuiLabel);
        m_closeBox = closeBox;
        // Assignment and sort arrays are kept by reference, so writes to the caller's array show
        // through here.
        m_inputValueFieldPairs = inputValueFieldPairs;
        m_outputValueFieldPairs = outputValueFieldPairs;
        m_windowMode = windowMode;
        m_query = query;
        m_noMatchContinue = noMatchContinue;
        m_msg = msg;
        m_pollinginterval = pollinginterval;
        m_reportString = reportString;
        m_sortOrderList = sortOrderList;
        m_targetLocation = targetLocation;
        m_suppressEmptyLst = suppressEmptyLst;
    }

    public Object clone() throws CloneNotSupportedException {
        OpenDialogInfo openDialog = (OpenDialogInfo)super.clone();
        openDialog.m_serverName = (ServerNameID)m_serverName.clone();
        openDialog.m_schemaName = (NameID)m_schemaName.clone();
        openDialog.m_vuiLabel = (NameID)m_vuiLabel.clone();

        // Strings and primitives are shared with the shallow copy
        int i, length;
        // Each element is cloned, so editing one copy's assignments leaves the other's untouched;
        // m_query, m_msg and m_sortOrderList keep the references super.clone copied and stay
        // shared.
        length = m_inputValueFieldPairs.length;
        openDialog.m_inputValueFieldPairs = new FieldAssignInfo[length];
        for (i=0; i<length; i++){
            openDialog.m_inputValueFieldPairs[i] =
                (FieldAssignInfo)m_inputValueFieldPairs[i].clone();
        }

        length = m_outputValueFieldPairs.length;
        openDialog.m_outputValueFieldPairs = new FieldAssignInfo[length];
        for (i=0; i<length; i++){
            openDialog.m_outputValueFieldPairs[i] =
                (FieldAssignInfo)m_outputValueFieldPairs[i].clone();
        }
        return openDialog;
    }

    public boolean getCloseBox(){
        return m_closeBox;
    }

    /**
     * Returns the stored array itself, so writing its elements changes this object and any object
     * sharing the array.
     */
    public FieldAssignInfo[] getInputValueFieldPairs(){
        return m_inputValueFieldPairs;
    }

    public MessageInfo getMsg(){
        return m_msg;
    }

    public boolean getNoMatchContinue(){
        return m_noMatchContinue;
    }

    public FieldAssignInfo[] getOutputValueFieldPairs(){
        return m_outputValueFieldPairs;
    }

    public long getPollinginterval(){
        return m_pollinginterval;
    }

    public QualifierInfo getQuery(){
        return m_query;
    }

    public String getReportString(){
        return m_reportString;
    }

    public NameID getSchemaName(){
        // A fresh copy is returned, so changing it does not alter the stored schema name.
        return new NameID(m_schemaName);
    }

    public ServerNameID getServerName(){
        return new ServerNameID(m_serverName);
    }

    public SortInfo[] getSortOrderList(){
        return m_sortOrderList;
    }

    public boolean getSuppressEmptyLst(){
        return m_suppressEmptyLst;
    }

    public String getTargetLocation(){
        return m_targetLocation;
    }

    public NameID getVuiLabel(){
        return new NameID(m_vuiLabel);
    }

    public int getWindowMode(){
        return m_windowMode;
    }

    public void setCloseBox(boolean s) {
        m_closeBox = s;
    }

    public void setInputValueFieldPairs(FieldAssignInfo[] s) {
        m_inputValueFieldPairs = s;
    }

    public void setMsg(MessageInfo s) {
        m_msg = s;
    }

    public void setNoMatchContinue(boolean s) {
        m_noMatchContinue = s;
    }

    public void setOutputValueFieldPairs(FieldAssignInfo[] s) {
        m_outputValueFieldPairs = s;
    }

    public void setPollinginterval(long s) {
        m_pollinginterval = s;
    }

    public void setQuery(QualifierInfo s) {
        m_query = s;
    }

    public void setReportString(String s) {
        m_reportString = s;
    }

    public void setSchemaName(NameID schemaName){
        // Stores a copy, so later changes to the caller's NameID do not reach this object.
        m_schemaName = new NameID(schemaName);
    }

    public void setServerName(ServerNameID serverName){
        m_serverName = new ServerNameID(serverName);
    }

    /**
     * Not copied here nor by clone, so the sort list stays shared with the caller and with clones.
     */
    public void setSortOrderList(SortInfo[] s) {
        m_sortOrderList = s;
    }

    public void setSuppressEmptyLst(boolean s) {
        m_suppressEmptyLst = s;
    }

    public void setTargetLocation(String s){
        m_targetLocation = s;
    }

    public void setVuiLabel(NameID vuiLabel){
        m_vuiLabel = new NameID(vuiLabel);
    }

    public void setWindowMode(int s){
        m_windowMode = s;
    }
}
