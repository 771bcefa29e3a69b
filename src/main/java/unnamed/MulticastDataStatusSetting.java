/*
 * Exposes the netconf.2.allmulti entry as an enabled/disabled toggle labelled Multicast Data. The
 * stored text is read and written unchanged, and an absent key reads as "enabled".
 */
package unnamed;

import com.alvavia.ac.configurator.LVPair;

import java.util.List;

public class MulticastDataStatusSetting extends ConfigProperty {

    public static final String KEY_NAME = "multicast:data_status";

    public MulticastDataStatusSetting() {
        this.key = KEY_NAME;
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
        return "enabled";
    }

    @Override
    public boolean hasStaticValidValues() {
        return true;
    }


    @Override
    public String getValue() {
        return device.getConfigOrDefault("netconf.2.allmulti", getDefaultValue());
    }

    @Override
    public void setValue(String newValue) {
        // The chosen enabled or disabled word is stored as is, with no conversion to a number.
        device.setConfig("netconf.2.allmulti", newValue);
    }


    @Override
    public String getLabel() {
        return "Multicast Data";
    }

    @Override
    public boolean hasBooleanValue() {
        return true;
    }

}
