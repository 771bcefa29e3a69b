package unnamed;

/**
 * One line of a device's routing table: destination and mask as read, the network and mask as
 * numbers, the gateway and the bridge interface the gateway is reached through.
 */
public class RouteEntry {
    public String destination;
    public String gateway;
    public String mask;
    public long netmask;
    public long network;
    public boolean defaultRoute;
    public String bridgeName;

    public boolean matches(long ip) {
        return (ip & netmask) == network;
    }
}
