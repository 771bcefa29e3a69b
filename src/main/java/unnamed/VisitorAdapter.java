/*
 * Provides a do-nothing default for every ModelVisitor overload, so a subclass overrides only the
 * node or task types it handles and inherits forwarding for the rest. Each overload passes the
 * node and the context on unchanged, and it holds no state. Because every forwarding call is
 * virtual, overriding a general overload such as the one for GroupNodeBase or AbstractTask also
 * catches each narrower type whose chain passes through it. Which overrides fire for a type
 * depends on the cast in each body, so changing a cast reroutes every type that shares that chain.
 */
package unnamed;

import com.alvavia.ac.model.nodes.AlertsGroup;
import com.alvavia.ac.model.nodes.AllRolesGroup;
import com.alvavia.ac.model.nodes.ApDiv;
import com.alvavia.ac.model.nodes.Attribute;
import com.alvavia.ac.model.nodes.AttributesGroup;
import com.alvavia.ac.model.nodes.AutomationGroup;
import com.alvavia.ac.model.nodes.Backup;
import com.alvavia.ac.model.nodes.BackupGroup;
import com.alvavia.ac.model.nodes.CheckedAlertsGroup;
import com.alvavia.ac.model.nodes.ClassesGroup;
import com.alvavia.ac.model.nodes.DevClass;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.DevicesGroup;
import com.alvavia.ac.model.nodes.DiagramPlaylistsFolder;
import com.alvavia.ac.model.nodes.DivDevReference;
import com.alvavia.ac.model.nodes.DownloadableFirmware;
import com.alvavia.ac.model.nodes.FieldSetsGroup;
import com.alvavia.ac.model.nodes.FinishedTasksGroup;
import com.alvavia.ac.model.nodes.Firmware;
import com.alvavia.ac.model.nodes.FirmwareGroup;
import com.alvavia.ac.model.nodes.FolderNode;
import com.alvavia.ac.model.nodes.GroupNodeBase;
import com.alvavia.ac.model.nodes.GroupsNode;
import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.ac.model.nodes.IgnoredDevicesGroup;
import com.alvavia.ac.model.nodes.MapPlaylistsFolder;
import com.alvavia.ac.model.nodes.PlaceableNode;
import com.alvavia.ac.model.nodes.Playlist;
import com.alvavia.ac.model.nodes.RemovedDevicesGroup;
import com.alvavia.ac.model.nodes.Role;
import com.alvavia.ac.model.nodes.RootNode;
import com.alvavia.ac.model.nodes.Rule;
import com.alvavia.ac.model.nodes.RulesGroup;
import com.alvavia.ac.model.nodes.RunningTasksGroup;
import com.alvavia.ac.model.nodes.ScheduledTasksGroup;
import com.alvavia.ac.model.nodes.ServerGroup;
import com.alvavia.ac.model.nodes.ServerSettings;
import com.alvavia.ac.model.nodes.SubdivisionNode;
import com.alvavia.ac.model.nodes.Tag;
import com.alvavia.ac.model.nodes.TagsGroup;
import com.alvavia.ac.model.nodes.TasksGroup;
import com.alvavia.ac.model.nodes.ThirdpartyDevice;
import com.alvavia.ac.model.nodes.TopologyRoot;
import com.alvavia.ac.model.nodes.UncheckedAlertsGroup;
import com.alvavia.ac.model.nodes.UnitsDiv;
import com.alvavia.ac.model.nodes.UnplacedDevicesFolder;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.ac.model.nodes.UserRolesGroup;
import com.alvavia.ac.model.nodes.UsersGroup;
import com.alvavia.ac.model.nodes.ViewPoint;
import com.alvavia.ac.model.tasks.AbstractMultiItemTask;
import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.AddDeviceTask;
import com.alvavia.ac.model.tasks.AddToUnmsTask;
import com.alvavia.ac.model.tasks.ApplyConfigurationTask;
import com.alvavia.ac.model.tasks.CleanMalwareTask;
import com.alvavia.ac.model.tasks.ConfigureTask;
import com.alvavia.ac.model.tasks.CredentialsCheckTask;
import com.alvavia.ac.model.tasks.DataCleanupTask;
import com.alvavia.ac.model.tasks.DeleteTask;
import com.alvavia.ac.model.tasks.DeviceMultiItemTask;
import com.alvavia.ac.model.tasks.DiscardConfigurationTask;
import com.alvavia.ac.model.tasks.DiscoverTask;
import com.alvavia.ac.model.tasks.DownloadFirmwareTask;
import com.alvavia.ac.model.tasks.EmailTask;
import com.alvavia.ac.model.tasks.ManageTask;
import com.alvavia.ac.model.tasks.NodeMultiItemTask;
import com.alvavia.ac.model.tasks.NodeTaskItem;
import com.alvavia.ac.model.tasks.PingTask;
import com.alvavia.ac.model.tasks.ReattachTask;
import com.alvavia.ac.model.tasks.RebootTask;
import com.alvavia.ac.model.tasks.ReconnectTask;
import com.alvavia.ac.model.tasks.ResolveTopologyTask;
import com.alvavia.ac.model.tasks.RestoreTask;
import com.alvavia.ac.model.tasks.SpeedTask;
import com.alvavia.ac.model.tasks.SyncLocationTask;
import com.alvavia.ac.model.tasks.TaskTemplatesGroup;
import com.alvavia.ac.model.tasks.UnmanageTask;
import com.alvavia.ac.model.tasks.UpdateFirmwareTask;
import com.alvavia.ac.model.tasks.UpdateServerIpTask;
import com.alvavia.ac.model.tasks.UpdateServerTask;
import com.alvavia.ac.model.tasks.benchmark.BenchmarkTask;
import com.alvavia.ac.model.tasks.benchmark.BenchmarkTaskItem;
import com.alvavia.ac.statstracker.FieldSet;
import com.alvavia.lib.glwidgets.treelist.TimeDivNode;
import com.alvavia.lib.tree.Node;
import com.alvavia.lib.tree.ReferenceBase;

