/*
 * Cell keyed by an offset that builds its pages lazily. getPage creates the pages map on first
 * use, then builds a root page for any index not yet present and caches it, so later calls reuse
 * it. The scale's nested flag picks BufferedNode or PlainNode both for root pages and for pages
 * read from a stream. Ordering subtracts offsets.
 */
package unnamed;

public class PageIndex extends Cell implements Sequenced {
    private int offset;
    private int limit;

    @Override
    public StatsBuffer getPage(int pageIndex) {
        if (this.pages == null)
            initPages();
        StatsBuffer state = pages.get(pageIndex);
        if (state == null) {
            state = createRootPage(pageIndex, scale);
            pages.put(pageIndex, state);
        }
        return state;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    protected StatsBuffer createPage(int key, ByteStream stream, int pos, ScaleInfo settings) {
        // The page covers the stream's bytes from its current position up to pos.
        return settings.nested ? new BufferedNode(this, key, stream.data, stream.position, pos, settings)
                : new PlainNode(this, key, stream.data, stream.position, pos);
    }

    @Override
    protected StatsBuffer createRootPage(int key, ScaleInfo settings) {
        return settings.nested ? new BufferedNode(this, FieldLookup.getTaggedField(key), settings)
                : new PlainNode(this, FieldLookup.getTaggedField(key));
    }

    @Override
    public int getPosition() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int distanceTo(Sequenced obj) {
        return offset - obj.getPosition();
    }

    @Override
    public int compareTo(Object other) {
        return this.distanceTo((Sequenced) other);
    }
}
