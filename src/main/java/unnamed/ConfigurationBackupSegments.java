package unnamed;

import com.alvavia.ac.statstracker.ConfigurationBackup;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

class ConfigurationBackupSegments implements RowEncoder<ConfigurationBackup> {
    private byte[] json;
    final ConfigBackupStorage storage;

    ConfigurationBackupSegments(ConfigBackupStorage configbackupstorage) {
        storage = configbackupstorage;
    }

    @Override
    public int getFieldLength(int ordinal, ConfigurationBackup o) {
        switch (ordinal) {
            default:
                return o.configContentGzipped.length;

            case 0: // '\0'
            case 1: // '\001'
                return 4;

            case 2: // '\002'
                json = ((new StringBuilder()).append("\u0001")
                        .append(storage.getGson().toJson(o)).toString().getBytes(StandardCharsets.UTF_8));
                break;
        }
        return json.length;
    }

    @Override
    public byte[] getFieldBytes(int ordinal, ConfigurationBackup o) {
        switch (ordinal) {
            default:
                return o.configContentGzipped;

            case 0: // '\0'
                return ByteBuffer.allocate(4).putInt(o.id).array();

            case 1: // '\001'
                return ByteBuffer.allocate(4).putInt(o.devId).array();

            case 2: // '\002'
                return json;
        }
    }
}
