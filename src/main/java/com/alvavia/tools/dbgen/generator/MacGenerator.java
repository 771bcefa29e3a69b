/*
 * Yields consecutive MAC values: the first call parses start as hexadecimal, and each call returns
 * the current value and then adds one. Because start is read only on the first call, a later
 * setStart does not change the sequence.
 */
package com.alvavia.tools.dbgen.generator;

import unnamed.StreamUtils;

public class MacGenerator extends ValueGenerator {
    private String start = "0xAABBCCDD0000L";
    private Long current;

    public MacGenerator(String start) {
        this.start = start;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getNextMac() {
        if (current == null) {
            current = Long.parseLong(start, 16);
        }
        Long res = current;
        current += 1;
        return StreamUtils.formatMac(res);
    }
}
