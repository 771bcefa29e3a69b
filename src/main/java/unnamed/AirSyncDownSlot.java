/*
 * Reads and writes the airSync down-slot duration under radio.1.airsync.slot.down, falling back to
 * "0" when absent, and checks input with an integer-range rule bounded by 500 and 12000. Its
 * availability and its declared dependency rest only on the timing-override element, so it shows
 * whenever that element is enabled.
 */
package unnamed;

public class AirSyncDownSlot extends ConfigProperty {

    public static final String AIRSYNC_DOWN_SLOT_KEY = "airsync:down_slot";

    public AirSyncDownSlot() {
        super();
        this.key = AIRSYNC_DOWN_SLOT_KEY;
        this.validationRule = ValidationRules.getInstance().intRangeRule(500, 12000, false);
    }

    @Override
    public String getDefaultValue() {
        return "0";
    }

    @Override
    public String getValue() {
        return device.getConfigOrDefault("radio.1.airsync.slot.down", this.getDefaultValue());
    }

    @Override
    public void setValue(String value) {
        device.setConfig("radio.1.airsync.slot.down", value);
    }

    @Override
    public boolean isAvailable() {
        return device.isElementEnabled(AirSyncTimingOverride.AIRSYNC_TIMING_OVERRIDE_KEY);
    }

    @Override
    public String getLabel() {
        return "Down Slot, microsec";
    }

    @Override
    public String[] dependsOn() {
        return new String[]{AirSyncTimingOverride.AIRSYNC_TIMING_OVERRIDE_KEY};
    }
}
