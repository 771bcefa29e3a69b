/*
 * Keeps a device tree's selection in step with selections coming from other views. Incoming sets
 * are matched against the tree depth-first. Each tree item that matches an entry is selected and
 * focused, and the entry is removed from the working set so it selects nothing further in that
 * walk. A plain Device entry can match references to it, narrowed to the group that initGroup
 * derives from the focused item. Going out, getSelection reports the devices behind the selected
 * references. After each apply or refresh, the stored snapshot is rebuilt from the tree.
 */
package unnamed;

import com.alvavia.ac.model.nodes.ApDiv;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.DevicesGroup;
import com.alvavia.ac.model.nodes.DivDevReference;
import com.alvavia.ac.model.nodes.GroupNodeBase;
import com.alvavia.ac.model.nodes.IgnoredDevicesGroup;
import com.alvavia.ac.model.nodes.SubdivisionNode;
import com.alvavia.ac.model.nodes.UnitsDiv;
import com.alvavia.lib.tree.Node;

import java.util.HashSet;
import java.util.Iterator;

public class DeviceSelectionSync extends SelectionSyncBase {

    /**
     * The group whose name narrows which references a plain Device entry matches; null lets any
     * group match.
     */
    private GroupNodeBase group;

    /**
     * source is assigned before initGroup, which reads its focused item and its model. This
     * subclass registers SelectionRefreshListener, not the base click listener.
     */
    public DeviceSelectionSync(NodeActions nodeActions) {
        source = nodeActions;
        initGroup();
        source.addListener(new SelectionRefreshListener(this));
    }


    /**
     * A fresh copy is made for each top-level item, so an entry is consumed at most once within
     * each top-level subtree, and the caller's set stays intact. Visible matches request
     * scrolling.
     */
    @Override
    public void applySelection(HashSet<Object> selection) {
        source.clearSelectionOnly();
        for (int i = 0; i < source.getModel().getCount(); i++) {
            syncNode(source.getModel().getItem(i), copySet(selection), true);
        }
        updateSelection();
    }

    /**
     * Only DivDevReference items are reported, each replaced by its referenced device. Selected
     * groups and divisions are left out, and several references to one device collapse to a single
     * set entry.
     */
    @Override
    public HashSet<Object> getSelection() {
        HashSet<Object> o = new HashSet<>();
        for (Object ob : source.getSelectedItems()) {
            if (ob instanceof DivDevReference) {
                o.add(((DivDevReference) ob).getRefDevice());
            }
        }
        return o;
    }

    /**
     * Priority: a focused DevicesGroup, then a focused IgnoredDevicesGroup, then the devices group
     * of a focused SubdivisionNode, otherwise the first top-level DevicesGroup. If none is found,
     * group keeps its earlier value, which is null before the first assignment.
     */
    final void initGroup() {
        if (source.getFocusedItem() != null && source.getFocusedItem() instanceof DevicesGroup) {
            group = (DevicesGroup) source.getFocusedItem();
        } else if (source.getFocusedItem() != null && source.getFocusedItem() instanceof IgnoredDevicesGroup) {
            group = (IgnoredDevicesGroup) source.getFocusedItem();
        } else if (source.getFocusedItem() != null && source.getFocusedItem() instanceof SubdivisionNode) {
            group = ((SubdivisionNode) source.getFocusedItem()).getDevicesGroup();
        } else {
            for (int i = 0; i < source.getModel().getCount(); i++) {
                if (source.getModel().getItem(i) instanceof DevicesGroup) {
                    group = (DevicesGroup) source.getModel().getItem(i);
                    break;
                }
            }
        }
    }


    /**
     * Replays the stored snapshot without scrolling. Matching removes entries from the snapshot
     * itself, and updateSelection then rebuilds it from what the tree actually selected, so
     * entries that no longer match are dropped.
     */
    @Override
    public void refresh() {
        if (selection == null) {
            return;
        }
        source.clearSelectionOnly();
        for (int i = 0; i < source.getModel().getCount(); i++) {
            syncNode(source.getModel().getItem(i), selection, false);
        }
        updateSelection();
    }

