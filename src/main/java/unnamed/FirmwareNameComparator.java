/*
 * Orders firmware entries by fileName with case-sensitive String.compareTo, so uppercase names
 * sort before lowercase ones, and a null fileName on the first argument throws
 * NullPointerException.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Firmware;

import java.util.Comparator;

public class FirmwareNameComparator implements Comparator {
    final Firmware firmware;

    public FirmwareNameComparator(Firmware firmwareRef) {
        this.firmware = firmwareRef;
    }

    public int compareFileNames(Firmware f1, Firmware f2) {
        String fileName1 = f1.fileName;
        String fileName2 = f2.fileName;
        return fileName1.compareTo(fileName2);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareFileNames((Firmware) o1, (Firmware) o2);
    }
}
