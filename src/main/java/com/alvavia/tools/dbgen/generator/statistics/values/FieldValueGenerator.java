package com.alvavia.tools.dbgen.generator.statistics.values;

import java.util.Random;

/**
 * Gives a series of plausible values for one monitored field: a sine wave between min and max
 * with the given period (in values) and phase (in radians), plus Gaussian noise, kept within
 * min and max.
 */
public class FieldValueGenerator {
    private final Random random = new Random();
    private final String name;
    private final double min;
    private final double max;
    private final double period;
    private final double phase;
    private final double noise;
    private long index;

    public FieldValueGenerator(String name, double min, double max, double period, double phase, double noise) {
        this.name = name;
        this.min = min;
        this.max = max;
        this.period = period;
        this.phase = phase;
        this.noise = noise;
    }

    public String getName() {
        return name;
    }

    public double getNextValue() {
        double wave = (1 + Math.sin(2 * Math.PI * index++ / period + phase)) / 2;
        double value = min + (max - min) * wave + random.nextGaussian() * noise;
        return Math.max(min, Math.min(max, value));
    }

    public long getNextValueAsLong() {
        return Math.round(getNextValue());
    }
}
