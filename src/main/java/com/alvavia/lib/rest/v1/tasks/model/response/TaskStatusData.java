/*
 * Turns a domain task into a status response: the fields marked with Gson's @Expose carry the
 * task's events and completion summary beside the name and arguments inherited from TaskData. The
 * constructor first runs the base constructor with the task, then passes a visitor bound to this
 * object to the task's accept method, so double dispatch picks the visit overload for the concrete
 * task type. Each overload writes a TaskType name, a list of per-item events, a summary and an
 * argument object into that shared instance. Fields an overload leaves alone keep their initial
 * values: an empty events list and a null summary.
 */
package com.alvavia.lib.rest.v1.tasks.model.response;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.model.tasks.AbstractMultiItemTask;
import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.AbstractTaskItem;
import com.alvavia.ac.model.tasks.AddDeviceTask;
import com.alvavia.ac.model.tasks.AddToUnmsTask;
import com.alvavia.ac.model.tasks.ApplyConfigurationTask;
import com.alvavia.ac.model.tasks.CleanMalwareTask;
import com.alvavia.ac.model.tasks.ConfigureTask;
import com.alvavia.ac.model.tasks.CredentialsCheckTask;
import com.alvavia.ac.model.tasks.DataCleanupTask;
import com.alvavia.ac.model.tasks.DataCleanupTask.DataCleanupItem;
import com.alvavia.ac.model.tasks.DeleteTask;
import com.alvavia.ac.model.tasks.DiscardConfigurationTask;
import com.alvavia.ac.model.tasks.DiscoverTask;
import com.alvavia.ac.model.tasks.DownloadFirmwareTask;
import com.alvavia.ac.model.tasks.ManageTask;
import com.alvavia.ac.model.tasks.PingTask;
import com.alvavia.ac.model.tasks.ReattachTask;
import com.alvavia.ac.model.tasks.RebootTask;
import com.alvavia.ac.model.tasks.ReconnectTask;
import com.alvavia.ac.model.tasks.ResolveTopologyTask;
import com.alvavia.ac.model.tasks.RestoreTask;
import com.alvavia.ac.model.tasks.SpeedTask;
import com.alvavia.ac.model.tasks.SyncLocationTask;
import com.alvavia.ac.model.tasks.UnmanageTask;
import com.alvavia.ac.model.tasks.UpdateFirmwareTask;
import com.alvavia.ac.model.tasks.UpdateServerTask;
import com.alvavia.lib.rest.v1.devices.model.NewDeviceData;
import com.alvavia.lib.rest.v1.tasks.TaskType;
import com.alvavia.lib.rest.v1.tasks.model.TaskData;
import com.alvavia.lib.rest.v1.tasks.model.arguments.AddToUnmsArgumentsData;
import com.alvavia.lib.rest.v1.tasks.model.arguments.ClearMalwareArgumentsData;
import com.alvavia.lib.rest.v1.tasks.model.arguments.ConfigurationArgumentsData;
import com.alvavia.lib.rest.v1.tasks.model.arguments.CredentialArgumentsData;
import com.alvavia.lib.rest.v1.tasks.model.arguments.DeviceArgumentsData;
import com.alvavia.lib.rest.v1.tasks.model.arguments.DiscoveryArgumentsData;
import com.alvavia.lib.rest.v1.tasks.model.arguments.DownloadFirmwareArgumentsData;
import com.alvavia.lib.rest.v1.tasks.model.arguments.FirmwareArgumentsData;
import com.alvavia.lib.rest.v1.tasks.model.arguments.PingArgumentsData;
import com.alvavia.lib.rest.v1.tasks.model.arguments.ReconnectArgumentsData;
import com.alvavia.lib.rest.v1.tasks.model.arguments.RestoreConfigurationsArgumentsData;
import com.alvavia.lib.rest.v1.tasks.model.arguments.SpeedTestArgumentsData;
import com.alvavia.lib.rest.v1.tasks.model.arguments.StopMonitoringDeviceArgumentsData;
import com.alvavia.lib.rest.v1.tasks.model.arguments.TopologyArgumentsData;
import com.alvavia.lib.rest.v1.tasks.model.arguments.UpdateServerArgumentsData;
import com.alvavia.lib.rest.v1.tasks.model.response.events.CleanMalwareTaskEvent;
import com.alvavia.lib.rest.v1.tasks.model.response.events.DeleteTaskEvent;
import com.alvavia.lib.rest.v1.tasks.model.response.events.DownloadFirmwareTaskEvent;
import com.alvavia.lib.rest.v1.tasks.model.response.events.ReconnectTaskEvent;
import com.alvavia.lib.rest.v1.tasks.model.response.events.SimpleTaskEvent;
import com.alvavia.lib.rest.v1.tasks.model.response.events.TaskEvent;
import com.alvavia.lib.rest.v1.tasks.model.response.events.UpdateServerTaskEvent;
import com.alvavia.lib.rest.v1.tasks.model.response.summary.AddDeviceSummaryData;
import com.alvavia.lib.rest.v1.tasks.model.response.summary.CompletionSummaryData;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import unnamed.ModelVisitorAdapter;

