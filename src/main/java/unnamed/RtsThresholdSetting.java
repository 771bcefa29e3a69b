/*
 * Edits the RTS threshold number stored in radio.1.rts, accepting integers from 0 to 2346 and
 * reading 2346 when the key is absent. It is available only while the RTS status setting is
 * enabled, and it is re-evaluated when that setting changes.
 */
package unnamed;

public class RtsThresholdSetting extends ConfigProperty {

    public static final String KEY_NAME = "rts:threshold";

    public RtsThresholdSetting() {
        this.key = KEY_NAME;
        this.validationRule = ValidationRules.getInstance().intRangeRule( 0, 2346, false );
    }

    @Override
    public String getDefaultValue() {
        return "2346";
    }

    @Override
    public String getValue() {
        return device.getConfigOrDefault( "radio.1.rts", getDefaultValue() );
    }

    @Override
    public void setValue(String newValue) {
        // Because the status is derived from this same key, writing any non-blank value other than
        // "off" makes RtsStatusSetting read enabled.
        device.setConfig( "radio.1.rts", newValue );
    }

    @Override
    public boolean isAvailable() {
        return device.isElementEnabled( RtsStatusSetting.KEY_NAME );
    }

    @Override
    public String[] dependsOn() {
        return new String[]{ RtsStatusSetting.KEY_NAME };
    }

    @Override
    public String getLabel() {
        return "RTS Threshold";
    }

}
