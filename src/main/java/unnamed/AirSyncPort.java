/*
 * Holds the airSync port under radio.1.airsync.port with a port validation rule, reading 64250
 * when the entry is absent. Both its availability and its re-evaluation depend only on the airSync
 * status element, so it stays hidden while that element is off.
 */
package unnamed;

public class AirSyncPort extends ConfigProperty {

    public static final String AIRSYNC_PORT_KEY = "airsync:port";

    public AirSyncPort() {
        super();
        this.key = AIRSYNC_PORT_KEY;
        this.validationRule = ValidationRules.getInstance().portRule(false);
    }

    @Override
    public String getDefaultValue() {
        return "64250";
    }

    @Override
    public String getValue() {
        return device.getConfigOrDefault("radio.1.airsync.port", this.getDefaultValue());
    }

    @Override
    public void setValue(String value) {
        device.setConfig("radio.1.airsync.port", value);
    }

    @Override
    public boolean isAvailable() {
        return device.isElementEnabled(AirSyncStatus.AIRSYNC_STATUS_KEY);
    }

    @Override
    public String getLabel() {
        return "Port";
    }

    @Override
    public String[] dependsOn() {
        return new String[]{AirSyncStatus.AIRSYNC_STATUS_KEY};
    }
}
