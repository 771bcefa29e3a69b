/*
 * Serves as the base for tasks that act on devices. It holds an SSH runner set from outside,
 * builds a short description of the target devices and waits for devices to come back online after
 * an operation. waitForComeback marks items as running, waits with NodeOnlineWaiter for every
 * non-terminal item until a deadline 20 seconds ahead, and records that deadline as each item's
 * expected heartbeat. It then handles a pending cancel and runs an optional callback, and it
 * returns whether the task failed or was canceled.
 */
package com.alvavia.ac.model.tasks;

import com.alvavia.ac.model.nodes.Device;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.DeviceTaskBase;
import unnamed.DeviceTaskCallback;
import unnamed.ModelVisitor;
import unnamed.NodeOnlineWaiter;
import unnamed.LocalizedMessage;
import unnamed.TimeUtil;

public abstract class DeviceMultiItemTask<I extends NodeTaskItem<Device>> extends NodeMultiItemTask<I, Device> {

    /**
     * getSshOperationRunner returns null until this is set, so it must be set before subclasses
     * call runBatch on it.
     */
    private DeviceTaskBase<I> sshOperationRunner;

    public DeviceTaskBase<I> getSshOperationRunner() {
        return sshOperationRunner;
    }

    public void setSshOperationRunner(DeviceTaskBase<I> sshOperationRunner) {
        this.sshOperationRunner = sshOperationRunner;
    }

    /**
     * One item gives its device name. Three items on a single site give "3 Devices on" plus the
     * site name, mixed or unknown sites give "3 Devices", and an empty or null list gives "0
     * Devices".
     */
    public String getTargetDescription() {
        List<I> list = getItems();
        int count = list != null ? list.size() : 0;

        if (count == 1) {
            NodeTaskItem<Device> item = list.get(0);
            if (item.element != null) {
                return item.element.getNodeName();
            } else
                return "1 Device";
        }

        String singleSite = String.valueOf(count) + " Devices";

        // when all on the same site, add site name to the description
        if (list != null) {
            Set<String> sites = new HashSet<>();

            for (NodeTaskItem<Device> item : list) {
                if (item.element != null && item.element.getSiteName() != null)
                    sites.add(item.element.getSiteName());
            }

            if (sites.size() == 1)
                singleSite += " on " + sites.iterator().next();
        }
        return singleSite;
    }

    boolean runWithComeback(LocalizedMessage status, String comment, TaskMessage message, Runnable callback) {
        return waitForComeback(this.getItems(), status, comment, message, callback);
    }

    /**
     * Waits for all listed devices to come back online.
     *
     * @param itemList           items to wait for
     * @param status             initial status message to be shown on all items
     * @param comment            description of the running operation
     * @param successMessage     message for items that came back
     * @param postComebackRunner optional action run after the waiting
     * @return true if the task failed or was canceled
     */
    boolean waitForComeback(List<I> itemList, LocalizedMessage status, String comment, TaskMessage successMessage, Runnable postComebackRunner) {

        for (NodeTaskItem<Device> item : itemList) {
            if (!item.isStopped())
                updateItemStatusWithResult((I) item, 1, status);
        }

        updateTaskStatus(2, createComebackMessage(comment));

        // Collects from all task items, not only itemList, and leaves out terminal ones.
        List<I> onlineItems = collectWaitingItems();
        int now = TimeUtil.nowSeconds();
        // The same deadline, 20 seconds from now, goes to the waiter and to each item's heartbeat
        // expectation.
        int maxResponseTime = now + 20;

        NodeOnlineWaiter<Device> waiter = new NodeOnlineWaiter<Device>(onlineItems, model, this);

        waiter.waitForOnline(240, maxResponseTime, new DeviceTaskCallback<Device>(this, successMessage, comment));

        for (NodeTaskItem<Device> item : itemList) {
            if (!item.isStopped() && !item.onlineCheckViaDiscovery)
                item.getElement().setHeartbeatExpectedOn(maxResponseTime);
        }

        dbg("comeback-online waiting finished...");

        // A cancel marks each item that is not done with status 4 and finishes the task with
        // status 3, yet the post-comeback runner below still runs.
        if (cancelRequested) {
            // mark all remaining items as canceled
            for (NodeTaskItem<Device> item : itemList) {
                if (!item.isDone())
                    updateItemStatusWithResult((I) item, 4, new TaskMessage("canceled_by_user_message", "Operation", ""));
            }
            finishTask(3, new TaskMessage("canceled_by_user_message", comment, getCanceledByUser()));
        }
        if (postComebackRunner != null) {
            // Errors from the runner are only logged, so they never change the returned result.
            try {
                postComebackRunner.run();
            } catch (Throwable err) {
                dbg("error executing post-comeback runner " + err);
            }
        }
        return isFailedOrCanceled();
    }

    private TaskMessage createComebackMessage(String comment) {
        // Counts waiting or processing items across the whole task for the status text.
        int cntPendingItems = 0;
        for (NodeTaskItem<Device> item : getItems())
            if (item.isWaiting() || item.isProcessing())
                cntPendingItems++;

        return new TaskMessage("device_come_back_online_message", cntPendingItems, comment);
    }

    private List<I> collectWaitingItems() {
        List<I> onlineWaitingItems = new ArrayList<I>();
        for (NodeTaskItem<Device> item : getItems()) {
            if (!item.isTerminal())
                onlineWaitingItems.add((I) item);
        }
        return onlineWaitingItems;
    }

    @Override
    public <C> void accept(ModelVisitor<C> visitor, C context) {
        visitor.visit(this, context);
    }
}
