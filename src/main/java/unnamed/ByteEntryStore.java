/*
 * Keeps a map from string keys to byte arrays that only grows: putEntry, copyEntry and mergeFrom
 * add a key only when it is not yet present and never replace an existing array. Any such addition
 * sets the modified flag, which stays set until clearModified. setEntries and loadFromBinary
 * replace the contents without touching the flag.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ByteEntryStore implements BinarySerializable {

    /**
     * Written on save and checked by loadFromBinary before the map is read.
     */
    private static final int FORMAT_VERSION = 1;

    private static final int VERSION_FIELD = 1;

    private static final int ENTRIES_FIELD = 2;

    private Map<String, byte[]> entries = new HashMap<>();

    private boolean modified;

    public boolean isModified() {
        return this.modified;
    }

    public void clearModified() {
        this.modified = false;
    }

    public void mergeFrom(final ByteEntryStore store) {
        for (String otherPath : store.entries.keySet()) {
            if (!entries.containsKey(otherPath)) {
                entries.put(otherPath, store.getEntry(otherPath));
                this.modified = true;
            }
        }
    }

    public void copyEntry(final ByteEntryStore store, final String entryKey) {
        if (!entries.containsKey(entryKey)) {
            entries.put(entryKey, store.getEntry(entryKey));
            this.modified = true;
        }
    }

    public synchronized void putEntry(final String entryKey, final byte[] entryData) {
        if (!entries.containsKey(entryKey)) {
            entries.put(entryKey, entryData);
            this.modified = true;
        }
    }

    @Override
    public void saveAsBinary(final BinaryCodec codec) {
        codec.writeInt(FORMAT_VERSION, VERSION_FIELD);
        codec.writeValue(entries, ENTRIES_FIELD);
    }

    @Override
    public void loadFromBinary(final BinaryCodec codec) {
        codec.checkVersion(FORMAT_VERSION);
        entries = (Map<String, byte[]>) codec.readValue(ENTRIES_FIELD);
    }

    public synchronized boolean hasEntry(final String entryKey) {

        // A null key or the key "0" is reported as absent, even when the map holds it.
        if ((entryKey == null) || entryKey.equals("0")) {
            return false;
        }

        return entries.containsKey(entryKey);
    }

    public byte[] getEntry(final String entryKey) {
        return (entryKey != null) ? entries.get(entryKey) : null;
    }

    /**
     * Returns the live map, so changes made through it bypass the modified flag.
     */
    public Map<String, byte[]> getEntries() {
        return entries;
    }

    public void setEntries(final Map<String, byte[]> entries) {
        this.entries.clear();
        this.entries.putAll(entries);
    }
}
