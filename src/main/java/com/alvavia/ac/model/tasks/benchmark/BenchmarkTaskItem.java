/*
 * Task item bound to a Device that holds that device's benchmark entries and persists them after
 * the parent item's data.
 */
package com.alvavia.ac.model.tasks.benchmark;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.tasks.NodeTaskItem;

import java.util.List;

import unnamed.BinaryCodec;
import unnamed.SlotCounter;

public class BenchmarkTaskItem<E extends SlotCounter> extends NodeTaskItem<Device> {

    public BenchmarkTaskItem() {
    }

    public List<E> entries;

    public BenchmarkTaskItem(Device device) {
        super(device);
    }

    public synchronized List<E> getEntries() {
        return entries;
    }

    public synchronized void setEntries(List<E> entries) {
        this.entries = entries;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void loadFromBinary(BinaryCodec bc) {
        super.loadFromBinary(bc);
        // Reads with the same argument, 20, that saveAsBinary writes with, so the two must change
        // together.
        this.entries = (List<E>) bc.readList(20);
    }

    @Override
    public void saveAsBinary(BinaryCodec bc) {
        super.saveAsBinary(bc);
        bc.writeList(entries, 20);
    }
}
