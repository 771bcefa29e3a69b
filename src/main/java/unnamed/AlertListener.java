/*
 * Declares callbacks for heartbeats, device segments, task items, benchmark data, TCP discovery
 * replies, tagged fields, server pings, configuration backups and alerts, on top of those a tree
 * listener already receives. Each method carries a RemoteEvent annotation with its own id and
 * forwarded set. The heartbeat, segment, task item, ping and alert update callbacks are also
 * flagged frequent.
 */
package unnamed;

import com.alvavia.ac.model.alerts.Alert;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.tasks.TaskItem;
import com.alvavia.ac.statstracker.TaggedField;

import java.util.List;

public interface AlertListener extends TreeListener {

	@RemoteEvent(id = 31, frequent = true, forwarded = true)
    void onHeartbeatsReceived(RecordBatch heartbeatBatch);

    @RemoteEvent(id = 32, frequent = true, forwarded = true)
    void onDeviceSegmentsReceived(byte[] uri);

    @RemoteEvent(id = 33, frequent = true, forwarded = true)
    void onTaskItemUpdated(TaskItem taskItem, int i);

    @RemoteEvent(id = 34, forwarded = true)
    void onBenchmarkDataUpdated(TaskIdBinding benchmarkTaskId);

    @RemoteEvent(id = 35, forwarded = true)
    void onDiscoveryResponseViaTcp(Device device);

    @RemoteEvent(id = 36, forwarded = true)
    void onTaggedFieldAdded(TaggedField field);

    @RemoteEvent(id = 37, frequent = true, forwarded = true)
    void onServerPing();

    @RemoteEvent(id = 38, forwarded = true)
    void onConfigurationBackupReceived(ConfigBackupEntry configBackupEntry);

	@RemoteEvent(id = 40, frequent = true, forwarded = true)
	void onAlertUpdate(List<Alert> alert);

	/**
	 * Deletion passes a list of Integer values rather than Alert objects.
	 */
	@RemoteEvent(id = 41, forwarded = true)
	void onAlertDelete(List<Integer> alert);

}
