/*
 * Declares one visit overload per model node, folder and task type, each taking the visited object
 * plus a context of type C chosen by the caller. Java binds the overload from the argument's
 * declared type at compile time, so a Device held in a variable typed Node reaches visit(Node),
 * not visit(Device). Two overloads are generic: the DeviceMultiItemTask one bounds its item type
 * by NodeTaskItem<Device>, and the BenchmarkTask one bounds its item type by BenchmarkTaskItem<E>
 * with E a SlotCounter. A concrete visitor must implement every overload; ModelVisitorAdapter
 * gives all of them empty bodies so subclasses override only what they need.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.tasks.DeviceMultiItemTask;
import com.alvavia.ac.model.tasks.NodeTaskItem;
import com.alvavia.ac.model.tasks.benchmark.BenchmarkTask;
import com.alvavia.ac.model.tasks.benchmark.BenchmarkTaskItem;

public interface ModelVisitor<C>
{
    /**
     * Catches any argument whose declared type is com.alvavia.lib.tree.Node, or a Node subtype
     * that has no closer overload below; a more specific object passed through a Node-typed
     * variable also lands here.
     */
    void visit(com.alvavia.lib.tree.Node node, C context);
    void visit(com.alvavia.ac.model.nodes.Firmware firmware, C context);
    /**
     * A call whose argument is declared as DownloadableFirmware binds here rather than to the
     * Firmware overload above, because an exact parameter match is always the most specific.
     */
    void visit(com.alvavia.ac.model.nodes.DownloadableFirmware firmware, C context);
    void visit(com.alvavia.ac.model.nodes.User user, C context);
    void visit(com.alvavia.ac.model.nodes.PlaceableNode placeableNode, C context);
    void visit(com.alvavia.ac.model.nodes.HardwareItem hardwareItem, C context);
    void visit(com.alvavia.ac.model.nodes.ThirdpartyDevice device, C context);
    void visit(com.alvavia.ac.model.nodes.Device device, C context);
    void visit(com.alvavia.ac.model.nodes.TopologyRoot topologyRoot, C context);
    void visit(com.alvavia.ac.model.nodes.UnplacedDevicesFolder unplacedDevicesFolder, C context);
    void visit(com.alvavia.ac.model.nodes.Attribute attribute, C context);
    /**
     * ReferenceBase, like Node, comes from com.alvavia.lib.tree rather than the model nodes
     * package, so the visitor covers library types as well as model ones.
     */
    void visit(com.alvavia.lib.tree.ReferenceBase referenceBase, C context);
    void visit(com.alvavia.ac.model.nodes.Playlist playlist, C context);
    /**
     * General group overload; an argument declared as one of the specific group classes below
     * binds to that class's own overload, never here.
     */
    void visit(com.alvavia.ac.model.nodes.GroupNodeBase groupNodeBase, C context);
    void visit(com.alvavia.ac.model.nodes.RulesGroup rulesGroup, C context);
    void visit(com.alvavia.ac.model.nodes.SubdivisionNode subdivisionNode, C context);
    void visit(com.alvavia.ac.model.nodes.ApDiv apDiv, C context);
    void visit(com.alvavia.ac.model.nodes.DivDevReference divDevReference, C context);
    void visit(com.alvavia.ac.model.nodes.UnitsDiv unitsDiv, C context);
    void visit(com.alvavia.ac.model.nodes.IgnoredDevicesGroup ignoredDevicesGroup, C context);
    void visit(com.alvavia.ac.model.nodes.TasksGroup tasksGroup, C context);
    void visit(com.alvavia.ac.model.nodes.RunningTasksGroup runningTasksGroup, C context);
    void visit(com.alvavia.ac.model.nodes.AlertsGroup alertsGroup, C context);
    void visit(com.alvavia.ac.model.nodes.TagsGroup tagsGroup, C context);
    void visit(com.alvavia.ac.model.nodes.ClassesGroup classesGroup, C context);
    void visit(com.alvavia.ac.model.nodes.ScheduledTasksGroup scheduledTasksGroup, C context);
    void visit(com.alvavia.ac.model.nodes.ServerSettings serverSettings, C context);
    void visit(com.alvavia.ac.model.nodes.CheckedAlertsGroup checkedAlertsGroup, C context);
    void visit(com.alvavia.ac.model.nodes.AllRolesGroup allRolesGroup, C context);
    void visit(com.alvavia.ac.model.nodes.RemovedDevicesGroup removedDevicesGroup, C context);
    void visit(com.alvavia.ac.model.nodes.DiagramPlaylistsFolder diagramPlaylistsFolder, C context);
    void visit(com.alvavia.ac.model.nodes.DevicesGroup devicesGroup, C context);
    void visit(com.alvavia.ac.model.nodes.UserRolesGroup userRolesGroup, C context);
    void visit(com.alvavia.ac.model.nodes.AttributesGroup attributesGroup, C context);
    void visit(com.alvavia.ac.model.nodes.RootNode rootNode, C context);
    void visit(com.alvavia.ac.model.nodes.FinishedTasksGroup finishedTasksGroup, C context);
    /**
     * TaskTemplatesGroup is taken from the tasks package, not nodes, though it sits among the
     * group overloads.
     */
    void visit(com.alvavia.ac.model.tasks.TaskTemplatesGroup taskTemplatesGroup, C context);
    void visit(com.alvavia.ac.model.nodes.GroupsNode groupsNode, C context);
    void visit(com.alvavia.ac.model.nodes.UncheckedAlertsGroup uncheckedAlertsGroup, C context);
    void visit(com.alvavia.ac.model.nodes.FirmwareGroup firmwareGroup, C context);
    void visit(com.alvavia.ac.model.nodes.FieldSetsGroup fieldSetsGroup, C context);
    void visit(com.alvavia.ac.model.nodes.FolderNode folderNode, C context);
    void visit(com.alvavia.ac.model.nodes.AutomationGroup automationGroup, C context);
    void visit(com.alvavia.ac.model.nodes.UsersGroup usersGroup, C context);
    void visit(com.alvavia.ac.model.nodes.ServerGroup serverGroup, C context);
    void visit(com.alvavia.ac.model.nodes.MapPlaylistsFolder mapPlaylistsFolder, C context);
    /**
     * TimeDivNode comes from the tree-list widget library, yet visitors must handle it alongside
     * model nodes.
     */
    void visit(com.alvavia.lib.glwidgets.treelist.TimeDivNode tdn, C context);
    void visit(com.alvavia.ac.model.nodes.Rule rule, C context);
    void visit(com.alvavia.ac.model.nodes.Tag tag, C context);
    /**
     * FieldSet lives in the statstracker package, outside the model packages.
     */
    void visit(com.alvavia.ac.statstracker.FieldSet fieldSet, C context);
    void visit(com.alvavia.ac.model.nodes.Role role, C context);
    void visit(com.alvavia.ac.model.nodes.ViewPoint viewPoint, C context);
    void visit(com.alvavia.ac.model.nodes.DevClass devClass, C context);
    void visit(com.alvavia.ac.model.nodes.BackupGroup backupGroup, C context);
    void visit(com.alvavia.ac.model.nodes.Backup backup, C context);
    /**
     * Entry for tasks in general; an argument declared as AbstractTask binds here even when the
     * runtime object is one of the specific task classes below.
     */
    void visit(com.alvavia.ac.model.tasks.AbstractTask abstractTask, C context);
    void visit(com.alvavia.ac.model.tasks.AddDeviceTask task, C context);
    void visit(com.alvavia.ac.model.tasks.EmailTask task, C context);
    /**
     * Multi-item task overload; node-based and device-based multi-item tasks have their own
     * overloads, the device one generic over its item type.
     */
    void visit(com.alvavia.ac.model.tasks.AbstractMultiItemTask abstractMultiItemTask, C context);
    void visit(com.alvavia.ac.model.tasks.NodeMultiItemTask task, C context);
    void visit(com.alvavia.ac.model.tasks.DeleteTask task, C context);
    void visit(com.alvavia.ac.model.tasks.ReattachTask reattachTask, C context);
    <I extends NodeTaskItem<Device>> void visit(DeviceMultiItemTask<I> task, C context);
    void visit(com.alvavia.ac.model.tasks.ConfigureTask task, C context);
    void visit(com.alvavia.ac.model.tasks.CredentialsCheckTask task, C context);
    void visit(com.alvavia.ac.model.tasks.CleanMalwareTask task, C context);
    void visit(com.alvavia.ac.model.tasks.DiscoverTask discoverTask, C context);
    void visit(com.alvavia.ac.model.tasks.ManageTask task, C context);
    void visit(com.alvavia.ac.model.tasks.RebootTask task, C context);
    void visit(com.alvavia.ac.model.tasks.ReconnectTask task, C context);
    void visit(com.alvavia.ac.model.tasks.RestoreTask restoreTask, C context);
    void visit(com.alvavia.ac.model.tasks.AddToUnmsTask addToUnmsTask, C context);
    void visit(com.alvavia.ac.model.tasks.ResolveTopologyTask resolveTopologyTask, C context);
    void visit(com.alvavia.ac.model.tasks.SyncLocationTask syncLocationTask, C context);
    void visit(com.alvavia.ac.model.tasks.UpdateFirmwareTask updateFirmwareTask, C context);
    void visit(com.alvavia.ac.model.tasks.UpdateServerIpTask task, C context);
    void visit(com.alvavia.ac.model.tasks.UnmanageTask unmanageTask, C context);
    <I extends BenchmarkTaskItem<E>, E extends SlotCounter> void visit(BenchmarkTask<I, E> task, C context);
    void visit(com.alvavia.ac.model.tasks.PingTask task, C context);
    void visit(com.alvavia.ac.model.tasks.SpeedTask task, C context);
    void visit(com.alvavia.ac.model.tasks.DataCleanupTask task, C context);
    void visit(com.alvavia.ac.model.tasks.DownloadFirmwareTask task, C context);
    void visit(com.alvavia.ac.model.tasks.UpdateServerTask task, C context);
    void visit(com.alvavia.ac.model.tasks.ApplyConfigurationTask task, C context);
    /**
     * An overload added anywhere in this interface must also be given a body in
     * ModelVisitorAdapter and in every other implementer, or they stop compiling.
     */
    void visit(com.alvavia.ac.model.tasks.DiscardConfigurationTask task, C context);
}
