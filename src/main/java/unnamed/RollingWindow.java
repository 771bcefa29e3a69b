package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * One scale's current bucket plus an archive of replaced buckets.
 */
class RollingWindow {
    ScaleInfo period;
    StatsStore current;
    Map<Long, StatsStore> archive;
    final MemoryStatisticsStorage owner;

    RollingWindow(MemoryStatisticsStorage owner) {
        this.owner = owner;
        this.current = null;
        this.archive = new HashMap();
    }

    /**
     * Clears both the current bucket and every archived one.
     */
    final void reset() {
        this.current = null;
        this.archive.clear();
    }

    final void setCurrent(StatsStore statsStore) {
        // The replaced bucket is archived under its packed scale id and start; a later bucket with
        // the same start overwrites that entry.
        if (this.current != null) {
            this.archive.put(Long.valueOf(ByteUtil.packLong(this.period.id, this.current.getPosition())), this.current);
        }
        this.current = statsStore;
    }
}
