/*
 * Holds a report URL with a delay and a period, each an int in seconds by name, and writes them to
 * and reads them from a BinaryCodec under numbered tags.
 */
package com.alvavia.ac.reporter;

import unnamed.BinarySerializable;
import unnamed.BinaryCodec;

public class ReporterSettings implements BinarySerializable {
    private String url;
    private int delaySeconds;
    private int periodSeconds;

    /**
     * Tags 1, 2 and 3 must stay paired with the same fields in loadFromBinary, or values would be
     * read into the wrong fields.
     */
    @Override
    public void saveAsBinary(BinaryCodec codec) {
        codec.writeString(this.url, 1);
        codec.writeInt(this.delaySeconds, 2);
        codec.writeInt(this.periodSeconds, 3);
    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {
        this.url = codec.readString(1);
        this.delaySeconds = codec.readInt(2);
        this.periodSeconds = codec.readInt(3);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDelaySeconds() {
        return delaySeconds;
    }

    public void setDelaySeconds(int delaySeconds) {
        this.delaySeconds = delaySeconds;
    }

    public int getPeriodSeconds() {
        return periodSeconds;
    }

    public void setPeriodSeconds(int periodSeconds) {
        this.periodSeconds = periodSeconds;
    }

    /**
     * Field-by-field copy; url is an immutable String, so the copy and the original share nothing
     * that can change.
     */
    public ReporterSettings copy() {
        ReporterSettings other = new ReporterSettings();
        other.url = this.url;
        other.delaySeconds = this.delaySeconds;
        other.periodSeconds = this.periodSeconds;
        return other;
    }

    @Override
    public String toString() {
        return "url=" + url + ", delaySeconds=" + delaySeconds + ", periodSeconds=" + periodSeconds;
    }
}
