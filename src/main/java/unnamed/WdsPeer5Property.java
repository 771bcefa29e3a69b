/*
 * Edits the MAC address of WDS peer slot 5, stored at wireless.1.wds.5.peer and read as an empty
 * string when unset.
 */
package unnamed;

public class WdsPeer5Property extends ConfigProperty {
    public static final String KEY = "wds:peer_5";

    public WdsPeer5Property() {
        this.key = KEY;
        validationRule = ValidationRules.getInstance().macAddressRule(true);
    }

    public String getValue() {
        return device.getConfigOrDefault("wireless.1.wds.5.peer", "");
    }

    public void setValue(String newValue) {
        device.setConfig("wireless.1.wds.5.peer", newValue);
    }

    public boolean isAvailable() {
        // Offered under the same three conditions as AutoWdsProperty: WDS status enabled,
        // unmanaged mode and platform quirks.
        return device.isElementEnabled(WdsStatusProperty.KEY) && device.isUnmanagedMode() && device.hasPlatformQuirks();
    }

    public String[] dependsOn() {
        return new String[] {WirelessModeProperty.KEY, WdsStatusProperty.KEY};
    }

    public String getLabel() {
        return "WDS Peer 5";
    }

    public boolean canBeMassChanged() {
        return false;
    }
}
