/*
 * Tree node describing one downloadable firmware release: version string, publish time, size and
 * change-log URL. It persists those four fields through the tagged binary codec. It exposes them
 * as named properties with empty-string fallbacks, and supplies per-property comparators and text
 * formatting for table display.
 */
package com.alvavia.ac.model.nodes;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.model.FirmwareVersion;
import com.alvavia.lib.tree.Node;

import java.util.Comparator;

import unnamed.BinaryCodec;
import unnamed.TimeUtil;

public class DownloadableFirmware extends Node {
    @Expose
    public String firmwareVersionString;

    @Expose
    public int publishedOn;

    @Expose
    public int size;

    @Expose
    public String changeLogUrl;

    @Override
    public void saveAsBinary(BinaryCodec strm) {
        super.saveAsBinary(strm);
        // Tags 10-13 must stay in step with loadFromBinary, after the base node's fields.
        strm.writeString(firmwareVersionString, 10);
        strm.writeInt(publishedOn, 11);
        strm.writeInt(size, 12);
        strm.writeString(changeLogUrl, 13);
    }

    @Override
    public void loadFromBinary(BinaryCodec strm) {
        super.loadFromBinary(strm);
        firmwareVersionString = strm.readString(10);
        publishedOn = strm.readInt(11);
        size = strm.readInt(12);
        changeLogUrl = strm.readString(13);
    }

    @Override
    public Object getProperty(String pname) {
        switch (pname) {
            case "name":
                // Missing strings come back as "" rather than null, here and for "version" and
                // "changelog".
                return firmwareVersionString != null ? firmwareVersionString : "";
            case "version":
                return firmwareVersionString != null ?
                        FirmwareVersion.parse2(firmwareVersionString).getDisplayString() : "";
            case "publishedOn":
                return publishedOn;
            case "size":
                return size;
            case "changelog":
                return changeLogUrl == null ? "" : changeLogUrl;
            default:
                return super.getProperty(pname);
        }
    }

    @Override
    public Comparator createComparator(String propertyName) {
        // Returns null for any property without a dedicated comparator.
        switch (propertyName) {
            case "name":
            case "nodeName":
            case "version":
                // Compares the parsed versions, so e.g. v6.10 sorts after v6.9; a null version
                // string parses as unknown.
                return (Comparator<DownloadableFirmware>) (df1, df2) -> FirmwareVersion.parse2(df1.firmwareVersionString).compareTo(FirmwareVersion.parse2(df2.firmwareVersionString));

            case "size":
                return (Comparator<DownloadableFirmware>) (df1, df2) -> Integer.valueOf(df1.size).compareTo(df2.size);

            // Sorts by publishedOn, the same value getProperty reports under "publishedOn".
            case "addedDate":
                return (Comparator<DownloadableFirmware>) (df1, df2) -> Integer.valueOf(df1.publishedOn).compareTo(df2.publishedOn);
            default:
                return null;
        }
    }

    @Override
    public String getPropertyAsText(String pname) {
        switch (pname) {
            case "publishedOn":
                // publishedOn is treated as a timestamp and formatted with TimeUtil.MINUTE_FORMAT.
                return TimeUtil.formatTimestampWith(publishedOn, TimeUtil.MINUTE_FORMAT);
            case "size":
                // Integer division truncates to whole KB. For example, 1536000 gives "1500 KB",
                // and anything under 1024 gives "0 KB".
                return "" + (size / 1024) + " KB";
            default:
                return super.getPropertyAsText(pname);
        }
    }
}