public class TaskStatusData extends TaskData {
    /**
     * Starts as an empty mutable list; the DiscoverTask and AddDeviceTask overloads never replace
     * it, so their responses report no events, while other overloads swap in a new list built from
     * the task's items.
     */
    @Expose
    public List<TaskEvent> events = new ArrayList<>();

    /**
     * Null until a visit overload assigns it; every overload here assigns one, usually a
     * CompletionSummaryData built from the task, but an AddDeviceSummaryData for AddDeviceTask,
     * which must therefore be assignable to this type.
     */
    @Expose
    CompletionSummaryData completion_summary;

    public TaskStatusData(AbstractTask task) {
        super(task);

        // Runs after super(task), so the name and args the visitor assigns replace any values the
        // base constructor set. The null second argument is the visitor's extra parameter, which
        // none of the overloads here read.
        task.accept(new TaskStatusVisitor(this), null);
    }

    public enum TaskStatus {
        queued,
        active,
        completed,
        invalid,
        timeout,
        canceling
    }

    // Fills name, events, completion summary and arguments according to the concrete task type.
    static class TaskStatusVisitor extends ModelVisitorAdapter<Object> {
        /**
         * The single response object this visitor fills; the visitor keeps no other state, so each
         * instance serves exactly one task.
         */
        final TaskStatusData statusData;

        TaskStatusVisitor(TaskStatusData data) {
            this.statusData = data;
        }

        /**
         * Reports the name update_group_firmware rather than one matching the class, with one
         * SimpleTaskEvent per task item and firmware-specific arguments.
         */
        @Override
        public void visit(UpdateFirmwareTask task, Object arg) {
            statusData.name = TaskType.update_group_firmware.toString();
            statusData.events = getSimpleTaskEvents(task);
            statusData.completion_summary = new CompletionSummaryData<>(task);
            statusData.args = new FirmwareArgumentsData(task);
        }

        /**
         * ManageTask reports start_monitoring; the UnmanageTask overload below reports
         * stop_monitoring and uses its own argument type instead of DeviceArgumentsData.
         */
        @Override
        public void visit(ManageTask task, Object arg) {
            statusData.name = TaskType.start_monitoring.toString();
            statusData.events = getSimpleTaskEvents(task);
            statusData.completion_summary = new CompletionSummaryData<>(task);
            statusData.args = new DeviceArgumentsData(task);
        }

        @Override
        public void visit(UnmanageTask task, Object arg) {
            statusData.name = TaskType.stop_monitoring.toString();
            statusData.events = getSimpleTaskEvents(task);
            statusData.completion_summary = new CompletionSummaryData<>(task);
            statusData.args = new StopMonitoringDeviceArgumentsData(task);
        }

        @Override
        public void visit(RebootTask task, Object arg) {
            statusData.name = TaskType.reboot.toString();
            statusData.events = getSimpleTaskEvents(task);
            statusData.completion_summary = new CompletionSummaryData<>(task);
            statusData.args = new DeviceArgumentsData(task);
        }

        /**
         * No events are assigned, so the response keeps the empty list from the field initializer;
         * only the summary and the discovery arguments describe progress.
         */
        @Override
        public void visit(DiscoverTask task, Object arg) {
            statusData.name = TaskType.discovery.toString();
            statusData.completion_summary = new CompletionSummaryData<>(task);
            statusData.args = new DiscoveryArgumentsData(task);
        }

