/*
 * Edits the radio's output power, stored at radio.1.txpower with 27 as default. validate collects
 * the driver limits, channel width, frequencies, antenna gain, cable loss, scan list and country
 * code. It asks BoardConfigUtils for the highest allowed power, then checks the value against the
 * range from the radio minimum up to that maximum.
 */
package unnamed;

import com.alvavia.ac.configurator.validator.ValidationResult;

import java.util.List;

/** Property that shows the transmit power of the radio. */
public class TxPowerProperty extends ConfigProperty {
    public static final String KEY = "tx_power";

    public TxPowerProperty() {
        this.key = KEY;
    }

    /** Returns the list of property keys that this one depends on, or null if there are none. */
    public String[] dependsOn() {
        if (device.isFirmwareV7OrLater()) {
            return new String[] {"center_frequency", "antenna_gain", "cable_loss"};
        }
        return null;
    }

    public ValidationResult validate(String value) {
        // The result starts out valid and is marked invalid only when the range check returns a
        // message code.
        ValidationResult result = ValidationResults.resultForKeyWithValidity(key, true);
        int drvMax = device.getRadioTxPowerMax();
        int txPowerMin = device.getRadioTxPowerMin();
        // Integer.valueOf throws NumberFormatException if any of these settings is not a plain
        // integer, so validate fails with an exception rather than returning a result.
        int channelWidth = Integer.valueOf(device.getChannelWidth());
        boolean regObeyEnabled = BoardConfigUtils.isRegObeyEnabled(device);
        int centerFrequency = Integer.valueOf(device.getConfigOrDefault("radio.1.center.1.freq", "0"));
        int controlFrequency = Integer.valueOf(device.getConfigOrDefault("radio.1.freq", "0"));
        int gain = Integer.valueOf(device.getConfigOrDefault("radio.1.antenna.gain", "0"));
        // A missing center frequency, control frequency or gain counts as 0, while a missing cable
        // loss counts as 2.
        int cable = Integer.valueOf(device.getConfigOrDefault("radio.1.cable.loss", "2"));
        List<Integer> scanList = BoardConfigUtils.getScanList(device);
        String countryCode = device.getCountryCode();
        boolean ac = device.isFirmwareV7OrLater();
        int maxTxPower = BoardConfigUtils.calcMaxTxPower(
            BoardConfigUtils.toRegdomainArray(device.getRegDomains()),
            drvMax, txPowerMin, channelWidth, regObeyEnabled,
            centerFrequency, controlFrequency, gain, cable, BoardConfigUtils.toHaxeArray(scanList),
            countryCode, ac
        );
        // A null return means the value lies between the board minimum and maxTxPower.
        String errorMessageCode = BoardConfigUtils.validateNumericRange( value, getLabel(), txPowerMin, maxTxPower );

        if (errorMessageCode == null) { //valid
            return result;
        } else { //invalid
            result.setValid(false);
            result.setMessageCode(errorMessageCode);
        }

        return result;
    }

    public String getDefaultValue() {
        return "27";
    }

    public String getValue() {
        // Falls back through getDefaultValue, so an unset device reads as 27.
        return device.getConfigOrDefault("radio.1.txpower", getDefaultValue());
    }

    public void setValue(String newValue) {
        device.setConfig("radio.1.txpower", newValue);
    }

    public String getLabel() {
        return "Output Power, dBm";
    }

    public boolean canBeMassChanged() {
        return false;
    }
}
