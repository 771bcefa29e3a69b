/*
 * Pings each selected device and keeps live per-device latency statistics. Depending on the target
 * node, the pings run either from this process or through a session on that target.
 * executeTaskOperation connects, resets each PgItem, picks a runner for each item and starts one
 * watcher thread per item. watchProcessOutput turns runner output into replies or losses on each
 * PgItem, while awaitAndFinish drains the shared newEntries buffer into update events until the
 * items finish, then sets the final status. newEntries exists only during a run, and settings and
 * statistics persist through numbered binary tags that save and load must keep in step.
 */
package com.alvavia.ac.model.tasks;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.PlaceableNode;
import com.alvavia.ac.model.tasks.benchmark.BenchmarkTask;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import unnamed.AbstractServerState;
import unnamed.BinaryCodec;
import unnamed.DeviceSessionTask;
import unnamed.LocalizedMessage;
import unnamed.ModelVisitor;
import unnamed.PingResult;
import unnamed.PingRunner;
import unnamed.PingTaskData;
import unnamed.PingTaskWrapper;
import unnamed.SubUnit;
import unnamed.TaskIdBinding;
import unnamed.TimeUtil;
import unnamed.TreeManager;
import unnamed.ItemUpdate;

public class PingTask extends BenchmarkTask<PingTask.PgItem, PingResult> {
    /**
     * Marker for "no value yet": PgItem statistics start at it, formatLatency shows it as an empty
     * string, addLoss stores it as a lost ping's latency, and a pingCount equal to it makes
     * executeTaskOperation pass a fixed large count instead.
     */
    protected static final int NO_TOTAL = -1000;
    @Expose private int pingCount = 60;
    @Expose private int packetSize;
    @Expose private int totalCurrMin;
    @Expose private int totalCurrMax;
    @Expose private int totalCurrAvg;
    @Expose private int timeout = 2;
    @Expose private int toNodeId;
    /**
     * Read and written through getMode/setMode; -1 means not yet measured, and the first parsed
     * latency in watchProcessOutput replaces it with the seconds elapsed since the task start.
     */
    @Expose private int delay = -1;
    /**
     * Neither exposed nor binary-saved; only toNodeId is, and initializeExternalReferences or
     * setToNode rebuilds the node reference from it.
     */
    private PlaceableNode toNode;

    /**
     * Shared by every watcher thread and awaitAndFinish's periodic callback; each access locks on
     * the list itself, and it is null outside executeTaskOperation, so writers check for null
     * first.
     */
    private volatile List<PingResult> newEntries;

    /**
     * After loading, each item's entries get the time slots
     * 1, 2, 3... in stored order.
     */
    @Override public void loadEntries(BinaryCodec in) {
        super.loadEntries(in);
        for (PgItem item : items) {
            int timeSlot = 1;
            for (PingResult ping : item.getEntries()) {
                ping.setTimeSlot(timeSlot++);
            }
        }
    }

    @Override public void saveAsBinary(BinaryCodec out) {
        super.saveAsBinary(out);
        // Tags 40 to 48 must match loadFromBinary one for one; changing a tag or a field's type on
        // one side only breaks reading data written by the other.
        out.writeInt(pingCount, 40);
        out.writeInt(packetSize, 41);
        out.writeInt(totalCurrMin, 42);
        out.writeInt(totalCurrAvg, 43);
        out.writeInt(totalCurrMax, 44);
        out.writeInt(timeout, 45);
        out.writeObject(items, 46);
        out.writeInt(toNodeId, 47);
        out.writeInt(delay, 48);
    }

    @Override public void loadFromBinary(BinaryCodec in) {
        super.loadFromBinary(in);
        pingCount = in.readInt(40);
        packetSize = in.readInt(41);
        totalCurrMin = in.readInt(42);
        totalCurrAvg = in.readInt(43);
        totalCurrMax = in.readInt(44);
        timeout = in.readInt(45);
        // Raw cast: the decoded list is assumed to hold the PgItem objects written under tag 46.
        items = (List) in.readObject(46);
        toNodeId = in.readInt(47);
        delay = in.readInt(48);
    }

