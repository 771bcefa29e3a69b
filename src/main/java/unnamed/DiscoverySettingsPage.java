/*
 * Edits the server's device-discovery settings: broadcast duration, IP range batch size, batch
 * time and retry count. The SettingsPage base supplies serverSettings, contentPanel and the field
 * and validation helpers. buildForm lays out a label in column span 1 and a field in span 2 for
 * each setting. validateSettings checks the fields in a fixed order and returns the first error.
 * saveSettings then copies the parsed values back into serverSettings.
 */
package unnamed;

public class DiscoverySettingsPage extends SettingsPage {

    private LabelWidget durationField;
    private LabelWidget batchSizeField;
    private LabelWidget batchTimeField;
    private LabelWidget retryCountField;

    /**
     * The label constants are shared by the form and the validators, so error messages name the
     * same setting the user sees.
     */
    private static final String DURATION_LABEL = "Broadcast Discovery Duration";
    private static final String BATCH_SIZE_LABEL = "IP Range Scan Batch Size";
    private static final String BATCH_TIME_LABEL = "IP Range Scan Batch Time";
    private static final String RETRY_COUNT_LABEL = "IP Range Scan Retry Count";

    public DiscoverySettingsPage() {
        super();
    }

    /**
     * The controller is stored as the model; the no-argument form leaves the model unset.
     */
    public DiscoverySettingsPage(NavigationController controller) {
        super();
        this.model = controller;
    }

    @Override
    protected void buildForm(boolean create) {

        // The heading spans all three layout columns, while each row below uses 1 for the label
        // and 2 for the field.
        contentPanel.addWithData(new Label("Device Discovery Settings"),
            new LayoutConstraint(3));

        // Broadcast discovery duration
        contentPanel.addWithData(new SimpleLabel(DURATION_LABEL),
            new LayoutConstraint(1));

        // The current field and the create flag are handed to createTextField together with the
        // current value and a width of 65.
        durationField = createTextField(durationField, create,
            Integer.toString(serverSettings.getDiscoveryScanDuration()), 65);

        // wrapWithLabel appends the "s" unit after the field. The row holds the wrapper, not the
        // bare field.
        contentPanel.addWithData(wrapWithLabel(durationField, "s"),
            new LayoutConstraint(2));

        // Batch size
        contentPanel.addWithData(new SimpleLabel(BATCH_SIZE_LABEL),
            new LayoutConstraint(1));
        batchSizeField = createTextField(batchSizeField, create,
            Integer.toString(serverSettings.getRangeScanBatchSize()), 65);
        contentPanel.addWithData(batchSizeField,
            new LayoutConstraint(2));

        // Batch time, stored in milliseconds and shown in seconds
        contentPanel.addWithData(new SimpleLabel(BATCH_TIME_LABEL),
            new LayoutConstraint(1));
        // The setting is stored in milliseconds and shown in whole seconds using integer division.
        // For example, 3000 ms is shown as "3" and 1500 ms as "1".
        batchTimeField = createTextField(batchTimeField, create,
            Integer.toString(serverSettings.getRangeScanBatchTime() / 1000), 65);
        contentPanel.addWithData(wrapWithLabel(batchTimeField, "s"),
            new LayoutConstraint(2));

        // Retry count
        contentPanel.addWithData(new SimpleLabel(RETRY_COUNT_LABEL),
            new LayoutConstraint(1));
        retryCountField = createTextField(retryCountField, create,
            Integer.toString(serverSettings.getRangeScanMaxTries()), 65);
        contentPanel.addWithData(retryCountField,
            new LayoutConstraint(2));
    }

    @Override
    protected String validateSettings() {

        // The ranges are inclusive: duration 1 to 3600 seconds, batch size 0 to 1000, batch time 0
        // to 60 seconds (decimals allowed), and retries 0 to 100.
        String error = validateNumber(DURATION_LABEL, durationField, 1, 3600);
        if (!BoardConfigUtils.isBlank(error)) {
            return error;
        }

        error = validateNumber(BATCH_SIZE_LABEL, batchSizeField, 0, 1000);
        if (!BoardConfigUtils.isBlank(error)) {
            return error;
        }

        // Batch time is validated as a decimal, unlike the integer fields, because saveSettings
        // reads it with getFloat.
        error = validateDecimal(BATCH_TIME_LABEL, batchTimeField, 0, 60);
        if (!BoardConfigUtils.isBlank(error)) {
            return error;
        }

        error = validateNumber(RETRY_COUNT_LABEL, retryCountField, 0, 100);
        if (!BoardConfigUtils.isBlank(error)) {
            return error;
        }
        // An empty string means every check passed. Callers test for this with
        // BoardConfigUtils.isBlank.
        return "";
    }

    @Override
    protected void saveSettings() {

        // Parses the field text directly, so this depends on validateSettings having accepted
        // every field first.
        serverSettings.setDiscoveryScanDuration(durationField.getInt());
        serverSettings.setRangeScanBatchSize(batchSizeField.getInt());
        // Converts seconds back to milliseconds and truncates toward zero. For example, "2.5"
        // stores 2500 and "0.0015" stores 1.
        serverSettings.setRangeScanBatchTime((int) (batchTimeField.getFloat() * 1000));
        serverSettings.setRangeScanMaxTries(retryCountField.getInt());
        // Clears the modified flag after all four values have been written to serverSettings.
        serverSettings.setModified(false);
    }

}