/**
 * Visitor whose every overload forwards to the overload of the visited type's
 * supertype, ending in the no-op {@link #visit(Node, Object)}.
 */
public class VisitorAdapter<C> implements ModelVisitor<C> {
    /**
     * End of every forwarding chain; it ignores both arguments. Overriding it in a subclass gives
     * one catch-all for any type whose more specific overloads are not overridden.
     */
    @Override
    public void visit(Node node, C context) {
    }

    @Override
    public void visit(Firmware firmware, C context) {
        // The cast is what makes the call leave this overload: without it the compiler would pick
        // visit(Firmware) again and the method would recurse until the stack overflows. The same
        // holds for the cast in each body below.
        visit((Node) firmware, context);
    }

    @Override
    public void visit(DownloadableFirmware node, C context) {
        visit((Node) node, context);
    }

    @Override
    public void visit(User user, C context) {
        visit((Node) user, context);
    }

    @Override
    public void visit(PlaceableNode item, C context) {
        visit((Node) item, context);
    }

    /**
     * Device and ThirdpartyDevice both come here, so a call for a Device runs Device, then
     * HardwareItem, then PlaceableNode, then the Node no-op, and an override at any of those steps
     * intercepts it.
     */
    @Override
    public void visit(HardwareItem hardwareItem, C context) {
        visit((PlaceableNode) hardwareItem, context);
    }

    @Override
    public void visit(ThirdpartyDevice device, C context) {
        visit((HardwareItem) device, context);
    }

    @Override
    public void visit(Device device, C context) {
        visit((HardwareItem) device, context);
    }

    /**
     * TopologyRoot and UnplacedDevicesFolder join the PlaceableNode overload directly, so an
     * override of the HardwareItem overload never sees them.
     */
    @Override
    public void visit(TopologyRoot device, C context) {
        visit((PlaceableNode) device, context);
    }

