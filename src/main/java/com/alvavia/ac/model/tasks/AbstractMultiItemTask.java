/*
 * Base for tasks that run one operation on each item, where startTasks builds one item per node
 * via getItemForNode and indexes the items by id. execute checks each item's user permission
 * before handing control to the superclass. executeOnItem runs the callback for one item, turns
 * exceptions into item statuses and messages, and fires ItemUpdate events unless silent.
 * finishTask settles items still at status 0 or 1 by mapping the task's status. After a binary
 * load, initializeExternalReferences must run to resolve references, renumber orderNo and rebuild
 * the id map.
 */
package com.alvavia.ac.model.tasks;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.model.nodes.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import unnamed.BinaryCodec;
import unnamed.CancelledByUserException;
import unnamed.DeviceException;
import unnamed.IncompatibleFirmwareError;
import unnamed.ItemUpdate;
import unnamed.ModelVisitor;
import unnamed.OperationCallback;
import unnamed.LocalizedMessage;
import unnamed.TaskItemManager;
import unnamed.TopologyRootNotFoundError;
import unnamed.TreeManager;
import unnamed.AbstractServerState;

/**
 * @param <I> A class of item array elements
 */
public abstract class AbstractMultiItemTask<I extends AbstractTaskItem<N>, N>
        extends AbstractTask
        implements TaskItemManager<I, N> {
    /**
     * Persisted both by Gson and under binary tag 30; itemsMap is not persisted and must be
     * rebuilt from this list.
     */
    @Expose
    protected List<I> items = new ArrayList<I>();
    /**
     * Id-to-item index, null until rebuildItemsMap first runs; if two items share an id, the later
     * one in the list wins.
     */
    protected HashMap<Integer, I> itemsMap;
    private LocalizedMessage itemCancelMessage;
    private LocalizedMessage itemSuccessMessage;
    private LocalizedMessage itemStartMessage;

    /**
     * Same as executeOnItem with silent false, so every status change fires an update event.
     */
    public void runItem(I item, final OperationCallback<I> operation) {
        executeOnItem(item, operation, false);
    }

    /**
     * Stopped items are left untouched. Otherwise the item is set to status 1 with the start
     * message, the callback runs, and a cancel request turns the status into 4. If the operation
     * already set 4, control falls through to the isProcessing check instead.
     */
    public void executeOnItem(I item, final OperationCallback<I> operation,
                              boolean silent) {
        if (item.isStopped())
            return; // do not change status, it is already set

        LocalizedMessage message;
        int status;
        try {
            updateItemStatusNotify(item, 1,
                    getItemStartMessage(), silent);

            operation.runOperation(item);

            if (isCancelRequested()
                    && item.getStatus() != 4) {
                item.setStatusWithMessage(4,
                        getItemCancelMessage());
                if (!silent) {
                    fireItemUpdate(item, item.getStatus());
                }
                return;
            }

            if (item.isProcessing()) {
                // mark as successful unless the operation changed the status
                item.setStatusWithMessage(2,
                        getItemSuccessMessage());
                if (!silent)
                    fireItemUpdate(item, item.getStatus());
            }
            return;
        } catch (DeviceException e) {
            message = deviceErrorMessage(e);
            status = 3;
        } catch (IncompatibleFirmwareError e) {
            message = new TaskMessage("incompatible_firmware_error");
            status = 3;
        } catch (CancelledByUserException ex) {
            // A user cancel thrown from inside the operation ends at status 4, like the
            // cancel-request path above.
            message = new TaskMessage(ex.getMessage(), "task", "");
            status = 4;
        } catch (TopologyRootNotFoundError e) {
            message = new TaskMessage(e.getMessage());
            status = 3;
        } catch (Exception e) {
            error("error while execution operation", e);
            message = new TaskMessage("internal_system_error");
            status = 3;
        }
        // Failures reach here after the start update, so a non-silent item sees two events: status
        // 1, then the failure status.
        updateItemStatusNotify(item, status, message, silent);
    }

    public void updateItemStatus(I item, int status) {
        updateItemStatusWithResult(item, status, item.getStatusMessage());
    }

    public void updateItemStatusWithMessage(I item, int status, String msg) {
        updateItemStatusWithResult(item, status, new TaskMessage(msg));
    }

    public void updateItemStatusWithResult(I item, int status,
                                           LocalizedMessage message) {
        updateItemStatusNotify(item, status, message, false);
    }

    /**
     * Every updateItemStatus variant funnels here; silent suppresses only the event, and the
     * status and message are always stored.
     */
    public void updateItemStatusNotify(I item, int status, LocalizedMessage res,
                                       boolean silent) {
        item.setStatusWithMessage(status, res);

        if (!silent)
            fireItemUpdate(item, status);
    }


    protected void fireItemUpdate(I item, int status) {
        // The update carries the item id, this task's id, and the task's current status and
        // message, so listeners get both levels in one event.
        ItemUpdate update = new ItemUpdate(item.getId(), id, item);

        update.taskStatus = this.status;
        update.taskMessage = getTaskMessage();
        update.name = item.getDescription();

        switch (status) {
            case 2:
            case 3:
            case 4:
            case 5:
                // name is left only for statuses that are not finished yet
                update.clearName();
                update.name = null;
                break;
        }

        fireTaskItemUpdatedEvent(update);
    }


    @Override
    public void finishTask(int status, LocalizedMessage msg) {
        List<I> items = getItems();
        if ((items != null) && (items.size() > 0)) {
            for (I i : items) {
                if ((i.getStatus() == 0)
                        || (i.getStatus() == 1)) {
                    updateItemStatusWithResult(i, mapStatusCode(status),
                            resolveStatusMessage(status, msg));
                }
            }
        }

        super.finishTask(status, msg);
    }

    @Override
    public void initializeExternalReferences(final TreeManager vf) {
        super.initializeExternalReferences(vf);

        List<I> items = getItems();
        if (items == null)
            return;

        // orderNo is 1-based and follows list order: the first item gets 1 and the second gets 2.
        int i = 1;
        for (I item : items) {
            item.initializeReferences(vf);
            item.orderNo = i++;
        }

        // The map has to be rebuilt after items are loaded, or findItemById sees stale or missing
        // entries.
        rebuildItemsMap();
    }

    public LocalizedMessage getItemCancelMessage() {
        // When no cancel message is set, a new default message is built on each call, so this
        // getter never returns null.
        if (itemCancelMessage == null)
            return new TaskMessage("canceled_by_user_message", "Operation", "");
        else
            return itemCancelMessage;
    }

    public void setItemCancelMessage(LocalizedMessage itemCancelMessage) {
        this.itemCancelMessage = itemCancelMessage;
    }

    public LocalizedMessage getItemSuccessMessage() {
        return itemSuccessMessage;
    }

    public void setItemSuccessMessage(LocalizedMessage itemSuccessMessage) {
        this.itemSuccessMessage = itemSuccessMessage;
    }

    public LocalizedMessage getItemStartMessage() {
        return itemStartMessage;
    }

    public void setItemStartMessage(LocalizedMessage itemStartMessage) {
        this.itemStartMessage = itemStartMessage;
    }


    @Override
    public TaskItemManager<I, N> startTasks(List<N> nodes,
                                      AbstractServerState model, boolean sendActivity) {
        this.model = model;
        // Any previous items are discarded; nodes must be non-null, and the list keeps the node
        // order.
        this.items = new ArrayList<>();
        // One new item per node, made by getItemForNode.
        this.items.addAll(
                nodes.stream().map(this::getItemForNode).collect(Collectors.toList())
        );

        rebuildItemsMap();

        return this;
    }

    @Override
    public List<I> getItems() {
        return items;
    }

    public I findItemById(int id) {
        return (itemsMap != null) ? itemsMap.get(id) : null;
    }

    @Override
    public void saveAsBinary(BinaryCodec bc) {
        super.saveAsBinary(bc);

        bc.writeList(items, 30);
    }

    @Override
    public void loadFromBinary(BinaryCodec bc) {
        super.loadFromBinary(bc);

        // The list is replaced with a raw cast, while itemsMap still indexes the old items until
        // initializeExternalReferences rebuilds it.
        items = (List) bc.readList(30);
    }


    int countFinishedOrSkippedItems() {
        int i = 0;
        for (AbstractTaskItem<?> item : getItems()) {
            if (item.isFinishedOrSkipped()) i++;
        }
        return i;
    }


    @Override
    public void execute() {
        // A null or empty item list finishes the task at once with status 5 and the default finish
        // message, which is null here unless a subclass overrides it.
        if (items == null || items.isEmpty()) {
            finishTask(5, getDefaultFinishMessage());
        } else {
            // Permissions are checked before super.execute. Stopped items are skipped, and each
            // denied item is set to status 3 with "insufficient_permissions_error" and fires an
            // update.
            checkUserPermissions((User) model.getNodeById(startedByUserId));
            super.execute();
        }
    }

    public LocalizedMessage getDefaultFinishMessage() {
        return null;
    }


    @Override
    protected boolean checkFailed() {
        // The task counts as failed if the base check fails or any single item failed.
        return super.checkFailed() || hasFailedItems();
    }


    private void checkUserPermissions(User user) {
        for (I item : items) {
            if (item.isStopped())
                continue;
            if (!checkUserPermission(user, item)) {
                updateItemStatusWithMessage(item, 3, "insufficient_permissions_error");
            }
        }
    }

    protected abstract boolean checkUserPermission(User user, I item);

    /**
     * Synchronized on the task, the same lock countFailedItems uses.
     */
    public synchronized boolean hasFailedItems() {
        for (AbstractTaskItem<?> item : getItems()) {
            if (item.isFailed()) {
                return true;
            }
        }
        return false;
    }

    public synchronized int countFailedItems() {
        int failed = 0;
        for (AbstractTaskItem<?> item : getItems()) {
            if (item.isFailed()) {
                failed++;
            }
        }
        return failed;
    }

    @Override
    public void initTaskTemplate(AbstractServerState model) {
        super.initTaskTemplate(model);

        // Starting with an empty node list leaves a template with no items and an empty id map.
        startTasks(new ArrayList<>(), model, false);
    }


    // maps a task finish status to the status of its unfinished items
    private int mapStatusCode(int status) {
        // Unlisted statuses fall to the default, so a task status of 1 or 2 maps to item status 2;
        // a task status of 5 maps to 3.
        switch (status) {
            case 0:
                return 1;
            case 3:
                return 4;
            case 5:
                return 3;
            case 6:
                return 0;
            default:
                return 2;
        }
    }

    private LocalizedMessage resolveStatusMessage(int status,
                                                 LocalizedMessage msg) {
        LocalizedMessage result;

        // Status 3 always uses the cancel message, which is never null. Status 5 yields null, so
        // the caller's msg is used as given. Other statuses use the success message if one is set,
        // otherwise msg.
        switch (status) {
            case 3:
                result = getItemCancelMessage();
                break;
            case 5:
                result = null;
                break;
            default:
                result = getItemSuccessMessage();
                break;
        }

        return (result == null) ? msg : result;
    }


    private void rebuildItemsMap() {
        List<I> items = getItems();
        if (items == null)
            return;

        // A fresh map is built instead of clearing the old one, so ids of removed items disappear
        // from it.
        itemsMap = new HashMap<Integer, I>();
        for (I i : items) {
            itemsMap.put(i.getId(), i);
        }
    }

    @Override
    public <C> void accept(ModelVisitor<C> visitor, C container) {
        visitor.visit(this, container);
    }

    @Override
    public I getItemById(int id) {
        // Lookup goes through the id map, so this returns null before startTasks or
        // initializeExternalReferences has built it.
        return findItemById(id);
    }
}
