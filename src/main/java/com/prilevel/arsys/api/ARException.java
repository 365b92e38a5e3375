package com.prilevel.arsys.api;

import java.util.Arrays;
import java.util.List;

/**
 * ARException is a subclass of <code>Exception</code> that carries the list of
 * {@link com.prilevel.arsys.api.StatusInfo StatusInfo} objects describing why an
 * operation failed.  The messages of all entries are available through the
 * standard <code>Exception.getMessage</code> method.
 */
public class ARException extends Exception
{
    private StatusInfo[] m_lastStatus; // The ARStatusList for this object.

    /**
     * Constructs an ARException object.
     */
    public ARException() {
        setLastStatus(null);
    }

    /**
     * Constructs an ARException object with a StatusInfo object.
     * @param status a StatusInfo object containing the cause of the exception
     */
    public ARException(StatusInfo[] status) {
        setLastStatus(status);
    }

    /**
     * Writes out the current exception messages to STDOUT.
     */
    public void describe() {
        // Error out if there is no message.
        if (null == m_lastStatus) {
            System.out.println("Status Array is Empty !");
        }
        else {
            // Print all the messages (can be one or more).
            for (int i = 0; i < m_lastStatus.length; i++) {
                // Each entry is printed without a trailing newline, matching the joined text that
                // toString() builds.
                System.out.print(m_lastStatus[i].toString());
            }
        }
    }

    /**
     * Converts the current exception messages to a string.
     * @return the current exception messages
     */
    public String toString() {
        String             outData = "";

        // Error out if there is no message.
        if (null == m_lastStatus) {
            // With no status list the message is null, not empty, so getMessage() also returns
            // null. An empty array gives "" instead.
            outData = null;
        }
        else {
            // Build a string of all the messages (can be one or more).
            for (int i = 0; i < m_lastStatus.length; i++) {
                // Entries are joined with no separator, so each StatusInfo's own text decides how
                // the messages are split apart.
                outData += m_lastStatus[i].toString();
            }
        }
        return outData;
    }

    /**
     * Returns the current exception message.
     * @return the current exception message
     */
    public String getMessage() {
        // getMessage() and toString() return the same text, so code that logs either one sees
        // every status entry.
        return this.toString();
    }

    // get & set the last status
    public List<StatusInfo> getLastStatus()             {return m_lastStatus == null ? null : Arrays.asList(m_lastStatus);}
    public void         setLastStatus(StatusInfo[] val) {m_lastStatus = val;}

} // end of class ARException
