/*
 * Stores one device configuration snapshot as gzipped bytes plus metadata, and offers a key-by-key
 * diff of two snapshots. Fields move through BinaryCodec under numbered tags, while the @Expose
 * marks pick the fields Gson writes when it is set to honour them, which leaves out id, devId and
 * the content. The BackupEntry getters expose id, device, time and details.
 */
package com.alvavia.ac.statstracker;

import com.google.gson.annotations.Expose;

import java.util.Map;

import unnamed.BinarySerializable;
import unnamed.BinaryCodec;
import unnamed.BoardConfigUtils;
import unnamed.BackupEntry;

public class ConfigurationBackup implements BinarySerializable, BackupEntry {
    public int id;
    public int devId;
    @Expose
    public int time;
    @Expose
    public int flags;
    @Expose
    public int prevBackupId;
    @Expose
    public int crc;
    @Expose
    public String details;
    @Expose
    public String ccode;

    /**
     * Holds the actual configuration content. Gzipped
     */
    public byte[] configContentGzipped;

    public ConfigurationBackup() {
    }

    /**
     * Both arrays must be non-null because their length is read; each is parsed over its full
     * length into key/value maps before comparing.
     */
    public static String diffConfigs(byte[] gzippedConfigOld, byte[] gzippedConfigNew) {
        Map<String, String> oldCfg = BoardConfigUtils.parseKeyValues(gzippedConfigOld, 0, gzippedConfigOld.length);
        Map<String, String> newCfg = BoardConfigUtils.parseKeyValues(gzippedConfigNew, 0, gzippedConfigNew.length);
        StringBuilder diffStr = new StringBuilder();
        int diffCount = 0;

        // First pass over old keys: a key missing from the new map gives "(-) key = old", and a
        // changed value gives "key [old => new]". Example: old {a=1,b=2} and new {a=1,b=3,c=4}
        // give "b [2 => 3]" here and "(+) c = 4" in the second pass, so the result is "2
        // change(s):\nb [2 => 3]\n (+) c = 4", in the maps' iteration order.
        for (String oldKey : oldCfg.keySet()) {
            String oldVal = oldCfg.get(oldKey);
            String newVal = newCfg.get(oldKey);

            if (newVal == null || !newVal.equals(oldVal)) {
                // Every entry after the first is preceded by a newline and a space.
                if (diffStr.length() != 0)
                    diffStr.append("\n ");

                if (newVal == null)
                    diffStr.append("(-) " + oldKey + " = " + oldVal);
                else
                    diffStr.append(oldKey + " [" + oldVal + " => " + newVal + "]");
                diffCount++;
            }
        }

        for (String newKey : newCfg.keySet()) {
            String oldVal = oldCfg.get(newKey);
            String newVal = newCfg.get(newKey);

            // Only keys absent from the old map pass this test, so keys already reported as
            // changed in the first pass are not counted twice.
            if ((newVal == null || !newVal.equals(oldVal)) && oldVal == null) {
                if (diffStr.length() != 0)
                    diffStr.append("\n ");
                diffStr.append("(+) " + newKey + " = " + newVal);
                diffCount++;
            }
        }

        // With zero differences the result is just "No changes"; otherwise the count heads the
        // list.
        return (diffCount != 0) ? ("" + diffCount + " change(s):\n" + diffStr.toString()) : "No changes";
    }

    public ConfigurationBackup(int devId, int time, byte[] gzippedConfig) {
        this.devId = devId;
        this.time = time;
        this.configContentGzipped = gzippedConfig;
    }

    /**
     * These tags must stay paired with loadFromBinary; tag 7 is used by neither method.
     */
    @Override
    public void saveAsBinary(BinaryCodec codec) {
        codec.writeInt(this.id, 1);
        codec.writeInt(this.devId, 2);
        codec.writeInt(this.time, 3);
        codec.writeInt(this.flags, 4);
        codec.writeInt(this.prevBackupId, 5);
        codec.writeString(this.details, 6);
        codec.writeString(this.ccode, 8);
        codec.writeInt(this.crc, 9);
        codec.writeObject(this.configContentGzipped, 10);
    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {
        this.id = codec.readInt(1);
        this.devId = codec.readInt(2);
        this.time = codec.readInt(3);
        this.flags = codec.readInt(4);
        this.prevBackupId = codec.readInt(5);
        this.details = codec.readString(6);
        this.ccode = codec.readString(8);
        this.crc = codec.readInt(9);
        // The content goes out through writeObject, so it comes back as an Object and is cast to
        // byte[].
        this.configContentGzipped = (byte[]) codec.readObject(10);
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public int getDeviceId() {
        return this.devId;
    }

    @Override
    public int getTime() {
        return this.time;
    }

    @Override
    public String getDetails() {
        return this.details;
    }
}
