/*
 * Describes a value used in an automation call. It carries an identifier and a transaction id, and
 * the value type decides what else it holds: a field id for type 1, a literal Value for type 2,
 * and nothing more for other types. The constructor and clone both pick the member to keep
 * according to that type.
 */
package com.prilevel.arsys.api;

public class COMValueInfo implements Cloneable {
    /**
     * Leaves the transaction id null, so a transaction id must be set before clone, which clones
     * it.
     */
    public COMValueInfo() {
        m_value = null;
        m_valueType = 0;
    }
    public COMValueInfo(String valueIId, long transId, int valueType, long fieldId, Value value) {
        m_valueIId = valueIId;
        m_transId = new InternalID(transId);
        m_valueType = valueType;
        m_value = null;
        // Type 1 refers to a field, type 2 carries a literal value
        switch(m_valueType) {
        case 1:
            m_fieldId = new InternalID(fieldId);
            break;

        case 2:
            m_value = value;
            break;
        }
    }
    /**
     * Clears the field id and the value in the copy, then refills only the one that matches the
     * value type. For example, an object of type 1 that also had a Value set through setValue
     * clones with a null Value. Objects of any other type keep neither member.
     */
    public Object clone() throws CloneNotSupportedException {
        COMValueInfo comvalueinfo = (COMValueInfo)super.clone();
        comvalueinfo.m_valueIId = m_valueIId;
        comvalueinfo.m_transId = (InternalID)m_transId.clone();
        // The clone still points at the original's members after super.clone, so these resets stop
        // the copy from sharing a member that does not match its type.
        comvalueinfo.m_fieldId = null;
        comvalueinfo.m_value = null;
        switch(m_valueType) {
        case 1:
            comvalueinfo.m_fieldId = (InternalID)m_fieldId.clone();
            break;

        case 2:
            comvalueinfo.m_value = (Value)m_value.clone();
            break;
        }
        return comvalueinfo;
    }
    public InternalID getFieldId() {
        return m_fieldId;
    }
    public InternalID getTransId() {
        return m_transId;
    }
    public Value getValue() {
        return m_value;
    }
    public String getValueIId() {
        return m_valueIId;
    }
    public int getValueType() {
        return m_valueType;
    }
    public void setFieldId(InternalID internalid) {
        m_fieldId = internalid;
    }
    public void setTransId(InternalID internalid) {
        m_transId = internalid;
    }
    public void setValue(Value value) {
        m_value = value;
    }
    public void setValueIId(String valueIId) {
        m_valueIId = valueIId;
    }
    public void setValueType(int valueType) {
        m_valueType = valueType;
    }
    private String m_valueIId;
    private InternalID m_transId;
    private int m_valueType;
    private InternalID m_fieldId;
    private Value m_value;
}
