/*
 * Checks that a configuration directory is usable by testing whether a fixed set of files and
 * subdirectories under it exist, have the right type and allow reading and writing. isValidConfig
 * drives everything: it returns false at once if the root directory fails, then runs each
 * remaining check and records the outcome in its own flag. canReadWrite and canRead test single
 * paths, while validateViewStatsFiles and validLocalizedFiles cover groups of files, with
 * AllowedLocale fixing which message files are required. The final result also requires the CCS
 * reachability reported by the shared Configuration instance.
 */
package com.prilevel.arsys.share;

import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.log.Log;

import java.io.File;
import java.io.FileFilter;
import java.util.Date;

public class ConfigValidator {
	/**
	 * Appended to every console message so each line shows which class printed it.
	 */
	private static final String LOG_CLASSNAME = ConfigValidator.class.getName();

	/**
	 * Returns true only when all checks pass; needToLog silences only the messages printed here,
	 * because the helpers print their per-path reasons regardless of it.
	 */
	public boolean isValidConfig(String configPath, boolean needToLog) {

		if (needToLog) {
			System.out.println(Log.sdf.format(new Date()) + " INFO Configuration Path: " + configPath + "\n Midtier will first validate if defined configuration directory is valid, has permissions and contains all required configuration files. " +
					"In case of any issue during validation, same will be logged with more specification. " + LOG_CLASSNAME);
			System.out.println(Log.sdf.format(new Date()) + " INFO Started validation of defined configuration directory path and its files..... " + LOG_CLASSNAME);
		}

		//Check the configuration path is a valid directory and we can read from and write to it
		if (!canReadWrite(configPath, true)) {
			if (needToLog) {
				System.out.println(Log.sdf.format(new Date()) + " INFO Configuration path is not defined as a valid directory. " + LOG_CLASSNAME);
			}
			return false;
		}

		// Each flag starts false and turns true only on success, so every later check still runs
		// and reports even after an earlier one has failed.
		boolean isValidConfigProperties = false;
		String configPropertiesPath = configPath + File.separator + "config.properties";
		if (!canReadWrite(configPropertiesPath, false)) {
			if (needToLog) {
				System.out.println(Log.sdf.format(new Date()) + " INFO config.properties file is not valid. " + LOG_CLASSNAME);
			}
		}else{
			isValidConfigProperties = true;
		}
		
		boolean isValidPrefetchProperties = false;
		String precheckConfigPath = configPath + File.separator + "prefetchConfig.xml";
		if (!canReadWrite(precheckConfigPath, false)) {
			if (needToLog) {
				System.out.println(Log.sdf.format(new Date()) + " INFO prefetchConfig.xml file is not valid. " + LOG_CLASSNAME);
			}
		}else{
			isValidPrefetchProperties = true;
		}

		// A missing cache directory counts as valid, and permissions are tested only when it
		// exists; for example, with configPath/cache absent, isValidCache becomes true without any
		// test.
		boolean isValidCache = false;
		String cachePath = configPath + File.separator + "cache";
		File configInternalDirectory = new File(cachePath);
		if(configInternalDirectory.exists() && configInternalDirectory.isDirectory()){
			if (!canReadWrite(cachePath, true)) {
				if (needToLog) {
					System.out.println(Log.sdf.format(new Date()) + " INFO cache directory is not valid. " + LOG_CLASSNAME);
				}
			}else{
				isValidCache = true;
			}
		}
		else{
			isValidCache = true;
		}

		// Follows the same rule as the cache directory, but an existing viewServerStats directory
		// must also hold at least one viewStats_*.dat file, each readable and writable.
		boolean isValidViewStats = false;
		String viewServerStatsPath = configPath + File.separator + "viewServerStats";
		configInternalDirectory = new File(viewServerStatsPath);
		if(configInternalDirectory.exists() && configInternalDirectory.isDirectory()){
			if (!canReadWrite(viewServerStatsPath, true)) {
				if (needToLog) {
					System.out.println(Log.sdf.format(new Date()) + " INFO viewServerStats directory is not valid. " + LOG_CLASSNAME);
				}
			}else{
				isValidViewStats = validateViewStatsFiles(viewServerStatsPath);
			}
		}
		else{
			isValidViewStats = true;
		}

		boolean isValidLog4jProperties = false;
		String log4JPath = configPath + File.separator + "log4j2.properties";
		// Unlike config.properties and prefetchConfig.xml, log4j2.properties needs only read
		// permission.
		if (!canRead(log4JPath, false)) {
			if (needToLog) {
				System.out.println(Log.sdf.format(new Date()) + " INFO log4j2.properties file is not valid. " + LOG_CLASSNAME);
			}
		}else{
			isValidLog4jProperties = true;
		}

		boolean isValidLocalizedMessagesFiles = false;
		if (!validLocalizedFiles(configPath)) {
			if (needToLog) {
				System.out.println(Log.sdf.format(new Date()) + " INFO Localized messages files are not valid. " + LOG_CLASSNAME);
			}
		}else{
			isValidLocalizedMessagesFiles = true;
		}

		//Check that CCS connection is reachable from midtier
		if(!Configuration.getInstance().isCCSSvrReachable() && needToLog){
			System.out.println(Log.sdf.format(new Date()) + " INFO Failed to create connection to CCS server. " + LOG_CLASSNAME);
		}

		// All seven conditions must hold, so an unreachable CCS server fails the whole check even
		// when every file passes.
		boolean result = isValidConfigProperties && isValidPrefetchProperties && isValidCache && isValidViewStats && isValidLog4jProperties && isValidLocalizedMessagesFiles && Configuration.getInstance().isCCSSvrReachable();
		if(result){
			if (needToLog) {
				System.out.println(Log.sdf.format(new Date()) + " INFO Completed validation with overall status as - no issues found. " + LOG_CLASSNAME);
			}
		}
		else{
			if (needToLog) {
				System.out.println(Log.sdf.format(new Date()) + " INFO Completed validation with overall status as - midtier configuration directory has issues. " + LOG_CLASSNAME);
			}
		}
		return result;
	}