    @Override
    public void visit(UnplacedDevicesFolder device, C context) {
        visit((PlaceableNode) device, context);
    }

    @Override
    public void visit(Attribute attribute, C context) {
        visit((Node) attribute, context);
    }

    /**
     * Only a visit made with a ReferenceBase static type lands here; DivDevReference is routed
     * through SubdivisionNode and does not reach this overload.
     */
    @Override
    public void visit(ReferenceBase item, C context) {
        visit((Node) item, context);
    }

    @Override
    public void visit(Playlist item, C context) {
        visit((Node) item, context);
    }

    /**
     * Most group and folder types below meet at this overload before the Node no-op, which makes
     * it the single place to handle all of them.
     */
    @Override
    public void visit(GroupNodeBase item, C context) {
        visit((Node) item, context);
    }

    @Override
    public void visit(RulesGroup item, C context) {
        visit((GroupNodeBase) item, context);
    }

    @Override
    public void visit(SubdivisionNode item, C context) {
        visit((GroupNodeBase) item, context);
    }

    /**
     * An ApDiv travels ApDiv, SubdivisionNode, GroupNodeBase, Node; overriding the SubdivisionNode
     * overload covers ApDiv, DivDevReference and UnitsDiv together.
     */
    @Override
    public void visit(ApDiv item, C context) {
        visit((SubdivisionNode) item, context);
    }

    @Override
    public void visit(DivDevReference item, C context) {
        // Routed as a subdivision rather than as a reference, so only overrides on the
        // SubdivisionNode path see a DivDevReference.
        visit((SubdivisionNode) item, context);
    }

    @Override
    public void visit(UnitsDiv item, C context) {
        visit((SubdivisionNode) item, context);
    }

    @Override
    public void visit(IgnoredDevicesGroup item, C context) {
        visit((GroupNodeBase) item, context);
    }

    @Override
    public void visit(TasksGroup item, C context) {
        // Only TasksGroup itself comes here through its own overload; the running, scheduled and
        // finished task groups each forward straight to GroupNodeBase, so an override of this
        // overload does not see them.
        visit((GroupNodeBase) item, context);
    }

    @Override
    public void visit(RunningTasksGroup item, C context) {
        visit((GroupNodeBase) item, context);
    }

    @Override
    public void visit(AlertsGroup item, C context) {
        // CheckedAlertsGroup and UncheckedAlertsGroup also forward straight to GroupNodeBase
        // rather than through this overload.
        visit((GroupNodeBase) item, context);
    }

    @Override
    public void visit(TagsGroup item, C context) {
        visit((GroupNodeBase) item, context);
    }

    @Override
    public void visit(ClassesGroup item, C context) {
        visit((GroupNodeBase) item, context);
    }

    @Override
    public void visit(ScheduledTasksGroup item, C context) {
        visit((GroupNodeBase) item, context);
    }

    @Override
    public void visit(ServerSettings item, C context) {
        visit((GroupNodeBase) item, context);
    }

    @Override
    public void visit(CheckedAlertsGroup item, C context) {
        visit((GroupNodeBase) item, context);
    }

    @Override
    public void visit(AllRolesGroup item, C context) {
        visit((GroupNodeBase) item, context);
    }

    @Override
    public void visit(RemovedDevicesGroup item, C context) {
        visit((GroupNodeBase) item, context);
    }

    @Override
    public void visit(DiagramPlaylistsFolder item, C context) {
        visit((GroupNodeBase) item, context);
    }

    @Override
    public void visit(DevicesGroup item, C context) {
        visit((GroupNodeBase) item, context);
    }

    @Override
    public void visit(UserRolesGroup item, C context) {
        visit((GroupNodeBase) item, context);
    }

    @Override
    public void visit(AttributesGroup item, C context) {
        visit((GroupNodeBase) item, context);
    }

    @Override
    public void visit(RootNode item, C context) {
        // The root node is handled like any other group, so a GroupNodeBase override receives it
        // as well.
        visit((GroupNodeBase) item, context);
    }

