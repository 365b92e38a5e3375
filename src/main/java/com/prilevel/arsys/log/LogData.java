package com.prilevel.arsys.log;

import java.util.List;

/**
 * The log settings that apply to the current caller: the file, its size, format and backups,
 * and the category, level and users to log.
 */
public interface LogData
{
	String getUserName();

	String getFilePath();

	String getFileName();

	String getFileSize();

	String getCategory();

	String getLevel();

	String getViewer();

	String getFormat();

	int getNumBackups();

	boolean getTenatLoggingFlag(String tenantName);

	List<String> getLogUser();
}
