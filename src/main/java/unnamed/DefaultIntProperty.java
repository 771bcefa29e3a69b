/*
 * Concrete int-with-default property whose copy returns a fresh instance of the same type.
 */
package unnamed;

public class DefaultIntProperty extends IntWithDefaultProperty {
    @Override public DeviceProperty copy() {
        return new DefaultIntProperty();
    }
}
