/*
 * Pairs a rectangle with a DeviceEvent; on hover, TimelineView picks the last hotspot containing
 * the pointer.
 */
package unnamed;

public class Hotspot {
    public Rect bounds;
    public DeviceEvent icon;

    public Hotspot() {
    }

    public Hotspot(Rect bounds, DeviceEvent icon) {
        this.bounds = bounds;
        this.icon = icon;
    }
}
