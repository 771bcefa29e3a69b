/*
 * Holds one configuration backup together with an enabled flag, raw data bytes and a
 * RegDomainCache source, and serializes them through BinaryCodec under field numbers 1 to 4.
 * saveAsBinary and loadFromBinary must keep the same numbers and types, because loading casts each
 * field it reads back to its type. The no-argument constructor leaves backup, data and source null
 * until loadFromBinary fills them.
 */
package unnamed;

import com.alvavia.ac.statstracker.ConfigurationBackup;

public class ConfigBackupEntry extends TreeEvent {
    private boolean enabled = false;
    private ConfigurationBackup backup;
    private byte[] data;
    private RegDomainCache source;

    public ConfigBackupEntry() {
    }

    public ConfigBackupEntry(ConfigurationBackup cbackup) {
        this.backup = cbackup;
    }

    @Override
    public void saveAsBinary(BinaryCodec codec) {
        codec.writeBoolean(this.enabled, 1);
        codec.writeField(this.backup, 2);
        codec.writeField(this.data, 3);
        codec.writeField(this.source, 4);
    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {
        this.enabled = codec.readBoolean(1);
        this.backup = (ConfigurationBackup) codec.readField(2);
        this.data = (byte[]) codec.readField(3);
        this.source = (RegDomainCache) codec.readField(4);
    }

    public ConfigurationBackup getBackup() {
        return this.backup;
    }

    /**
     * The array itself is returned, as setData stores it, without copying.
     */
    public byte[] getData() {
        return this.data;
    }

    public void setData(byte[] bdata) {
        this.data = bdata;
    }

    public RegDomainCache getSource() {
        return this.source;
    }

    public void setSource(RegDomainCache sdata) {
        this.source = sdata;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
