/*
 * Bundles results returned to a client: messages, entry lists, set-entry results, status entries,
 * a match count and match type, per-table attachment file statuses, a server log string, an error
 * type, and field type information keyed by Integer. It inherits resourceData from
 * ResourceResponse. JAXB annotations mark this class and the attachment class as XML root
 * elements. Two nested classes hold the attachment statuses and the field type details.
 */
package com.prilevel.arsys.rest.domain;

import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * JAXB's default access binds public getter and setter pairs, so each private field here reaches
 * the XML through its accessor pair.
 */
@XmlRootElement
public class ResponceEmitter extends ResourceResponse {

    private List<MessageAction> messageList;
    private List<EntryResponceData> entryList;
    private List<EntryResponceData> setEntryResult;
    private List<EntryResponceData> status;
    /**
     * Typed as Number, so callers may store any numeric wrapper.
     */
    private Number numMatches;
    private String matchType;
    private TableAttachmentDataResponse[] tableAttachmentDataResponse;
    private String serverlog;
    /**
     * Primitive, so it reads 0 until setErrorType is called.
     */
    private int   errorType;
    private Map<Integer, FieldTypeInfo> fieldTypes;

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public List<MessageAction> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<MessageAction> messageList) {
        this.messageList = messageList;
    }

    public List<EntryResponceData> getEntryList() {
        return entryList;
    }

    public void setEntryList(List<EntryResponceData> entryList) {
        this.entryList = entryList;
    }

    public List<EntryResponceData> getSetEntryResult() {
        return setEntryResult;
    }

    public void setSetEntryResult(List<EntryResponceData> setEntryResult) {
        this.setEntryResult = setEntryResult;
    }

    public List<EntryResponceData> getStatus() {
        return status;
    }

    public void setStatus(List<EntryResponceData> status) {
        this.status = status;
    }

    public Number getNumMatches() {
        return numMatches;
    }

    public void setNumMatches(Number numMatches) {
        this.numMatches = numMatches;
    }

    public String getMatchType() {
        return matchType;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    public String getServerlog() {
        return serverlog;
    }

    public void setServerlog(String serverlog) {
        this.serverlog = serverlog;
    }

    public TableAttachmentDataResponse[] getTableAttachmentDataResponse() {
        return tableAttachmentDataResponse;
    }

    public void setTableAttachmentDataResponse(TableAttachmentDataResponse[] tableAttachmentDataResponse) {
        this.tableAttachmentDataResponse = tableAttachmentDataResponse;
    }


    public Map<Integer, FieldTypeInfo> getFieldTypes() {
        return fieldTypes;
    }

    public void setFieldTypes(Map<Integer, FieldTypeInfo> fieldTypes) {
        this.fieldTypes = fieldTypes;
    }

	/**
	 * factoryMethod tells JAXB to build instances through the private static newInstance method.
	 */
	@XmlRootElement
	@XmlType(factoryMethod = "newInstance")
    public static class TableAttachmentDataResponse{

        /**
         * Starts as an empty HashMap, so addFileStatus works on a new instance without first
         * calling setFiles. setFiles replaces the map, and passing null there makes later
         * addFileStatus calls throw NullPointerException.
         */
        private Map<String, String> files = new HashMap<String, String>();

        public Map<String, String> getFiles() {
            return files;
        }

        public void setFiles(Map<String, String> files) {
            this.files = files;
        }

        private static TableAttachmentDataResponse newInstance() {
            return new TableAttachmentDataResponse();
        }

        /**
         * Keyed by file name, so adding the same name twice keeps only the later status. For
         * example, "a.txt" with "ok" and then with "failed" leaves "failed".
         */
        public void addFileStatus(String fileName, String status){
            files.put(fileName, status);
        }
    }

    /**
     * Carries no XML annotations. Holds a numeric field type and an optional map from Long keys to
     * strings.
     */
    public static class FieldTypeInfo{
    	private int fieldType;
    	private Map<Long, String> options;
    	
        public FieldTypeInfo(int fieldType, Map<Long, String> options) {
            this.fieldType = fieldType;
            this.options = options;
        }

        /**
         * Leaves options null, so callers reading getOptions must handle null.
         */
        public FieldTypeInfo(int fieldType) {
			this.fieldType = fieldType;
		}

		public int getFieldType() {
            return fieldType;
        }

        public void setFieldType(int fieldType) {
            this.fieldType = fieldType;
        }

        public Map<Long, String> getOptions() {
            return options;
        }

        public void setOptions(Map<Long, String> options) {
            this.options = options;
        }

        @Override
        public String toString() {
            // FieldTypeInfo extends Object directly, so the output begins with Object's default
            // text (class name, '@', hex hash code) and then adds fieldType and options.
            StringBuffer string = new StringBuffer(super.toString());
            return string.append("FieldTypeInfo [fieldType=").append(fieldType).append(", options=").append(options).append("]").toString();
        }
    }


}
