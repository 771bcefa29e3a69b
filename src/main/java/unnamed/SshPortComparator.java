/*
 * Orders devices ascending by sshPort, boxing each port to use Integer.compareTo; for example, 22
 * sorts before 2222.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.util.Comparator;

class SshPortComparator implements Comparator {
    final SshPortColumn owner;

    SshPortComparator(SshPortColumn ownerRef) {
        this.owner = ownerRef;
    }

    public int compareSshPort(Device dev1, Device dev2) {
        Integer port1 = dev1.sshPort;
        Integer port2 = dev2.sshPort;
        return port1.compareTo(port2);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareSshPort((Device) o1, (Device) o2);
    }
}
