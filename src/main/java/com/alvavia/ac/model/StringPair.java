/*
 * Pairs a string key with a value of any type, plus an optional unit formatter that only affects
 * display. Equality and hashing use the key and the value and ignore the formatter. Binary save
 * and load store all three parts under tags 1 to 3.
 */
package com.alvavia.ac.model;

import jersey.repackaged.com.google.common.base.Objects;

import unnamed.BinaryCodec;
import unnamed.BinarySerializable;
import unnamed.UnitFormatter;

public class StringPair<T> implements BinarySerializable {
    public StringPair() {
    }

    public StringPair(String first, T second) {
        this(first, second, null);
    }

    public StringPair(String first, T second, UnitFormatter unitInfo) {
        this.first = first;
        this.second = second;
        this.unitInfo = unitInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof StringPair)) {
            return false;
        }

        StringPair that = (StringPair) o;
        return Objects.equal(that.first, this.first) && Objects.equal(that.second, this.second);
    }

    @Override
    public int hashCode() {
        // XOR of the two hashes with null counted as 0, consistent with equals since both use only
        // first and second; e.g. equal key and value hashes cancel to 0.
        return (this.first == null ? 0 : this.first.hashCode()) ^ (this.second == null ? 0 : this.second.hashCode());
    }

    /**
     * Untyped factory whose value is always a String.
     */
    public static StringPair create(String first, String second, UnitFormatter unitInfo) {
        return new StringPair<>(first, second, unitInfo);
    }

    public String first;
    public T second;
    private transient UnitFormatter unitInfo;

    @Override
    public void saveAsBinary(BinaryCodec out) {
        out.writeString(this.first, FIRST);
        out.writeField(this.second, SECOND);
        out.writeField(this.unitInfo, UNIT_INFO);
    }

    @Override
    public void loadFromBinary(BinaryCodec in) {
        this.first = in.readString(FIRST);
        this.second = (T) in.readField(SECOND);
        this.unitInfo = (UnitFormatter) in.readField(UNIT_INFO);
    }

    public String getFirst() {
        return this.first;
    }

    public T getSecond() {
        return this.second;
    }

    public String getSecondWithUnits() {
        // The formatter applies only when the value is a Number, converted to long; e.g. 3661 with
        // a seconds formatter goes through formatLong, while a String value falls back to
        // toString.
        if ((this.unitInfo != null) && ((this.second instanceof Number))) {
            return this.unitInfo.formatLong(((Number) this.second).longValue());
        }
        return this.second.toString();
    }

    private static final int FIRST = 1;
    private static final int SECOND = 2;
    private static final int UNIT_INFO = 3;
}
