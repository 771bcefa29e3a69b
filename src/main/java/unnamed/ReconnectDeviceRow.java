/*
 * One read-only table row in ReplaceDevicesDialog for a reconnect task item. It stores the device
 * name, the new MAC, the product name and the device id, all read once at construction. Property
 * lookup maps the three column keys to these fields, and unknown keys return an empty string.
 */
package unnamed;

import com.alvavia.ac.model.tasks.ReconnectTaskItem;

import java.util.Comparator;

class ReconnectDeviceRow implements PropertyHolder {
    int devId;
    String deviceName;
    String productName;
    String mac;
    static final String PROP_DEVICE_NAME = "deviceName";
    static final String PROP_MAC = "mac";
    static final String PROP_PRODUCT_NAME = "productName";
    final ReplaceDevicesDialog owner;

    ReconnectDeviceRow(final ReplaceDevicesDialog owner, final ReconnectTaskItem item) {
        this.owner = owner;
        this.deviceName = item.getElement().getNodeName();
        this.mac = item.getChangedDevice().getMacAddress();
        // The product name comes from the catalog, looked up by the changed device's platform.
        this.productName = ProductCatalog.getInstance().getPrimaryName(item.getChangedDevice().getPlatform());
        this.devId = item.devId;
    }

    @Override
    public Object getProperty(final String propExpression) {
        // The case strings equal the PROP_ constants and the column keys used by
        // ReplaceDevicesDialog.
        switch (propExpression) {
            case "deviceName": {
                return this.deviceName;
            }
            case "mac": {
                return this.mac;
            }
            case "productName": {
                return this.productName;
            }
            default: {
                return "";
            }
        }
    }

    @Override
    public Descriptor getDescriptor(final String s) {
        return null;
    }

    @Override
    public String getPropertyAsText(final String propExpression) {
        // A null field is shown as an empty string.
        return (this.getProperty(propExpression) != null) ? this.getProperty(propExpression).toString() : "";
    }

    @Override
    public boolean hasProperty(final String s) {
        // Every key is accepted, including unknown ones, for which getProperty returns "".
        return true;
    }

    @Override
    public String getPropertyIcon(final String s) {
        return null;
    }

    @Override
    public void setProperty(final String key, final Object obj) {
    }

    @Override
    public Comparator createComparator(final String field) {
        return null;
    }
}
