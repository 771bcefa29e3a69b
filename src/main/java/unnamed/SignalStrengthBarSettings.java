/*
 * Settings page for the signal strength bar range, edited as two dBm text fields, validated and
 * written back to server settings.
 */
package unnamed;

public class SignalStrengthBarSettings extends SettingsPage {
    private LabelWidget minSignal;
    private LabelWidget maxSignal;

    public SignalStrengthBarSettings() {
    }

    public SignalStrengthBarSettings(NavigationController model) {
        this.model = model;
    }


    @Override
    protected void buildForm(boolean isActive) {
        // The title spans all three columns; each row is a one-column label and a two-column field
        // with a dBm suffix.
        contentPanel.addWithData(new Label("Signal Strength Bar Settings"), new LayoutConstraint(3));
        contentPanel.addWithData(new SimpleLabel("Signal maximum"), new LayoutConstraint(1));
        maxSignal = createTextField(maxSignal, isActive, serverSettings.getSignalStrengthBarMaximum() + "", 65);
        contentPanel.addWithData(wrapWithLabel(maxSignal, "dBm"), new LayoutConstraint(2));

        contentPanel.addWithData(new SimpleLabel("Signal minimum"), new LayoutConstraint(1));
        minSignal = createTextField(minSignal, isActive, serverSettings.getSignalStrengthBarMinimum() + "", 65);
        contentPanel.addWithData(wrapWithLabel(minSignal, "dBm"), new LayoutConstraint(2));
    }

    @Override
    protected String validateSettings() {
        // Checks stop at the first error: maximum, then minimum, each within -100..100.
        String errmsg = validateNumber("Signal maximum", maxSignal, -100, 100);
        if (BoardConfigUtils.isBlank(errmsg)) errmsg = validateNumber("Signal minimum", minSignal, -100, 100);
        if (BoardConfigUtils.isBlank(errmsg)) {
            // Equal values are rejected too, e.g. maximum -50 with minimum -50.
            if (maxSignal.getInt() <= minSignal.getInt())
                return "Maximum value must be larger than minimum";
        }
        return errmsg;
    }

    @Override
    protected void saveSettings() {
        // Reads the fields as integers, relying on validateSettings having accepted them.
        serverSettings.setSignalStrengthBarMaximum(maxSignal.getInt());
        serverSettings.setSignalStrengthBarMinimum(minSignal.getInt());
    }
}