    @Override public PgItem getItemForNode(Device device) {
        return new PgItem(device);
    }

    @Override public void notifyListeners(TaskIdBinding event) {
        PingTaskData pingEvent = (PingTaskData) event;
        // Each result is folded into its item's statistics before the base class notifies
        // listeners, so listeners see the updated values.
        for (PingResult ping : pingEvent.pingResults) {
            PgItem item = itemsMap.get(ping.packetCount);
            item.addReply(ping.pingTime);
        }
        super.notifyListeners(event);
    }

    @Override protected void executeTaskOperation() {
        // Create one dummy task item for the target node
        List<PgItem> connections = new ArrayList<>(items);
        // Only the connection list gets the target's item, and only when the target is a Device;
        // items is left unchanged, so the target is connected but never pinged.
        if (toNode instanceof Device)
            connections.add(new PgItem((Device) toNode));
        getSshOperationRunner().runAll(connections);
        // Fixed snapshot of the devices to ping, used by all the loops below.
        List<PgItem> finished = new ArrayList<>(items);

        for (PgItem item : finished) {
            // reset this item's statistics
            item.currMin = NO_TOTAL;
            item.currMax = NO_TOTAL;
            item.currAvg = NO_TOTAL;
            item.lastValue = NO_TOTAL;
            item.numPinged = 0;
            item.numLost = 0;
            item.sum = 0;
        }
        // Created before any worker thread starts, so their null check passes for the whole run.
        newEntries = new ArrayList<>();
        // When the target is the topology root, each item gets a plain PingRunner; otherwise its
        // ping runs through a session on the target device, with "killall -9 ping" handed to the
        // wrapper.
        boolean isToTopolgyRoot = model.getTopologyRoot().id == toNodeId;

        // Run ping tasks in parallel
        for (PgItem item : finished) {
            updateItemStatusWithMessage(item, 1, "ping_started_message");
            // A fresh list per run; addReply and addLoss append to it and give each entry its
            // 1-based position.
            item.setEntries(new ArrayList<>());
            // Run it
            if (isToTopolgyRoot)
                item.proc = new PingRunner();
            else {
                DeviceSessionTask session = new DeviceSessionTask((Device) toNode, getModel());
                item.proc = new PingTaskWrapper(this, session, null, "killall -9 ping");
            }
            // The thread is only created here; all of them are started together after collapseNode
            // below.
            item.workerThread = new Thread(() -> {
                Thread.currentThread().setName("PING process watcher for " + item.element.getNodeName() + " started on " + TimeUtil.formatNow());
                // When pingCount equals NO_TOTAL, the fixed count 429496729 is passed instead of
                // the negative marker; the address pinged is the item's own device.
                item.proc.start(pingCount == NO_TOTAL ? 429496729 : pingCount, timeout, item.element.getDomainOrIp());
                watchProcessOutput(item);
            });
        }
        model.collapseNode(this);
        for (PgItem item : finished) {
            item.workerThread.start();
        }

        // Returns only after waitForItems ends and the final task status has been set.
        awaitAndFinish();

        // Publishes each item's final status and drops its entries; newEntries then goes null, so
        // lines a watcher reads later are no longer buffered.
        for (PgItem item : items) {
            updateItemStatus(item, item.getStatus());
            item.setEntries(null);
        }
        newEntries = null;

    }

