package unnamed;

/**
 * Gain in dBi, limited to 0 to 40; the default comes from board data for the selected antenna.
 */
public class AntennaGainOption extends ConfigProperty {

    public static final String KEY = "antenna_gain";

    @Override
    public String[] dependsOn() {
        return new String[]{AntennaOption.KEY};
    }

    public AntennaGainOption() {
        key = KEY;
        validationRule = ValidationRuleFactory.getInstance().intRangeRule(0, 40, false);
    }

    @Override
    public String getValue() {
        int antId = device.getConfigIntValue("radio.1.antenna.id", 1);
        String def;
        if (device.hasBoardAntennaGains()) {
            // These boards index gains from zero, so antenna id 1 reads slot [0].
            if (device.isAcRadio() || device.hasZeroBasedAntennaIndex()) {
                def = device.getBoardValue("$radio1_ant_gain[" + (antId - 1) + "]", "0");
            } else {
                def = device.getBoardValue("$radio1_ant_gain[" + antId + "]", "0");
            }
        } else {
            def = device.getBoardValue("radio.1.antenna." + antId + ".gain", "0");
        }
        // A stored gain always overrides the board default.
        return device.getConfigValue("radio.1.antenna.gain", def);
    }

    @Override
    public void setValue(String value) {
        device.setConfigValue("radio.1.antenna.gain", value);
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
