/*
 * Supplies logging settings for a tenant. File path, name, size, format and backup count come from
 * the global configuration. Category, level, logged users and the tenant logging flag come from
 * the tenant's own configuration. The public constructor loads that tenant configuration and
 * publishes a new instance through getLogData, so it must run before any tenant-scoped getter or
 * getLogData is used.
 */
package com.prilevel.arsys.share;

import com.prilevel.arsys.config.Configuration;
import com.prilevel.arsys.log.LogData;
import com.prilevel.arsys.stubs.SessionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TenantLogDataImpl implements LogData {
    private static final Configuration cfg = Configuration.getInstance();
    /**
     * Because this is static, every instance reads the configuration of the tenant most recently
     * passed to the public constructor.
     */
    private static Configuration tenantcfg = null;
    private static LogData mLogData;

    private String tenantName;
    

    private TenantLogDataImpl() {
    }

    public TenantLogDataImpl(String tenantName) {
        this.tenantName = tenantName;
        // The published instance comes from the private constructor, so its getTenantName returns
        // null.
        mLogData = new TenantLogDataImpl();
        tenantcfg = Configuration.getInstance(tenantName);
    }

    /**
     * Returns null until the public constructor has run at least once.
     */
    public static LogData getLogData() {
        return mLogData;
    }

    @Override
    public String getUserName() {
        SessionData sess = SessionData.tryGet();

        return (sess != null) ? sess.getUserName() : null;
    }

    @Override
    public String getFilePath() {
        return cfg.getProperty("arsystem.log_filepath");
    }

    @Override
    public String getFileName() {
        return cfg.getProperty("arsystem.log_filename");
    }

    @Override
    public String getFileSize() {
        return cfg.getProperty("arsystem.log_filesize");
    }

    @Override
    public String getCategory() {
        return tenantcfg.getProperty("arsystem.log_category");
    }

    @Override
    public String getLevel() {
        return tenantcfg.getProperty("arsystem.log_level");
    }

    @Override
    public String getViewer() {
        return "File";
    }

    @Override
    public String getFormat() {
        return cfg.getProperty("arsystem.log_format");
    }

    @Override
    public int getNumBackups() {
        return cfg.getIntProperty("arsystem.log_backups", 10);
    }

    public String getTenantName() {
        return tenantName;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }
    
    @Override
    public boolean getTenatLoggingFlag(String tenantName) {
        return tenantcfg.getBooleanProperty("tenant_logging_on", false);
    }
    
    @Override
    public List<String> getLogUser() {
        String logUsers = tenantcfg.getProperty("arsystem.log_user");
        List<String> listOfLogUsers = new ArrayList<>();
        // Only the whole string is trimmed, so "a, b" gives "a" and " b". Null or empty input
        // returns an empty ArrayList; otherwise the result is a fixed-size list from
        // Arrays.asList.
        if(logUsers != null && logUsers.length() > 0) {
            listOfLogUsers = Arrays.asList(logUsers.trim().split(","));
        }
        return listOfLogUsers;
    }
}
