/*
 * Describes a named set of configuration edits: target device ids, label/value pairs that were
 * updated, added or removed, original values by key, and a CRC fingerprint of the edits.
 * getProperty answers a few computed lookups, and updateCrc rebuilds the fingerprint after the
 * lists change.
 */
package com.alvavia.ac.configurator;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BasePropertyHolder;
import unnamed.BinaryCodec;
import unnamed.BinarySerializable;
import unnamed.ByteUtil;
import unnamed.LVPairLabelComparator;
import unnamed.Loggers;

public class ChangeSet extends BasePropertyHolder implements BinarySerializable {

    @Expose
    public String name;
    @Expose
    public List<Integer> devs;
    @Expose
    public List<LVPair> updated;
    @Expose
    public List<LVPair> added;
    @Expose
    public List<LVPair> removed;
    @Expose
    public int crc;
    @Expose
    public Map<String, String> origValues;

    {
        // The instance initializer runs before any constructor body, so a new ChangeSet never
        // starts with null collections. loadFromBinary can still replace them with whatever the
        // codec returns.
        this.devs = new ArrayList<>();
        this.updated = new ArrayList<>();
        this.added = new ArrayList<>();
        this.removed = new ArrayList<>();
        this.origValues = new HashMap<>();
    }

    @Override
    public void saveAsBinary(BinaryCodec codec) {
        codec.writeString(name, 1);
        codec.writeList(devs, 2);
        codec.writeList(updated, 3);
        codec.writeList(added, 4);
        codec.writeList(removed, 5);
        codec.writeInt(crc, 6);
        codec.writeMap(origValues, 7);

    }

    @SuppressWarnings("unchecked")
    @Override
    public void loadFromBinary(BinaryCodec codec) {
        this.name = codec.readString(1);
        this.devs = (List<Integer>) codec.readValue(2);
        this.updated = (List<LVPair>) codec.readValue(3);
        this.added = (List<LVPair>) codec.readValue(4);
        this.removed = (List<LVPair>) codec.readValue(5);
        this.crc = codec.readInt(6);
        this.origValues = (Map<String, String>) codec.readValue(7);

    }

    /**
     * Gets value for given property.
     * Special properties:
     * <ul>
     * <li>name</li>
     * <li>devicesCount</li>
     * <li>changesCount</li>
     * </ul>
     */
    @Override
    public Object getProperty(String key) {
        // A null key throws NullPointerException from equals, and any unlisted key yields null.
        if (key.equals("name")) {
            return name;
        } else if (key.equals("devicesCount")) {
            return devs.size();
        } else if (key.equals("changesCount")) {
            // For example, 2 updated, 1 added and 0 removed give 3.
            return this.updated.size() + this.added.size() + this.removed.size();
        } else {
            return null;
        }
    }

    public boolean hasChanges() {
        return this.updated.size() != 0 || this.added.size() != 0 || this.removed.size() != 0;
    }

    /**
     * Sorts each list in place before hashing, so the CRC does not depend on the order in which
     * pairs were added; the lists stay reordered afterwards. Returns this for chaining.
     */
    public ChangeSet updateCrc() {
        StringBuilder sb = new StringBuilder();
        appendSection(sb, this.updated);
        appendSection(sb, this.added);
        appendSection(sb, this.removed);
        // getBytes uses the platform default charset, so non-ASCII labels can produce different
        // bytes on JVMs with different defaults.
        crc = ByteUtil.crc32(sb.toString().getBytes());
        return this;
    }

    private void appendSection(StringBuilder sb, List<LVPair> list) {
        for (LVPair pair : list) {
            // Null labels are only logged, and StringBuilder then appends them as the text null.
            if (pair.label == null) {
                logDebug("ooops");
            }
        }
        list.sort(new LVPairLabelComparator(this));
        // Each section starts with ==, so empty sections still count. One updated pair L=V with
        // the other lists empty gives ==L=V, a newline, then ====.
        sb.append("==");
        for (LVPair pair : list) {
            sb.append(pair.label);
            sb.append('=');
            sb.append(pair.value);
            sb.append('\n');
        }
    }

    private static void logDebug(String message) {
        Loggers.confLog.debug(message);
    }
}
