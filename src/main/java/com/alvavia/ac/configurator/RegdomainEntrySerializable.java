package com.alvavia.ac.configurator;

import com.google.gson.annotations.Expose;

import unnamed.RegdomainChannelEntry;

/**
 * Copy of a regulatory channel entry in a form the JSON writer exports.
 */
public class RegdomainEntrySerializable {

    @Expose
    private int ieeeModeType;
    @Expose
    private int channelWidth;
    @Expose
    private int channelId;
    @Expose
    private int controlFrequency;
    @Expose
    private int centerFrequency;
    @Expose
    private int extFlags;
    @Expose
    private int maxPower;
    @Expose
    private int flags;

    public RegdomainEntrySerializable(RegdomainChannelEntry entry) {
        this.ieeeModeType = entry.ieeeModeType;
        this.channelWidth = entry.channelWidth;
        this.channelId = entry.channelId;
        this.controlFrequency = entry.controlFrequency;
        this.centerFrequency = entry.centerFrequency;
        this.extFlags = entry.extFlags;
        this.maxPower = entry.maxPower;
        this.flags = entry.flags;
    }
}
