package com.prilevel.arsys.api;

/**
 * This structure defines an SQL data element. It allows the "execute
 * SQL" actions to be defined in the active link, filter and
 * escalation structures.
 */
public class SQLInfo implements Cloneable
{
    private String m_server;

    private String m_command;

    /**
     * Server and command stay null until they are set.
     */
    public SQLInfo()
    {
    }

    public SQLInfo(String server, String command)
    {
        m_server = server;
        m_command = command;
    }

    public Object clone() throws CloneNotSupportedException
    {
        SQLInfo newtmp = (SQLInfo) super.clone();

        // Strings are immutable, so sharing the references still gives an independent copy. These
        // assignments repeat what super.clone already copied.
        newtmp.m_server = m_server;
        newtmp.m_command = m_command;

        return newtmp;
    }

    /**
     * The SQL command.
     */
    public String getCommand () {
        return m_command;
    }

    /**
     * The name of the server.
     */
    public String getServer () {
        return m_server;
    }

    public void setCommand(String command) {
        this.m_command = command;
    }

    public void setServer(String server) {
        this.m_server = server;
    }


}
