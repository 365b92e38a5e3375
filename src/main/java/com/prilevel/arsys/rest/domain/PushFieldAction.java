/*
 * Holds the settings of an active link action whose type string is "pushField": match-handling
 * codes, a qualifier with its server and schema, a set of qualifying field ids, and maps keyed by
 * Integer to expressions, to data types and to selection option lists. Callers fill it through
 * setters or the public fields. toString renders all of these together with the sequence and
 * actionType inherited from ActivelinkAction.
 */
package com.prilevel.arsys.rest.domain;

import com.prilevel.arsys.goat.action.Expression;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class PushFieldAction extends ActivelinkAction {

    public long mMultiMatch;

    public long mNoMatch;

    public String mQualifier;

    public String mServer;

    public String mSchema;

    /**
     * Raw Set, so the element type is not checked at compile time; toString prints it through the
     * set's own toString.
     */
    public Set qualFieldIds;

    private Map<Integer, Expression> fieldMapping;

    private Map<Integer, Integer> fieldMappingDataType;

    /**
     * Public and has a setter but no getter; toString does not include it.
     */
    public boolean sampleData;

    public void setSampleData(boolean sampleData) {
        this.sampleData = sampleData;

    }

    public PushFieldAction() {
        // actionType is inherited, and this constructor fixes it to "pushField" until something
        // assigns the field again.
        actionType = "pushField";
    }

    public long getmMultiMatch() {
        return mMultiMatch;
    }

    public void setmMultiMatch(long mMultiMatch) {
        this.mMultiMatch = mMultiMatch;
    }

    public long getmNoMatch() {
        return mNoMatch;
    }

    public void setmNoMatch(long mNoMatch) {
        this.mNoMatch = mNoMatch;
    }

    public String getmQualifier() {
        return mQualifier;
    }

    public void setmQualifier(String mQualifier) {
        this.mQualifier = mQualifier;
    }

    public String getmServer() {
        return mServer;
    }

    public void setmServer(String mServer) {
        this.mServer = mServer;
    }

    public String getmSchema() {
        return mSchema;
    }

    public void setmSchema(String mSchema) {
        this.mSchema = mSchema;
    }

    public Set getQualFieldIds() {
        return qualFieldIds;
    }

    public void setQualFieldIds(Set qualFieldIds) {
        this.qualFieldIds = qualFieldIds;
    }

    public Map<Integer, Expression> getFieldMapping() {
        return fieldMapping;
    }

    public void setFieldMapping(Map<Integer, Expression> fieldMapping) {
        this.fieldMapping = fieldMapping;
    }

    public Map<Integer, Integer> getFieldMappingDataType() {
        return fieldMappingDataType;
    }

    public void setFieldMappingDataType(Map<Integer, Integer> fieldMappingDataType) {
        this.fieldMappingDataType = fieldMappingDataType;
    }

    @Override
    public String toString() {
        // Up to mSchema, labels and values are joined with no separator, so mMultiMatch 2 and
        // mNoMatch 0 render as "mMultiMatch2mNoMatch0"; only sequence onward use the ", name="
        // form.
        StringBuilder buffer = new StringBuilder(
                "PushFieldAction [" + "mMultiMatch" + mMultiMatch + "mNoMatch" + mNoMatch + "mQualifier" + mQualifier + "qualFieldIds" + qualFieldIds +
                "mServer" + mServer + "mSchema" + mSchema + ", sequence=" + sequence + ", actionType=" + actionType + ", " + "fieldMapping=[");
        // A null map leaves the brackets empty, giving "fieldMapping=[]". Each entry becomes "{
        // key:value }", and entries sit back to back in the map's iteration order.
        if (fieldMapping != null && fieldMapping.keySet() != null) {
            for (Map.Entry<Integer, Expression> entry : fieldMapping.entrySet()) {
                Integer key = entry.getKey();
                Object value = entry.getValue();
                buffer.append("{ " + key + ":" + value + " }");
            }
        }
        buffer.append("], fieldMappingDataType=[");
        if (fieldMappingDataType != null && fieldMappingDataType.keySet() != null) {
            for (Map.Entry<Integer, Integer> entry : fieldMappingDataType.entrySet()) {
                Integer key = entry.getKey();
                Object value = entry.getValue();
                buffer.append("{ " + key + ":" + value + " }");
            }
        }
        buffer.append("]");
        // Unlike the two sections above, this section is left out entirely when the map is null,
        // so the output then ends right after the data-type brackets.
        if (fieldOptionsMapping != null && fieldOptionsMapping.keySet() != null) {
            buffer.append(", fieldOptionsMapping=[");
            for (Map.Entry<Integer, List<SelectionOptions>> entry : fieldOptionsMapping.entrySet()) {
                Integer key = entry.getKey();
                Object value = entry.getValue();
                buffer.append("{ " + key + ":" + value + " }");
            }
            buffer.append("]");
        }
        return buffer.toString();
    }

    /**
     * Each Integer key maps to a list of SelectionOptions, and toString prints each list through
     * the list's own toString.
     */
    private Map<Integer, List<SelectionOptions>> fieldOptionsMapping;

    public Map<Integer, List<SelectionOptions>> getFieldOptionsMapping() {
        return fieldOptionsMapping;
    }

    public void setFieldOptionsMapping(Map<Integer, List<SelectionOptions>> fieldOptionsMapping) {
        this.fieldOptionsMapping = fieldOptionsMapping;
    }

}