	/**
	 * Tests in order: existence, directory type (only when isDirectory is true), read, then write,
	 * and prints only the first failing reason; a null or blank path returns false with no
	 * message.
	 */
	private boolean canReadWrite(String path, boolean isDirectory) {

		boolean isValid = false;

		if (path != null && !path.trim().isEmpty()) {
			File filePath = new File(path);

			if (!filePath.exists()) {
				System.out.println(Log.sdf.format(new Date()) + " INFO " + path + " does not exist. " + LOG_CLASSNAME);
			}else if (isDirectory && !filePath.isDirectory()) {
				System.out.println(Log.sdf.format(new Date()) + " INFO " + path + " is not a directory. " + LOG_CLASSNAME);
			} else if (!filePath.canRead()) {
				System.out.println(Log.sdf.format(new Date()) + " INFO " + path + " do not have read permission. " + LOG_CLASSNAME);
			} else if (!filePath.canWrite()) {
				System.out.println(Log.sdf.format(new Date()) + " INFO " + path + " do not have write permission. " + LOG_CLASSNAME);
			} else {
				isValid= true;
			}
		}

		return isValid;
	}

	/**
	 * Runs the same sequence as canReadWrite but leaves out the write test.
	 */
	private boolean canRead(String file, boolean isDirectory) {

		boolean isValid = false;

		if (file != null && !file.trim().isEmpty()) {
			File filePath = new File(file);

			if (!filePath.exists()) {
				System.out.println(Log.sdf.format(new Date()) + " INFO " + file + " does not exist. " + LOG_CLASSNAME);
			}else if (isDirectory && !filePath.isDirectory()) {
				System.out.println(Log.sdf.format(new Date()) + " INFO " + file + " is not a directory. " + LOG_CLASSNAME);
			} else if (!filePath.canRead()) {
				System.out.println(Log.sdf.format(new Date()) + " INFO " + file + " do not have read permission. " + LOG_CLASSNAME);
			} else {
				isValid= true;
			}
		}

		return isValid;
	}
	
	private boolean validateViewStatsFiles(String viewStatsDirectoryPath) {
		boolean isValid = false;
		
		FileFilter viewStatsFileFilter = new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                String fileName = pathname.getName();
                return fileName.startsWith("viewStats_") && fileName.endsWith(".dat");
            }
        };

        File viewStatsDirectory = new File(viewStatsDirectoryPath);
        // File.listFiles returns null when the path is not a directory or an I/O error occurs, and
        // that case is treated the same as finding no matching files.
        File[] viewStatsFiles = viewStatsDirectory.listFiles(viewStatsFileFilter);

        if(viewStatsFiles == null || viewStatsFiles.length == 0) {
        	System.out.println(Log.sdf.format(new Date()) + " INFO View stats directory "
					+ viewStatsDirectoryPath + " does not contain any valid file. " + LOG_CLASSNAME);
        	return isValid;
        }

        // Every matching file is checked first, so each file's problem gets printed, and the
        // second loop then returns false at the first failed entry; for example, A passing and B
        // not writable gives [true, false] and the result false.
        boolean[] filesValidationStatus=new boolean[viewStatsFiles.length];
        for (int i=0; i< viewStatsFiles.length;i++)
        {
        	if(canReadWrite(viewStatsFiles[i].getAbsolutePath(), false)){
        		filesValidationStatus[i] = true;
        	}
        }

        for(boolean fileStatus : filesValidationStatus){
    		if (!fileStatus){
    			isValid = false;
    			return isValid;
    		}
    		else{
    			isValid = true;
    		}
    	}
        return isValid;
	}

	/**
	 * Builds one path per AllowedLocale: DEFAULT gives LocalizedMessages.properties, and every
	 * other locale adds an underscore and its code, so GERMAN gives
	 * LocalizedMessages_de.properties; each file needs only read permission.
	 */
	private boolean validLocalizedFiles(String path) {
		boolean isValid = false;

		AllowedLocale[] allowedLocale = AllowedLocale.values();
		StringBuilder localizedMessagesPath = null;

		boolean filesValidationStatus[] = new boolean[allowedLocale.length];
		for(int i=0;i< allowedLocale.length;i++){
			localizedMessagesPath = new StringBuilder(path).append(File.separator).append("LocalizedMessages");
			if(!allowedLocale[i].equals(AllowedLocale.DEFAULT)){
				localizedMessagesPath.append("_").append(allowedLocale[i].locale);
			}
			localizedMessagesPath.append(".properties");
			if(canRead(localizedMessagesPath.toString(), false)){
				filesValidationStatus[i] = true;
			}
			// This summary runs after every locale, so earlier passes still see unchecked entries
			// as false; only the pass after the last locale decides, giving true exactly when
			// every file was readable.
			for(boolean fileStatus : filesValidationStatus){
				if (!fileStatus){
					isValid = false;
					break;
				}
				else{
					isValid = true;
				}
			}
		}

		return isValid;
	}

	/**
	 * The empty code for DEFAULT never reaches a path, since DEFAULT skips the suffix.
	 */
	private enum AllowedLocale{
		DEFAULT(""), GERMAN("de"), ENGLISH("en"), SPANISH("es"), FRENCH("fr"), ITALIAN("it"), JAPANESE("ja"), KOREAN("ko"),
		PORTUGESE("pt"), RUSSIAN("ru"), CHINESE("zh");

		String locale;

		AllowedLocale(String locale){
			this.locale =locale;
		}
	};
}
