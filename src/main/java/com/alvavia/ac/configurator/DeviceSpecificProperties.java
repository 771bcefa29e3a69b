/*
 * Plain holder of per-device radio facts exposed for Gson: firmware series flags, DFS lock, an
 * IEEE mode type and board power limits.
 */
package com.alvavia.ac.configurator;

import com.google.gson.annotations.Expose;

public class DeviceSpecificProperties {

    @Expose
    public boolean isDFSLocked;
    @Expose
    public boolean isACSeriesFirmware;
    @Expose
    public boolean isMSeriesFirmware;
    @Expose
    public int ieeeModeType;
    @Expose
    public int boardMinPower;
    @Expose
    public int boardMaxPower;
}
