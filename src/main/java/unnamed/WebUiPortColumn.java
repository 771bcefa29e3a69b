package unnamed;

import com.alvavia.ac.model.nodes.HardwareItem;

import java.util.Comparator;

/**
 * The HTTP(S) port of the device's web UI under the id "webUiPort".
 */
public final class WebUiPortColumn extends BaseDescriptor {

    @Override
    public String getId() {
        return "webUiPort";
    }

    @Override
    public String getTitle() {
        return "HTTP(S) Port";
    }

    @Override
    public Object getValue(Object o) {
        return Integer.valueOf(((HardwareItem) o).webUiPort);
    }

    @Override
    public void setValue(Object o, Object value) {
        ((HardwareItem) o).webUiPort = ((Integer) value).intValue();
    }

    @Override
    public Comparator createComparator(String header) {
        return (Comparator<HardwareItem>) (o1, o2) -> Integer.compare(o1.webUiPort, o2.webUiPort);
    }
}
