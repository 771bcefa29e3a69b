package unnamed;

import com.alvavia.ac.statstracker.TaggedField;

/**
 * Page for nested scale settings; each record becomes one sample bracketed by begin and end calls.
 */
class BufferedNode extends TaggedNodeBase implements RecordListener {
    final PageIndex owner;

    public BufferedNode(PageIndex owner, TaggedField tf, ScaleInfo settings) {
        super(tf, settings);
        this.owner = owner;
    }

    public BufferedNode(PageIndex owner, int key, byte[] sx, int pos, int limit, ScaleInfo settings) {
        super(key, sx, pos, limit, settings);
        this.owner = owner;
    }

    @Override
    public void onRecord(ByteStream input, int tagId, int taggedFieldId, int recordIndex, DeviceProperty field, int pos) {
        // onValue and onReset must wrap the committed value so that it lands in the block of this time.
        onValue(tagId);
        onCommit(pos);
        onReset(tagId);
    }
}
