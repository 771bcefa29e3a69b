/*
 * Holds one device row for the test-mode table, copying the device's name, product name, MAC,
 * wireless mode and id from a configuration task item once, when built, and serving them back by
 * property key without allowing edits.
 */
package unnamed;

import com.alvavia.ac.model.tasks.ConfigureTaskItem;

import java.util.Comparator;

/**
 * Single row in the test mode device table
 * */
class DeviceTableRow implements PropertyHolder {
	/*
	 * Properties
	 */
	int devId;
	String deviceName;
	String productName;
	String mac;
	String wirelessMode;

	/** PROPERTY KEYS */
	static final String KEY_DEVICE_NAME = "deviceName";
	static final String KEY_PRODUCT_NAME = "productName";
	static final String KEY_WIRELESS_MODE = "wirelessMode";
	static final String KEY_MAC = "mac";
	
	/**
	 * Refer to dialog
	 */
	final TestModeDevicesDialog dialog;
	
	/**
	 * Constructor
	 */
	DeviceTableRow(TestModeDevicesDialog dialog, ConfigureTaskItem i) {
		this.dialog = dialog;
		this.deviceName = i.getElement().getNodeName();
		this.mac = i.getElement().getMac();
		// The product name is looked up in the catalog from the element's platform rather than
		// read from the element.
		this.productName = ProductCatalog.getInstance().getPrimaryName(i.getElement().getPlatform());
		this.devId = i.devId;
		this.wirelessMode = i.getElement().getWmodeName();
 	}

	/* -------------------------------------------------------------------------------- */
	/*                						SETTERS/GETTERS											  	  */
	/* -------------------------------------------------------------------------------- */
	
	@Override public Object getProperty(String id) {
		// Keys other than the four constants fall through to an empty string, not null.
		switch (id) {
		case KEY_DEVICE_NAME: return this.deviceName;
		case KEY_PRODUCT_NAME: return this.productName;
		case KEY_MAC: return this.mac;
		case KEY_WIRELESS_MODE: return this.wirelessMode;
		}
		return "";
	}

	@Override public String getPropertyAsText(String path) {
		// Null values become an empty string; anything else is turned to text by concatenation.
		return getProperty(path) != null ? "" + getProperty(path) : "";
 	}

	@Override public void setProperty(String path, Object value) {
	}

	@Override public String getPropertyIcon(String path) {
		return null;
	}

	@Override public boolean hasProperty(String path) {
		// Reports true for any key, so unknown keys read as an empty string.
		return true;
	}

	@Override public Comparator createComparator(String path) {
		return null;
	}

	@Override public Descriptor getDescriptor(String path) {
		return null;
	}

}
