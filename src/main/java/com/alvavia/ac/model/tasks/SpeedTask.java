/*
 * Runs an iperf throughput test between each selected device and one target node, and collects
 * timed tx/rx samples into per-item statistics. executeTaskOperation prepares the items.
 * startAllItems reserves ports and builds a server/client watcher pair for each direction. runItem
 * starts the server watchers before the clients, each on its own thread, and runTestLoop drains
 * the samples queued by addEntry and then finishes the watchers. Samples return through
 * notifyListeners into StItem.recordSample, which keeps a time-indexed list plus running tx and rx
 * metrics. Port reservations live in a static per-node map shared by all instances; allocatePort
 * adds to it and onEvent releases a node's entry when its last user reports.
 */
package com.alvavia.ac.model.tasks;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.ac.model.nodes.PlaceableNode;
import com.alvavia.ac.model.settings.IPerfSettings;
import com.alvavia.ac.model.tasks.benchmark.BenchmarkTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AbstractIperfWatcher;
import unnamed.BinaryCodec;
import unnamed.ClientIperfWatcher;
import unnamed.ForwardDirectionTask;
import unnamed.IPerfServerTask;
import unnamed.IdSetHolder;
import unnamed.Loggers;
import unnamed.ModelVisitor;
import unnamed.NetUtils;
import unnamed.PingRunner;
import unnamed.RemoteCommand;
import unnamed.LocalizedMessage;
import unnamed.ReverseDirectionTask;
import unnamed.SpeedResult;
import unnamed.SpeedTaskData;
import unnamed.SubUnit;
import unnamed.TaskIdBinding;
import unnamed.TaskItemManager;
import unnamed.TreeManager;
import unnamed.AbstractServerState;
import com.alvavia.ac.model.tasks.benchmark.BenchmarkTaskItem;
import java.util.Comparator;

public class SpeedTask extends BenchmarkTask<SpeedTask.StItem, SpeedResult> {
    private static final int DEFAULT_client_PORT = 51011;
    /**
     * 10 * 24 * 3600 = 864000 seconds, that is ten days.
     */
    public static final int DURATION_INFINITE = 10 * 24 * 3600;
    /**
     * 5 * 60 = 300 seconds; the constructor uses it as the starting duration.
     */
    public static final int DEFAULT_SPEEDTEST_DURATION = 5 * 60;
    /**
     * Values for type. startAllItems tests the literals 3 and 2 and treats every other value, 0
     * and 1 included, as full duplex.
     */
    public static final int TYPE_FULL_DUPLEX = 0;
    public static final int TYPE_HALFPLEX = 1;
    public static final int TYPE_RX = 2;
    public static final int TYPE_TX = 3;
    /**
     * Returned by getDuration.
     */
    @Expose
    private int duration;
    @Expose
    private int type;
    /**
     * Id of the target node. It is persisted so that initializeExternalReferences can resolve
     * toNode again after loading, since toNode itself is not exposed.
     */
    @Expose
    private int toNodeId;
    /**
     * Exposed through getMode and setMode; the constructor sets it to -1 and nothing else in this
     * class reads it.
     */
    @Expose
    private int delay;
    /**
     * Far end of every test pair. It is set by startWith or setToNode, or resolved from toNodeId
     * by initializeExternalReferences.
     */
    private PlaceableNode toNode;
    /**
     * Last server and client ports handed out. Each allocatePort call starts its search from here,
     * so successive items get increasing ports.
     */
    private int currSrvPort;
    private int currClientPort;
    /**
     * Samples queued by addEntry and drained by runTestLoop. It is created in executeTaskOperation
     * or by setNewEntries and set to null when the run ends, so addEntry needs it to be non-null.
     */
    private Set<SpeedResult> newEntries;
    /**
     * Static, so reservations keyed by node id are shared by every SpeedTask in the process.
     * Compound reads and writes also lock the map itself, which keeps each check-then-put step
     * atomic.
     */
    private static Map<Integer,IdSetHolder> nodeProcMap = Collections.synchronizedMap(new HashMap());

