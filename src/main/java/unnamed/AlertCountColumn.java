/*
 * Describes a device table column that shows each device's alert count, with the raw count as its
 * value and the decimal text for display. It sorts with an AlertCountComparator and is visible
 * only for devices reported online or offline.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.util.Comparator;

public final class AlertCountColumn extends BaseDescriptor {
    @Override
    public String getId() {
        return "numNewAlerts";
    }

    @Override
    public String getTitle() {
        return "Alert count";
    }

    @Override
    public Object getValue(Object item) {
        return ((Device) item).getAlertsCount();
    }

    @Override
    public String getValueText(Object item) {
        return String.valueOf(((Device) item).getAlertsCount());
    }

    @Override
    public Comparator createComparator(String columnId) {
        // The columnId is ignored, and each call builds a new comparator.
        return new AlertCountComparator(this);
    }

    @Override
    public boolean isVisible(Object item) {
        return ((Device) item).isOnlineOrOffline();
    }
}
