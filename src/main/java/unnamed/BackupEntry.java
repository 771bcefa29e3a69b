/*
 * A read-only view of one configuration backup record: its id, device, time and details.
 */
package unnamed;

public interface BackupEntry {
    int getId();

    int getDeviceId();

    int getTime();

    String getDetails();
}
