/*
 * Enabled/disabled setting for the NTP client, backed by device config entries and defaulting to
 * disabled.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.List;

public class NtpStatusSetting extends ConfigProperty {

    public static final String KEY = "ntp:status";

    public NtpStatusSetting() {
        this.key = KEY;
    }

    @Override
    public List<LVPair> getValidValues() {
        // The choices come from the shared enabled/disabled pairs, and hasBooleanValue marks the
        // setting as a two-state value.
        return getEnabledDisabledValuePairs();
    }

    @Override
    public boolean hasPredefinedValidValues() {
        return true;
    }

    @Override
    public String getDefaultValue() {
        return "disabled";
    }

    @Override
    public boolean hasStaticValidValues() {
        return true;
    }

    @Override
    public String getValue() {
        return device.getConfigOrDefault("ntpclient.status", getDefaultValue());
    }

    @Override
    public void setValue(String value) {
        // The value is written to two config keys but read back only from ntpclient.status.
        device.setConfig("ntpclient.status", value);
        device.setConfig("ntpclient.1.status", value);
    }

    @Override
    public boolean isAvailable() {
        // Always offered, unlike the settings gated on another key.
        return true;
    }

    @Override
    public String getLabel() {
        return "NTP Client";
    }

    @Override
    public boolean hasBooleanValue() {
        return true;
    }
}
