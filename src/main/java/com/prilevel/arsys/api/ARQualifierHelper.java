package com.prilevel.arsys.api;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Resolves field references, given either as an id string or as a label/name, against a local form
 * and optionally a remote form. The maps are built by generateFieldMaps or injected through the
 * setters.
 */
public class ARQualifierHelper implements Cloneable
{
    // fields that identify fields in the local form(s)
    private HashMap                     m_localFieldLabelMap;
    private HashMap                     m_localFieldIdMap;
    private long                        m_vuiId;

    // fields that identify fields in the remote form(s)
    private HashMap                     m_remoteFieldNameMap;
    private HashMap                     m_remoteFieldIdMap;


    /**
     * Resets the field maps and the vui id.
     */
    public  void ARQualifierHelper() {
        m_localFieldLabelMap = null;
        m_localFieldIdMap = null;
        m_vuiId = 0;
        m_remoteFieldNameMap = null;
        m_remoteFieldIdMap = null;
    }

    /**
     * returns the local qualifier.
     * @return the local qualifier
     */
    private native QualifierInfo getQualifier(ARServerUser currentUser, String qualString, long vuiId)
            throws ARException;

    /**
     * returns the local qualifier.
     * @return the local qualifier
     */
    public QualifierInfo getQualifier(ARServerUser currentUser, String qualString)
            throws ARException
    {
        // With no label map there is nothing to resolve names against, so null is returned and the
        // native call is skipped.
        if (null == m_localFieldLabelMap) {
            return null;
        }
        return getQualifier(currentUser, qualString, m_vuiId);
    }

    /**
     * generate the hashmaps that map field names and field ids for fields in local and remote forms
     *
     * @param localFields       the fields in the local form(s)
     * @param vuiId             vui id
     * @param remoteForm        suffix for the local history label (defaults to "-History")
     * @param remoteFields      the fields in the remote form
     *
     */
    public void generateFieldMaps(Field[]localFields, long vuiId,
                                  String remoteForm, Field[]remoteFields)
    {
        String            fieldName = null;
        String            histLabel = null;
        DisplayInstanceMap dispInst = null;
        Field             historyField = null;
        InternalID        vuiID;
        DataType          dataType;

        // create map to store field label and field id of local fields
        m_localFieldLabelMap = new HashMap();
        m_localFieldIdMap = new HashMap();

        // create a map to store CORE field name and ID for remote form
        if ((remoteFields != null) && (remoteFields.length > 0)) {
            m_remoteFieldNameMap = new HashMap ();
            m_remoteFieldIdMap = new HashMap ();
        }

        // Get to the labels for the fields so that we can build a map.
        m_vuiId = vuiId;
        vuiID = new InternalID(vuiId);
        for (int i = 0; i < localFields.length; ++i) {
            dispInst = null;
            dataType = DataType.toDataType(localFields[i].getDataType());
            // Layout-only types (column, page holder, page, table, trim) are skipped, so they can
            // never be found by id or by label.
            if ((dataType == DataType.COLUMN) ||
                    (dataType == DataType.PAGE_HOLDER) ||
                    (dataType == DataType.PAGE) ||
                    (dataType == DataType.TABLE) ||
                    (dataType == DataType.TRIM))
                continue;
            dispInst = localFields[i].getDisplayInstance();

            // With vui id 0 the field name is used as the label. Otherwise the vui label from
            // property 20 is used, and the name is the fallback when that property is absent.
            if (vuiId == 0)
            {
                fieldName = localFields[i].getName().toString();
            }
            else
            {
                // property 20 holds the field label for the vui
                Value val = dispInst.getProperty(vuiID, new Integer(20));
                if (val != null)
                    fieldName = val.toString();
                else
                    fieldName = localFields[i].getName().toString();
            }

            // Field 7 and field 15 are paired. Field 7's label plus a suffix becomes an extra
            // label key that points at field 15. For example, label "Status" with a null or empty
            // remoteForm gives the key "Status-History".
            if ((localFields[i].getFieldID() == 7) && (fieldName != null)) {
                // determine history name for remote form
                if ((remoteForm == null) || (remoteForm.length() <= 0)) {
                    histLabel = fieldName + "-History";
                } else {
                    histLabel = fieldName + remoteForm;
                }
                // Keys are the string form of the field id, so id lookups must pass that same
                // string. A later field with an equal label replaces the earlier one in the label
                // map.
                m_localFieldIdMap.put(localFields[i].getFieldID() + "",
                        localFields[i]);
                m_localFieldLabelMap.put(fieldName,
                        localFields[i]);
            } else if ((localFields[i].getFieldID() == 15) && (fieldName != null)) {
                // save reference to history user field
                historyField = localFields[i];
                // Field 15 is indexed by id only. Its own label is never a key; it is reached
                // through the history label.
                m_localFieldIdMap.put(localFields[i].getFieldID() + "", localFields[i]);
            } else if (fieldName != null)
            {
                m_localFieldIdMap.put(localFields[i].getFieldID() + "",
                        localFields[i]);
                m_localFieldLabelMap.put(fieldName,
                        localFields[i]);
            }
        }

        // add history name for remote form to hashmap, mapped to history user field
        if ((histLabel != null) && (historyField != null)) {
            m_localFieldLabelMap.put(histLabel, historyField);
        }

        // the caller simply passes in the CORE field list from the remote form
        // we will extract names for each field at this point and build the map
        if (remoteFields == null) return;
        histLabel = null;
        historyField = null;

        // store CORE field name and ID for remote form
        for (int i = 0; i < remoteFields.length; ++i) {
            dispInst = null;
            dataType = DataType.toDataType(remoteFields[i].getDataType());
            if ((dataType == DataType.COLUMN) ||
                    (dataType == DataType.PAGE_HOLDER) ||
                    (dataType == DataType.PAGE) ||
                    (dataType == DataType.TABLE) ||
                    (dataType == DataType.TRIM))
                continue;
            dispInst = remoteFields[i].getDisplayInstance();
            fieldName = remoteFields[i].getName().toString();
            if ((remoteFields[i].getFieldID() == 7) && (fieldName != null)) {
                // determine history name for remote form
                histLabel = fieldName + "-History";
                m_remoteFieldIdMap.put(remoteFields[i].getFieldID() + "",
                        remoteFields[i]);
                m_remoteFieldNameMap.put(fieldName, remoteFields[i]);
            } else if ((remoteFields[i].getFieldID() == 15) && (fieldName != null)) {
                // save reference to history user field
                historyField = remoteFields[i];
                m_remoteFieldIdMap.put(remoteFields[i].getFieldID() + "",
                        remoteFields[i]);
            } else if (fieldName != null)
            {
                m_remoteFieldIdMap.put(remoteFields[i].getFieldID() + "",
                        remoteFields[i]);
                m_remoteFieldNameMap.put(fieldName, remoteFields[i]);
            }
        }

        // add history name for remote form to hashmap, mapped to history user field
        if ((histLabel != null) && (historyField != null)) {
            m_remoteFieldNameMap.put(histLabel, historyField);
        }
    }

