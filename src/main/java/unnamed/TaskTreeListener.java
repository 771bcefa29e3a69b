/*
 * Model listener that keeps a task list view in step with task tree changes. Node additions,
 * updates and reparenting refresh the tree or the task panel on top of the view's task stack,
 * while tree events are routed by type to that panel. A failed unmanage task started by this
 * session triggers a prompt that can launch a forced-stop task.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.UnmanageTask;
import com.alvavia.lib.tree.Node;

class TaskTreeListener extends NoOpModelListener {
    final TaskListView owner;

    TaskTreeListener(TaskListView view) {
        owner = view;
    }

    @Override
    public void onNodeAdded(Node node, int index) {
        // Template tasks still refresh the list, but never the open panel or the status indicator.
        if(node instanceof AbstractTask) {
            AbstractTask task = (AbstractTask) node;
            if(!task.isTemplate()) {
                owner.refreshTaskPanel(task);
                owner.R();
            }
            // The tree refresh runs for every added task, template or not.
            owner.refreshTree(true);
        }
    }

    @Override
    public void onNodeUpdated(Node node) {
        if(node instanceof AbstractTask) {
            AbstractTask task = (AbstractTask) node;
            // Only the panel on top of the stack showing this exact task instance reacts; other
            // panels are left alone.
            if(!owner.taskStack.isEmpty() && owner.taskStack.peek().getCurrentTask() == task) {
                AbstractTaskPanel panel = owner.taskStack.peek();
                // An unchanged status only needs a refresh; a status change goes through
                // updateTaskPanel.
                if (panel.getLastStatus() == task.getStatus()) {
                    panel.refresh();
                } else {
                    owner.updateTaskPanel(panel, task);
                }
            }
        }
    }

    @Override
    public void onNodeReparented(Node node, int index) {
        if(node instanceof AbstractTask) {
            AbstractTask task = (AbstractTask) node;
            if(!owner.taskStack.isEmpty() && owner.taskStack.peek().getCurrentTask() == task) {
                owner.updateTaskPanel(owner.taskStack.peek(), task);
            }
            owner.R();
            owner.refreshTree(true);
        }
        // Runs only for unmanage tasks with failed items whose starter session id equals the
        // service's getRetryCount value.
        if(node instanceof UnmanageTask && ((UnmanageTask)node).hasFailedItems() && ((UnmanageTask)node).getStarterSessionId() == owner.service.getRetryCount()) {
            TaskListPanel taskListPanel = App.getServer().getTaskPanel();
            // The task list is shown and the failed task opened before asking, so the user sees
            // what failed.
            taskListPanel.showTasks();
            owner.openTask((UnmanageTask)node, true);
            Dialog.showConfirmWithListener("For some of devices monitoring could not be stopped.\nForce stop monitoring anyway ?", "Yes", "No", App.getServer().getRootPanel(), qt -> {
                // The forced task carries over the failed task's selected devices, this session
                // id, the current user and the tasks group as parent, and is then opened and
                // finished.
                UnmanageTask task = new UnmanageTask();
                task.setForcedStop(true);
                App.getServer().assignUiToken(task);
                task.setStarterSessionId(owner.service.getRetryCount());
                task.setTaskName(task.computeTaskName());
                task.initializeExternalReferences(owner.service);
                task.addNodes(((UnmanageTask)node).getSelectedDevices(), owner.service, false);
                task.setStartedByUser(owner.service.getCurrentUser());
                task.setParent(owner.service.getTasksGroup());
                owner.openTask(task, true);
                owner.finishTask(false, false);
            },lw -> {
                // The second listener collapses the task list if it is still open.
                if(taskListPanel.isOpen()) {
                    taskListPanel.collapse();
                }
            });
        }
    }

    @Override
    public void onNodeRemoved(int ix) {
        // A removal only rebuilds the tree.
        owner.refreshTree(false);
    }

    @Override
    public void onTreeEvent(TreeEvent ev) {
        // Without an open task panel there is nothing to route events to.
        if (owner.taskStack.isEmpty()) return;
        AbstractTaskPanel pannel = owner.taskStack.peek();
        // Each event type is handled only when the top panel is of the matching type; otherwise
        // the event is ignored.
        if(ev instanceof DiscoveryProgressEvent && pannel instanceof DiscoveryPanel) {
            DiscoveryProgressEvent dpe = (DiscoveryProgressEvent) ev;
            ((DiscoveryPanel) pannel).onDiscoveryUpdate(dpe);
        } else if(ev instanceof DeviceSyncBatch && pannel instanceof DiscoveryPanel) {
            DeviceSyncBatch dse = (DeviceSyncBatch) ev;
            ((DiscoveryPanel) pannel).refreshDeviceList(dse);
        } else if(ev instanceof ItemUpdate && pannel instanceof DiscoveryPanel) {
            ItemUpdate upd = (ItemUpdate) ev;
            Device dev = (Device) owner.service.getNodeById(upd.nodeId);
            DiscoveryPanel dp = (DiscoveryPanel) pannel;
            // Updates for nodes the service no longer has are dropped.
            if (dev != null) dp.refreshTables(dev);
        } else if(ev instanceof IndexedNotification && pannel instanceof ConfigureTaskView) {
            IndexedNotification ntf = (IndexedNotification) ev;
            ConfigureTaskView cp = (ConfigureTaskView) pannel;
            // The notification is applied only when its index matches the shown configuration
            // task's id.
            if(cp.getConfigTask().id == ntf.index) {
                cp.refreshIfSame(ntf);
            }
        }
    }
}
