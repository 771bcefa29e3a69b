/*
 * Holds the airView TCP port at airview.tcp_port, defaulting to 18888, and checks input with a
 * port validation rule.
 */
package unnamed;

public class AirViewPort extends ConfigProperty {

    public static final String AIRVIEW_PORT_KEY = "airview:port";

    public AirViewPort() {
        super();
        this.key = AIRVIEW_PORT_KEY;
        this.validationRule = ValidationRules.getInstance().portRule(false);
    }

    @Override
    public String getDefaultValue() {
        return "18888";
    }

    @Override
    public String getValue() {
        return device.getConfigOrDefault("airview.tcp_port", getDefaultValue());
    }

    @Override
    public void setValue(String value) {
        device.setConfig("airview.tcp_port", value);
    }

    @Override
    public boolean isAvailable() {
        // Offered only on devices with platform quirks whose model name AirMaxDeviceTypes
        // classifies as neither an air gateway nor a fiber station; no dependsOn override is given
        // here.
        return device.hasPlatformQuirks()
                && !AirMaxDeviceTypes.getInstance().isAirGateway(device.getModelName())
                && !AirMaxDeviceTypes.getInstance().isFiberStation(device.getModelName());
    }

    @Override
    public String getLabel() {
        return "airView Port";
    }
}
