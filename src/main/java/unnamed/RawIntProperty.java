/*
 * Concrete int-with-default property that copies to a fresh instance of its own type.
 */
package unnamed;

public class RawIntProperty extends IntWithDefaultProperty {
    @Override public DeviceProperty copy() {
        return new RawIntProperty();
    }
}