        @Override
        public void visit(CredentialsCheckTask task, Object arg) {
            statusData.name = TaskType.check_credentials.toString();
            statusData.events = getSimpleTaskEvents(task);
            statusData.completion_summary = new CompletionSummaryData<>(task);
            statusData.args = new CredentialArgumentsData(task);
        }

        @Override
        public void visit(ResolveTopologyTask task, Object arg) {
            statusData.name = TaskType.resolve_topology.toString();
            statusData.events = getSimpleTaskEvents(task);
            statusData.completion_summary = new CompletionSummaryData<>(task);
            statusData.args = new TopologyArgumentsData(task);
        }

        /**
         * Reconnect, delete, clean-malware, firmware-download and server-update tasks build events
         * with their own TaskEvent subclasses instead of getSimpleTaskEvents, still one event per
         * item in item order.
         */
        @Override
        public void visit(ReconnectTask task, Object arg) {
            statusData.name = TaskType.reconnect.toString();
            // Collectors.toList yields a new list, so the initial empty list is replaced rather
            // than appended to.
            statusData.events = task.getItems().stream().map(ReconnectTaskEvent::new).collect(Collectors.toList());
            statusData.completion_summary = new CompletionSummaryData<>(task);
            statusData.args = new ReconnectArgumentsData(task);
        }

        @Override
        public void visit(DeleteTask task, Object arg) {
            statusData.name = TaskType.delete.toString();
            statusData.events = task.getItems().stream().map(DeleteTaskEvent::new).collect(Collectors.toList());
            statusData.completion_summary = new CompletionSummaryData<>(task);
            statusData.args = new DeviceArgumentsData(task);
        }

        /**
         * Like the discovery overload it sets no events; it is the only overload using
         * AddDeviceSummaryData, and its args are a NewDeviceData built from the task.
         */
        @Override
        public void visit(AddDeviceTask task, Object arg) {
            statusData.name = TaskType.add_device_manually.toString();
            statusData.completion_summary = new AddDeviceSummaryData(task);
            statusData.args = new NewDeviceData(task);
        }

        @Override
        public void visit(CleanMalwareTask task, Object arg) {
            statusData.name = TaskType.clean_malware.toString();
            statusData.events = task.getItems().stream().map(CleanMalwareTaskEvent::new).collect(Collectors.toList());
            statusData.completion_summary = new CompletionSummaryData<>(task);
            statusData.args = new ClearMalwareArgumentsData(task);
        }

        /**
         * SyncLocation, Reattach, ApplyConfiguration and DiscardConfiguration, like Manage, Reboot
         * and Delete, reuse the generic DeviceArgumentsData rather than a task-specific argument
         * type.
         */
        @Override
        public void visit(SyncLocationTask task, Object arg) {
            statusData.name = TaskType.sync_gps_location.toString();
            statusData.events = getSimpleTaskEvents(task);
            statusData.completion_summary = new CompletionSummaryData<>(task);
            statusData.args = new DeviceArgumentsData(task);
        }

        @Override
        public void visit(PingTask task, Object arg) {
            statusData.name = TaskType.ping.toString();
            statusData.events = getSimpleTaskEvents(task);
            statusData.completion_summary = new CompletionSummaryData<>(task);
            statusData.args = new PingArgumentsData(task);
        }

        @Override
        public void visit(SpeedTask task, Object arg) {
            statusData.name = TaskType.speed_test.toString();
            statusData.events = getSimpleTaskEvents(task);
            statusData.completion_summary = new CompletionSummaryData<>(task);
            statusData.args = new SpeedTestArgumentsData(task);
        }

        @Override
        public void visit(ReattachTask task, Object arg) {
            statusData.name = TaskType.reattach_device.toString();
            statusData.events = getSimpleTaskEvents(task);
            statusData.completion_summary = new CompletionSummaryData<>(task);
            statusData.args = new DeviceArgumentsData(task);
        }

