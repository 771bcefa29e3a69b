package unnamed;

import com.alvavia.ac.statstracker.TaggedField;

import java.util.TreeSet;

/**
 * Coarser layer that turns incoming times into fixed-length blocks and records one average per
 * finished block.
 */
class SegmentSeries extends TaggedNodeBase {
    TreeSet<SegmentKey> segments;
    final TaskStatsBase owner;

    @Override
    public void onValue(int i) {
        // Passes the time up first, so coarser layers roll over before this one.
        if (this.upperLayer != null) {
            this.upperLayer.onValue(i);
        }
        if (i > this.blockEnd) {
            // A blockEnd of 0 means no block has started yet.
            if (this.blockEnd == 0) {
                this.blockLength = this.scaleInfo.blockLen;
                this.blockStart = this.scaleInfo.floorToBlock(i);
                this.blockEnd = this.blockStart + this.blockLength;
            } else {
                // closes the finished block with its average value
                this.segments.add(new SegmentKey(this.owner, this.blockEnd, this.count != 0 ? (int) (this.sum / ((long) this.count)) : 0));
                this.blockEnd += this.blockLength;
                // A gap of more than one block realigns to i instead of stepping, so empty blocks
                // in between are not recorded.
                if (i >= this.blockEnd) {
                    this.blockLength = this.scaleInfo.blockLen;
                    this.blockStart = this.scaleInfo.floorToBlock(i);
                    this.blockEnd = this.blockStart + this.blockLength;
                    this.lastValue = -1;
                } else {
                    this.blockStart = this.blockEnd - this.blockLength;
                }
            }
            this.sum = 0;
            this.count = 0;
        }
    }

    SegmentSeries(TaskStatsBase taskStatsBase, TaggedField taggedField, ScaleInfo scaleInfo) {
        super(taggedField, scaleInfo);
        this.owner = taskStatsBase;
        this.segments = new TreeSet(new SegmentComparator(this.owner));
    }
}
