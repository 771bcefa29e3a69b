/*
 * Builds the detail view of one speed test item. The tx and rx summaries are wrapped in Metrics,
 * and the history array is filled through the base class's getLogEntries. That call invokes
 * addLogEntry for each of the MAX_ENTRIES_HISTORY slots, with the newest result in the last slot.
 */
package com.alvavia.lib.rest.v1.tasks.model.details;

import com.alvavia.ac.model.tasks.MetricItem;
import com.alvavia.ac.model.tasks.SpeedTask;
import com.alvavia.lib.rest.DataObject;

import unnamed.SpeedResult;

class SpeedTestTaskItemData extends BenchmarkTaskItemData<SpeedResult> {
    @SuppressWarnings("unused")
    public Metrics rx;

    @SuppressWarnings("unused")
    public Metrics tx;

    @SuppressWarnings("unused")
    private SpeedTestEntryData[] logEntries;

    SpeedTestTaskItemData(SpeedTask.StItem item, boolean isContinuous) {
        super(item);

        this.tx = new Metrics(item.tx);
        this.rx = new Metrics(item.rx);
        // Allocated before getLogEntries runs, since addLogEntry writes into it.
        this.logEntries = new SpeedTestEntryData[BenchmarkTaskItemData.MAX_ENTRIES_HISTORY];

        getLogEntries(item.getEntries(), MAX_ENTRIES_HISTORY, new SpeedResult());
    }

    @Override
    protected void addLogEntry(SpeedResult entry, int index) {
        // Each slot gets its own SpeedTestEntryData whose ints are read now, so the shared default
        // SpeedResult can be reused across slots.
        this.logEntries[index] = new SpeedTestEntryData(entry);
    }

    @SuppressWarnings("unused")
    class SpeedTestEntryData implements DataObject {

        @SuppressWarnings("unused")
        public int txVal;
        @SuppressWarnings("unused")
        public int rxVal;
        @SuppressWarnings("unused")
        public int time;

        SpeedTestEntryData(SpeedResult entry) {
            this.txVal = entry.txValue;
            this.rxVal = entry.rxValue;
            this.time = entry.timeIndex;
        }
    }

    @SuppressWarnings("unused")
    class Metrics {
        public int min;
        public int max;
        public int count;
        public int avg;
        public long sum;
        public int curr;

        /**
         * count comes from the item's num, and sum is kept as a long.
         */
        Metrics(MetricItem item) {
            this.curr = item.curr;
            this.min = item.min;
            this.max = item.max;
            this.avg = item.avg;
            this.sum = item.sum;
            this.count = item.num;
        }
    }
}
