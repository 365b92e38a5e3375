/*
 * Holds a function code together with an ordered list of AssignInfo parameters. clone makes a deep
 * copy: it builds a new array and clones each parameter, so the copy and the source can be changed
 * separately. Equality compares the codes directly and hands the parameter arrays, with the four
 * widget strings, to Util.equals.
 */
package com.prilevel.arsys.api;

public class FunctionAssignInfo implements Cloneable {
    private long m_functionCode;
    private AssignInfo[] m_parameterList;

    public FunctionAssignInfo() {
    }

    /**
     * Stores the caller's array itself, not a copy, so later changes to that array show up in this
     * object.
     */
    public FunctionAssignInfo(long functionCode, AssignInfo[] parameterList) {
        this.m_functionCode = functionCode;
        this.m_parameterList = parameterList;
    }

    @Override // java.lang.Object
    public Object clone() throws CloneNotSupportedException {
        FunctionAssignInfo o = (FunctionAssignInfo) super.clone();
        // A null list stays null in the copy, because super.clone already copied the null
        // reference.
        if (this.m_parameterList == null) {
            return o;
        }
        int len = this.m_parameterList.length;
        o.m_parameterList = new AssignInfo[len];
        for (int i = 0; i < len; i++) {
            // Every element is cloned without a null check, so a list holding a null entry makes
            // clone throw NullPointerException.
            o.m_parameterList[i] = (AssignInfo) this.m_parameterList[i].clone();
        }
        return o;
    }

    /**
     * Compares the function code and the parameters; the four widget strings of the workflow
     * comparison (Util.equals) are passed on to the parameters.
     */
    public boolean equals(FunctionAssignInfo other, String dateWidget, String timeWidget,
            String timeOfDayWidget, String currencyWidget) {
        return other != null && m_functionCode == other.m_functionCode
                && Util.equals(m_parameterList, other.m_parameterList, dateWidget, timeWidget, timeOfDayWidget, currencyWidget);
    }

    /**
     * Null-tolerant helper: two nulls are equal, and exactly one null is unequal.
     */
    static boolean equals(FunctionAssignInfo info1, FunctionAssignInfo info2, String dateWidget, String timeWidget,
            String timeOfDayWidget, String currencyWidget) {
        return info1 == null ? info2 == null : info1.equals(info2, dateWidget, timeWidget, timeOfDayWidget, currencyWidget);
    }

    public long getFunctionCode() {
        return this.m_functionCode;
    }

    /**
     * The count comes from the array length, and is 0 when no list is set.
     */
    public long getNumItems() {
        if (this.m_parameterList != null) {
            return this.m_parameterList.length;
        }
        return 0;
    }

    /**
     * Returns the live array, so writes into it change this object.
     */
    public AssignInfo[] getParameterList() {
        return this.m_parameterList;
    }

    public void setFunctionCode(long functionCode) {
        this.m_functionCode = functionCode;
    }

    public void setNumItems(long numItems) {
    }

    public void setParameterList(AssignInfo[] parameterList) {
        this.m_parameterList = parameterList;
    }
}