    public SpeedTask() {
        this.duration = DEFAULT_SPEEDTEST_DURATION;
        this.delay = -1;
    }

    /**
     * -1000 marks a missing value and gives an empty string. Otherwise the value is divided by
     * 1048576, so 5242880 becomes 5 in SubUnit.FORMAT followed by Mbps.
     */
    private static String formatMbps(int d) {
        return d == -1000 ? "" : SubUnit.FORMAT.format((float)d / 1048576.0F) + "Mbps";
    }

    /**
     * The long division runs before the float cast, so the result is in whole megabytes: 3145727
     * becomes 2, then MB. -1000 again gives an empty string.
     */
    private static String formatMegabytes(long d) {
        return d == -1000L ? "" : SubUnit.FORMAT.format((float)(d / 1048576L)) + "MB";
    }

    @Override
    public void notifyListeners(TaskIdBinding result) {
        // Each sample is routed to the item stored in itemsMap under the sample's sampleId before
        // the base class informs listeners, so listeners see the metrics already updated.
        SpeedTaskData data = (SpeedTaskData)result;
        if(data.speedResults != null) {
            Iterator iterator = data.speedResults.iterator();

            while(iterator.hasNext()) {
                SpeedResult entry = (SpeedResult)iterator.next();
                this.itemsMap.get(entry.sampleId).recordSample(entry.txValue, entry.rxValue, entry.timeIndex);
            }
        }

        super.notifyListeners(result);
    }

    @Override
    public void initializeExternalReferences(TreeManager tm) {
        super.initializeExternalReferences(tm);
        // Restores the transient node reference after the base class has set up its own
        // references.
        this.toNode = (PlaceableNode)tm.getNodeById(this.toNodeId);
    }

    public SpeedTask startWith(List<Device> devices, AbstractServerState context, boolean startAll) {
        // An unset target (id 0) falls back to the topology root of the given state.
        if(this.toNodeId == 0) {
            this.toNode = context.getTopologyRoot();
            this.toNodeId = this.toNode.id;
        }

        super.addNodes(devices, context, startAll);
        return this;
    }

    /**
     * Called from watcher code during a run. Locking newEntries pairs with the drain in
     * runTestLoop, which takes the same lock.
     */
    public void addEntry(SpeedResult entry) {
        synchronized(this.newEntries) {
            this.newEntries.add(entry);
        }
    }

    public void setItems(List<SpeedTask.StItem> items) {
        this.items = items;
    }

    @Override
    public void saveAsBinary(BinaryCodec bc) {
        super.saveAsBinary(bc);
        // Tags 41 to 44 must stay equal to the tags read in loadFromBinary, field for field.
        bc.writeInt(this.duration, 41);
        bc.writeInt(this.type, 42);
        bc.writeInt(this.toNodeId, 43);
        bc.writeInt(this.delay, 44);
    }

    @Override
    public void loadFromBinary(BinaryCodec bc) {
        super.loadFromBinary(bc);
        this.duration = bc.readInt(41);
        this.type = bc.readInt(42);
        this.toNodeId = bc.readInt(43);
        this.delay = bc.readInt(44);
    }

    @Override
    public String getShortName() {
        return "Speed Test";
    }

    @Override
    public String computeTaskName() {
        return "Run Speed Test on " + this.getTargetDescription();
    }

    public TaskMessage buildStartMessage() {
        int activeItems = this.countItemsNotFailedOrCanceled();
        // activeItems counts the items that are neither failed nor canceled. The word
        // "simultaneously" is passed only when more than one is active, so 3 gives (3,
        // "simultaneously") and 1 gives (1, "").
        return new TaskMessage("running_speed_test_message", new Object[]{Integer.valueOf(activeItems), activeItems > 1?"simultaneously":""});
    }

