/*
 * Fills TaskDetailsData.items for speed test, ping, discovery, firmware update and reconnect
 * tasks. Each override first calls the adapter's visit and then maps the task's items to the
 * matching item data class. The speed and ping paths load benchmark results through the model
 * before reading items. Discovery looks device ids up in the model and lists new devices before
 * found ones.
 */
package com.alvavia.lib.rest.v1.tasks.model.details;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.tasks.DiscoverTask;
import com.alvavia.ac.model.tasks.PingTask;
import com.alvavia.ac.model.tasks.ReconnectTask;
import com.alvavia.ac.model.tasks.SpeedTask;
import com.alvavia.ac.model.tasks.UpdateFirmwareTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import unnamed.AbstractServerState;
import unnamed.VisitorAdapter;

class TaskDetailsVisitor extends VisitorAdapter<TaskDetailsData> {

    @Override
    public void visit(SpeedTask task, TaskDetailsData data) {
        super.visit(task, data);
        // Results are loaded before getItems is read, so the item data is built from the loaded
        // state.
        task.getModel().loadBenchmarkResult(task);

        boolean isContinuous = task.getDuration() == 864000;
        // Each override assigns a fresh list rather than adding to an earlier value of items.
        data.items = new ArrayList<>();
        data.items.addAll(task.getItems().stream()
                .map(i -> new SpeedTestTaskItemData(i, isContinuous))
                .collect(Collectors.toList()));
    }

    @Override
    public void visit(PingTask task, TaskDetailsData data) {
        super.visit(task, data);
        task.getModel().loadBenchmarkResult(task);

        boolean isContinuous = task.getPingCount() == -1000;
        data.items = new ArrayList<>();
        data.items.addAll(task.getItems().stream()
                .map(i -> new PingTaskItemData(i, isContinuous))
                .collect(Collectors.toList()));
    }

    @Override
    public void visit(DiscoverTask task, TaskDetailsData data) {
        super.visit(task, data);
        data.items = getDiscoveryTaskEvents(task);
    }

    @Override
    public void visit(UpdateFirmwareTask task, TaskDetailsData data) {
        super.visit(task, data);
        data.items = new ArrayList<>();
        data.items.addAll(task.getItems().stream()
                .map(FirmwareTaskItemData::new)
                .collect(Collectors.toList()));
    }

    @Override
    public void visit(ReconnectTask task, TaskDetailsData data) {
        super.visit(task, data);
        data.items = new ArrayList<>();
        data.items.addAll(task.getItems().stream()
                .map(ReconnectTaskItemData::new)
                .collect(Collectors.toList()));
    }

    // Collects the new and the already known devices found by a discovery task
    private List<TaskItemData> getDiscoveryTaskEvents(DiscoverTask task) {
        List<TaskItemData> items = new ArrayList<>();

        AbstractServerState model = task.getModel();
        // New devices come first; an id present in both collections yields two entries, one for
        // each code.
        addTaskItem(model, items, task.getAllNew(), DiscoveryTaskItemData.Code.NEW);
        addTaskItem(model, items, task.getAllFound(), DiscoveryTaskItemData.Code.EXISTING);

        return items;
    }

    private void addTaskItem(AbstractServerState model, Collection<TaskItemData> items,
                             Iterable<Integer> devs, DiscoveryTaskItemData.Code code) {
        if (devs != null) {
            for (Integer dev_id : devs) {
                // Every id must name a Device or give a null lookup, since the cast throws
                // ClassCastException for other node types. A null device gives an item with only
                // id and code.
                Device dev = (Device) model.getNodeById(dev_id);
                items.add(new DiscoveryTaskItemData(dev_id, dev, code));
            }
        }
    }
}
