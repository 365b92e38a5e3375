package com.prilevel.arsys.api;

public class AssignSQLInfo implements Cloneable {
    private String m_server;
    private String m_sqlCommand;
    private long m_valueIndex;
    private long m_noMatchOption;
    private long m_multiMatchOption;

    public AssignSQLInfo() {
    }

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