    public void awaitAndFinish() {
        // keep track of finished entries
        waitForItems(1000, () -> {
            // Each call swaps the buffered results out under the list lock and publishes them as
            // one PingTaskData, skipping the update when nothing arrived since the previous call.
            PingTaskData entries = new PingTaskData(this);
            synchronized (newEntries) {
                entries.pingResults = new ArrayList<>(newEntries);
                newEntries.clear();
            }
            if (entries.pingResults.size() != 0) {
                model.notifyBenchmarkUpdated(entries);
            }
        }, () -> {
            // Stops every runner that was created; a throwable from one stop is only logged and
            // does not keep the remaining runners from being stopped.
            for (PgItem item : items) {
                if (item.proc != null) {
                    try {
                        item.proc.stop();
                    } catch (Throwable e) {
                        dbg("got ex " + e);
                    }
                }
            }
            model.collapseNode(this);
        });

        boolean hasError = false;
        int numFailed = 0;
        for (PgItem item : items) {
            // An item counts as failed if it is marked failed or if every ping was lost; numLost
            // == numPinged also holds at 0 and 0, so an item that recorded no pings counts as
            // failed too.
            if (!item.isFailed() && item.numLost != item.numPinged)
                continue;

            hasError = true;
            ++numFailed;
        }

        int successStatus = hasError ? 5 : 1;
        LocalizedMessage msg = hasError
                ? new TaskMessage("ping_failed_error", numFailed)
                : new TaskMessage("ping_finished_message", items.size());

        // Cancel takes precedence with status 3; otherwise status 5 with the failed count, or
        // status 1 with the item count.
        finishTask(cancelRequested ? 3 : successStatus, cancelRequested ? new TaskMessage("ping_cancel_error") : msg);
    }

    /**
     * Runs on the item's worker thread and polls the runner every 50 ms until the runner finishes
     * or the task is cancelled.
     */
    public void watchProcessOutput(final PgItem item) {
        item.time = TimeUtil.millisToTimestamp(System.currentTimeMillis());
        try {
            while (!cancelRequested && !item.proc.isFinished()) {
                sleep(50);
                String line = item.proc.readLineIfAvailable();
                if (line == null)
                    continue;

                // A null result means the line holds no measurement and is ignored; -1 is recorded
                // as a loss and any other value as a reply.
                Integer pingTime = item.proc.parseLatency(line);
                // Checked after parsing, so a line read after the task has finished or been
                // cancelled is dropped.
                if (isFinished() || cancelRequested)
                    return;

                if (pingTime != null) {
                    // Only the first measurement of the whole task, while the mode still holds -1,
                    // sets it, and the new value is sent through the model at once in an
                    // ItemUpdate.
                    if (getMode() == -1) {
                        setMode(TimeUtil.nowSecondsWithSkew() - getStartTime());
                        ItemUpdate update = new ItemUpdate();
                        update.taskId = id;
                        update.benchmarkValue = getMode();
                        getModel().sendUpdate(update);
                    }
                    PingResult ping = pingTime == -1 ? item.addLoss() : item.addReply(pingTime);
                    // newEntries can already be null once executeTaskOperation is past
                    // awaitAndFinish.
                    if (newEntries != null) {
                        synchronized (newEntries) {
                            newEntries.add(ping);
                        }
                    }
                }
            }
        } finally {
            // A cancel kills the runner, and a normal end only closes its streams; either way the
            // item ends with status 2.
            if (cancelRequested)
                item.proc.stop();
            else
                item.proc.closeStreams();
            item.setItemStatus(2);
        }
    }

    @Override public void initializeExternalReferences(TreeManager tree) {
        super.initializeExternalReferences(tree);
        toNode = (PlaceableNode) tree.getNodeById(toNodeId);
    }

    @Override public NodeMultiItemTask<PgItem, Device> addNodes(List<Device> entries, AbstractServerState model, boolean isGlobal) {
        // An id of 0 means no target was chosen, so the topology root becomes the default before
        // the nodes are added.
        if (toNodeId == 0) {
            toNode = model.getTopologyRoot();
            toNodeId = toNode.id;
        }

        return super.addNodes(entries, model, isGlobal);
    }

    public void setItems(List<PgItem> items) {
        this.items = items;
    }

    @Override public String getShortName() {
        return "Ping";
    }

    @Override public String computeTaskName() {
        return "Ping " + getTargetDescription();
    }

