/*
 * A NullableIntProperty whose copy() returns a new instance of this class.
 */
package unnamed;

public class HeartbeatCounterFactory extends NullableIntProperty {

    @Override
    public DeviceProperty copy() {
        return new HeartbeatCounterFactory();
    }
}
