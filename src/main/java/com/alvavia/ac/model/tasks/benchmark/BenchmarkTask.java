/*
 * Base for benchmark tasks whose items each hold a list of SlotCounter entries. saveEntries
 * flattens the entries of all items into one list, and loadEntries routes them back by item id.
 * waitForItems blocks the caller, polling a snapshot of the items until every one is terminal or
 * cancellation is requested, and runs status and completion callbacks along the way. Results reach
 * registered listeners through notifyListeners.
 */
package com.alvavia.ac.model.tasks.benchmark;

import com.alvavia.ac.model.tasks.DeviceMultiItemTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.AbstractIperfWatcher;
import unnamed.BinaryCodec;
import unnamed.Loggers;
import unnamed.ModelVisitor;
import unnamed.SlotCounter;
import unnamed.SpeedResultListener;
import unnamed.TaskIdBinding;

public abstract class BenchmarkTask<I extends BenchmarkTaskItem<E>, E extends SlotCounter> extends DeviceMultiItemTask<I> {

    protected static final long BENCHMARK_ENTRIES_UPDATE_INTERVAL = 1000;

    /**
     * Keeps registration order; addListener drops duplicates by equals.
     */
    private Collection<SpeedResultListener> listeners = new ArrayList<SpeedResultListener>();

    /**
     * An exception from one listener propagates, so later listeners miss that result.
     */
    public void notifyListeners(TaskIdBinding tb) {
        for (SpeedResultListener l : listeners) {
            l.onResult(tb);
        }
    }

    public void addListener(SpeedResultListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void onEvent(AbstractIperfWatcher watcher) {
        // ignored in base impl.
    }

    public abstract int getMode();

    public abstract void setMode(int mode);

    @Override
    public <C> void accept(ModelVisitor<C> visitor, C context) {
        visitor.visit(this, context);
    }

    /**
     * Items with null entries are skipped; loadEntries later splits the list again by each entry's
     * getFirst() id.
     */
    public void saveEntries(BinaryCodec codec) {

        List<E> entryList = new ArrayList<E>();
        for (BenchmarkTaskItem<E> item : getItems()) {
            List<E> entries = item.getEntries();
            if (entries != null)
                entryList.addAll(entries);
        }
        codec.writeList(entryList, 1);
    }

    @SuppressWarnings("unchecked")
    public void loadEntries(BinaryCodec codec) {
        // Every item is cleared first, so entries whose id matches no item are dropped and nothing
        // stale survives. Any exception ends the method quietly, leaving the items reset so far
        // empty.
        try {
            List<E> entryList = (List<E>) codec.readList(1);
            for (BenchmarkTaskItem<E> item : getItems())
                item.setEntries(new ArrayList<E>());

            // transfer entries back to devices
            for (E entry : entryList) {
                BenchmarkTaskItem<E> item = (BenchmarkTaskItem<E>) findItemById(entry.getFirst());
                if (item != null)
                    item.getEntries().add(entry);
            }
        } catch (Exception ex) {
            // ignored
        }
    }

    /**
     * Items added after the call are not watched. Sleeping comes before each check, so even
     * finished items cost one delay. For example, delay 1000 with items done at 2.5 s gives polls
     * at 1, 2 and 3 s, three status calls, then completion. Cancellation exits before that poll's
     * status call, and completion runs either way.
     */
    public void waitForItems(long delay, Runnable statusCallback, Runnable completionCallback) {
        // snapshot of all items being tested
        Collection<BenchmarkTaskItem<? extends SlotCounter>> remItems = new ArrayList<BenchmarkTaskItem<? extends SlotCounter>>(getItems());
        for (; ; ) {
            try {
                Thread.sleep(delay);
            } catch (Throwable ex) {
                // ignored
            }

            boolean allTerminated = true;
            for (BenchmarkTaskItem<? extends SlotCounter> item : remItems) {
                if (!item.isTerminal()) {
                    allTerminated = false;
                    break;
                }
            }
            // break out of the loop if user cancelled the task.
            if (cancelRequested) {
                break;
            }

            // report progress after each poll.
            runSafely(statusCallback);
            if (allTerminated) {
                break;
            }

        }

        runSafely(completionCallback);

    }


    /**
     * null is skipped, and any Throwable is logged at debug level instead of escaping the wait
     * loop.
     */
    private void runSafely(Runnable r) {
        if (r != null) {
            try {
                r.run();
            } catch (Throwable t) {
                logError("got ex ", t);
            }
        }
    }

    private void logError(String message, Throwable t) {
        Loggers.tasksLog.debug("[Task: " + this.getClass().getSimpleName() + "] " + message, t);
    }
}