    @Override
    public void visit(FinishedTasksGroup item, C context) {
        visit((GroupNodeBase) item, context);
    }

    @Override
    public void visit(TaskTemplatesGroup item, C context) {
        visit((GroupNodeBase) item, context);
    }

    @Override
    public void visit(GroupsNode item, C context) {
        visit((GroupNodeBase) item, context);
    }

    @Override
    public void visit(UncheckedAlertsGroup item, C context) {
        visit((GroupNodeBase) item, context);
    }

    @Override
    public void visit(FirmwareGroup item, C context) {
        visit((GroupNodeBase) item, context);
    }

    @Override
    public void visit(FieldSetsGroup item, C context) {
        visit((GroupNodeBase) item, context);
    }

    @Override
    public void visit(FolderNode item, C context) {
        visit((GroupNodeBase) item, context);
    }

    @Override
    public void visit(AutomationGroup item, C context) {
        visit((GroupNodeBase) item, context);
    }

    @Override
    public void visit(UsersGroup item, C context) {
        visit((GroupNodeBase) item, context);
    }

    @Override
    public void visit(ServerGroup item, C context) {
        visit((GroupNodeBase) item, context);
    }

    @Override
    public void visit(MapPlaylistsFolder item, C context) {
        visit((GroupNodeBase) item, context);
    }

    @Override
    public void visit(TimeDivNode item, C context) {
        // TimeDivNode comes from the widget tree library rather than the model, and goes straight
        // to the Node no-op.
        visit((Node) item, context);
    }

    @Override
    public void visit(Rule item, C context) {
        visit((Node) item, context);
    }

    @Override
    public void visit(Tag item, C context) {
        visit((Node) item, context);
    }

    /**
     * FieldSet goes straight to Node; its group type, FieldSetsGroup, is routed through
     * GroupNodeBase instead.
     */
    @Override
    public void visit(FieldSet fieldSet, C context) {
        visit((Node) fieldSet, context);
    }

    @Override
    public void visit(Role item, C context) {
        visit((Node) item, context);
    }

    @Override
    public void visit(ViewPoint item, C context) {
        visit((Node) item, context);
    }

    @Override
    public void visit(DevClass item, C context) {
        visit((Node) item, context);
    }

    @Override
    public void visit(BackupGroup item, C context) {
        // BackupGroup goes through GroupNodeBase while Backup goes straight to Node, so the two
        // need separate overrides if both are handled.
        visit((GroupNodeBase) item, context);
    }

    @Override
    public void visit(Backup item, C context) {
        visit((Node) item, context);
    }

    /**
     * Last step for every task chain before the Node no-op; overriding it handles every task type
     * whose narrower overloads are left alone.
     */
    @Override
    public void visit(AbstractTask task, C context) {
        visit((Node) task, context);
    }

    @Override
    public <I extends BenchmarkTaskItem<E>, E extends SlotCounter> void visit(BenchmarkTask<I, E> task, C context) {
        // The cast to the raw DeviceMultiItemTask drops the item type arguments, so the call binds
        // to the generic DeviceMultiItemTask overload without needing them.
        visit((DeviceMultiItemTask) task, context);
    }

    @Override
    public void visit(PingTask task, C context) {
        // A PingTask takes the longest chain here: PingTask, BenchmarkTask, DeviceMultiItemTask,
        // NodeMultiItemTask, AbstractMultiItemTask, AbstractTask and then Node, so any of those
        // six overrides will see it. SpeedTask follows the same path.
        visit((BenchmarkTask) task, context);
    }

    @Override
    public void visit(SpeedTask task, C context) {
        visit((BenchmarkTask) task, context);
    }

    @Override
    public void visit(UpdateFirmwareTask task, C context) {
        visit((DeviceMultiItemTask) task, context);
    }

    @Override
    public void visit(EmailTask task, C context) {
        // EmailTask skips every multi-item overload and goes straight to AbstractTask;
        // AddDeviceTask below does the same.
        visit((AbstractTask) task, context);
    }