    /**
     * returns the vui id.
     * @return the vui id
     */
    public long getVuiId() {
        return m_vuiId;
    }

    /**
     * returns the local field label map.
     * @return the local field label map
     */
    public HashMap getLocalFieldLabelMap() {
        return m_localFieldLabelMap;
    }

    /**
     * sets the local field label map.
     * @param val the local field label map
     */
    public void setLocalFieldLabelMap(Map val, long vuiId) {
        // A Map that is not a HashMap throws ClassCastException here. The vui id is set together
        // with the map because labels mean vui labels unless the id is 0.
        m_localFieldLabelMap = (HashMap)val;
        m_vuiId = vuiId;
    }

    /**
     * returns the remote field name map.
     * @return the remote field name map
     */
    public HashMap getRemoteFieldNameMap() {
        return m_remoteFieldNameMap;
    }

    /**
     * sets the remote field name map.
     * @param val the remote field name map
     */
    public void setRemoteFieldNameMap(Map val) {
        m_remoteFieldNameMap = (HashMap)val;
    }


    /**
     * returns the local field id map.
     * @return the local field id map
     */
    public HashMap getLocalFieldIdMap() {
        return m_localFieldIdMap;
    }

    /**
     * sets the local field id map.
     * @param val the local field id map
     */
    public void setLocalFieldIdMap(Map val) {
        m_localFieldIdMap = (HashMap)val;
    }

    /**
     * returns the remote field id map.
     * @return the remote field id map
     */
    public HashMap getRemoteFieldIdMap() {
        return m_remoteFieldIdMap;
    }

    /**
     * sets the remote field id map.
     * @param val the remote field id map
     */
    public void setRemoteFieldIdMap(Map val) {
        m_remoteFieldIdMap = (HashMap)val;
    }


