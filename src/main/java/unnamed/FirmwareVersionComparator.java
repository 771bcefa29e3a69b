/*
 * Orders firmware entries by the FirmwareVersion each returns from getFirmwareVersion and leaves
 * the ordering rules to FirmwareVersion.compareTo; a null version on the first entry throws
 * NullPointerException.
 */
package unnamed;

import com.alvavia.ac.model.FirmwareVersion;
import com.alvavia.ac.model.nodes.Firmware;

import java.util.Comparator;

public class FirmwareVersionComparator implements Comparator {
    final Firmware firmware;

    public FirmwareVersionComparator(Firmware firmwareRef) {
        this.firmware = firmwareRef;
    }

    public int compareVersions(Firmware f1, Firmware f2) {
        FirmwareVersion firmwareVersion1 = f1.getFirmwareVersion();
        FirmwareVersion firmwareVersion2 = f2.getFirmwareVersion();
        return firmwareVersion1.compareTo(firmwareVersion2);
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Both items are cast to Firmware, so other element types throw ClassCastException.
        return this.compareVersions((Firmware) o1, (Firmware) o2);
    }
}
