/*
 * Represents one assignment source as a type code from 0 to 8 plus one member slot per kind: a
 * value, a field reference, a process string, an arithmetic step, a function, a DDE entry, SQL or
 * a filter API call. The setters are independent, so callers set the type and the matching member.
 * clone copies only the member the type selects, while equals compares all of them and recurses
 * through the nested equals methods.
 */
package com.prilevel.arsys.api;

import java.util.Objects;

public class AssignInfo implements Cloneable {
    private int m_assignType;
    private Value m_value;
    private AssignFieldInfo m_field;
    private String m_process;
    private ArithOpAssignInfo m_arithOp;
    private FunctionAssignInfo m_function;
    private DDEInfo m_dde;
    private AssignSQLInfo m_sql;
    private AssignFilterApiInfo m_filterApi;

    public final static int 
        AR_ASSIGN_TYPE_NONE       = 0,
        AR_ASSIGN_TYPE_VALUE      = 1,
        AR_ASSIGN_TYPE_FIELD      = 2,
        AR_ASSIGN_TYPE_PROCESS    = 3,
        AR_ASSIGN_TYPE_ARITH      = 4,
        AR_ASSIGN_TYPE_FUNCTION   = 5,
        AR_ASSIGN_TYPE_DDE        = 6,
        AR_ASSIGN_TYPE_SQL        = 7,
        AR_ASSIGN_TYPE_FILTER_API = 8;

    public Object clone() throws CloneNotSupportedException {
        AssignInfo copy = (AssignInfo) super.clone();
        // All members are cleared first so the copy keeps only the member of its type; e.g. type 2
        // with both a value and a field set yields a copy holding just the field.
        copy.m_value = null;
        copy.m_field = null;
        copy.m_process = null;
        copy.m_arithOp = null;
        copy.m_function = null;
        copy.m_dde = null;
        copy.m_sql = null;
        copy.m_filterApi = null;
        // The selected member must be non-null or its clone call throws NullPointerException; type
        // 0 or an unknown code such as 9 yields a copy with every member null, and m_assignType
        // itself was already copied by super.clone.
        switch (this.m_assignType) {
        case AR_ASSIGN_TYPE_NONE :
            break;
        case AR_ASSIGN_TYPE_VALUE :
            copy.m_value = (Value) this.m_value.clone();
            break;
        case AR_ASSIGN_TYPE_FIELD :
            copy.m_field = (AssignFieldInfo) this.m_field.clone();
            break;
        case AR_ASSIGN_TYPE_PROCESS :
            // Strings are immutable, so sharing the reference is a full copy.
            copy.m_process = this.m_process;
            break;
        case AR_ASSIGN_TYPE_ARITH :
            copy.m_arithOp = (ArithOpAssignInfo) this.m_arithOp.clone();
            break;
        case AR_ASSIGN_TYPE_FUNCTION :
            copy.m_function = (FunctionAssignInfo) this.m_function.clone();
            break;
        case AR_ASSIGN_TYPE_DDE :
            copy.m_dde = (DDEInfo) this.m_dde.clone();
            break;
        case AR_ASSIGN_TYPE_SQL :
            copy.m_sql = (AssignSQLInfo) this.m_sql.clone();
            break;
        case AR_ASSIGN_TYPE_FILTER_API :
            copy.m_filterApi = (AssignFilterApiInfo) this.m_filterApi.clone();
            break;
        }
        return copy;
    }

    /**
     * Compares the assignment type and every member. The four widget strings of the workflow
     * comparison (Util.equals) are passed on to the nested members.
     */
    public boolean equals(AssignInfo other, String dateWidget, String timeWidget,
            String timeOfDayWidget, String currencyWidget) {
        // Members outside the type are compared too, so two assignments of the same type and value
        // differ if either carries a stray member; the widget strings go to every nested equals,
        // while value and process use Objects.equals.
        return other != null && m_assignType == other.m_assignType && Objects.equals(m_value, other.m_value)
                && AssignFieldInfo.equals(m_field, other.m_field, dateWidget, timeWidget, timeOfDayWidget, currencyWidget)
                && Objects.equals(m_process, other.m_process)
                && ArithOpAssignInfo.equals(m_arithOp, other.m_arithOp, dateWidget, timeWidget, timeOfDayWidget, currencyWidget)
                && FunctionAssignInfo.equals(m_function, other.m_function, dateWidget, timeWidget, timeOfDayWidget, currencyWidget)
                && DDEInfo.equals(m_dde, other.m_dde, dateWidget, timeWidget, timeOfDayWidget, currencyWidget)
                && AssignSQLInfo.equals(m_sql, other.m_sql, dateWidget, timeWidget, timeOfDayWidget, currencyWidget)
                && AssignFilterApiInfo.equals(m_filterApi, other.m_filterApi, dateWidget, timeWidget, timeOfDayWidget, currencyWidget);
    }

    /**
     * Null-tolerant form that ArithOpAssignInfo.equals uses for its operands: two nulls match, and
     * a single null does not.
     */
    static boolean equals(AssignInfo info1, AssignInfo info2, String dateWidget, String timeWidget,
            String timeOfDayWidget, String currencyWidget) {
        return info1 == null ? info2 == null : info1.equals(info2, dateWidget, timeWidget, timeOfDayWidget, currencyWidget);
    }

    public ArithOpAssignInfo getArithOp() {
        return m_arithOp;
    }

    public int getAssignType() {
        return m_assignType;
    }

    public DDEInfo getDde() {
        return m_dde;
    }

    public AssignFieldInfo getField() {
        return m_field;
    }

    public AssignFilterApiInfo getFilterApi() {
        return m_filterApi;
    }

    public FunctionAssignInfo getFunction() {
        return m_function;
    }

    public String getProcess() {
        return m_process;
    }

    public AssignSQLInfo getSql() {
        return m_sql;
    }

    public Value getValue() {
        return m_value;
    }

    public void setArithOp(ArithOpAssignInfo info) {
        m_arithOp = info;
    }

    /**
     * Setting the type does not clear other members, and neither clone nor the getters check that
     * they agree.
     */
    public void setAssignType(int i) {
        m_assignType = i;
    }

    public void setDde(DDEInfo info) {
        m_dde = info;
    }

    public void setField(AssignFieldInfo info) {
        m_field = info;
    }

    public void setFilterApi(AssignFilterApiInfo info) {
        m_filterApi = info;
    }

    public void setFunction(FunctionAssignInfo info) {
        m_function = info;
    }

    public void setProcess(String process) {
        m_process = process;
    }

    public void setSql(AssignSQLInfo info) {
        m_sql = info;
    }

    public void setValue(Value value) {
        m_value = value;
    }

}
