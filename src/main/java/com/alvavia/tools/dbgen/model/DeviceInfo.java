package com.alvavia.tools.dbgen.model;

/**
 * One generated device as written to the device list file.
 */
public class DeviceInfo {
    private String ip;
    private String name;
    private String mac;
    private String essid;
    private String wmode;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getEssid() {
        return essid;
    }

    public void setEssid(String essid) {
        this.essid = essid;
    }

    public String getWmode() {
        return wmode;
    }

    public void setWmode(String wmode) {
        this.wmode = wmode;
    }
}
