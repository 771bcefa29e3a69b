/*
 * Maps a node's exact runtime class to the editor panel class that shows it, and creates a fresh
 * panel by reflection. The lookup table holds class pairs: a node class at each even index and its
 * panel class right after it. createPanel walks the even slots, instantiates the partner with its
 * no-argument constructor and casts it to NodeEditDialog. Subclasses of a listed node class do not
 * match, because the comparison uses equals on Class objects rather than assignability.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.DevicesGroup;
import com.alvavia.ac.model.nodes.FolderNode;
import com.alvavia.ac.model.nodes.Role;
import com.alvavia.ac.model.nodes.Rule;
import com.alvavia.ac.model.nodes.ServerSettings;
import com.alvavia.ac.model.nodes.Tag;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.ac.model.tasks.AddDeviceTask;
import com.alvavia.ac.model.tasks.AddToUnmsTask;
import com.alvavia.ac.model.tasks.ApplyConfigurationTask;
import com.alvavia.ac.model.tasks.CleanMalwareTask;
import com.alvavia.ac.model.tasks.ConfigureTask;
import com.alvavia.ac.model.tasks.CredentialsCheckTask;
import com.alvavia.ac.model.tasks.DataCleanupTask;
import com.alvavia.ac.model.tasks.DeleteTask;
import com.alvavia.ac.model.tasks.DiscardConfigurationTask;
import com.alvavia.ac.model.tasks.DiscoverTask;
import com.alvavia.ac.model.tasks.DownloadFirmwareTask;
import com.alvavia.ac.model.tasks.EmailTask;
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
import com.alvavia.ac.model.tasks.UpdateServerIpTask;
import com.alvavia.ac.model.tasks.UpdateServerTask;
import com.alvavia.ac.statstracker.FieldSet;
import com.alvavia.lib.tree.Node;

/**
 * Each listed panel class needs an accessible no-argument constructor and must extend
 * NodeEditDialog, or createPanel throws a RuntimeException. The array length must stay even so
 * that i + 1 is always in range.
 */
public class PanelFactory {

    // Pairs of (node class, panel class)
    private static final Class panelClasses[] = {
        Device.class, DevicePanel.class, FolderNode.class, FolderEditor.class, UpdateFirmwareTask.class, FirmwareUpdateView.class,
        RebootTask.class, RebootTaskPanel.class, ConfigureTask.class, ConfigureTaskView.class, AddDeviceTask.class, AddDeviceStep.class,
        DiscoverTask.class, DiscoveryPanel.class, FieldSet.class, ChartSetEditor.class, DevicesGroup.class, DevicesGroupPanel.class,
        Rule.class, AutomationRuleEditor.class, ManageTask.class, StartMonitoringPanel.class, UnmanageTask.class, UnmanageTaskPanel.class,
        EmailTask.class, EmailTaskEditor.class, ServerSettings.class, ServerSettingsEditor.class, User.class, UserAccountView.class,
        PingTask.class, PingPanel.class, SpeedTask.class, SpeedTestPanel.class, Tag.class, TagPanel.class,
        RestoreTask.class, RestoreTaskPanel.class, Role.class, RoleEditPanel.class, UpdateServerIpTask.class, ServerIpUpdateView.class,
        ReconnectTask.class, ReconnectTaskPanel.class, CleanMalwareTask.class, CleanMalwareTaskPanel.class,
        CredentialsCheckTask.class, CredentialsCheckTaskView.class, DeleteTask.class, DeleteTaskPanel.class,
        SyncLocationTask.class, SyncLocationPanel.class, ResolveTopologyTask.class, ResolveTopologyTaskPanel.class,
        ReattachTask.class, ReattachTaskPanel.class, DataCleanupTask.class, DataCleanupTaskView.class,
        UpdateServerTask.class, ServerUpdateView.class, DownloadFirmwareTask.class, FirmwareDownloadEditor.class,
        ApplyConfigurationTask.class, ApplyConfigTaskItem.class, DiscardConfigurationTask.class, DiscardConfigPanel.class,
        AddToUnmsTask.class, AddToUnmsTaskItem.class
    };

    public PanelFactory() {
    }

    /**
     * Returns a new panel for the first entry whose node class equals node.getClass(), or null
     * when none matches; node must be non-null and viewcontext is not read here. Example: a Role
     * node matches indices 38 and 39 and yields a new RoleEditPanel.
     */
    public static NodeEditDialog createPanel(Node node, AbstractServerState viewcontext) {
        Class nodeClass = node.getClass();
        // Steps by two so that i always lands on a node class and i + 1 on its panel class.
        for(int i = 0; i < panelClasses.length; i += 2) {
            if(!panelClasses[i].equals(nodeClass)) {
                continue;
            }
            // Each call builds a new instance, and no panel is cached. Any failure, including a
            // failed cast, is printed and rethrown wrapped in a RuntimeException.
            try {
                return (NodeEditDialog)panelClasses[i + 1].newInstance();
            }
            catch(java.lang.Throwable throwable) {
                throwable.printStackTrace();
                throw new RuntimeException(throwable);
            }
        }

        // Null means this node type has no editor panel, so callers must check for it.
        return null;
    }
}
