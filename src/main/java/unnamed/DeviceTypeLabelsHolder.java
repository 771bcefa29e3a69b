package unnamed;

/**
 * Choices of the "new item" type list; the values are the cases of DeviceEditPanel.recreateDevice.
 */
class DeviceTypeLabelsHolder {

    static final String[] TYPE_NAMES = {"Device", "Third-party Device"};
    static final Integer[] TYPE_VALUES = {0, 1};

    private DeviceTypeLabelsHolder() {
    }
}
