package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A discovery service running on its own thread and passing each device that answers to its
 * listeners.
 */
public abstract class AbstractDiscovery implements Runnable {
    protected final String description;
    private final List<DeviceListener> listeners = new CopyOnWriteArrayList<>();

    protected AbstractDiscovery(String description) {
        this.description = description;
    }

    public void addListener(DeviceListener listener) {
        listeners.add(listener);
    }

    public void removeListener(DeviceListener listener) {
        listeners.remove(listener);
    }

    protected void notifyListeners(Device device) {
        for (DeviceListener listener : listeners) {
            listener.onDeviceFound(device);
        }
    }

    /**
     * Gets the service ready to send and receive.
     */
    public abstract boolean start();

    public abstract void stop();
}
