/*
 * Reacts to events for one client session. On construction it registers itself as an alert sink on
 * the session's node registry and as MainController's device tree listener. It turns tree events
 * into dialogs and toasts, keeps permissions and device alert counts in step with node changes,
 * and runs a repeating timer that refreshes the shared timestamp at the user's UI update period.
 * It also opens the file upload progress dialog and fires a one-shot callback when a watched node
 * is added. Two static busy flags stop a second reconnect or test-mode dialog from opening while
 * one is shown.
 */
package unnamed;

import com.alvavia.ac.appevents.ServerUpdateEvent;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.DownloadableFirmware;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.ConfigureTaskItem;
import com.alvavia.ac.model.tasks.ReconnectTask;
import com.alvavia.ac.model.tasks.ReconnectTaskItem;
import com.alvavia.ac.model.tasks.TaskItem;
import com.alvavia.ac.ui.dialogs.FileUploadProgressDialog;
import com.alvavia.ac.ui.dialogs.FileUploadProgressDialog.UploadItem;
import com.alvavia.lib.tree.Node;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceTreeListener extends NoOpModelListener implements ItemSink<AlertItem> {
    /**
     * Starts at -1, so the first update of the current user restarts the timer unless
     * restartRefreshTimer has already stored the same period.
     */
    private int refreshInterval;
    private MainController app;
    private ControllerClientSession model;

    /**
     * While true, status reports open no SSH credentials dialog.
     */
    private volatile boolean listening;
    /**
     * Created on the first status report that qualifies, and keyed by report sequence; an
     * IntProperty event whose value is that key closes the dialog.
     */
    private HashMap<Integer, SshCredentialsDialog> progressDialogs;
    /**
     * Looked up by the number passed to onTaskItemUpdated; numbers with no panel are ignored.
     */
    private Map<Integer, AbstractTaskPanel> taskProgressItems;
    private NodeCallback nodeCallback;
    /**
     * Set to 0 once the callback fires, so the watch matches only once unless a parent's id is
     * itself 0.
     */
    private int watchedParentId;
    private Class watchedParentClass;

    protected FileUploadProgressDialog uploadDialog;

    public DeviceTreeListener(final ControllerClientSession model, final MainController app) {
        this.refreshInterval = -1;
        this.taskProgressItems = new HashMap<Integer, AbstractTaskPanel>();
        this.model = model;
        this.app = app;
        final AlertList registry = this.model.getNodeRegistry();
        registry.addListener(this);
        app.setDeviceTreeListener(this);
    }

    /**
     * The watch matches the next node added under the same parent as node whose class is node's
     * class or a subclass of it, since isInstance accepts subclasses.
     */
    public void armNodeWatch(final Node node, final NodeCallback callback) {
        this.nodeCallback = callback;
        this.watchedParentId = node.parentId;
        this.watchedParentClass = node.getClass();
    }

    public FileUploadProgressDialog getUploadDialog() {
        return this.uploadDialog;
    }

    public UploadItem[] showUploadProgress(final File[] selectedFiles, final Widget widget) {
        uploadDialog = new FileUploadProgressDialog();
        final int size = 4;
        final UploadItem[] uploadItems = new UploadItem[selectedFiles.length];
        for (int i = 0; i < selectedFiles.length; ++i) {
            // Items are created in file order, so index i of the returned array belongs to file i.
            uploadItems[i] = uploadDialog.addItem(selectedFiles[i].getName());
        }
        final Size dialogSize = new Size(700, 285);
        final int maxExtraRows = 10;
        final int min = 25;
        // the dialog grows by one row per file beyond four, up to ten extra rows
        final int maxHeight = dialogSize.height + maxExtraRows * min;
        int n = 0;
        if (selectedFiles.length > size) {
            n = (selectedFiles.length - size) * min;
        }
        // For 7 files the height is 285 + 3*25 = 360; for 20 files it is capped at 285 + 10*25 =
        // 535.
        dialogSize.height = Math.min(dialogSize.height + n, maxHeight);

        uploadDialog.openIn(widget, dialogSize.width, dialogSize.height);

        return uploadItems;
    }

    public void restartRefreshTimer() {
        // The stored period is multiplied by 1000 for the animation; for example, a period of 5
        // gives 5000.
        refreshInterval = this.model.getCurrentUser().getUiUpdatePeriod();

        AnimationManager.startAnimation(progressTimer, 100000000000L, 0.0f, refreshInterval * 1000);
    }

    @Override
    public void onTreeEvent(final TreeEvent event) {
        // The IntProperty value is the sequence key stored for a status report; that SSH dialog is
        // dismissed and removed from the map.
        if ((event instanceof IntProperty) && progressDialogs != null && progressDialogs.size() > 0) {
            progressDialogs.get(((IntProperty) event).value).dismiss();
            progressDialogs.remove(((IntProperty) event).value);
        } else if ((event instanceof StatusReport) && !listening) {
            final StatusReport report = (StatusReport) event;
            // Only a report whose priority equals the session retry count opens a dialog; other
            // reports are ignored.
            if (report.priority == this.model.getRetryCount()) {
                final SshCredentialsDialog d = new SshCredentialsDialog(report);
                d.setResizable(true);
                d.setMinSize(new Size(975, 400));
                d.useNoMarginSkin();
                if (progressDialogs == null) {
                    progressDialogs = new HashMap<Integer, SshCredentialsDialog>();
                }
                progressDialogs.put(((StatusReport) event).sequence, d);
                d.show(MainController.getInstance().getRootPanel());
            }
        } else if (event instanceof TaskRecord) {
            Dialog.showError("Task execution failed: " + ((TaskRecord) event).label, MainController.getInstance().getRootPanel());
        } else if ((event instanceof EmptyBinaryState) && MainController.getInstance().isAdmin()) {
            // Auto-dismiss is turned on only when no downloadable firmware is found.
            final List fwList = this.model.getFirmwareGroup().collectNodesByClass(DownloadableFirmware.class);
            final FirmwareUpdateToast toast = new FirmwareUpdateToast(fwList);
            toast.setAutoDismiss(fwList.isEmpty());
            MainController.getInstance().getToastManager().show(toast);
            // Stores the skewed current time under fw_upd_msg to record when this notice was
            // shown.
            MainController.getInstance().setUserProperty("fw_upd_msg", TimeUtil.nowSecondsWithSkew());
        } else if ((event instanceof ServerUpdateEvent) && MainController.getInstance().isAdmin()) {
            this.model.setServerUpdate((ServerUpdateEvent) event);
            MainController.getInstance().getToastManager().show(new ServerUpdateToast((ServerUpdateEvent) event));
            MainController.getInstance().setUserProperty("srv_upd_msg", TimeUtil.nowSecondsWithSkew());
        } else if (event instanceof ReconnectTaskList && !reconnectBusy) {
            final List<ReconnectTaskItem> items = ((ReconnectTaskList) event).getReconnectTasks();
            for (final ReconnectTaskItem item : items) {
                // References are resolved before the dialog is built, because its rows read each
                // item's element and changed device.
                item.initializeReferences(this.model);
            }
            final ReplaceDevicesDialog dialog = new ReplaceDevicesDialog(items);
            dialog.showWithListener(MainController.getInstance().getRootPanel(), actionEvent -> {
                final List<Integer> devIds = dialog.getSelectedIds();
                final List nodes = new ArrayList<>();
                // Ids whose device is no longer in the model are skipped; if none remain, no task
                // starts.
                for (final int devId : devIds) {
                    final Device device = model.getDeviceById(devId);
                    if (device != null) {
                        nodes.add(device);
                    }
                }
                if (nodes.size() > 0) {
                    // If MainController refuses to run on these devices, nothing more happens.
                    if (!MainController.getInstance().canExecuteOnDevices(nodes)) {
                        return;
                    }
                    final ReconnectTask task = new ReconnectTask();
                    task.addNodes(nodes, this.model, true);
                    task.setForceReplaceDevice(true);
                    MainController.getInstance().startTask(task, true);
                }
            });
            reconnectBusy = true;
            dialog.setDismissListener(source -> {
                reconnectBusy = false;
            });
        } else if (event instanceof ConfigureTaskSet && !configureBusy && this.model.getRetryCount() == ((ConfigureTaskSet) event).getTimeout()) {
            final List<ConfigureTaskItem> items = ((ConfigureTaskSet) event).getItems();
            for (final ConfigureTaskItem item : items) {
                item.initializeReferences(this.model);
            }
            final TestModeDevicesDialog dialog = new TestModeDevicesDialog(items, ((ConfigureTaskSet) event).getPriority());
            dialog.show(MainController.getInstance().getRootPanel());
            configureBusy = true;
            dialog.setDismissListener(source -> {
                configureBusy = false;
            });
        }
    }

    private static boolean reconnectBusy;
    private static boolean configureBusy;

    @Override
    public void onNodeAdded(final Node node, final int n) {
        // Fires the watch callback for the first matching node, then clears the watched parent id.
        if (nodeCallback != null && node.getParent().id == this.watchedParentId && watchedParentClass.isInstance(node)) {
            watchedParentId = 0;
            nodeCallback.accept(node);
        }
        // A node whose id equals app.getPendingCount() is selected in the UI, unless it is a task.
        if (node.id == app.getPendingCount() && !(node instanceof AbstractTask)) {
            this.app.selectNode(node);
        }
        this.app.runPendingFor(node);
        // Permissions for the current user are applied again after every add, remove and reparent.
        model.applyPermissions(this.model.getCurrentUser());
    }

    @Override
    public void onNodeUpdated(final Node node) {
        if (node.isDevice()) {
            final Device device = (Device) node;
            // Tree flags are recomputed only when a device's status differs from the last one
            // seen, and that status is then recorded.
            if (device.getLastSeenStatus() != device.getStatus()) {
                device.setLastSeenStatus(device.getStatus());
                model.updateTreeFlags();
            }
        } else if (node instanceof User && node == model.getCurrentUser()) {
            final int uiUpdatePeriod = this.model.getCurrentUser().getUiUpdatePeriod();
            if (refreshInterval != uiUpdatePeriod) {
                AnimationManager.removeAnimation(progressTimer);
                AnimationManager.startAnimation(progressTimer, 100000000000L, 0.0f, uiUpdatePeriod * 1000);
                refreshInterval = uiUpdatePeriod;
            }
        }
    }

    @Override
    public void onNodeRemoved(final int n) {
        model.applyPermissions(this.model.getCurrentUser());
    }

    @Override
    public void onNodeReparented(final Node node, final int n) {
        model.applyPermissions(this.model.getCurrentUser());
    }

    @Override
    public void onTaskItemUpdated(final TaskItem i, final int n) {
        final AbstractTaskPanel panel = this.taskProgressItems.get(n);
        if (panel != null) {
            panel.onItemChanged(i);
        }
    }

    public void setListening(final boolean b) {
        this.listening = b;
    }

    /**
     * The bulk alert callbacks do nothing; only a single remove or touch changes a device's alert
     * count.
     */
    @Override
    public void addAll(final Collection<AlertItem> collection) {
    }

    @Override
    public void add(final AlertItem i) {
    }

    @Override
    public void removeAll(final Collection<AlertItem> c) {
    }

    @Override
    public void touchAll(final Collection<Integer> c) {
    }

    @Override
    public void remove(final AlertItem i) {
        // Removing an alert increments the device's alert count through enableDeviceFlag; touch
        // decrements it.
        enableDeviceFlag(i.getDevId());
    }

    @Override
    public void touch(final AlertItem i) {
        disableDeviceFlag(i.getDevId());
    }

    /**
     * Set in the instance initializer, which runs before the constructor body, so it exists before
     * restartRefreshTimer uses it.
     */
    private AnimationTickListener progressTimer;

    {
        // ticks on every refresh period to update the shared timestamp
        this.progressTimer = (t1, t2, t3, t4, t5) -> TimeUtil.updateTimestamp();
    }

    /**
     * A device id not found in the model is ignored; otherwise the count rises and tree flags are
     * recomputed.
     */
    private void enableDeviceFlag(final int devId) {
        final Device node = model.getDeviceById(devId);
        if (node != null) {
            node.incrementAlerts();
            model.updateTreeFlags();
        }
    }

    /**
     * A device id not found in the model is ignored; otherwise the count falls and tree flags are
     * recomputed.
     */
    private void disableDeviceFlag(final int devId) {
        final Device node = model.getDeviceById(devId);
        if (node != null) {
            node.decrementAlerts();
            model.updateTreeFlags();
        }
    }
}
