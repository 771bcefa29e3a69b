package com.alvavia.tools.dbgen.generator.statistics.values;

import java.util.concurrent.ThreadLocalRandom;

/**
 * Makes the value generator for one heartbeat field of a generated device. Each generator starts
 * at a random phase, so devices do not move in step. A value is made every 30 seconds, so a
 * period of 120 values is one hour.
 */
public class FieldValueGeneratorFactory {
    private static final double HOUR = 120;

    public static FieldValueGenerator create(String fieldName) {
        switch (fieldName) {
            case "signal":
            case "chain0Signal":
            case "chain1Signal":
                return wave(fieldName, -78, -55, 2);
            case "noise":
                return wave(fieldName, -100, -92, 1);
            case "wlanPollingQuality":
            case "ccq":
                return wave(fieldName, 60, 100, 3);
            case "wlanPollingCapacity":
                return wave(fieldName, 40, 90, 3);
            case "memFree":
                return wave(fieldName, 20000, 40000, 500);
            case "cpuUsage":
            case "airTime":
                return wave(fieldName, 5, 60, 3);
            case "wlanConnections":
                return wave(fieldName, 1, 20, 0.5);
            case "wlanRxBytes":
            case "wlanTxBytes":
                return counter(fieldName, 1000000, 50000000);
            case "wlanTxRate":
            case "wlanRxRate":
                return wave(fieldName, 65, 300, 10);
            case "loadavg":
                return wave(fieldName, 0, 3, 0.3);
            case "wlanLatency":
                return wave(fieldName, 1, 20, 1);
            case "wlanDownlinkCapacity":
            case "wlanUplinkCapacity":
                return wave(fieldName, 50000, 150000, 3000);
            default:
                throw new IllegalArgumentException("No value generator for field " + fieldName);
        }
    }

    private static FieldValueGenerator wave(String name, double min, double max, double noise) {
        return new FieldValueGenerator(name, min, max, HOUR, ThreadLocalRandom.current().nextDouble(2 * Math.PI), noise);
    }

    /**
     * A byte counter: each value adds a wave value between min and max to the running total.
     */
    private static FieldValueGenerator counter(String name, double min, double max) {
        return new FieldValueGenerator(name, min, max, HOUR, ThreadLocalRandom.current().nextDouble(2 * Math.PI), (max - min) / 10) {
            private double total;

            @Override
            public double getNextValue() {
                total += super.getNextValue();
                return total;
            }
        };
    }
}
