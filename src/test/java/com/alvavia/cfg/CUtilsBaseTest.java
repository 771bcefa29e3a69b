package com.alvavia.cfg;

import static org.junit.jupiter.api.Assertions.assertEquals;

import haxe.root.Array;
import org.junit.jupiter.api.Test;

class CUtilsBaseTest {

    private static RegdomainEntryBase channel(int width, int ctrl, int center, int power, boolean obey) {
        RegdomainEntryBase e = new RegdomainEntryBase();
        e.channelWidth = width;
        e.controlFrequency = ctrl;
        e.centerFrequency = center;
        e.maxPower = power;
        e.flags = obey ? RegdomainEntryBase.FLAG_OBEY : 0;
        return e;
    }

    private static Array<RegdomainEntryBase> table(RegdomainEntryBase... entries) {
        Array<RegdomainEntryBase> a = new Array<>();
        for (RegdomainEntryBase e : entries) {
            a.push(e);
        }
        return a;
    }

    private static Array<Object> freqs(int... values) {
        Array<Object> a = new Array<>();
        for (int v : values) {
            a.push(v);
        }
        return a;
    }

    @Test
    void maxTxPowerIsChannelLimitLessGainPlusLossWithinDriverRange() {
        Array<RegdomainEntryBase> t = table(channel(20, 5180, 5180, 30, true), channel(40, 5180, 5190, 10, true));
        // 30 - 13 + 2
        assertEquals(19, CUtilsBase.calcMaxTxPower(t, 26, -4, 20, true, 5180, 5180, 13, 2, freqs(), "840", true));
        // capped by the driver maximum
        assertEquals(26, CUtilsBase.calcMaxTxPower(t, 26, -4, 20, true, 5180, 5180, 0, 0, freqs(), "840", true));
        // 10 - 13 lies below the floor
        assertEquals(5, CUtilsBase.calcMaxTxPower(t, 26, 5, 40, true, 5190, 5180, 13, 0, freqs(), "840", true));
    }

    @Test
    void withoutCenterFrequencyTheStrongestAllowedFrequencyCounts() {
        Array<RegdomainEntryBase> t = table(channel(20, 5180, 5180, 17, true), channel(20, 5200, 5200, 23, true),
                channel(20, 5220, 5220, 30, true));
        assertEquals(23, CUtilsBase.calcMaxTxPower(t, 40, 0, 20, true, 0, 0, 0, 0, freqs(5180, 5200), "840", true));
        // no allowed frequency is in the table: the driver maximum
        assertEquals(40, CUtilsBase.calcMaxTxPower(t, 40, 0, 20, true, 0, 0, 0, 0, freqs(5745), "840", true));
    }

    @Test
    void channelsWithoutObeyFlagAreSkippedOnlyWhenObeyIsChecked() {
        Array<RegdomainEntryBase> t = table(channel(20, 5180, 5180, 10, false));
        assertEquals(26, CUtilsBase.calcMaxTxPower(t, 26, 0, 20, true, 5180, 5180, 0, 0, freqs(), "840", true));
        assertEquals(10, CUtilsBase.getPowerForChannel(t, false, 20, 5180, 5180));
        assertEquals(CUtilsBase.INVALID_INT_VALUE, CUtilsBase.getPowerForChannel(t, true, 20, 5180, 5180));
    }

    @Test
    void complianceTestCountryAndNonAcFirmwareUseTheDriverMaximum() {
        Array<RegdomainEntryBase> t = table(channel(20, 5180, 5180, 10, true));
        assertEquals(26, CUtilsBase.calcMaxTxPower(t, 26, 0, 20, true, 5180, 5180, 0, 0, freqs(), "511", true));
        assertEquals(26, CUtilsBase.calcMaxTxPower(t, 26, 0, 20, true, 5180, 5180, 0, 0, freqs(), "840", false));
    }

    @Test
    void ieeeModeValueKeepsTheExtensionDirection() {
        assertEquals("11naht40minus", CUtilsBase.buildIeeeModeConfigValue("11naht40minus", null, "11na", 40, 5180));
        assertEquals("11naht40", CUtilsBase.buildIeeeModeConfigValue("11naht40minus", null, "11na", 40, 0));
        assertEquals("11acvht80", CUtilsBase.buildIeeeModeConfigValue("", null, "11acv", 0, 5180));
        assertEquals("11nght20", CUtilsBase.buildIeeeModeConfigValue("", "11ng", "11na", 20, 2412));
    }

    @Test
    void maxDistanceIgnoresTheExtensionSuffix() {
        assertEquals(25.0, CUtilsBase.getMaxDistance("11nght40plus", false, false));
        assertEquals(27.0, CUtilsBase.getMaxDistance("11naht40minus", false, false));
        assertEquals(0.0, CUtilsBase.getMaxDistance("11nght40", true, true));
    }
}
