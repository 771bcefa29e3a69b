/*
 * Exposes the device's long-range point-to-point toggle as a boolean config property stored under
 * radio.1.pollingnoack, reading "0" when the entry is absent. Its choices come from the base
 * class's shared enabled/disabled digit pairs. It is offered only when the device reports platform
 * quirks and the airmax:status element is enabled, and dependsOn declares that element so the
 * property is re-evaluated when it changes.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.List;

public class AirMaxLongRangePtpStatus extends ConfigProperty {

    public static final String AIRMAX_LONG_RANGE_PTP_STATUS_KEY = "airmax:long_range_ptp_status";

    public AirMaxLongRangePtpStatus() {
        super();
        this.key = AIRMAX_LONG_RANGE_PTP_STATUS_KEY;
    }

    @Override
    public List<LVPair> getValidValues() {
        return getEnabledDisabledDigitValuePairs();
    }

    @Override
    public boolean hasPredefinedValidValues() {
        return true;
    }

    @Override
    public String getDefaultValue() {
        return "0";
    }

    @Override
    public boolean hasStaticValidValues() {
        return true;
    }

    @Override
    public boolean hasBooleanValue() {
        return true;
    }

    @Override
    public String getValue() {
        return device.getConfigOrDefault("radio.1.pollingnoack", getDefaultValue());
    }

    @Override
    public void setValue(String value) {
        device.setConfig("radio.1.pollingnoack", value);
    }

    @Override
    public boolean isAvailable() {
        return device.hasPlatformQuirks() && device.isElementEnabled("airmax:status");
    }

    @Override
    public String getLabel() {
        return "Long Range PtP Link Mode";
    }

    @Override
    public String[] dependsOn() {
        return new String[]{"airmax:status"};
    }
}
