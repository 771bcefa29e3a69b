/*
 * Implements every ModelVisitor overload with an empty body, so subclasses override only the types
 * they care about and inherit no-ops for the rest. No body here forwards to a more general
 * overload: overriding visit(Node) does not catch a Device passed as Device, which still reaches
 * the empty visit(Device). The context argument is never read, so these defaults accept any value,
 * null included. The class is concrete, so it can also be instantiated directly as a visitor that
 * does nothing.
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

public class ModelVisitorAdapter<C> implements ModelVisitor<C>
{
    /**
     * Empty fallback for arguments declared as Node; a subclass wanting a catch-all must route
     * other overloads here itself, since none of the bodies below calls it.
     */
    @Override
    public void visit(Node node, C context) {}
    /**
     * Overriding only this Firmware overload leaves calls whose argument is declared as
     * DownloadableFirmware on the empty overload below.
     */
    @Override
    public void visit(Firmware firmware, C context) {}
    @Override
    public void visit(DownloadableFirmware firmware, C context) {}
    @Override
    public void visit(User node, C context) {}
    @Override
    public void visit(PlaceableNode node, C context) {}
    @Override
    public void visit(HardwareItem node, C context) {}
    @Override
    public void visit(ThirdpartyDevice node, C context) {}
    /**
     * Device has its own empty overload, apart from HardwareItem, PlaceableNode and
     * ThirdpartyDevice; a subclass handling devices must override the overload matching the
     * declared type at its call sites.
     */
    @Override
    public void visit(Device node, C context) {}
    @Override
    public void visit(TopologyRoot node, C context) {}
    @Override
    public void visit(UnplacedDevicesFolder node, C context) {}
    @Override
    public void visit(Attribute node, C context) {}
    @Override
    public void visit(ReferenceBase node, C context) {}
    @Override
    public void visit(Playlist node, C context) {}
    /**
     * GroupNodeBase is the general group overload, yet an argument declared as a concrete group
     * class binds to its own empty method below, so overriding this alone misses those calls.
     */
    @Override
    public void visit(GroupNodeBase node, C context) {}
    @Override
    public void visit(RulesGroup node, C context) {}
    @Override
    public void visit(SubdivisionNode node, C context) {}
    @Override
    public void visit(ApDiv node, C context) {}
    @Override
    public void visit(DivDevReference node, C context) {}
    @Override
    public void visit(UnitsDiv node, C context) {}
    @Override
    public void visit(IgnoredDevicesGroup node, C context) {}
    @Override
    public void visit(TasksGroup node, C context) {}
    @Override
    public void visit(RunningTasksGroup node, C context) {}
    @Override
    public void visit(AlertsGroup node, C context) {}
    @Override
    public void visit(TagsGroup node, C context) {}
    @Override
    public void visit(ClassesGroup node, C context) {}
    @Override
    public void visit(ScheduledTasksGroup node, C context) {}
    @Override
    public void visit(ServerSettings node, C context) {}
    @Override
    public void visit(CheckedAlertsGroup node, C context) {}
    @Override
    public void visit(AllRolesGroup node, C context) {}
    @Override
    public void visit(RemovedDevicesGroup node, C context) {}
    @Override
    public void visit(DiagramPlaylistsFolder node, C context) {}
    @Override
    public void visit(DevicesGroup node, C context) {}
    @Override
    public void visit(UserRolesGroup node, C context) {}
    @Override
    public void visit(AttributesGroup node, C context) {}
    /**
     * RootNode and TopologyRoot each have a separate no-op; neither forwards to the other or to
     * the group overloads.
     */
    @Override
    public void visit(RootNode node, C context) {}
    @Override
    public void visit(FinishedTasksGroup node, C context) {}
    @Override
    public void visit(TaskTemplatesGroup node, C context) {}
    @Override
    public void visit(GroupsNode node, C context) {}
    @Override
    public void visit(UncheckedAlertsGroup node, C context) {}
    @Override
    public void visit(FirmwareGroup node, C context) {}
    @Override
    public void visit(FieldSetsGroup node, C context) {}
    @Override
    public void visit(FolderNode node, C context) {}
    @Override
    public void visit(AutomationGroup node, C context) {}
    @Override
    public void visit(UsersGroup node, C context) {}
    @Override
    public void visit(ServerGroup node, C context) {}
    @Override
    public void visit(MapPlaylistsFolder node, C context) {}
    /**
     * TimeDivNode comes from the tree-list widget library, not the model, but gets the same empty
     * default.
     */
    @Override
    public void visit(TimeDivNode node, C context) {}
    @Override
    public void visit(Rule node, C context) {}
    @Override
    public void visit(Tag node, C context) {}
    @Override
    public void visit(FieldSet node, C context) {}
    @Override
    public void visit(Role node, C context) {}
    @Override
    public void visit(ViewPoint node, C context) {}
    @Override
    public void visit(DevClass node, C context) {}
    @Override
    public void visit(BackupGroup node, C context) {}
    @Override
    public void visit(Backup node, C context) {}
    /**
     * Empty default for arguments declared as AbstractTask; the specific task overloads below do
     * not call it, so overriding just this method does not handle all tasks.
     */
    @Override
    public void visit(AbstractTask node, C context) {}
    /**
     * Task overloads appear in a different order than in ModelVisitor; overload resolution depends
     * only on parameter types, so the order has no effect.
     */
    @Override
    public void visit(PingTask task, C context) {}
    @Override
    public void visit(UpdateFirmwareTask task, C context) {}
    @Override
    public void visit(EmailTask task, C context) {}
    /**
     * Parameter names vary between overloads (node, task, discoverTask); only the parameter type
     * decides which overload a call reaches.
     */
    @Override
    public void visit(DiscoverTask discoverTask, C context) {}
    @Override
    public void visit(ConfigureTask node, C context) {}
    @Override
    public void visit(SpeedTask node, C context) {}
    @Override
    public void visit(AddDeviceTask task, C context) {}
    @Override
    public void visit(RebootTask task, C context) {}
    @Override
    public void visit(ManageTask task, C context) {}
    @Override
    public void visit(UpdateServerIpTask task, C context) {}
    @Override
    public void visit(ReconnectTask task, C context) {}
    @Override
    public void visit(UnmanageTask task, C context) {}
    @Override
    public void visit(RestoreTask task, C context) {}
    @Override
    public void visit(AddToUnmsTask task, C context) {}
    @Override
    public void visit(CredentialsCheckTask task, C context) {}
    @Override
    public void visit(ResolveTopologyTask task, C context) {}
    @Override
    public void visit(CleanMalwareTask cleanMalwareTask, C context) {}
    @Override
    public void visit(DeleteTask task, C context) {}
    @Override
    public void visit(SyncLocationTask syncLocationTask, C context) {}
    /**
     * NodeMultiItemTask, AbstractMultiItemTask and DeviceMultiItemTask each get a separate no-op;
     * a subclass handling multi-item tasks needs to override the one matching each call site's
     * declared type.
     */
    @Override
    public void visit(NodeMultiItemTask task, C context) {}
    @Override
    public void visit(AbstractMultiItemTask abstractMultiItemTask, C context) {}
    /**
     * A subclass overriding this must declare a type parameter with the same NodeTaskItem<Device>
     * bound; any other bound erases to the same signature without matching it, and the code does
     * not compile.
     */
    @Override
    public <I extends NodeTaskItem<Device>> void visit(DeviceMultiItemTask<I> task, C context) {}
    @Override
    public <I extends BenchmarkTaskItem<E>, E extends SlotCounter> void visit(BenchmarkTask<I, E> task, C context) {}
    @Override
    public void visit(ReattachTask task, C context) {}
    @Override
    public void visit(DataCleanupTask task, C context) {}
    @Override
    public void visit(DownloadFirmwareTask task, C context) {}
    @Override
    public void visit(UpdateServerTask task, C context) {}
    @Override
    public void visit(ApplyConfigurationTask task, C context) {}
    /**
     * A subclass overriding only some task overloads still compiles, because every other
     * ModelVisitor method already has a body here.
     */
    @Override
    public void visit(DiscardConfigurationTask task, C context) {}
}
