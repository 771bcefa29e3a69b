/*
 * Holds the two iperf test parameters, a TCP window size string and a parallel connection count,
 * which Gson serializes through their @Expose annotations and which BinaryCodec stores under field
 * tags 1 and 2. saveAsBinary and loadFromBinary must keep the same tag-to-field pairing and types,
 * or a saved record reads back into the wrong fields.
 */
package com.alvavia.ac.model.settings;

import com.google.gson.annotations.Expose;

import unnamed.BinaryCodec;
import unnamed.NameProvider;

public class IPerfSettings implements NameProvider
{
    public static final String TYPE = "iperf";

    public static final int MAX_WINDOW_SIZE = 1000;

    public static final int MAX_CONNECTIONS_COUNT = 20;

    @Expose
    public String tcpWindowSize = "128K";

    @Expose
    private int parallelConnections = 4;

    @Override
    public String getDisplayName()
    {
        return TYPE;
    }

    public String getTcpWindowSize()
    {
        return tcpWindowSize;
    }

    public void setTcpWindowSize(final String tcpWindowSize)
    {
        this.tcpWindowSize = tcpWindowSize;
    }

    public int getParallelConnections()
    {
        return parallelConnections;
    }

    public void setParallelConnections(final int parallelConnections)
    {
        this.parallelConnections = parallelConnections;
    }


    public static String getTypeName()
    {
        return TYPE;
    }


    @Override
    public void saveAsBinary(BinaryCodec bc)
    {
        // Tag 1 holds the window string and tag 2 the connection count; loadFromBinary reads these
        // exact tags back.
        bc.writeString(tcpWindowSize, 1);
        bc.writeInt(parallelConnections, 2);
    }

    @Override
    public void loadFromBinary(BinaryCodec bc)
    {
        tcpWindowSize = bc.readString(1);
        parallelConnections = bc.readInt(2);
    }
}
