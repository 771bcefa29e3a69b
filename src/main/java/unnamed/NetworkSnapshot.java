/*
 * Serialises a network snapshot (nodes, samples, alerts, tagged fields and counters) in two
 * layers. Every field is written into a fresh inner codec, the written part of its buffer is
 * gzip-compressed, and only that blob goes into the outer codec. loadFromBinary reverses this: it
 * unzips the single byte field and reads the inner fields back in the order they were written.
 * Fields are public and filled directly by callers, and the no-argument constructor leaves them at
 * their defaults.
 */
package unnamed;

import com.alvavia.ac.appevents.ServerUpdateEvent;
import com.alvavia.ac.model.alerts.Alert;
import com.alvavia.ac.statstracker.TaggedField;
import com.alvavia.lib.tree.Node;

import java.util.List;
import java.util.Map;

public class NetworkSnapshot implements BinarySerializable {
    public Map<String, Node> nodes;
    public int sequence;
    public int generation;
    public Map<String, List<DeviceProperty>> samplesByKey;
    public List<SerialBlock> samples;
    public List<Alert> alerts;
    public ServerUpdateEvent lastUpdate;
    public List<TaggedField> taggedFields;
    public boolean enabled = false;
    public int count;
    /**
     * Set only by loadFromBinary within this class and written back by saveAsBinary.
     */
    private int[] codes;

    public NetworkSnapshot(){
    }

    @Override
    public void saveAsBinary(BinaryCodec output) {
        // all fields go into a nested codec that is stored compressed as a single field
        BinaryCodec inner = BinaryCodec.create();
        inner.writeField(nodes, FIELD_NODES);
        inner.writeField(taggedFields, FIELD_TAGGED_FIELDS);
        inner.writeField(samples, FIELD_SAMPLES);
        inner.writeInt(sequence, FIELD_SEQUENCE);
        inner.writeInt(generation, FIELD_GENERATION);
        inner.writeField(samplesByKey, FIELD_SAMPLES_BY_KEY);
        inner.writeField(this.codes, FIELD_CODES);
        inner.writeInt(count, FIELD_COUNT);
        inner.writeField(lastUpdate, FIELD_LAST_UPDATE);
        inner.writeField(alerts, FIELD_ALERTS);
        inner.writeBoolean(enabled, FIELD_ENABLED);
        // The delta-block slot is filled from EncodedBytesThree, not from a field of this object.
        inner.writeField(EncodedBytesThree.getDecoded(), FIELD_DELTA_BLOCKS);
        // Compresses only bytes 0 to getLimit, the part of the inner buffer that was actually
        // written.
        byte[] bytes = ByteUtil.gzipRange(inner.getBuffer(), 0, inner.getLimit());
        output.writeField(bytes, FIELD_BYTES);
    }

    @Override
    public void loadFromBinary(BinaryCodec inputRaw) {
        // The outer codec holds nothing but the gzip blob at FIELD_BYTES.
        byte[] compressed = (byte[]) inputRaw.readField(FIELD_BYTES);
        byte[] decompressed = ByteUtil.gunzip(compressed);
        BinaryCodec inputDecompressed = BinaryCodec.wrap(decompressed);
        nodes = (Map) inputDecompressed.readField(FIELD_NODES);
        taggedFields = (List) inputDecompressed.readField(FIELD_TAGGED_FIELDS);
        samples = (List) inputDecompressed.readField(FIELD_SAMPLES);
        sequence = inputDecompressed.readInt(FIELD_SEQUENCE);
        generation = inputDecompressed.readInt(FIELD_GENERATION);
        samplesByKey = (Map) inputDecompressed.readField(FIELD_SAMPLES_BY_KEY);
        this.codes = (int[]) inputDecompressed.readField(FIELD_CODES);
        count = inputDecompressed.readInt(FIELD_COUNT);
        lastUpdate = (ServerUpdateEvent) inputDecompressed.readField(FIELD_LAST_UPDATE);
        alerts = (List) inputDecompressed.readField(FIELD_ALERTS);
        this.enabled = inputDecompressed.readBoolean(FIELD_ENABLED);
        // The delta-block field is read, but its value is not kept.
        inputDecompressed.readField(FIELD_DELTA_BLOCKS);
    }

    /**
     * FIELD_NODES and FIELD_BYTES share tag 1 without clashing, because nodes is written to the
     * inner codec and the compressed bytes to the outer one.
     */
    static final int FIELD_NODES = 1;
    static final int FIELD_BYTES = 1;

    /**
     * Inner tags are 1, 2 and 4 to 13, each used once; a new field needs an unused tag in both
     * methods.
     */
    static final int FIELD_SAMPLES_BY_KEY = 7;
    static final int FIELD_LAST_UPDATE = 10;
    static final int FIELD_ALERTS = 11;
    static final int FIELD_SAMPLES = 4;
    static final int FIELD_SEQUENCE = 5;
    static final int FIELD_GENERATION = 6;
    private static final int FIELD_CODES = 8;
    static final int FIELD_TAGGED_FIELDS = 2;
    private static final int FIELD_COUNT = 9;
    public static final int FIELD_ENABLED = 12;
    public static final int FIELD_DELTA_BLOCKS = 13;
}
