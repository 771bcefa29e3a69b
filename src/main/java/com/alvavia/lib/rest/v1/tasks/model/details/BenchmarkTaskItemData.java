package com.alvavia.lib.rest.v1.tasks.model.details;

import com.alvavia.ac.model.tasks.NodeTaskItem;

import java.util.Collections;
import java.util.List;

import unnamed.SlotCounter;

/**
 * Base for ping and speed items that expose a fixed history of MAX_ENTRIES_HISTORY log slots.
 */
abstract class BenchmarkTaskItemData<T extends SlotCounter> extends TaskItemData {
    static final int MAX_ENTRIES_HISTORY = 60;

    BenchmarkTaskItemData(NodeTaskItem item) {
        super(item);
    }

    /**
     * Fills slots numEntries-1 down to 0. Example: 60 slots and 3 entries put the newest in slot
     * 59 and the oldest in 57. Slots 56..0 get the default with first set to v-1, v-2, ... where v
     * is getSecond of the oldest copied entry. With no entries, v starts at numEntries, giving
     * 59..0.
     */
    void getLogEntries(List<T> logEntries, int numEntries, T defEntry) {
        if (logEntries == null) {
            // A null list is treated as empty, so every slot gets the default entry.
            logEntries = (List<T>) Collections.EMPTY_LIST;
        }
        final int listSize = logEntries.size();
        int i = 0;
        int index = numEntries - 1;
        int value = numEntries;
        T srcEntry;
        // Copy the newest entries first, filling the slots from the end backwards
        while (i < numEntries && i < listSize) {
            srcEntry = logEntries.get(listSize - 1 - i);

            addLogEntry(srcEntry, index);
            value = srcEntry.getSecond();
            ++i;
            --index;
        }

        // Fill the remaining slots with the default entry, counting back from the last copied value
        while (i < numEntries) {
            // The same default object is mutated for each slot, so addLogEntry has to copy its
            // values, not keep the object.
            defEntry.setTimeSlot(--value);

            addLogEntry(defEntry, index);
            --index;
            ++i;
        }
    }

    /**
     * Stores entry at index in the subclass's array; index ranges from 0 to numEntries-1.
     */
    abstract void addLogEntry(T entry, int index);
}
