/*
 * Builds and stores the maximum transmit rate choice for a radio, using one of three value
 * schemes. Version 7 or later firmware gets a fixed Auto-plus-modulation list stored in
 * wireless.1.rate.mcs. Devices flagged modified get a single "MCS-n" entry that echoes
 * radio.1.rate.mcs. All other devices get a list computed from 802.11b/a capability, HT mode,
 * channel width and chain count. The comparator sorts choices in descending numeric order, and
 * getDefaultValue takes the first of them, so the default is the largest value on offer.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class MaxTxRateOption extends ConfigProperty {
    public static final String RATE_MAX_TX_KEY = "rate_max_tx";

    public static final float[] RATES_11B = {1f, 2f, 5.5f, 11f};
    public static final float[] RATES_11G = {6f, 9f, 12f, 18f, 24f, 36f, 48f, 54f};

    public static final float[] HT20_RATES = {6.5f, 13f, 19.5f, 26f, 39f, 52f, 58.5f, 65f};
    public static final float[] HT40_RATES = {15f, 30f, 45f, 60f, 90f, 120f, 135f, 150f};

    /**
     * Compares the second pair against the first, so larger numbers sort first; a trailing 'M' is
     * dropped, so "54M" compares as 54. An empty or non-numeric value makes the exception path
     * fall back to reverse text order, e.g. "MCS-7" before "MCS-3".
     */
    private static final Comparator<LVPair> MAX_TX_COMPARATOR = (lvPair, otherLvPair) -> {
        try {
            String lvPairString = lvPair.value;
            if (lvPairString.charAt(lvPairString.length() - 1) == 'M') {
                lvPairString = lvPairString.substring(0, lvPairString.length() - 1);
            }

            String otherLvPairString = otherLvPair.value;
            if (otherLvPairString.charAt(otherLvPairString.length() - 1) == 'M') {
                otherLvPairString = otherLvPairString.substring(0, otherLvPairString.length() - 1);
            }
            Float f1 = Float.valueOf(otherLvPairString);
            Float f2 = Float.valueOf(lvPairString);
            return f1.compareTo(f2);
        } catch (Exception ex) {
            return otherLvPair.value.compareTo(lvPair.value);
        }
    };

    @Override
    public String[] dependsOn() {
        return new String[]{"channel_width"};
    }

    /**
     * Returns a new array holding src1 followed by src2, so lengths 4 and 8 give 12, and neither
     * input is changed.
     */
    private float[] concatRates(float[] src1, float[] src2) {
        float[] res = new float[src1.length + src2.length];
        for (int i = 0; i != src1.length; i++) {
            res[i] = src1[i];
        }
        for (int i = 0; i != src2.length; i++) {
            res[src1.length + i] = src2[i];
        }
        return res;
    }


    @Override
    public Comparator<LVPair> getValidValuesComparator() {
        return MAX_TX_COMPARATOR;
    }

    @Override
    public List<LVPair> getValidValues() {
        List<LVPair> mcsRates = new ArrayList<>();
        if (device.isFirmwareV7OrLater()) {
            mcsRates.add(new LVPair("-1", "Auto"));
            mcsRates.add(new LVPair("0", "1x (BPSK)"));
            mcsRates.add(new LVPair("2", "2x (QPSK)"));
            mcsRates.add(new LVPair("4", "4x (16QAM)"));
            mcsRates.add(new LVPair("7", "6x (64QAM)"));
            mcsRates.add(new LVPair("9", "8x (256QAM)"));
        } else if (device.isModified()) {
            String value = "MCS-" + device.getConfigOrDefault("radio.1.rate.mcs", "0");
            mcsRates.add(new LVPair(value, value));
        } else {
            // Collect the rates supported by the radio
            float[] rates = new float[0];
            // The width is parsed with Integer.valueOf, so a non-numeric radio.1.chanbw throws
            // NumberFormatException out of this method; an absent entry counts as 0 and takes the
            // non-40 paths.
            int chanWidth = Integer.valueOf(device.getConfigOrDefault("radio.1.chanbw", "0"));
            int numRadios = device.getRadioChains();

            boolean ieee11bCompatible = device.isIeee11bCompatible();
            boolean ieee11aCompatible = device.isIeee11aCompatible();

            if (ieee11bCompatible) {
                rates = concatRates(rates, RATES_11B);
            }
            if (ieee11aCompatible) {
                rates = concatRates(rates, RATES_11G);
            }

            boolean isIeee11nHtMode = device.isIeee11nHtMode();
            if (isIeee11nHtMode) {
                // Each chain count r appends a copy of the HT table multiplied by r; with 2 chains
                // at width 20 this adds 6.5 to 65 and then 13 to 130.
                for (int r = 1; r <= numRadios; r++) {
                    int prevLen = rates.length;
                    if (chanWidth == 40) {
                        rates = concatRates(rates, HT40_RATES);
                    } else {
                        rates = concatRates(rates, HT20_RATES);
                    }
                    for (int i = prevLen; i < rates.length; i++) {
                        rates[i] *= r;
                    }
                }
            } else {
                // Non-HT rates are sorted ascending so that the reverse loop below emits them from
                // fastest to slowest.
                Arrays.sort(rates);
            }

            boolean baseFirmware = device.isUnmanagedMode();

            for (int i = rates.length - 1; i >= 0; i--) {
                // In HT mode the stored value is the array index i, not the rate, and the legacy
                // 11b/11g entries are counted in those indices too.
                float ratef = isIeee11nHtMode ? i : rates[i];
                float lowRatef = rates[i];
                float highRatef = 0f;
                String desc = "MCS " + i + " - ";

                if (40 == chanWidth) {
                    if (!baseFirmware) {
                        // At width 40 outside unmanaged mode the description uses table position
                        // i%8 and multiplier i/8+1, so i=9 gives 26 and 60 before scaling.
                        int _idx = i % 8;
                        int _idxx = (int) Math.floor(i / 8) + 1;
                        lowRatef = HT20_RATES[_idx] * _idxx;
                        highRatef = HT40_RATES[_idx] * _idxx;
                    }
                }

                // Both figures are divided by the channel width: at width 20 a rate of 54 becomes
                // 2.7, shown as "2.7/3.0" because the second figure is the first divided by 0.9.
                lowRatef *= (1f / ((40 == chanWidth) ? 40.0 : 20.0));
                highRatef *= (1f / ((40 == chanWidth) ? 40.0 : 20.0));

                if (40 == chanWidth && baseFirmware) {
                    desc += ((Math.round(10.0 * lowRatef * 0.9)) / 10.0 + "/" + (Math.round(10.0 * lowRatef)) / 10.0);
                } else {
                    desc += ((Math.round(10.0 * lowRatef)) / 10.0 + "/" + (Math.round(10.0 * lowRatef / 0.9)) / 10.0);
                }
                // The bracketed second range appears only when highRatef was set, which happens
                // only in the width-40, non-unmanaged branch.
                if (highRatef != 0f) {
                    if (40 == chanWidth && !baseFirmware) {
                        desc += " [" + (Math.round(10.0 * highRatef * 0.9)) / 10.0 + '/' + (Math.round(10.0 * highRatef)) / 10.0 + "]";
                    } else {
                        desc += " [" + (Math.round(10.0 * highRatef)) / 10.0 + '/' + (Math.round(10.0 * highRatef / 0.9)) / 10.0 + "]";
                    }
                }

                mcsRates.add(new LVPair(String.valueOf(Math.round(ratef)), desc));
            }
        }

        return mcsRates;
    }

    @Override
    public boolean hasPredefinedValidValues() {
        return true;
    }

    @Override
    public String getDefaultValue() {
        // getValidValues builds a fresh list on each call, so sorting it here affects no other
        // caller; an empty list gives "0".
        List<LVPair> values = getValidValues();
        if (values != null && values.size() > 0) {
            Comparator<LVPair> comparator = getValidValuesComparator();
            values.sort(comparator);
            return values.get(0).value;
        } else {
            return "0";
        }
    }


    public MaxTxRateOption() {
        this.key = RATE_MAX_TX_KEY;
    }

    @Override
    public String getValue() {
        if (device.isFirmwareV7OrLater()) {
            return device.getConfigOrDefault("wireless.1.rate.mcs", "-1");
        }

        return device.getConfigOrDefault("radio.1.rate.mcs", getDefaultValue());
    }

    @Override
    public void setValue(String value) {
        if (device.isFirmwareV7OrLater()) {
            // On version 7 firmware the write also sets wireless.1.rate.auto to enabled before it
            // stores the chosen index.
            device.setConfig("wireless.1.rate.auto", "enabled");
            device.setConfig("wireless.1.rate.mcs", value);
        } else {
            device.setConfig("radio.1.rate.mcs", value);
        }
    }

    @Override
    public String getLabel() {
        return "Max TX Rate, Mbps";
    }
}
