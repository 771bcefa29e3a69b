/*
 * Boolean enabled/disabled property for client isolation, stored under "wireless.1.l2_isolation",
 * with "disabled" returned when the key is unset. It is offered only in unmanaged mode.
 * canBeMassChanged returns false, so it is excluded from mass changes. The choice list is the
 * shared enabled/disabled pair list.
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.List;

public class ClientIsolationOption extends ConfigProperty {

    public static final String KEY = "client_isolation_status";

    public ClientIsolationOption() {
        key = KEY;
    }

    @Override
    public List<LVPair> getValidValues() {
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
        return device.getConfigOrDefault("wireless.1.l2_isolation", getDefaultValue());
    }

    @Override
    public void setValue(String value) {
        device.setConfig("wireless.1.l2_isolation", value);
    }

    @Override
    public boolean isAvailable() {
        return device.isUnmanagedMode();
    }

    @Override
    public String getLabel() {
        return "Client Isolation";
    }

    @Override
    public boolean hasBooleanValue() {
        return true;
    }

    @Override
    public boolean canBeMassChanged() {
        return false;
    }
}
