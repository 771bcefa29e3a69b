/*
 * Covers two outcomes, a created backup and an applied configuration, and tells them apart by
 * kind. Before notifications go out, it stamps the backup id, checksum and event time onto the
 * matching Device node and asks the TreeManager to update that node. It serializes after the
 * common DeviceEvent fields and also acts as a BackupEntry, which exposes backupId as the entry
 * id.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

 /** Device event for a configuration backup or configure action. */
public class ConfigBackupEvent extends DeviceEvent implements BackupEntry {

    public static final int BACKUP_CREATED = 1;
    public static final int CONFIGURED = 2;

    public int backupId;
    public int backupCrc;
    /**
     * getName and getPropertyIcon treat any value other than BACKUP_CREATED as CONFIGURED,
     * including the default of 0.
     */
    public int kind;

    /**
     * Neither constructor sets this, so it stays 0 unless setBoardCrc or loadEvent assigns it.
     */
    public int boardCrc;

    public String details;

    public ConfigBackupEvent() {
        type = 2;
    }

    public ConfigBackupEvent(int backupId, int backupCrc, String details, int kind, int time, int devId) {
        this();
        this.backupId = backupId;
        this.backupCrc = backupCrc;
        this.details = details;
        this.kind = kind;

        this.time = time;
        this.devId = devId;
    }

    // #-- #-- #-- #-- #-- ConfigbackupEvent -- #-- #-- #-- #-- //

    @Override
    public void beforeNotificationsSent(TreeManager treeManager) {
        Device d = (Device) treeManager.getNodeById(devId);
        // A device id with no node in the tree leaves every node unchanged.
        if(d != null) {
            d.setConfigBackupId(backupId);
            d.setConfigBackupCRC(backupCrc);
            d.setConfigBackupTime(time);

            // Called once, after all three setters have run, rather than once for each field.
            treeManager.updateNode(d);
        }
    }

    @Override
    public void afterNotificationsSent(TreeManager loader) {

    }

    public void saveEvent(ByteStream stream) {
        super.saveEvent(stream);
        stream.writeInt(backupId);
        stream.writeInt(backupCrc);
        // kind goes out as one byte and comes back through readUnsignedByte, so it must lie
        // between 0 and 255 to round-trip.
        stream.writeByte(kind);
        stream.writeString(details);
        stream.writeInt(boardCrc);
    }

    public void loadEvent(ByteStream stream) {
        super.loadEvent(stream);
        backupId = stream.readInt();
        backupCrc = stream.readInt();
        kind = stream.readUnsignedByte();
        details = stream.readString();
        boardCrc = stream.readInt();
    }

    @Override
    public String getPropertyIcon(String propertyName) {
        return kind == BACKUP_CREATED ? "artwork/ubntnew_event-backup.png" : "artwork/ubntnew_event-configuration.png";
    }

    @Override
    public String getName() {

        return kind == BACKUP_CREATED ? "Created configuration backup" : "Configured";
    }

    @Override
    public String getDetailsText() {
        return details;
    }

    public int getBoardCrc() {
        return boardCrc;
    }

    public void setBoardCrc(int boardCrc) {
        this.boardCrc = boardCrc;
    }

    public String toString() {
        return "EvtConfigure [ details " + details + ", devId " + devId + " time " + time + "]";
    }

    // #-- #-- #-- #-- #-- BackupEntry -- #-- #-- #-- #-- //

    @Override
    public int getId() {
        return backupId;
    }

    @Override
    public int getDeviceId() {
        return devId;
    }

    @Override
    public int getTime() {
        return time;
    }

    @Override
    public String getDetails() {
        return details;
    }

    @Override
    public void accept(EventVisitor visitor) {
        visitor.visit(this);
    }

}
