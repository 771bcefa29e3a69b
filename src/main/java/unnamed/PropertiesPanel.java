/*
 * Device edit panel that keeps a reference to the properties dialog that created it.
 */
package unnamed;

class PropertiesPanel extends DeviceEditPanel {

    final DevicePropertiesDialog owner;

    PropertiesPanel(DevicePropertiesDialog dialog) {
        owner = dialog;
    }

}
