package unnamed;

import java.util.Collection;
import java.util.Set;

/**
 * Options for collecting one device's network data: the server's own addresses, preferred when
 * choosing the device's upstream interface.
 */
public class DeviceCheckRequest {
    public Set<String> filter;
    public Collection<String> preferredNames;
}
