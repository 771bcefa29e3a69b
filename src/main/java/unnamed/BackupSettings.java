package unnamed;

import com.google.gson.annotations.Expose;

/**
 * One device of a configuration tag: the device id is kept in retention, the config backup id in
 * maxBackups and the backup time in backupTime. A row of the tag's device table.
 */
public class BackupSettings extends BasePropertyHolder implements BinarySerializable {
    @Expose
    public int retention;
    @Expose
    public int maxBackups;
    @Expose
    public int backupTime;

    @Override
    public void saveAsBinary(BinaryCodec codec) {
        codec.writeInt(retention, 1);
        codec.writeInt(maxBackups, 2);
        codec.writeInt(backupTime, 3);
    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {
        retention = codec.readInt(1);
        maxBackups = codec.readInt(2);
        backupTime = codec.readInt(3);
    }

    @Override
    public String getPropertyAsText(String name) {
        // The device column draws the device itself; the time is shown as a date.
        return name.equals("backupTime") ? TimeUtil.formatTimestamp(backupTime) : super.getPropertyAsText(name);
    }
}
