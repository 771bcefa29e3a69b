package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.tasks.DeviceMultiItemTask;
import com.alvavia.ac.model.tasks.NodeTaskItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Runner for a task started with a credentials check: devices that refuse the login or show a
 * changed host key are reported to the session that started the task, which answers with new
 * credentials or with devices to ignore. The answered devices are then run again.
 */
public class CredentialRetryTask<I extends NodeTaskItem<Device>> extends DeviceTaskBase<I> {
    static final int ANSWER_TIMEOUT_SECONDS = 600;

    public CredentialRetryTask(DeviceMultiItemTask<I> task, boolean parallel, int maxConnections, int maxTunnels) {
        super(task, parallel, maxConnections, maxTunnels);
    }

    @Override
    public boolean runBatch(List<I> items, OperationCallback<I> operation) {
        boolean ok = super.runBatch(items, operation);
        List<I> rejected = new ArrayList<>();
        for (I item : items) {
            if (item.isFailed() && (item.isFlagSet(NodeTaskItem.AUTHENTICATION_FAILED_FLAG)
                    || item.isFlagSet(NodeTaskItem.HOST_KEY_CHANGED_FLAG))) {
                rejected.add(item);
            }
        }
        if (rejected.isEmpty() || task.isCancelRequested()) {
            return ok;
        }
        List<DeviceSshSettings> answer = askForCredentials(rejected);
        if (answer == null) {
            return ok;
        }
        List<I> retry = new ArrayList<>();
        for (DeviceSshSettings entry : answer) {
            for (I item : rejected) {
                if (!entry.ignoreDevice && entry.keyEntry != null && entry.keyEntry.credentialId == item.devId) {
                    if (entry.resetHostKey) {
                        entry.keyEntry.clearHostKey();
                    }
                    task.getModel().storeItem(entry.keyEntry);
                    if (entry.sshPort > 0) {
                        item.getElement().setSshPort(entry.sshPort);
                    }
                    item.setStatus(0);
                    retry.add(item);
                }
            }
        }
        return retry.isEmpty() ? ok : super.runBatch(retry, operation) && ok;
    }

    /**
     * Publishes the rejected devices in a StatusReport for the starting session and waits for its
     * answer; null when none came before the timeout or a cancel.
     */
    private List<DeviceSshSettings> askForCredentials(List<I> rejected) {
        AbstractServerState model = task.getModel();
        StatusReport report = new StatusReport();
        report.title = "Set Credentials";
        report.summary = "Ignore Selected";
        report.sequence = task.id;
        report.priority = task.getStarterSessionId();
        report.primaryEntries = new ArrayList<>();
        report.secondaryEntries = new ArrayList<>();
        report.tertiaryEntries = new ArrayList<>();
        for (I item : rejected) {
            DeviceCredentials creds = model.fetchItem(item.devId);
            if (creds == null) {
                creds = new DeviceCredentials(item.devId);
            }
            creds.device = item.getElement();
            if (item.isFlagSet(NodeTaskItem.HOST_KEY_CHANGED_FLAG)) {
                report.tertiaryEntries.add(creds);
            } else if (creds.hasCredentials()) {
                report.secondaryEntries.add(creds);
            } else {
                report.primaryEntries.add(creds);
            }
        }
        task.setReceivedAuthInformation(null);
        task.setWaitingForAuthRequestReply(true);
        model.sendUpdate(report);
        try {
            int deadline = TimeUtil.nowSeconds() + ANSWER_TIMEOUT_SECONDS;
            while (task.getReceivedAuthInformation() == null && !task.isCancelRequested()
                    && TimeUtil.nowSeconds() < deadline) {
                com.alvavia.ac.model.tasks.AbstractTask.sleep(500);
            }
            return task.getReceivedAuthInformation();
        } finally {
            task.setWaitingForAuthRequestReply(false);
            model.sendUpdate(new IntProperty(report.sequence));
        }
    }
}
