/*
 * Holds logging settings: an on/off flag, a numeric type, a write-to-file-or-status value and a
 * file path. Each has a plain getter and setter. No value is checked or converted here.
 */
package com.prilevel.arsys.api;

public class LoggingInfo {

	private boolean m_isEnabled;
	private long m_type;
	private long m_writeToFileOrStatus;
	private String m_fileNameWithPath;


	public LoggingInfo (
		boolean isEnabled,
		long type,
		long writeToFileOrStatus,
		String fileNameWithPath)
	{
		m_isEnabled = isEnabled;
		m_type = type;
		m_writeToFileOrStatus = writeToFileOrStatus;
		m_fileNameWithPath = fileNameWithPath;
	}

	/**
	 * Sets the flag to the argument, so enable(false) switches logging off.
	 */
	public void enable (
		boolean enable)
	{
		m_isEnabled = enable;
	}

	public String getPath () {
		return m_fileNameWithPath;
	}

	public long getType () {
		return m_type;
	}

	public long getWriteToFileOrStatus () {
		return m_writeToFileOrStatus;
	}

	public boolean isEnabled () {
		return m_isEnabled;
	}


	public void setPath (
		String pathWithFileName)
	{
		m_fileNameWithPath = pathWithFileName;
	}

	public void setType (
		long type)
	{
		m_type = type;
	}

	public void setWriteToFileOrStatus (
		long writeToFileOrStatus)
	{
		m_writeToFileOrStatus = writeToFileOrStatus;
	}

}
