package unnamed;

import java.util.Map;

/**
 * One device's statistics in one segment of the client's stats tracker. Each field's buffer
 * passes its values up to the same field's buffer in the next coarser scale (upperLayerDevStats).
 * Stats read from a segment are a view into the segment's bytes.
 */
public class DevStats extends Cell {
    public DevStats upperLayerDevStats;

    public DevStats() {
    }

    public DevStats(byte[] data, int offset, int length) {
        this.data = data;
        this.bucketIndex = offset;
        this.length = length;
    }

    /**
     * End of this record in data.
     */
    public int getEnd() {
        return bucketIndex + length;
    }

    /**
     * The buffer of a field, created empty and linked to the upper layer when absent.
     */
    @Override
    public StatsBuffer getPage(int key) {
        if (pages == null) {
            initPages();
        }
        StatsBuffer page = pages.get(key);
        if (page == null) {
            page = createRootPage(key, scale);
            if (upperLayerDevStats != null) {
                page.upperLayer = upperLayerDevStats.getPage(key);
            }
            pages.put(key, page);
        }
        return page;
    }

    @Override
    protected StatsBuffer createPage(int key, ByteStream stream, int len, ScaleInfo settings) {
        return settings.nested ? new TaggedNodeBase(key, stream.data, stream.position, len, settings)
                : new StatsBuffer(key, stream.data, stream.position, len);
    }

    @Override
    protected StatsBuffer createRootPage(int key, ScaleInfo settings) {
        return settings.nested ? new TaggedNodeBase(FieldLookup.getTaggedField(key), settings)
                : new StatsBuffer(FieldLookup.getTaggedField(key));
    }

    /**
     * Points every buffer at the same field's buffer in upperLayerDevStats; nothing is linked while
     * that is null.
     */
    public void linkUpperLayer() {
        if (upperLayerDevStats == null) {
            return;
        }
        if (pages == null) {
            initPages();
        }
        for (Map.Entry<Integer, StatsBuffer> page : pages.entrySet()) {
            page.getValue().upperLayer = upperLayerDevStats.getPage(page.getKey());
        }
    }
}
