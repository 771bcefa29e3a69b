/*
 * Adds tree panel handling to the groups tracker. Every rebuild also removes and refreshes the
 * group's rows in the application's group tree, brings back expanded subdivisions and the
 * selection, and refreshes the device list. The whole notification runs under the tracker's lock,
 * and the check period comes from server settings.
 */
package unnamed;

import com.alvavia.ac.model.nodes.DevicesGroup;
import com.alvavia.ac.model.nodes.SubdivisionNode;
import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * GUI Version - Updates nodes in gui with devices generated in {@link SubdivisionNode}
 */
public class UiGroupsTracker extends GroupsTracker {

    public UiGroupsTracker(AbstractServerState model) {
        super(model);
    }

    @Override
    public String getThreadName() {
        return "UI Groups Tracker Thread";
    }

    /**
     * Stores the full path of the selected subdivision on its own group and clears the selected
     * path on every other group. Selecting anything that is not a subdivision clears them all.
     */
    public synchronized void updateSelection(Node selectedNode) {
        SubdivisionNode selectedSubdivision = selectedNode instanceof SubdivisionNode ? (SubdivisionNode) selectedNode : null;
        DevicesGroup selectedGroup = selectedSubdivision != null ? selectedSubdivision.getDevicesGroup() : null;
        for (DevicesGroup group : getGroups())
            if (group == selectedGroup)
                group.setSelectedPath(selectedSubdivision.getFullPath());
            else
                group.setSelectedPath(null);
    }

    @Override
    protected int getCheckIntervalSeconds() {
        return manager.getServerSettings().getGroupReevaluationPeriod();
    }

    @Override
    protected void refreshGroup(DevicesGroup group) {
        // The group's expanded state is read before resetSubdivision and written back to its row
        // before notifyGroups, and the group is then expanded again. With no group tree the state
        // is false, so expandNode is never reached.
        final NodeTreePanel devicesPanel = App.getInstance().getGroupTree();
        // remember whether the group is expanded
        boolean groupExpandState = devicesPanel != null && devicesPanel.isExpandedItem(group);
        onGroupPrepared(group);
        Set<String> expandedBackup = group.getExpandedPaths();
        group.resetSubdivision();
        group.setExpandedPaths(expandedBackup);
        TreeRow devicesPanelGroup = devicesPanel != null ? devicesPanel.getCell(group) : null;
        if (devicesPanelGroup != null) devicesPanelGroup.expanded = groupExpandState;
        notifyGroups(Collections.singletonList(group));
        if (groupExpandState) devicesPanel.expandNode(group);
    }

    @Override
    protected void onGroupPrepared(DevicesGroup group) {
        // finish group expand / collapse
        final NodeTreePanel devicesPanel = App.getInstance().getGroupTree();
        if (devicesPanel != null) devicesPanel.finishCollapse(group);
    }

    private void restoreExpansion(DevicesGroup group) {
        List<String> expandedPaths = new ArrayList();
        // The paths are copied so that stale ones can be removed from the group's own set while
        // the loop runs.
        expandedPaths.addAll(group.getExpandedPaths());

        final NodeTreePanel devicesPanel = App.getInstance().getGroupTree();

        // manage expansion
        if (expandedPaths.size() != 0) {
            // Sorting places a path before any longer path that begins with it, so the shorter
            // path is expanded first.
            Collections.sort(expandedPaths);

            for (String expandedPath : expandedPaths) {
                SubdivisionNode expandedSubdivision = group.findByPath(expandedPath);
                if (expandedSubdivision != null)
                    devicesPanel.expandNode(expandedSubdivision);
                else // path not found
                    group.getExpandedPaths().remove(expandedPath);
            }
        }

        // manage selection
        String selectPath = group.getSelectedPath();
        if (selectPath != null) {
            SubdivisionNode selectedSubdivision = group.findByPath(selectPath);
            if (selectedSubdivision != null)
                devicesPanel.setSingleSelection(selectedSubdivision);
        }
    }

    @Override
    protected synchronized void notifyGroups(List<DevicesGroup> updatedGroups) {
        // set home time
        TimeUtil.updateTimestamp();
        TimeUtil.updateSecondsSinceMidnight();

        final TreeList devicesPanel = App.getInstance().getGroupTree();
        // With no group tree nothing else runs: there is no rebuild, no runCount increase and no
        // listener call.
        if (devicesPanel == null) return;

        for (DevicesGroup group : updatedGroups) {
            // notify devices panel
            TreeRow treeRow = devicesPanel.getCell(group);
            boolean wasExpanded = treeRow != null && treeRow.expanded;
            // Rows are removed before rebuild, so the removal acts on the children the group had
            // before it was rebuilt.
            devicesPanel.finishCollapse(group);
            for (Node node : group.getChildren())
                devicesPanel.removeItem(node);
            // re-evaluate group children
            group.rebuild();
            // refresh devices panel
            devicesPanel.refreshItem(group);
            // restore expansion and selection if the group was expanded
            if (wasExpanded) {
                devicesPanel.expandNode(group);
                restoreExpansion(group);
            }
        }

        DeviceListPanel deviceListPane = App.getInstance().getDevicesPanel();
        if (deviceListPane != null) {
            // The list panel is not refreshed while a search is active or once the lost connection
            // has been reported.
            if (!App.getInstance().isSearchActive() && !App.getInstance().restartPrompted)
                deviceListPane.refresh();
        }

        // Unlike the base version, the counter increase and the listener call happen while the
        // lock is held.
        ++runCount;

        fireListeners();
    }
}
