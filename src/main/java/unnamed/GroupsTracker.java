/*
 * Keeps the devices groups of the server model up to date on its own thread. initialize collects
 * the existing groups and listens for node changes. Added and updated groups are rebuilt at once,
 * and each periodic evaluation rebuilds every tracked group. Rebuilds and list changes run under
 * the tracker's lock, and after each notification every registered ActionListener receives a new
 * ActionEvent. onGroupPrepared is an empty hook that runs before a group is filled.
 */
package unnamed;

import com.alvavia.ac.model.nodes.DevicesGroup;
import com.alvavia.ac.model.nodes.SubdivisionNode;
import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class GroupsTracker extends RuleEvaluator {
    private List<DevicesGroup> groups;
    private List<ActionListener> listeners = new ArrayList();

    public GroupsTracker(AbstractServerState model) {
        super(model);
    }

    @Override
    public String getThreadName() {
        return "Groups Tracker Thread";
    }

    @Override
    public void start() {
        Thread thread = new Thread(this);
        thread.setName(getThreadName());
        thread.start();
    }

    @Override
    public void onNodeAdded(Node newNode, int index) {
        if (newNode instanceof DevicesGroup)
            synchronized (this) {
                DevicesGroup newGroup = (DevicesGroup) newNode;
                addGroup(newGroup);
                notifyGroups(Collections.singletonList(newGroup));
            }
    }

    @Override
    public void onNodeUpdated(Node updatedNode) {
        if (updatedNode instanceof DevicesGroup)
            refreshGroup((DevicesGroup) updatedNode);
    }

    @Override
    public void onNodeRemoved(int oldId) {
        // The removed node is looked up by id in the model, so a group is dropped only if the
        // model still returns it at this point.
        Node removedNode = manager.getNodeById(oldId);
        if (removedNode instanceof DevicesGroup)
            removeGroup((DevicesGroup) removedNode);
    }

    @Override
    public void initialize() {
        groups = new ArrayList();
        manager.registerListener(this);
        for (DevicesGroup devicesGroup : manager.<DevicesGroup>getNodesByClass(DevicesGroup.class, false)) {
            DevicesGroup group = devicesGroup;
            addGroup(group);
        }
    }

    @Override
    public void evaluateRules() {
        notifyGroups(groups);
    }

    public void addListener(ActionListener listener) {
        listeners.add(listener);
    }

    public void updateSubdivision(SubdivisionNode node, boolean expanded) {
        node.getDevicesGroup().setExpanded(node, expanded);
    }

    protected synchronized void refreshGroup(DevicesGroup group) {
        onGroupPrepared(group);
        // The expanded paths are saved before resetSubdivision and put back after it, so a refresh
        // keeps open the subdivisions that were open.
        Set<String> expandedBackup = group.getExpandedPaths();
        group.resetSubdivision();
        group.setExpandedPaths(expandedBackup);
        notifyGroups(Collections.singletonList(group));
    }

    protected void onGroupPrepared(DevicesGroup group) {
    }

    private synchronized void removeGroup(DevicesGroup oldGroup) {
        groups.remove(oldGroup);
    }

    private void addGroup(DevicesGroup group) {
        onGroupPrepared(group);
        groups.add(group);
        // set group manager
        group.setModel(manager);
        // fill group by nodes
        group.resetSubdivision();
    }

    /**
     * Timestamps are updated before the rebuild, and listeners are fired after the lock is
     * released. runCount goes up once per call, however many groups are passed.
     */
    protected void notifyGroups(List<DevicesGroup> updatedGroups) {
        // set home time
        TimeUtil.updateTimestamp();
        TimeUtil.updateSecondsSinceMidnight();

        synchronized (this) {
            for (DevicesGroup group : updatedGroups)
                group.rebuild();
            ++runCount;
        }

        fireListeners();
    }

    @Override
    protected int getCheckIntervalSeconds() {
        // Fixed at 30 seconds here; UiGroupsTracker reads the period from server settings instead.
        return 30;
    }

    void fireListeners() {
        for (ActionListener listener : listeners)
            listener.actionPerformed(new ActionEvent(this));
    }

    List<DevicesGroup> getGroups() {
        return groups;
    }

}