        /**
         * From here on every overload calls super.visit after filling the fields, so the adapter's
         * own handling of that task type also runs, and it runs with the fields already set; the
         * overloads above skip that call.
         */
        @Override
        public void visit(RestoreTask task, Object arg) {
            statusData.name = TaskType.restore_configuration.toString();
            statusData.events = getSimpleTaskEvents(task);
            statusData.completion_summary = new CompletionSummaryData<>(task);
            statusData.args = new RestoreConfigurationsArgumentsData(task);
            super.visit(task, arg);
        }

        @Override
        public void visit(AddToUnmsTask task, Object arg) {
            statusData.name = TaskType.add_to_unms.toString();
            statusData.events = getSimpleTaskEvents(task);
            statusData.completion_summary = new CompletionSummaryData<>(task);
            statusData.args = new AddToUnmsArgumentsData(task);
            super.visit(task, arg);
        }

        /**
         * Cleanup assigns no args, so args keeps whatever value the base constructor left; its
         * events come from getDataCleanupTaskEvents, so each carries a policy name as its id.
         */
        @Override
        public void visit(DataCleanupTask task, Object arg) {
            statusData.name = TaskType.cleanup.toString();
            statusData.events = getDataCleanupTaskEvents(task);
            statusData.completion_summary = new CompletionSummaryData<>(task);
            super.visit(task, arg);
        }

        @Override
        public void visit(DownloadFirmwareTask task, Object arg) {
            statusData.name = TaskType.fw_download.toString();
            statusData.events = task.getItems().stream().map(DownloadFirmwareTaskEvent::new).collect(Collectors.toList());
            statusData.completion_summary = new CompletionSummaryData<>(task);
            statusData.args = new DownloadFirmwareArgumentsData(task);
            super.visit(task, arg);
        }

        @Override
        public void visit(UpdateServerTask task, Object arg) {
            statusData.name = TaskType.server_update.toString();
            statusData.events = task.getItems().stream().map(UpdateServerTaskEvent::new).collect(Collectors.toList());
            statusData.completion_summary = new CompletionSummaryData<>(task);
            statusData.args = new UpdateServerArgumentsData(task);
            super.visit(task, arg);
        }

        /**
         * ConfigureTask reports the name save_configuration, not a name built from its class.
         */
        @Override
        public void visit(ConfigureTask task, Object arg) {
            statusData.name = TaskType.save_configuration.toString();
            statusData.events = getSimpleTaskEvents(task);
            statusData.completion_summary = new CompletionSummaryData<>(task);
            statusData.args = new ConfigurationArgumentsData(task);
            super.visit(task, arg);
        }

        @Override
        public void visit(ApplyConfigurationTask task, Object arg) {
            statusData.name = TaskType.apply_configuration.toString();
            statusData.events = getSimpleTaskEvents(task);
            statusData.completion_summary = new CompletionSummaryData<>(task);
            statusData.args = new DeviceArgumentsData(task);
            super.visit(task, arg);
        }

        @Override
        public void visit(DiscardConfigurationTask task, Object arg) {
            statusData.name = TaskType.discard_configuration.toString();
            statusData.events = getSimpleTaskEvents(task);
            statusData.completion_summary = new CompletionSummaryData<>(task);
            statusData.args = new DeviceArgumentsData(task);
            super.visit(task, arg);
        }

        /**
         * Maps each task item to a SimpleTaskEvent in item order; a task with no items yields an
         * empty list. The wildcard bound lets every multi-item task type share this helper.
         */
        private List<TaskEvent> getSimpleTaskEvents(AbstractMultiItemTask<? extends AbstractTaskItem, ?> task) {
            return task.getItems().stream().map(SimpleTaskEvent::new).collect(Collectors.toList());
        }

        /**
         * Builds the same per-item SimpleTaskEvents as getSimpleTaskEvents, but with a loop so
         * each event's id can be replaced: an item whose policy is named p yields an event with id
         * p.
         */
        private List<TaskEvent> getDataCleanupTaskEvents(DataCleanupTask task) {
            List<TaskEvent> list = new ArrayList<>();
            // There is no deduplication: two items with the same policy name yield two events
            // sharing that id.
            for (DataCleanupItem item : task.getItems()) {
                SimpleTaskEvent event = new SimpleTaskEvent(item);
                // Assigned after construction so it overrides whatever id the SimpleTaskEvent
                // constructor derived from the item.
                event.id = item.getPolicyName();

                list.add(event);
            }
            return list;
        }
    }
}
