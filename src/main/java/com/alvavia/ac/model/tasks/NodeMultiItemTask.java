/*
 * Multi-item task over tree nodes whose items are reordered to follow the topology tree once they
 * are created. addNodes builds items through the base startTasks, then sortItemsByTree walks the
 * topology root depth first, children before parent, appending each node's item. Items whose devId
 * is not reached by that walk are appended after. Per-item permission is checked in the permission
 * cache against the item's devId.
 */
package com.alvavia.ac.model.tasks;

import com.alvavia.ac.model.nodes.PlaceableNode;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AbstractServerState;
import unnamed.LocalizedMessage;
import unnamed.ModelVisitor;
import unnamed.TaskItemManager;

public abstract class NodeMultiItemTask<I extends NodeTaskItem<N>, N extends Node> extends AbstractMultiItemTask<I, N> {

    final static int MAX_DEVICES_COME_BACK_WAIT_SEC = 240;

    /**
     * startTasks below routes back here, so both entry points end with items in tree order.
     */
    public NodeMultiItemTask<I, N> addNodes(List<N> nodes, AbstractServerState model, boolean startedByUser) {
        super.startTasks(nodes, model, startedByUser);
        sortItemsByTree(model);
        return this;
    }

    @Override
    public I getItemByNode(N n) {
        return getItemById(n.id);
    }

    void sortItemsByTree(AbstractServerState model) {
        Map<Integer, I> devIdToItem = new HashMap<>();

        for (I i : getItems()) {
            // Items sharing a devId collapse into one map entry, the last one seen.
            devIdToItem.put(i.devId, i);
        }

        List<I> sortedItems = new ArrayList<>();
        PlaceableNode topo = model.getTopologyRoot();
        collectItems(topo, sortedItems, devIdToItem);

        // add orphaned ones
        for(Integer nid : devIdToItem.keySet()) {
            I rem = devIdToItem.get(nid);
            // contains uses NodeTaskItem.equals, so this comparison is by devId.
            if(!sortedItems.contains(rem)) {
                sortedItems.add(rem);
            }
        }

        // clear items and use sorted list
        List<? extends NodeTaskItem> items = getItems();
        // The list returned by getItems is cleared and refilled in place, so it must be mutable.
        items.clear();
        ((List) items).addAll(sortedItems);
    }

    private void collectItems(PlaceableNode n, List<I> items, Map<Integer, I> devIdToItem) {
        // Post-order walk: for root R with child A and grandchild B, the order is B, A, R.
        for (Node c : n.getChildren()) {
            collectItems((PlaceableNode) c, items, devIdToItem);
        }
        I item = devIdToItem.get(n.id);
        if( item != null ) {
            items.add(item);
        }
    }

    protected boolean checkUserPermission(User u, I item) {
        return getModel().getPermissionCache().hasPermission(u, item.devId, 3);
    }

    @Override
    public <C> void accept(ModelVisitor<C> c, C data) {
        c.visit(this, data);
    }

    @Override
    public LocalizedMessage getDefaultFinishMessage() {
        return new TaskMessage("no_devices_to_process_error");
    }

    @Override
    public TaskItemManager startTasks(List nodes, AbstractServerState model, boolean startedByUser) {
        return addNodes((List<N>)nodes, model, startedByUser);
    }
}
