package com.prilevel.arsys.api;

/**
 * Pairs a process status with its output; both are fixed at construction, which only this package
 * can do.
 */
public class ProcessResult
{
    private int m_status;
    private String m_output;

    ProcessResult(int status, String output) 
    {
	m_status = status;
	m_output = output;
    }

    /**
     * Returns output from the command.
     * @return -- output from the command.
     */
    public String getOutput(){ return m_output;}

    /**
     * Returns the status of the Process that was started
     * @return -- process status 
     */
    public int getStatus(){ return m_status;}
}