    /**
     * Visits o and then its children depth-first with one shared working set, and returns as soon
     * as that set is empty. Every visited item must be a Node for the child walk.
     */
    protected void syncNode(Object o, HashSet<Object> selection, boolean scroll) {
        if (selection.isEmpty()) {
            return;
        }
        if (matchAndRemove(o, selection)) {
            source.addToSelection(o);
            // The item is selected and focused even when hidden. Expanding and scrolling happen
            // only when the list is visible; inside an AccordionPanel, that means the panel is
            // expanded and enabled.
            boolean enabled = source.isEnabled();
            if (source.getParent() instanceof AccordionPanel) {
                enabled = ((AccordionPanel) source.getParent()).isExpanded() && source.getParent().isEnabled();
            }
            source.setFocusedItem(o);
            if (enabled) {
                // Only device references are passed to expandTo; group and division matches are
                // not.
                if (o instanceof DivDevReference) {
                    source.expandTo(o);
                }
                if (scroll) {
                    source.requestScrollToSelection();
                }
            }
        }
        for (Iterator iterator = ((Node) o).getChildren().iterator(); iterator.hasNext(); ) {
            Node node = (Node) iterator.next();
            syncNode(node, selection, scroll);
        }
    }

    /**
     * Returns true and removes the matching entry, so it cannot match again in this walk.
     * Returning right after each remove also keeps the loop from continuing over a changed set.
     * Besides plain equality, items match by name: references by device and group name, groups by
     * group name, and UnitsDiv and ApDiv by group name, own name and parent name.
     */
    protected boolean matchAndRemove(Object o, HashSet<Object> selection) {
        if (selection.contains(o)) {
            selection.remove(o);
            return true;
        }
        for (Object o1 : selection) {
            if (o instanceof DivDevReference && o1 instanceof DivDevReference) {
                DivDevReference divDevReference = (DivDevReference) o;
                DivDevReference divDevReference1 = (DivDevReference) o1;
                if (divDevReference.getRefDevice().equals(divDevReference1.getRefDevice())
                        && divDevReference1.getDevicesGroup().getGroupName().equals(divDevReference.getDevicesGroup().getGroupName())) {
                    selection.remove(o1);
                    return true;
                }
            } else if (o instanceof DivDevReference && o1 instanceof Device) {
                if (((DivDevReference) o).getRefDevice().equals(o1)) {
                    if (group == null) {
                        selection.remove(o1);
                        return true;
                    }
                    if (group.getGroupName().equals(((DivDevReference) o).getDevicesGroup().getGroupName())) {
                        selection.remove(o1);
                        return true;
                    }
                }
            } else if (o1 instanceof com.alvavia.ac.model.nodes.DevicesGroup && o instanceof com.alvavia.ac.model.nodes.DevicesGroup
                    && ((com.alvavia.ac.model.nodes.DevicesGroup) o1).getGroupName().equals(((com.alvavia.ac.model.nodes.DevicesGroup) o).getGroupName())) {
                selection.remove(o1);
                return true;
            } else if (o1 instanceof com.alvavia.ac.model.nodes.IgnoredDevicesGroup && o instanceof com.alvavia.ac.model.nodes.IgnoredDevicesGroup
                    && ((com.alvavia.ac.model.nodes.IgnoredDevicesGroup) o1).getGroupName().equals(((com.alvavia.ac.model.nodes.IgnoredDevicesGroup) o).getGroupName())) {
                selection.remove(o1);
                return true;
            } else if (o1 instanceof UnitsDiv && o instanceof UnitsDiv
                    && ((UnitsDiv) o1).getDevicesGroup().getGroupName().equals(((UnitsDiv) o).getDevicesGroup().getGroupName())
                    && ((UnitsDiv) o1).getNodeName().equals(((UnitsDiv) o).getNodeName())
                    && ((UnitsDiv) o1).getParent().getNodeName().equals(((UnitsDiv) o).getParent().getNodeName())) {
                selection.remove(o1);
                return true;
            } else if (o1 instanceof ApDiv && o instanceof ApDiv
                    && ((ApDiv) o1).getDevicesGroup().getGroupName().equals(((ApDiv) o).getDevicesGroup().getGroupName())
                    && ((ApDiv) o1).getNodeName().equals(((ApDiv) o).getNodeName())
                    && ((ApDiv) o1).getParent().getNodeName().equals(((ApDiv) o).getParent().getNodeName())) {
                selection.remove(o1);
                return true;
            }
        }
        return false;
    }


}