    @Override
    public void visit(DiscoverTask task, C context) {
        // Like most device tasks here, this joins the DeviceMultiItemTask overload, so one
        // override there covers discover, configure, reboot, manage, restore and the other tasks
        // that cast to it.
        visit((DeviceMultiItemTask) task, context);
    }

    @Override
    public void visit(ConfigureTask task, C context) {
        visit((DeviceMultiItemTask) task, context);
    }

    @Override
    public void visit(AddDeviceTask task, C context) {
        visit((AbstractTask) task, context);
    }

    @Override
    public void visit(CredentialsCheckTask task, C context) {
        visit((DeviceMultiItemTask) task, context);
    }

    @Override
    public void visit(CleanMalwareTask task, C context) {
        visit((DeviceMultiItemTask) task, context);
    }

    @Override
    public void visit(RebootTask task, C context) {
        visit((DeviceMultiItemTask) task, context);
    }

    @Override
    public void visit(ManageTask task, C context) {
        visit((DeviceMultiItemTask) task, context);
    }

    @Override
    public void visit(UpdateServerIpTask task, C context) {
        visit((DeviceMultiItemTask) task, context);
    }

    @Override
    public void visit(ReconnectTask task, C context) {
        visit((DeviceMultiItemTask) task, context);
    }

    @Override
    public void visit(UnmanageTask task, C context) {
        visit((DeviceMultiItemTask) task, context);
    }

    @Override
    public void visit(RestoreTask task, C context) {
        visit((DeviceMultiItemTask) task, context);
    }

    @Override
    public void visit(ResolveTopologyTask task, C context) {
        // ResolveTopologyTask and DeleteTask join at NodeMultiItemTask, so an override of the
        // DeviceMultiItemTask overload does not see them, but one of the NodeMultiItemTask
        // overload does.
        visit((NodeMultiItemTask) task, context);
    }

    @Override
    public void visit(DeleteTask task, C context) {
        visit((NodeMultiItemTask) task, context);
    }

    @Override
    public void visit(ReattachTask task, C context) {
        visit((DeviceMultiItemTask) task, context);
    }

    @Override
    public void visit(SyncLocationTask task, C context) {
        visit((DeviceMultiItemTask) task, context);
    }

    @Override
    public void visit(AddToUnmsTask task, C context) {
        visit((DeviceMultiItemTask) task, context);
    }

    @Override
    public void visit(AbstractMultiItemTask task, C context) {
        // Shared step for all multi-item tasks before AbstractTask; tasks that cast to
        // AbstractMultiItemTask directly bypass both the node and device overloads.
        visit((AbstractTask) task, context);
    }

    @Override
    public void visit(NodeMultiItemTask task, C context) {
        visit((AbstractMultiItemTask) task, context);
    }

    @Override
    public <I extends NodeTaskItem<Device>> void visit(DeviceMultiItemTask<I> task, C context) {
        // Forwards every device multi-item task, whatever its item type, to the node multi-item
        // overload; the raw cast lets the call compile without naming the item type.
        visit((NodeMultiItemTask) task, context);
    }

    @Override
    public void visit(DataCleanupTask task, C context) {
        // DataCleanupTask, DownloadFirmwareTask and UpdateServerTask reach this overload without
        // passing through NodeMultiItemTask.
        visit((AbstractMultiItemTask) task, context);
    }

    @Override
    public void visit(DownloadFirmwareTask task, C context) {
        visit((AbstractMultiItemTask) task, context);
    }

    @Override
    public void visit(UpdateServerTask task, C context) {
        visit((AbstractMultiItemTask) task, context);
    }

    @Override
    public void visit(ApplyConfigurationTask task, C context) {
        // Apply and discard of configuration both route through DeviceMultiItemTask, the same path
        // as ConfigureTask, so a single override there covers all three.
        visit((DeviceMultiItemTask) task, context);
    }

    @Override
    public void visit(DiscardConfigurationTask task, C context) {
        visit((DeviceMultiItemTask) task, context);
    }
}
