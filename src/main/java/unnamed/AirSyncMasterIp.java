/*
 * Holds the airSync master address under radio.1.airsync.ip, returning an empty string when unset,
 * and checks input with an IP address rule.
 */
package unnamed;

public class AirSyncMasterIp extends ConfigProperty {

    public static final String AIRSYNC_MASTER_IP_KEY = "airsync:master_ip";

    public AirSyncMasterIp() {
        super();
        this.key = AIRSYNC_MASTER_IP_KEY;
        this.validationRule = ValidationRules.getInstance().ipAddressRule(false);
    }

    @Override
    public String getValue() {
        return device.getConfigOrDefault("radio.1.airsync.ip", "");
    }

    @Override
    public void setValue(String value) {
        device.setConfig("radio.1.airsync.ip", value);
    }

    @Override
    public boolean isAvailable() {
        // A missing mode entry counts as master, so this field is offered only once airSync is
        // enabled and the stored mode is explicitly the slave value.
        String value = device.getConfigOrDefault("radio.1.airsync.mode", AirSyncMode.masterValue);
        return device.isElementEnabled(AirSyncStatus.AIRSYNC_STATUS_KEY) && value.equals(AirSyncMode.slaveValue);
    }

    @Override
    public String getLabel() {
        return "Master IP";
    }

    @Override
    public String[] dependsOn() {
        return new String[]{AirSyncStatus.AIRSYNC_STATUS_KEY, AirSyncMode.AIRSYNC_MODE_KEY};
    }
}
