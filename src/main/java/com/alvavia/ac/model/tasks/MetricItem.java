/*
 * Keeps running statistics (current, minimum, maximum, integer average, sum and count) of int
 * samples fed through addValue, and persists them under binary tags 1 to 6.
 */
package com.alvavia.ac.model.tasks;

import com.google.gson.annotations.Expose;

import unnamed.BinaryCodec;
import unnamed.BinarySerializable;

public class MetricItem implements BinarySerializable {

    /**
     * Marks "no sample yet": while curr equals this value, addValue takes its first-sample branch,
     * so a sample of -1000 restarts the statistics on the next call.
     */
    public static final int UNDEFINED = -1000;

    @Expose
    public int curr = UNDEFINED;

    @Expose
    public int min = UNDEFINED;

    @Expose
    public int max = UNDEFINED;

    @Expose
    public int avg = UNDEFINED;

    @Expose
    public long sum = UNDEFINED;

    @Expose
    public int num = 0;

    @Override
    public void saveAsBinary(BinaryCodec out) {
        out.writeInt(curr, 1);
        out.writeInt(min, 2);
        out.writeInt(max, 3);
        out.writeInt(avg, 4);
        out.writeLong(sum, 5);
        out.writeInt(num, 6);
    }

    @Override
    public void loadFromBinary(BinaryCodec in) {
        curr = in.readInt(1);
        min = in.readInt(2);
        max = in.readInt(3);
        avg = in.readInt(4);
        sum = in.readLong(5);
        num = in.readInt(6);
    }

    public void addValue(int value) {
        if(curr == UNDEFINED) {
            curr = value;
            min = value;
            max = value;
            avg = value;
            sum = value;
            num = 1;
        } else {
            curr = value;
            min = Math.min(min, value);
            max = Math.max(max, value);
            sum += value;
            num++;
            // The average uses the long sum and truncates toward zero, e.g. samples 3, 4, 4 give
            // 11 / 3 = 3.
            avg = (int) (sum / (long) num);
        }
    }
}
