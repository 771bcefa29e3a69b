/*
 * Builds the detail view of one ping item by copying its summary numbers and then filling a fixed
 * history through the base class, which calls addLogEntry once per slot.
 */
package com.alvavia.lib.rest.v1.tasks.model.details;

import com.alvavia.ac.model.tasks.PingTask;
import com.alvavia.lib.rest.DataObject;

import unnamed.PingResult;

class PingTaskItemData extends BenchmarkTaskItemData<PingResult> {
    @SuppressWarnings("unused")
    public int time;

    @SuppressWarnings("unused")
    public int min;
    @SuppressWarnings("unused")
    public int max;
    @SuppressWarnings("unused")
    public int avg;
    @SuppressWarnings("unused")
    public int count;
    @SuppressWarnings("unused")
    public int numLost;
    @SuppressWarnings("unused")
    public int sum;
    @SuppressWarnings("unused")
    private PingEntryData[] logEntries;

    PingTaskItemData(PingTask.PgItem item, boolean isContinuous) {
        super(item);

        this.min = item.currMin;
        this.max = item.currMax;
        this.avg = item.currAvg;
        this.count = item.numPinged;
        this.numLost = item.numLost;
        this.time = item.time;
        this.sum = item.sum;

        // The array must exist before getLogEntries runs, because each addLogEntry call writes
        // into it.
        this.logEntries = new PingEntryData[BenchmarkTaskItemData.MAX_ENTRIES_HISTORY];

        // With 3 stored results, slots 59, 58 and 57 get them from newest to oldest, and slots 56
        // down to 0 get the shared default entry.
        getLogEntries(item.getEntries(), MAX_ENTRIES_HISTORY, new PingResult());
    }

    @Override
    void addLogEntry(PingResult entry, int index) {
        // A new PingEntryData reads the entry's ints at this call, so the one reused default entry
        // still leaves each slot with its own values.
        this.logEntries[index] = new PingEntryData(entry);
    }

    @SuppressWarnings("unused")
    class PingEntryData implements DataObject {

        @SuppressWarnings("unused")
        int time;
        @SuppressWarnings("unused")
        int pingTime;

        PingEntryData(PingResult entry) {
            this.pingTime = entry.pingTime;
            this.time = entry.timeIndex;
        }
    }
}
