/*
 * Plain mutable holder for the stored database settings: an internal schema version, a server
 * version string and a last report time, each with its own getter and setter.
 */
package com.alvavia.ac.storage;

import com.google.gson.annotations.Expose;

public class DatabaseSettings
{
    @Expose
    private double dbInternalVersion;
    private String dbVersion;
    @Expose
    private int lastReportTime;

    public DatabaseSettings()
    {
    }

    public double getDbInternalVersion()
    {
        return dbInternalVersion;
    }

    public void setDbInternalVersion(double dbInternalVersion)
    {
        this.dbInternalVersion = dbInternalVersion;
    }

    public String getDbServerVersion() {
        return dbVersion;
    }

    public void setDbServerVersion(String version) {
        this.dbVersion = version;
    }

    public int getLastReportTime()
    {
        return lastReportTime;
    }

    public void setLastReportTime(int lastReportTime)
    {
        this.lastReportTime = lastReportTime;
    }
}
