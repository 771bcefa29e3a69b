package com.alvavia.ac.configurator;

import com.google.gson.annotations.Expose;

/**
 * One antenna a device's board offers, as read from its board settings.
 */
public class Antenna {

    @Expose
    private int id;
    @Expose
    private String name;
    @Expose
    private int gain;
    @Expose
    private boolean builtIn;
    /** band bits: 1 for 2.4 GHz, 2 for 5 GHz */
    @Expose
    private int band;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGain() {
        return gain;
    }

    public void setGain(int gain) {
        this.gain = gain;
    }

    public boolean isBuiltIn() {
        return builtIn;
    }

    public void setBuiltIn(boolean builtIn) {
        this.builtIn = builtIn;
    }

    public int getBand() {
        return band;
    }

    public void setBand(int band) {
        this.band = band;
    }

    /**
     * Name with gain, e.g. "Feed only - 0 dBi".
     */
    public String getLabel() {
        return name + " - " + gain + " dBi";
    }
}