    public TaskMessage createPingingMessage() {
        return new TaskMessage("pinging_message", items.size());
    }

    @Override public LocalizedMessage getSuccessMessage() {
        return new TaskMessage("ping_finished_message", items.size());
    }

    @Override public LocalizedMessage getStartMessage() {
        return createPingingMessage();
    }

    public int getPingCount() {
        return pingCount;
    }

    public void setPingCount(int pingCount) {
        this.pingCount = pingCount;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override public <C> void accept(ModelVisitor<C> visitor, C arg) {
        visitor.visit(this, arg);
    }

    @Override public boolean canBeScheduled() {
        return true;
    }

    @Override public boolean canBeExecutedByAutomationRule() {
        return false;
    }

    public PlaceableNode getToNode() {
        return toNode;
    }

    public void setToNode(PlaceableNode node) {
        this.toNode = node;
        // Keeps the id in step with the node, because only the id is saved.
        toNodeId = node.id;
    }

    @Override public int getMode() {
        return delay;
    }

    @Override public void setMode(int delay) {
        this.delay = delay;
    }

    public void setNewEntries(List<PingResult> newEntries) {
        this.newEntries = newEntries;
    }

    /**
     * Per-device statistics row; latencies are kept as ints and shown divided by 1000 with an "ms"
     * suffix.
     */
    public static class PgItem extends com.alvavia.ac.model.tasks.benchmark.BenchmarkTaskItem<PingResult> {
        /**
         * All four latency fields start at NO_TOTAL, which formatLatency shows as empty and
         * addReply reads as "no reply yet".
         */
        @Expose public int currMin = NO_TOTAL;
        @Expose public int currMax = NO_TOTAL;
        @Expose public int currAvg = NO_TOTAL;
        @Expose public int lastValue = NO_TOTAL;
        @Expose public int numPinged;
        @Expose public int numLost;
        @Expose int colorCode;
        @Expose public int time;

        /**
         * Running total of reply latencies, used for the average; it is neither exposed nor
         * binary-saved.
         */
        public int sum;

        /**
         * Worker thread and runner for the current run, set in executeTaskOperation and never
         * saved.
         */
        public Thread workerThread;
        public PingRunner proc;

        public PgItem() {
        }

        public PgItem(Device element) {
            this.element = element;
            devId = element.id;
        }

        @Override public void copyStateFrom(TaskItem o) {
            // Copies the shown statistics only; sum, colorCode and time keep their own values.
            super.copyStateFrom(o);
            PgItem pgItem = (PgItem) o;
            currMin = pgItem.currMin;
            currAvg = pgItem.currAvg;
            currMax = pgItem.currMax;
            lastValue = pgItem.lastValue;
            numPinged = pgItem.numPinged;
            numLost = pgItem.numLost;
        }

        @Override public Comparator createComparator(final String columnName) {
            switch (columnName) {
                case "currAvg":
                    // Orders by the raw int, so NO_TOTAL (-1000) sorts before any measured
                    // latency.
                    return (Comparator<PgItem>) (a,b)->Integer.valueOf(a.currAvg).compareTo(b.currAvg);
                case "currMin":
                    return (Comparator<PgItem>) (a,b)->Integer.valueOf(a.currMin).compareTo(b.currMin);
                case "currMax":
                    return (Comparator<PgItem>) (a,b)->Integer.valueOf(a.currMax).compareTo(b.currMax);
                case "lastValue":
                    return (Comparator<PgItem>) (a,b)->Integer.valueOf(a.lastValue).compareTo(b.lastValue);
                case "numLost":
                    return (Comparator<PgItem>) (a,b)->Integer.valueOf(a.numLost).compareTo(b.numLost);
                case "numPinged":
                    return (Comparator<PgItem>) (a,b)->Integer.valueOf(a.numPinged).compareTo(b.numPinged);
                case "deviceTag":
                    return (Comparator<PgItem>) (a,b)->a.element.getNodeName().compareTo(b.element.getNodeName());
                default:
                    return super.createComparator(columnName);
            }
        }


        @Override public Object getProperty(String column) {
            switch (column) {
                case "deviceTag":
                    return element.getNodeName();
                case "currMin":
                    return currMin;
                case "currMax":
                    return currMax;
                case "currAvg":
                    return currAvg;
                case "lastValue":
                    return lastValue;
                case "numPinged":
                    return numPinged;
                case "numLost":
                    return numLost;
                default:
                    return super.getProperty(column);
            }
        }

        @Override public String getPropertyAsText(String column) {
            switch (column) {
                case "deviceTag":
                    return element.getNodeName();
                case "currMin":
                    return formatLatency(currMin);
                case "currMax":
                    return formatLatency(currMax);
                case "currAvg":
                    return formatLatency(currAvg);
                case "lastValue":
                    return formatLatency(lastValue);
                case "numPinged":
                    return "" + numPinged;
                case "numLost":
                    return "" + numLost;
                default:
                    return super.getPropertyAsText(column);
            }
        }

        @Override public String getPropertyIcon(String column) {
            // Returns null when the item has no device.
            return element == null ? null : element.getPropertyIcon(column);
        }

        public static String formatLatency(int latency) {
            if (latency == PingTask.NO_TOTAL)
                return "";

            // Example: 1500 is divided to 1.5 and formatted through SubUnit.FORMAT before "ms" is
            // appended.
            return SubUnit.FORMAT.format(latency / 1000f) + "ms";
        }

        @Override public void saveAsBinary(BinaryCodec out) {
            super.saveAsBinary(out);
            // loadFromBinary reads the same tags 40 to 48 into the same fields, so the two lists
            // must change together.
            out.writeInt(devId, 40);
            out.writeInt(currMin, 41);
            out.writeInt(currMax, 42);
            out.writeInt(currAvg, 43);
            out.writeInt(numPinged, 44);
            out.writeInt(lastValue, 45);
            out.writeInt(numLost, 46);
            out.writeInt(colorCode, 47);
            out.writeInt(time, 48);
        }

        @Override public void loadFromBinary(BinaryCodec in) {
            super.loadFromBinary(in);
            devId = in.readInt(40);
            currMin = in.readInt(41);
            currMax = in.readInt(42);
            currAvg = in.readInt(43);
            numPinged = in.readInt(44);
            lastValue = in.readInt(45);
            numLost = in.readInt(46);
            colorCode = in.readInt(47);
            time = in.readInt(48);
        }

        /**
         * Synchronized on the item, so concurrent addReply and addLoss calls keep the counters and
         * entries consistent.
         */
        synchronized PingResult addReply(int pingTime) {
            sum += pingTime;
            ++numPinged;
            lastValue = pingTime;
            // The first reply (currMax still NO_TOTAL) sets min, max and average to itself.
            // numPinged also counts losses: after one loss, replies of 10 and 20 give sum 30,
            // numPinged 3 and currAvg 10.
            if (currMax == NO_TOTAL) {
                currMin = currMax = currAvg = pingTime;
            } else {
                currMax = Math.max(currMax, pingTime);
                currMin = Math.min(currMin, pingTime);
                currAvg = sum / numPinged;
            }
            if (entries == null)
                entries = new ArrayList<>();
            PingResult entry = new PingResult(devId, pingTime);
            entries.add(entry);
            // timeIndex is the entry's 1-based position in the list.
            entry.timeIndex = entries.size();
            return entry;
        }

        synchronized PingResult addLoss() {
            ++numLost;
            ++numPinged;
            // The list comes from getEntries(); executeTaskOperation gives each item a fresh list
            // before its worker starts.
            List<PingResult> entries = getEntries();
            // A loss is stored with NO_TOTAL as its latency and leaves min, max, average and
            // lastValue unchanged.
            PingResult entry = new PingResult(devId, NO_TOTAL);
            entries.add(entry);
            entry.timeIndex = entries.size();
            return entry;
        }


    }
}
