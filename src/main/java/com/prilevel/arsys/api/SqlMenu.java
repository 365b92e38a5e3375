package com.prilevel.arsys.api;

import java.util.List;

/**
 * A menu whose items are the rows of an SQL command run on a server: the label columns (indexes
 * into each row) give each item's label and the value column its value.
 */
public class SqlMenu extends Menu {
    private String m_server;
    private String m_sqlCommand;
    private List<Integer> m_labelIndex;
    private int m_valueIndex;

    public SqlMenu(String server, String sqlCommand, List<Integer> labelIndex, int valueIndex) {
        super();
        m_server = server;
        m_sqlCommand = sqlCommand;
        m_labelIndex = labelIndex;
        m_valueIndex = valueIndex;
    }

    public String getServer() {
        return m_server;
    }

    public void setServer(String server) {
        m_server = server;
    }

    public String getSQLCommand() {
        return m_sqlCommand;
    }

    public List<Integer> getLabelIndex() {
        return m_labelIndex;
    }

    public int getValueIndex() {
        return m_valueIndex;
    }
}
