package unnamed;

import com.alvavia.ac.configurator.validator.ValidationResult;

import java.util.List;

/** Property that shows the transmit power of the radio. */
public class TxPowerProperty extends ConfigProperty {
    /**
     * Key under which this property is registered and referenced by other properties' dependency
     * lists.
     */
    public static final String KEY = "tx_power";

    public TxPowerProperty() {
        this.key = KEY;
    }

    /** Returns the list of property keys that this one depends on, or null if there are none. */
    public String[] dependsOn() {
        if (device.isAdvancedRadio()) {
            return new String[] {"center_frequency", "antenna_gain", "cable_loss"};
        }
        return null;
    }

    /**
     * Checks the value against a ceiling computed from the current radio settings, so the result
     * can change when channel, gain or cable loss change.
     */
    public ValidationResult validate(String value) {
        ValidationResult result = ValidationResults.resultForKeyWithValidity(key, true);
        int ccq_min = device.getChannelWidth();
        int channels = device.getChannel();
        // Integer.valueOf throws NumberFormatException if any of these stored values is not
        // numeric, so validation fails with an exception rather than a message.
        int regDomainCode = Integer.valueOf(device.getRegDomainCode());
        boolean regObeyEnabled = BoardConfigUtils.isRegObeyEnabled(device);
        int centerFrequency = Integer.valueOf(device.getConfigValue("radio.1.center.1.freq", "0"));
        // Reads "radio.1.freq" into txPower, which is passed to calcMaxTxPower as that argument;
        // it is not the stored output power that getValue returns.
        int txPower = Integer.valueOf(device.getConfigValue("radio.1.freq", "0"));
        int gain = Integer.valueOf(device.getConfigValue("radio.1.antenna.gain", "0"));
        // Cable loss defaults to 2 when unset, while the other radio values default to 0.
        int cable = Integer.valueOf(device.getConfigValue("radio.1.cable.loss", "2"));
        List channelList = BoardConfigUtils.getScanChannels(device);
        String newVersion = device.getRegulatoryDomain();
        boolean ac = device.isAdvancedRadio();
        int maxTxPower = BoardConfigUtils.calcMaxTxPower(
            BoardConfigUtils.getScanList(device.getRadioCapabilities()),
            ccq_min, channels, regDomainCode, regObeyEnabled,
            centerFrequency, txPower, gain, cable, BoardConfigUtils.toHaxeArray(channelList),
            newVersion, ac
        );
        // The channel number is passed here alongside maxTxPower, and a null return means the
        // value passed the range check.
        String errorMessageCode = BoardConfigUtils.validateNumericRange( value, getLabel(), device.getChannel(), maxTxPower );

        if (errorMessageCode == null) { //valid
            return result;
        } else { //invalid
            result.setValid(false);
            result.setMessageCode(errorMessageCode);
        }

        return result;
    }

    /**
     * Used when "radio.1.txpower" is absent from the device config.
     */
    public String getDefaultValue() {
        return "27";
    }

    public String getValue() {
        return device.getConfigValue("radio.1.txpower", getDefaultValue());
    }

    public void setValue(String newValue) {
        device.setConfigValue("radio.1.txpower", newValue);
    }

    public String getLabel() {
        return "Output Power, dBm";
    }

    /**
     * Excluded from mass changes because the allowed maximum depends on each device's own radio
     * settings.
     */
    public boolean canBeMassChanged() {
        return false;
    }
}
