/*
 * Holds the single AirMaxDeviceTypes instance that getInstance creates and reset clears.
 */
package unnamed;

class AirMaxDeviceTypesHolder {

	static AirMaxDeviceTypes instance;

	private AirMaxDeviceTypesHolder() {
	}
}
