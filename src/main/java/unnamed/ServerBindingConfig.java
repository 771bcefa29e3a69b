/*
 * Carries the addresses, plain ports and TLS port to bind, plus a flag that tells
 * JettyServerManager.applyBindingChange to rebind only changed addresses instead of resetting
 * every connector. The lists are stored and returned by reference, so bracket stripping there
 * edits this object's address list.
 */
package unnamed;

import java.util.List;

public class ServerBindingConfig {

    private List<String> addresses;
    private List<Integer> ports;
    private int sslPort;
    private boolean ipsChanged = false;

    public List<String> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<String> addresses) {
        this.addresses = addresses;
    }

    public List<Integer> getPorts() {
        return ports;
    }

    public void setPorts(List<Integer> ports) {
        this.ports = ports;
    }

    public int getSslPort() {
        return sslPort;
    }

    public void setSslPort(int sslPort) {
        this.sslPort = sslPort;
    }

    public boolean isIpsChanged() {
        return ipsChanged;
    }

    public void setIpsChanged(boolean ipsChanged) {
        this.ipsChanged = ipsChanged;
    }
}
