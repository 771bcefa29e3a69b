/*
 * Edits the cable loss in dB, limited to 0–40. The value is written to "radio.1.cable.loss" but
 * read back through the device's getCableLoss rather than from that key. On devices with a
 * built-in antenna the property is both unavailable and read-only, and it is always excluded from
 * mass changes.
 */
package unnamed;

public class CableLossOption extends ConfigProperty {

    public static final String KEY = "cable_loss";

    public CableLossOption() {
        key = KEY;
        validationRule = ValidationRules.getInstance().intRangeRule(0, 40, false);
    }

    @Override
    public String getValue() {
        return device.getCableLoss();
    }

    @Override
    public void setValue(String value) {
        device.setConfig("radio.1.cable.loss", value);
    }

    @Override
    public boolean isAvailable() {
        return !device.hasBuiltInAntenna();
    }

    @Override
    public String getLabel() {
        return "Cable Loss, dB";
    }

    @Override
    public boolean isEditable() {
        return !device.hasBuiltInAntenna();
    }

    @Override
    public boolean canBeMassChanged() {
        return false;
    }
}
