/*
 * Reads and writes the airSync up-slot duration at radio.1.airsync.slot.up, reading "0" when
 * absent and checking input against an integer-range rule bounded by 500 and 12000.
 */
package unnamed;

public class AirSyncUpSlot extends ConfigProperty {

    public static final String AIRSYNC_UP_SLOT_KEY = "airsync:up_slot";

    public AirSyncUpSlot() {
        super();
        this.key = AIRSYNC_UP_SLOT_KEY;
        this.validationRule = ValidationRules.getInstance().intRangeRule(500, 12000, false);
    }

    @Override
    public String getDefaultValue() {
        return "0";
    }

    @Override
    public String getValue() {
        return device.getConfigOrDefault("radio.1.airsync.slot.up", this.getDefaultValue());
    }

    @Override
    public void setValue(String value) {
        device.setConfig("radio.1.airsync.slot.up", value);
    }

    @Override
    public boolean isAvailable() {
        // Two switches must both be on, airSync itself and the timing override, and dependsOn
        // lists the same two keys so the property is re-evaluated when either changes.
        return device.isElementEnabled(AirSyncStatus.AIRSYNC_STATUS_KEY) && device.isElementEnabled(AirSyncTimingOverride.AIRSYNC_TIMING_OVERRIDE_KEY);
    }

    @Override
    public String getLabel() {
        return "Up Slot, microsec";
    }

    @Override
    public String[] dependsOn() {
        return new String[]{AirSyncStatus.AIRSYNC_STATUS_KEY, AirSyncTimingOverride.AIRSYNC_TIMING_OVERRIDE_KEY};
    }
}
