/*
 * Reports and stores the antenna gain in dBi, limited to 0–40, under "radio.1.antenna.gain". When
 * no gain is configured, it falls back to a gain read from device settings for the currently
 * selected antenna. It depends on the antenna property, whose setValue also writes this same key.
 */
package unnamed;

public class AntennaGainOption extends ConfigProperty {

    public static final String KEY = "antenna_gain";

    @Override
    public String[] dependsOn() {
        return new String[]{AntennaOption.KEY};
    }

    public AntennaGainOption() {
        key = KEY;
        validationRule = ValidationRules.getInstance().intRangeRule(0, 40, false);
    }

    @Override
    public String getValue() {
        // The antenna id reads as 1 when unset; it chooses which per-antenna gain setting supplies
        // the fallback.
        int antId = device.getConfigInt("radio.1.antenna.id", 1);
        String def;
        if (device.isBoardInfoMissing()) {
            // On v7+ or legacy platforms the settings array is indexed from zero, so antenna id 1
            // reads element [0]; on other platforms id 1 reads element [1].
            if (device.isFirmwareV7OrLater() || device.isLegacyPlatform()) {
                def = device.getSettingOrDefault("$radio1_ant_gain[" + (antId - 1) + "]", "0");
            } else {
                def = device.getSettingOrDefault("$radio1_ant_gain[" + antId + "]", "0");
            }
        } else {
            def = device.getSettingOrDefault("radio.1.antenna." + antId + ".gain", "0");
        }
        // A configured gain always wins; def is used only when the key is absent.
        return device.getConfigOrDefault("radio.1.antenna.gain", def);
    }

    @Override
    public void setValue(String value) {
        device.setConfig("radio.1.antenna.gain", value);
    }

    @Override
    public String getLabel() {
        return "Antenna Gain, dBi";
    }

    @Override
    public boolean canBeMassChanged() {
        return false;
    }
}
