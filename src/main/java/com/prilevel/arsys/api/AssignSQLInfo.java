/*
 * Holds an SQL assignment as a server name, an SQL command string, a value index and two match
 * options, with no checks on any of them. AssignInfo clones and compares one of these only when
 * its assignment type is AR_ASSIGN_TYPE_SQL, going through clone and the static equals below.
 */
package com.prilevel.arsys.api;

import java.util.Objects;

public class AssignSQLInfo implements Cloneable {
    private String m_server;
    private String m_sqlCommand;
    private long m_valueIndex;
    private long m_noMatchOption;
    private long m_multiMatchOption;

    public AssignSQLInfo() {
    }

    /**
     * Stores every argument as given; a null server or command is accepted, and equals treats two
     * nulls as equal through Objects.equals.
     */
    public AssignSQLInfo(String server, String sqlCommand, long valueIndex,
                         long noMatchOption, long multiMatchOption) {
        m_server = server;
        m_sqlCommand = sqlCommand;
        m_valueIndex = valueIndex;
        m_noMatchOption = noMatchOption;
        m_multiMatchOption = multiMatchOption;
    }

    public Object clone() throws CloneNotSupportedException {
        // super.clone() already copies the three long options and both string references, so the
        // two assignments below restate it. Strings are immutable, so sharing them is enough.
        AssignSQLInfo copy = (AssignSQLInfo) super.clone();
        copy.m_server = m_server;
        copy.m_sqlCommand = m_sqlCommand;
        return copy;
    }

    /**
     * Compares every member; an SQL command holds no assignment, so the four widget strings of the
     * workflow comparison (Util.equals) change nothing here.
     */
    public boolean equals(AssignSQLInfo other, String dateWidget, String timeWidget,
            String timeOfDayWidget, String currencyWidget) {
        return other != null && Objects.equals(m_server, other.m_server)
                && Objects.equals(m_sqlCommand, other.m_sqlCommand) && m_valueIndex == other.m_valueIndex
                && m_noMatchOption == other.m_noMatchOption && m_multiMatchOption == other.m_multiMatchOption;
    }

    /**
     * Null-safe entry used by AssignInfo: two nulls are equal, and a null on one side only gives
     * false. For example, null and null returns true, while null and an instance returns false.
     */
    static boolean equals(AssignSQLInfo info1, AssignSQLInfo info2, String dateWidget, String timeWidget,
            String timeOfDayWidget, String currencyWidget) {
        return info1 == null ? info2 == null : info1.equals(info2, dateWidget, timeWidget, timeOfDayWidget, currencyWidget);
    }

    public long getMultiMatchOption() {
        return m_multiMatchOption;
    }

    public long getNoMatchOption() {
        return m_noMatchOption;
    }

    public String getServer() {
        return m_server;
    }

    public String getSqlCommand() {
        return m_sqlCommand;
    }

    public long getValueIndex() {
        return m_valueIndex;
    }

    public void setMultiMatchOption(long multiMatchOption) {
        this.m_multiMatchOption = multiMatchOption;
    }

    public void setNoMatchOption(long noMatchOption) {
        this.m_noMatchOption = noMatchOption;
    }

    /**
     * The setters overwrite a single member and leave the others untouched, so an object can be
     * filled in any order after the no-argument constructor.
     */
    public void setServer(String server) {
        this.m_server = server;
    }

    public void setSqlCommand(String sqlCommand) {
        this.m_sqlCommand = sqlCommand;
    }

    public void setValueIndex(long valueIndex) {
        this.m_valueIndex = valueIndex;
    }

}
