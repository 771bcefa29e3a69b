/*
 * Holds one device's traffic counters: two int times, receive and transmit deltas for a month and
 * a day, and a reserved int. They are written to and read from the binary codec under field tags
 * 10 to 16.
 */
package com.alvavia.ac.model.nodes;

import com.google.gson.annotations.Expose;

import unnamed.BinaryCodec;
import unnamed.BinarySerializable;

public class TrafficCounters implements BinarySerializable {
    @Expose
    public int monthlyResetTime;
    @Expose
    public int lastRebootTime;

    @Expose
    public long rxMonthlyDelta;
    @Expose
    public long txMonthlyDelta;
    @Expose
    public long rxDailyDelta;
    @Expose
    public long txDailyDelta;

    @Expose
    public int reserved;

    @Override
    public void saveAsBinary(BinaryCodec codec) {
        // The int fields use writeInt and readInt, and the four deltas use writeLong and readLong.
        // Each tag here must match its counterpart in loadFromBinary.
        codec.writeInt(monthlyResetTime, 10);
        codec.writeInt(lastRebootTime, 11);
        codec.writeLong(rxMonthlyDelta, 12);
        codec.writeLong(txMonthlyDelta, 13);
        codec.writeLong(rxDailyDelta, 14);
        codec.writeLong(txDailyDelta, 15);
        codec.writeInt(reserved, 16);
    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {
        monthlyResetTime = codec.readInt(10);
        lastRebootTime = codec.readInt(11);
        rxMonthlyDelta = codec.readLong(12);
        txMonthlyDelta = codec.readLong(13);
        rxDailyDelta = codec.readLong(14);
        txDailyDelta = codec.readLong(15);
        reserved = codec.readInt(16);
    }
}