    /**
     * get a local field with provided name
     *
     * @param inputFieldName    name of desired field
     * @return                  Field object
     *
     */
    public Field getLocalField(String inputFieldName)
    {
        Field       localField = null;

        // With vui id 0 and a remote name map present, the two lookups swap sides. getLocalField
        // reads the remote maps, and getRemoteField reads the local maps.
        if (m_localFieldLabelMap != null && m_vuiId == 0 && m_remoteFieldNameMap != null)
        {
            // Id is tried before name, so a label that equals some field's id string resolves to
            // the field with that id.
            if (localField == null && m_remoteFieldIdMap != null) {
                // first check by field id
                localField = (Field)m_remoteFieldIdMap.get(inputFieldName);
            }
            if (localField == null && m_remoteFieldNameMap != null) {
                // next check by core field name
                localField = (Field)m_remoteFieldNameMap.get(inputFieldName);
            }
        }
        else
        {
            if (localField == null && m_localFieldIdMap != null) {
                // first check by field id
                localField = (Field)m_localFieldIdMap.get(inputFieldName);
            }
            if (localField == null && m_localFieldLabelMap != null) {
                // next check by vui field name
                localField = (Field)m_localFieldLabelMap.get(inputFieldName);
            }
        }
        return localField;
    }

    /**
     * get a remote field with provided name
     *
     * @param inputFieldName    name of desired field
     * @return                  Field object
     *
     */
    public Field getRemoteField(String inputFieldName)
    {
        Field       remoteField = null;

        if (m_localFieldLabelMap != null && m_vuiId == 0 && m_remoteFieldNameMap != null)
        {
            if (remoteField == null && m_localFieldIdMap != null) {
                // first check by field id
                remoteField = (Field)m_localFieldIdMap.get(inputFieldName);
            }
            if (remoteField == null && m_localFieldLabelMap != null) {
                // next check by vui field name
                remoteField = (Field)m_localFieldLabelMap.get(inputFieldName);
            }
        }
        else
        {
            if (remoteField == null && m_remoteFieldIdMap != null) {
                // first check by field id
                remoteField = (Field)m_remoteFieldIdMap.get(inputFieldName);
            }
            if (remoteField == null && m_remoteFieldNameMap != null) {
                // next check by core field name
                remoteField = (Field)m_remoteFieldNameMap.get(inputFieldName);
            }
        }
        return remoteField;
    }

    /**
     * copy the object; the field maps are shared with the copy
     *
     * @return the object
     *
     */
    public Object clone()
        throws CloneNotSupportedException 
    {
        // The copy shares the same map objects. A put through one helper is seen by the other, but
        // generateFieldMaps or a setter on either replaces maps in that object only.
        ARQualifierHelper newObj = (ARQualifierHelper)super.clone();

        newObj.m_localFieldLabelMap = m_localFieldLabelMap;
        newObj.m_localFieldIdMap = m_localFieldIdMap;
        newObj.m_vuiId = m_vuiId;
        newObj.m_remoteFieldNameMap = m_remoteFieldNameMap;
        newObj.m_remoteFieldIdMap = m_remoteFieldIdMap;

        return newObj;
    }

    /**
     * returns the enum alias string.
     * @return the enum alias string
     */
    private String getEnumAlias(String fieldId, String enumString) {
        Field           field = null;
        DisplayInstanceMap     dispInst = null;
        Value           value = null;
        String          fieldVal = null;
        String          enumAlias = null;

        // Requires the local id map to be set, because a null map throws NullPointerException
        // here.
        field = (Field)m_localFieldIdMap.get(fieldId);
        if (null != field)
            dispInst = field.getDisplayInstance();
        if (null != dispInst) {
            // property 230 holds the enum aliases for the vui
            value = dispInst.getProperty(new InternalID(m_vuiId), new Integer(230));
        }
        if (null != value) {
            fieldVal = value.toString();
        }
        if (fieldVal != null) {
            // The property-230 text is split on backslashes. The first token is dropped, and the
            // rest are read as alias/value pairs; the alias of the first value equal to enumString
            // is returned, else null. Example: "x\A\0\B\1" with enumString "1" returns "B".
            StringTokenizer enumTokens = new StringTokenizer(fieldVal, "\\");
            if (enumTokens.hasMoreTokens()) {
                // skip the leading token
                enumTokens.nextToken();
            }
            // tokens come in pairs: alias followed by the enum value
            while (enumTokens.hasMoreTokens()) {
                String tokString = enumTokens.nextToken();
                if (enumTokens.nextToken().equals(enumString)) {
                    enumAlias = tokString;
                    break;
                }
                enumAlias = null;
            }
        }
        return enumAlias;
    }

} // end of class ARQualifierHelper