    @Override
    public LocalizedMessage getSuccessMessage() {
        return new TaskMessage("speed_test_finished_message", new Object[]{Integer.valueOf(this.items.size())});
    }

    @Override
    public int getDuration() {
        return this.duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public PlaceableNode getToNode() {
        return this.toNode;
    }

    /**
     * Keeps the id in step with the reference so the target survives a save and load; toNode must
     * not be null.
     */
    public void setToNode(PlaceableNode toNode) {
        this.toNode = toNode;
        this.toNodeId = toNode.id;
    }

    public void runItem(SpeedTask.StItem item) {
        // runItem returns at once. All work happens on this thread, which in turn starts one
        // thread per watcher, so completion is seen only through the item status and
        // watcherFinished.
        Thread t = new Thread(() -> {
            this.dbg("connect all server-watchers first");

            try {
                // The first pass calls killProcess on each server watcher before any watch starts.
                // A failure here fails the item (status 3) and finishes every server watcher
                // without starting any client.
                item.watchers.stream().filter((w) -> {
                    return w instanceof IPerfServerTask;
                }).forEach(AbstractIperfWatcher::killProcess);
            } catch (Throwable e) {
                Loggers.tasksLog.error(e);
                item.watcherFinished = true;
                this.updateItemStatusWithMessage(item, 3, "internal_system_error");
                Iterator serverIterator = item.watchers.iterator();

                while(serverIterator.hasNext()) {
                    AbstractIperfWatcher watcher = (AbstractIperfWatcher)serverIterator.next();
                    if(watcher instanceof IPerfServerTask) {
                        watcher.finish();
                    }
                }

                return;
            }

            Iterator watcherIterator = item.watchers.iterator();

            while(watcherIterator.hasNext()) {
                AbstractIperfWatcher watcher = (AbstractIperfWatcher)watcherIterator.next();
                // Each server watcher watches on its own thread. A false result or an exception
                // fails the item. In every case the watcher is then finished, and the item is set
                // to finished (2) if it is not already done.
                if(watcher instanceof IPerfServerTask) {
                    (new Thread(() -> {
                        try {
                            if(!watcher.watch()) {
                                this.updateItemStatusWithMessage(item, 3, "internal_system_error");
                                item.watcherFinished = true;
                            }
                        } catch (Throwable ex) {
                            this.error("Server watcher failed", ex);
                            this.updateItemStatusWithMessage(item, 3, "internal_system_error");
                            item.watcherFinished = true;
                        }

                        watcher.finish();
                        // This runs after success and failure alike, so watcherFinished ends up
                        // true however the thread got here.
                        item.watcherFinished = true;
                        if(!item.isDone()) {
                            item.itemStatus = 2;
                        }

                    })).start();
                }
            }

            // give the servers time to come up before the clients connect
            this.sleep(1000L);
            // The second pass over the same list starts the client side once the pause has passed.
            watcherIterator = item.watchers.iterator();

            while(watcherIterator.hasNext()) {
                AbstractIperfWatcher watcher = (AbstractIperfWatcher)watcherIterator.next();
                if(watcher instanceof ClientIperfWatcher) {
                    // Client threads follow the server pattern, except that a killProcess failure
                    // returns without calling finish on the watcher.
                    Thread clientThread = new Thread(() -> {
                        try {
                            watcher.killProcess();
                        } catch (Throwable ex) {
                            Loggers.tasksLog.error(ex);
                            item.watcherFinished = true;
                            this.updateItemStatusWithMessage(item, 3, "internal_system_error");
                            return;
                        }

                        try {
                            if(!watcher.watch()) {
                                this.updateItemStatusWithMessage(item, 3, "internal_system_error");
                            }
                        } catch (Throwable ex) {
                            this.error("client watcher failed ", ex);
                            this.updateItemStatusWithMessage(item, 3, "internal_system_error");
                        }

                        watcher.finish();
                        item.watcherFinished = true;
                        // isDone covers 2, 3 and 4, so a failed status set above is not
                        // overwritten with finished.
                        if(!item.isDone()) {
                            item.itemStatus = 2;
                        }

                    });
                    clientThread.start();
                }
            }

        });
        t.start();
    }

    // Reserves the first port from the given one on that is not in use on the node.
    private int allocatePort(PlaceableNode dev, int port) {
        // The whole search runs under the map lock, so concurrent calls cannot reserve the same
        // port in this map.
        synchronized(nodeProcMap) {
            IdSetHolder holder = nodeProcMap.get(Integer.valueOf(dev.id));
            if(holder == null) {
                holder = new IdSetHolder(null);
                nodeProcMap.put(Integer.valueOf(dev.id), holder);
            }

            // Each call counts one user of the node. onEvent decrements the count and drops the
            // holder when it reaches zero.
            ++holder.nodeCount;

            // Skips ports this map already holds for the node. For example, a start of 51011 with
            // 51011 and 51012 reserved moves on to 51013.
            while(holder.taskIds.contains(Integer.valueOf(port))) {
                ++port;
            }

            // Probing stops at most 20 ports past that point and never goes beyond 65535.
            int maxPort = Math.min(65535, port + 20);
            // Nodes that are not HardwareItem are probed on the loopback address.
            String ip = "127.0.0.1";
            if(dev instanceof HardwareItem) {
                ip = ((HardwareItem)dev).getDomainOrIp();
            }

            // Each port for which NetUtils.isPortClosed returns false is still reserved and then
            // stepped over, so later calls skip it without probing. Continuing the example: if
            // 51013 is not closed but 51014 is, both end up reserved and 51014 is returned.
            while(port <= maxPort && !NetUtils.isPortClosed(ip, port)) {
                holder.taskIds.add(Integer.valueOf(port));
                ++port;
            }

            holder.taskIds.add(Integer.valueOf(port));
        }

        return port;
    }

    @Override
    public void onEvent(AbstractIperfWatcher event) {
        PlaceableNode node = event.getNode();
        // Takes the same lock as allocatePort, so the count and the removal stay consistent with
        // concurrent reservations.
        synchronized(nodeProcMap) {
            IdSetHolder holder = nodeProcMap.get(Integer.valueOf(node.id));
            // A missing holder means the node was already released, so nothing is done.
            if(holder == null) {
                return;
            }

            --holder.nodeCount;
            // the last watcher on a node releases its remote process
            if(holder.nodeCount <= 0) {
                // Removing the holder drops every port reserved for the node, so the next
                // allocatePort call for it starts with a new holder.
                nodeProcMap.remove(Integer.valueOf(node.id));
                PingRunner process = event.getProcess();
                if(process instanceof RemoteCommand) {
                    // Kill errors are ignored, so the release itself completes.
                    try {
                        ((RemoteCommand)process).kill();
                    } catch (Throwable ignored) {
                    }
                }
            }

        }
    }

    /**
     * TX direction: the server runs on the target node and the client on the item's device, which
     * connects to the server's port. The server port is allocated first, then the client port.
     */
    private void addTxWatchers(SpeedTask.StItem item, boolean multiclient) {
        this.currSrvPort = this.allocatePort(this.toNode, this.currSrvPort);
        IPerfServerTask server = new IPerfServerTask(this, this.currSrvPort, this.toNode, multiclient);
        this.currClientPort = this.allocatePort((PlaceableNode)item.element, this.currClientPort);
        ForwardDirectionTask client = new ForwardDirectionTask(this, item, item.element, this.toNode, this.currClientPort, server.getServerPort(), multiclient, this.model);
        item.watchers.add(server);
        item.watchers.add(client);
        item.setItemStatus(1);
    }

    /**
     * RX direction mirrors addTxWatchers, with the server on the item's device and the client on
     * the target node.
     */
    private void addRxWatchers(SpeedTask.StItem item, boolean multiclient) {
        this.currSrvPort = this.allocatePort((PlaceableNode)item.element, this.currSrvPort);
        IPerfServerTask server = new IPerfServerTask(this, this.currSrvPort, item.element, multiclient);
        this.currClientPort = this.allocatePort(this.toNode, this.currClientPort);
        ReverseDirectionTask client = new ReverseDirectionTask(this, item, this.toNode, item.element, this.currClientPort, server.getServerPort(), multiclient, this.model);
        item.watchers.add(server);
        item.watchers.add(client);
        item.setItemStatus(1);
    }

    /**
     * Full duplex adds both pairs, which gives four watchers and four port allocations per item.
     */
    private void addFullDuplexWatchers(SpeedTask.StItem item, boolean multiclient) {
        this.addTxWatchers(item, multiclient);
        this.addRxWatchers(item, multiclient);
    }

    /**
     * Works in two phases. First every non-failed item is reset and given its watchers, so all
     * ports are reserved before anything runs. Only then is runItem called for each item that is
     * still not failed. Always returns true.
     */
    private boolean startAllItems(boolean multiclient) {
        Iterator iterator = items.iterator();

        while(true) {
            SpeedTask.StItem item;
            do {
                if(!iterator.hasNext()) {
                    items.stream().filter((it) -> {
                        return !it.isFailed();
                    }).forEach(this::runItem);
                    return true;
                }

                item = (SpeedTask.StItem)iterator.next();
            } while(item.isFailed());

            // Resets per-run state so a rerun starts with empty samples, a fresh watcher list and
            // watcherFinished cleared.
            this.updateItemStatusWithMessage(item, 1, "speed_test_started_message");
            item.setEntries(new ArrayList());
            item.watchers = new ArrayList();
            item.watcherFinished = false;
            // 3 is TYPE_TX and 2 is TYPE_RX; any other type gets both directions.
            if(this.type == 3) {
                this.addTxWatchers(item, multiclient);
            } else if(this.type == 2) {
                this.addRxWatchers(item, multiclient);
            } else {
                this.addFullDuplexWatchers(item, multiclient);
            }
        }
    }

    @Override
    public SpeedTask.StItem getItemForNode(Device e) {
        return new SpeedTask.StItem(e);
    }

    @Override
    protected void executeTaskOperation() {
        // The target node, when it is a Device, is passed to runAll along with the test devices,
        // but it is not added as a test item.
        ArrayList q = new ArrayList(items);
        if(this.toNode instanceof Device) {
            q.add(new SpeedTask.StItem((Device)this.toNode));
        }

        this.getSshOperationRunner().runAll(q);
        // The set must exist before any watcher starts, since addEntry synchronizes on it.
        this.newEntries = new LinkedHashSet();
        // Both port searches restart from 51011 on each run, and allocatePort moves upward from
        // there.
        this.currClientPort = this.currSrvPort = 51011;
        // Missing iperf settings fall back to a default IPerfSettings.
        IPerfSettings settings = (IPerfSettings)this.model.getServerSettings().getToolSetting("iperf");
        if(settings == null) {
            settings = new IPerfSettings();
        }

        // More than one parallel connection switches every watcher into multiclient mode.
        boolean multiclient = settings.getParallelConnections() > 1;
        this.startAllItems(multiclient);
        this.runTestLoop();
        // Ends the sample window. The loop below reports each item's final status again, then
        // drops its entries.
        this.newEntries = null;
        Iterator iterator = items.iterator();

        while(iterator.hasNext()) {
            SpeedTask.StItem item = (SpeedTask.StItem)iterator.next();
            this.updateItemStatus(item, item.getStatus());
            item.setEntries((List)null);
        }

    }

    public void runTestLoop() {
        // waitForItems gets 1000 and two callbacks. The first takes a snapshot of newEntries under
        // its lock, clears the set, and sends the snapshot to the model only if it holds samples.
        // The second finishes every watcher of each item that has a list, logging and ignoring
        // failures so one watcher cannot stop the rest, and then saves the benchmark.
        this.waitForItems(1000L, () -> {
            SpeedTaskData result = new SpeedTaskData(this);
            synchronized(this.newEntries) {
                result.speedResults = new ArrayList(this.newEntries);
                this.newEntries.clear();
            }

            if(result.speedResults.size() != 0) {
                this.model.notifyBenchmarkUpdated(result);
            }

        }, () -> {
            Iterator itemIterator = items.iterator();

            while(true) {
                SpeedTask.StItem item;
                do {
                    if(!itemIterator.hasNext()) {
                        this.model.saveBenchmark(this);
                        return;
                    }

                    item = (SpeedTask.StItem)itemIterator.next();
                } while(item.watchers == null);

                Iterator watcherIterator = item.watchers.iterator();

                while(watcherIterator.hasNext()) {
                    AbstractIperfWatcher watcher = (AbstractIperfWatcher)watcherIterator.next();

                    try {
                        watcher.finish();
                    } catch (Throwable ex) {
                        this.dbg("got ex " + ex);
                    }
                }
            }
        });
        // A cancel request overrides both outcomes. Otherwise any failed item selects status 5 and
        // the failure message with the failed count; if none failed, status 1 and the finished
        // message with the item count are used.
        int status = this.hasFailedItems()?5:1;
        TaskMessage msg = this.hasFailedItems()?new TaskMessage("speed_test_failed_error", new Object[]{Integer.valueOf(this.countFailedItems())}):new TaskMessage("speed_test_finished_message", new Object[]{Integer.valueOf(this.items.size())});
        this.finishTask(this.cancelRequested?3:status, this.cancelRequested?new TaskMessage("speed_test_canceled_message", new Object[0]):msg);
    }

    @Override
    public <C> void accept(ModelVisitor<C> visitor, C context) {
        visitor.visit(this, context);
    }

    private synchronized int countItemsNotFailedOrCanceled() {
        int cnt = 0;

        TaskItem item;
        // Adds 1 for each item that is waiting, processing, finished or skipped, which leaves out
        // only failed (3) and canceled (4).
        for(Iterator iterator = this.getItems().iterator(); iterator.hasNext(); cnt += !item.isFinishedOrSkipped() && !item.isWaiting() && !item.isProcessing()?0:1) {
            item = (TaskItem)iterator.next();
        }

        return cnt;
    }

    @Override
    public boolean canBeScheduled() {
        return true;
    }

    @Override
    public boolean canBeExecutedByAutomationRule() {
        return false;
    }

    /**
     * The base class's mode value is stored in delay.
     */
    @Override
    public int getMode() {
        return this.delay;
    }

    @Override
    public void setMode(int delay) {
        this.delay = delay;
    }

    public void setNewEntries(Set<SpeedResult> newEntries) {
        this.newEntries = newEntries;
    }

    /**
     * Both entry points go through startWith, so the default target applies however nodes are
     * added.
     */
    @Override
    public NodeMultiItemTask addNodes(List devices, AbstractServerState context, boolean startAll) {
        return this.startWith(devices, context, startAll);
    }

    @Override
    public TaskItemManager startTasks(List devices, AbstractServerState context, boolean startAll) {
        return this.startWith(devices, context, startAll);
    }

    @Override
    public LocalizedMessage getStartMessage() {
        return this.buildStartMessage();
    }

    /**
     * Public wrapper around formatMbps, used by StItem to render speeds.
     */
    public static String formatSpeed(int speed) {
        return formatMbps(speed);
    }

    /**
     * Formats byte totals for StItem through formatMegabytes.
     */
    static String access$3600(long size) {
        return formatMegabytes(size);
    }

    /**
     * One test item per device. tx and rx hold running metrics and are persisted. watchers and
     * watcherFinished are run-time state that startAllItems sets up.
     */
    public static class StItem extends BenchmarkTaskItem<SpeedResult> {
        @Expose
        public MetricItem tx;
        @Expose
        public MetricItem rx;
        public List<AbstractIperfWatcher> watchers;
        /**
         * Volatile because watcher threads write it.
         */
        public volatile boolean watcherFinished;

        public StItem() {
            this.tx = new MetricItem();
            this.rx = new MetricItem();
        }

        public StItem(Device e) {
            super(e);
            this.tx = new MetricItem();
            this.rx = new MetricItem();
        }

        @Override
        public void saveAsBinary(BinaryCodec bc) {
            super.saveAsBinary(bc);
            bc.writeField(this.tx, 40);
            bc.writeField(this.rx, 41);
        }

        @Override
        public void loadFromBinary(BinaryCodec bc) {
            super.loadFromBinary(bc);
            this.tx = (MetricItem)bc.readField(40);
            this.rx = (MetricItem)bc.readField(41);
        }

        /**
         * -1000 means a direction was not measured in this sample. Only measured directions update
         * the metric and the entry, so a sample (500, -1000, 3) touches tx only and leaves the rx
         * of entry 3 as it was.
         */
        public SpeedResult recordSample(int txValue, int rxValue, int timeIndex) {
            SpeedResult res = this.getOrCreateEntry(timeIndex);
            if(res != null) {
                if(txValue != -1000) {
                    this.tx.addValue(txValue);
                    res.txValue = txValue;
                }

                if(rxValue != -1000) {
                    this.rx.addValue(rxValue);
                    res.rxValue = rxValue;
                }
            } else {
                Loggers.tasksLog.warn("TxRx entry for time " + timeIndex + " is null.");
            }

            return res;
        }

        /**
         * Pads the list with placeholder entries carrying -1000 in both directions until timeIndex
         * exists, so samples may arrive out of order. With 2 entries and timeIndex 4, entries 2, 3
         * and 4 are added and entry 4 is returned. The method is synchronized so two callers
         * cannot pad the list at the same time.
         */
        private synchronized SpeedResult getOrCreateEntry(int timeIndex) {
            if(this.entries == null) {
                this.entries = new ArrayList();
            }

            while(this.entries.size() - 1 < timeIndex) {
                this.entries.add(new SpeedResult(this.devId, -1000, -1000, this.entries.size()));
            }

            return this.entries.get(timeIndex);
        }

        @Override
        public String getPropertyIcon(String key) {
            return this.element == null ? null : this.element.getPropertyIcon(key);
        }

        /**
         * Each comparator orders items ascending by one metric field; an unknown key returns null.
         */
        @Override
        public Comparator createComparator(String key) {
            switch(key) {
                case "txCurr":
                    return (Comparator<StItem>)(o1, o2) -> {
                        return Integer.valueOf(o1.tx.curr).compareTo(Integer.valueOf(o2.tx.curr));
                    };
                case "txMin":
                    return (Comparator<StItem>)(o1, o2) -> {
                        return Integer.valueOf(o1.tx.min).compareTo(Integer.valueOf(o2.tx.min));
                    };
                case "txMax":
                    return (Comparator<StItem>)(o1, o2) -> {
                        return Integer.valueOf(o1.tx.max).compareTo(Integer.valueOf(o2.tx.max));
                    };
                case "txAvg":
                    return (Comparator<StItem>)(o1, o2) -> {
                        return Integer.valueOf(o1.tx.avg).compareTo(Integer.valueOf(o2.tx.avg));
                    };
                case "txTotal":
                    return (Comparator<StItem>)(o1, o2) -> {
                        return Long.valueOf(o1.tx.sum).compareTo(Long.valueOf(o2.tx.sum));
                    };
                case "rxCurr":
                    return (Comparator<StItem>)(o1, o2) -> {
                        return Integer.valueOf(o1.rx.curr).compareTo(Integer.valueOf(o2.rx.curr));
                    };
                case "rxMin":
                    return (Comparator<StItem>)(o1, o2) -> {
                        return Integer.valueOf(o1.rx.min).compareTo(Integer.valueOf(o2.rx.min));
                    };
                case "rxMax":
                    return (Comparator<StItem>)(o1, o2) -> {
                        return Integer.valueOf(o1.rx.max).compareTo(Integer.valueOf(o2.rx.max));
                    };
                case "rxAvg":
                    return (Comparator<StItem>)(o1, o2) -> {
                        return Integer.valueOf(o1.rx.avg).compareTo(Integer.valueOf(o2.rx.avg));
                    };
                case "rxTotal":
                    return (Comparator<StItem>)(o1, o2) -> {
                        return Long.valueOf(o1.rx.sum).compareTo(Long.valueOf(o2.rx.sum));
                    };
                // Orders by the combined rx and tx averages, matching the rxAvgPlusTxAvg property.
                case "rxAvgPlusTxAvg":
                    return (Comparator<StItem>)(o1, o2) -> {
                        return Long.valueOf(o1.rx.avg + o1.tx.avg).compareTo(Long.valueOf(o2.rx.avg + o2.tx.avg));
                    };
                default:
                    return null;
            }
        }

        /**
         * Raw values for sorting and display. Totals are the metric sum divided by 8, and keys not
         * listed here go to the base class.
         */
        @Override
        public Object getProperty(String key) {
            switch(key) {
                case "txCurr":
                    return Integer.valueOf(this.tx.curr);
                case "txMin":
                    return Integer.valueOf(this.tx.min);
                case "txMax":
                    return Integer.valueOf(this.tx.max);
                case "txAvg":
                    return Integer.valueOf(this.tx.avg);
                case "rxCurr":
                    return Integer.valueOf(this.rx.curr);
                case "rxMin":
                    return Integer.valueOf(this.rx.min);
                case "rxMax":
                    return Integer.valueOf(this.rx.max);
                case "rxAvg":
                    return Integer.valueOf(this.rx.avg);
                case "txTotal":
                    return Long.valueOf(this.tx.sum / 8L);
                case "rxTotal":
                    return Long.valueOf(this.rx.sum / 8L);
                case "rxAvgPlusTxAvg":
                    return Integer.valueOf(this.rx.avg + this.tx.avg);
                default:
                    return super.getProperty(key);
            }
        }

        /**
         * Same keys as getProperty, but formatted; fields holding -1000 come out empty via
         * formatMbps and formatMegabytes.
         */
        @Override
        public String getPropertyAsText(String key) {
            switch(key) {
                case "txCurr":
                    return SpeedTask.formatSpeed(this.tx.curr);
                case "txMin":
                    return SpeedTask.formatSpeed(this.tx.min);
                case "txMax":
                    return SpeedTask.formatSpeed(this.tx.max);
                case "txAvg":
                    return SpeedTask.formatSpeed(this.tx.avg);
                case "rxCurr":
                    return SpeedTask.formatSpeed(this.rx.curr);
                case "rxMin":
                    return SpeedTask.formatSpeed(this.rx.min);
                case "rxMax":
                    return SpeedTask.formatSpeed(this.rx.max);
                case "rxAvg":
                    return SpeedTask.formatSpeed(this.rx.avg);
                case "txTotal":
                    // The -1000 check keeps an unmeasured total empty instead of dividing it by 8.
                    return SpeedTask.access$3600(this.tx.sum == -1000L?-1000L:this.tx.sum / 8L);
                case "rxTotal":
                    return SpeedTask.access$3600(this.rx.sum == -1000L?-1000L:this.rx.sum / 8L);
                case "rxAvgPlusTxAvg":
                    // The combined value is blank only when both averages are -1000.
                    return SpeedTask.formatSpeed(this.rx.avg == -1000 && this.tx.avg == -1000?-1000:this.rx.avg + this.tx.avg);
                default:
                    return super.getPropertyAsText(key);
            }
        }
    }
}
