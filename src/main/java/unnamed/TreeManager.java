/*
 * Keeps a tree of Node objects with an id index and reports each change to two listener groups,
 * local and remote. applyChange and reparentNode change the tree and the index while holding the
 * manager's monitor, then call listeners outside it through dispatch. A deleted subtree stays in
 * the index until after its notification. Remote listeners that throw are unregistered, and the
 * start of each remote send is timestamped. loadNodes builds the tree from a flat id map.
 * Subclasses supply ids through nextId and can react to changes in onNodeChanged.
 */
package unnamed;

import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.ac.model.nodes.TopologyRoot;
import com.alvavia.ac.model.nodes.UnplacedDevicesFolder;
import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class TreeManager {
    /**
     * After loadNodes this is the node whose parentId is -1; getAllNodes and both find methods
     * start from it.
     */
    protected Node rootNode;
    /**
     * Index of every node by id. applyChange looks parents up here, so a node can only be added
     * after its parent is indexed.
     */
    protected Map<Integer, Node> nodesById = Collections.synchronizedMap(new HashMap());
    protected List<TreeListener> localListeners = new ArrayList();
    /**
     * Insertion-ordered set: a listener registered twice is held once, and remote notifications go
     * out in registration order.
     */
    protected Set<TreeListener> remoteListeners = new LinkedHashSet();
    /**
     * Milliseconds at which each remote listener was last sent a notification.
     */
    protected Map<TreeListener, Long> remoteListenerTimes = Collections.synchronizedMap(new HashMap());

    public TreeManager() {
    }

    public synchronized void collectBranch(Node top, List<Node> result) {
        top.collectBranchNode(top, result);
    }

    /**
     * If filterTopLevel drops nothing, no input node lies under another, and the answer is false.
     * Otherwise the branches collected under the top-level nodes are counted and compared with the
     * input size.
     */
    public <T extends Node> boolean hasNestedNodes(List<T> nodes) {
        Collection<T> topLevel = this.filterTopLevel(nodes);
        if (topLevel.size() != nodes.size()) {
            List<Node> branches = new ArrayList();
            Iterator iterator = topLevel.iterator();

            while(iterator.hasNext()) {
                T n = (T) iterator.next();
                this.collectBranch(n, branches);
            }

            return branches.size() != nodes.size();
        } else {
            return false;
        }
    }

    /**
     * Keeps each node that has no ancestor in the input, walking parent links up to the root. For
     * example, {A, B, C} with B under A gives {A, C}. The result is a HashSet, so the input order
     * is lost and duplicates collapse.
     */
    public synchronized <T extends Node> Collection<T> filterTopLevel(Collection<T> nodes) {
        Set<T> topLevel = new HashSet();
        Iterator iterator = nodes.iterator();

        while(true) {
            T n;
            Node p;
            boolean found;
            do {
                if (!iterator.hasNext()) {
                    return topLevel;
                }

                n = (T) iterator.next();
                p = n.parent;

                for(found = false; p != null; p = p.parent) {
                    if (nodes.contains(p)) {
                        found = true;
                        break;
                    }
                }
            } while(found);

            topLevel.add(n);
        }
    }

    /**
     * Returns a pre-order list of the whole tree, each parent before its children; rootNode must
     * be set.
     */
    public List<Node> getAllNodes() {
        synchronized(this) {
            List<Node> result = new ArrayList();
            this.collectSubtree(this.rootNode, result);
            return result;
        }
    }

    /**
     * Supplies fresh ids: applyChange calls it for created nodes whose id is still 0, and
     * loadNodes calls it for a new unplaced-devices folder.
     */
    public abstract int nextId();

    /**
     * Inserts under the node named by child.parentId at index and notifies local listeners only.
     */
    public void addChild(Node child, int index) {
        this.applyChange(child, true, false, index, true, false);
    }

    /**
     * changePlacement is passed as the notifyLocally flag, and remote listeners are never told.
     */
    public void moveTo(Node node, Node futureParent, boolean changePlacement) {
        this.reparentNode(node, futureParent.id, changePlacement, false);
    }

    /**
     * Merges node into the indexed instance with the same id; only local listeners hear of it.
     */
    public void updateNode(Node node) {
        this.applyChange(node, false, false, -1, true, false);
    }

    /**
     * Detaches the indexed node with node.id and its subtree; only local listeners hear of it.
     */
    public void removeNode(Node node) {
        this.applyChange(node, false, true, -1, true, false);
    }

    /**
     * Returns a copy, so callers can iterate while the tree changes.
     */
    public synchronized <T extends Node> List<T> getChildren(Node node) {
        return new ArrayList(node.getChildren());
    }

    /**
     * The recursion re-enters the monitor, which Java allows for the same thread; each tree level
     * adds one stack frame.
     */
    protected void collectSubtree(Node node, List<Node> result) {
        synchronized(this) {
            result.add(node);
            Iterator iterator = node.children.iterator();

            while(iterator.hasNext()) {
                Node c = (Node)iterator.next();
                this.collectSubtree(c, result);
            }

        }
    }

    /**
     * Order of calls: the before hook, local listeners, the after hook, then remote listeners. The
     * after hook therefore runs before any remote listener receives the event.
     */
    public void fireTreeEvent(final TreeEvent event) {
        event.beforeNotificationsSent(this);
        this.notifyLocal(new ListenerAction() {
            public void notify(TreeListener listener) {
                listener.onTreeEvent(event);
            }
        });
        event.afterNotificationsSent(this);
        this.notifyRemote(new ListenerAction() {
            public void notify(TreeListener listener) {
                listener.onTreeEvent(event);
            }
        });
    }

    public Node getRoot() {
        return this.rootNode;
    }

    public void setRoot(Node node) {
        this.rootNode = node;
    }

    /**
     * Unchecked cast to the caller's type; a type mismatch only shows up as a ClassCastException
     * where the result is used. Unknown ids give null.
     */
    public <T extends Node> T getNodeById(int id) {
        synchronized(this) {
            return (T) this.nodesById.get(id);
        }
    }

    /**
     * Depth-first search of p's children; it is true when node lies anywhere below p, and false
     * when node is p itself.
     */
    public boolean isDescendant(Node p, Node node) {
        synchronized(this) {
            Iterator iterator = p.children.iterator();

            Node c;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                c = (Node)iterator.next();
                if (c == node) {
                    return true;
                }
            } while(!this.isDescendant(c, node));

            return true;
        }
    }

    public boolean containsId(int id) {
        synchronized(this) {
            return this.nodesById.containsKey(id);
        }
    }

    public TreeListener addLocalListener(TreeListener l) {
        synchronized(this) {
            this.localListeners.add(l);
            return l;
        }
    }

    public TreeListener addRemoteListener(TreeListener l) {
        synchronized(this) {
            this.remoteListeners.add(l);
            return l;
        }
    }

    public TreeListener removeRemoteListener(TreeListener l) {
        synchronized(this) {
            this.remoteListeners.remove(l);
            return l;
        }
    }

    public void removeListener(TreeListener l) {
        this.localListeners.remove(l);
        this.remoteListeners.remove(l);
    }

    /**
     * Searches only the root's direct children and returns the first instance of clazz, or null.
     */
    public <T> T findChildOfType(Class clazz) {
        synchronized(this) {
            Iterator iterator = this.rootNode.getChildren().iterator();

            while(true) {
                if (iterator.hasNext()) {
                    Node n = (Node)iterator.next();
                    if (!clazz.isInstance(n)) {
                        continue;
                    }

                    return (T) n;
                }

                return null;
            }
        }
    }

    /**
     * Searches only the root's direct children. Nodes with a null name never match, and a null
     * name argument matches nothing.
     */
    public <T> T findChildByName(String name) {
        synchronized(this) {
            Iterator iterator = this.rootNode.getChildren().iterator();

            while(true) {
                if (iterator.hasNext()) {
                    Node n = (Node)iterator.next();
                    if (n.getNodeName() == null || !n.getNodeName().equals(name)) {
                        continue;
                    }

                    return (T) n;
                }

                return null;
            }
        }
    }

    /**
     * Passes true for both notify flags, so local and remote listeners are both told.
     */
    protected Node updateNodeQuietly(Node node) {
        return this.applyChange(node, false, false, -1, true, true);
    }

    /**
     * Both listener groups are notified, as for updateNodeQuietly.
     */
    protected Node addChildQuietly(Node node, int index) {
        return this.applyChange(node, true, false, index, true, true);
    }

    /**
     * Both listener groups are notified, as for updateNodeQuietly.
     */
    protected void removeNodeQuietly(Node node) {
        this.applyChange(node, false, true, -1, true, true);
    }

    /**
     * Called with the monitor held after every change. initializing is true for creations and
     * deinitializing for deletions; an override that waits on another thread needing this manager
     * would block it.
     */
    protected void onNodeChanged(Node node, boolean initializing, boolean deinitializing) {
    }

    /**
     * Applies one creation, deletion or update. Holding the monitor, it creates by assigning an
     * id, inserting and indexing the node; deletes by detaching the indexed node and
     * deinitializing its whole subtree; or updates by merging fields into the indexed node. It
     * then calls onNodeChanged, notifies listeners without the lock, and returns the indexed
     * instance.
     */
    public Node applyChange(Node node, final boolean isCreated, final boolean isDeleted, final int position, boolean notifyLocally, boolean notifyRemotely) {
        List subtree = null;
        final Node finalNode;
        synchronized(this) {
            Node parent = this.nodesById.get(node.parentId);
            // Checked for every kind of change, so deleting or updating a node also requires its
            // parentId to be indexed. A root with parentId -1 passes only if -1 is a key in the
            // index.
            if (parent == null) {
                throw new RuntimeException("INVALID parent-id " + node.parentId);
            }

            if (isCreated) {
                // Id 0 means unassigned and gets nextId(). A preset id is kept, and put then
                // replaces any node already indexed under it.
                if (node.id == 0) {
                    node.id = this.nextId();
                }

                parent.addAt(node, position);
                this.nodesById.put(node.id, node);
                finalNode = node;
                node.initializeExternalReferences(this);
            } else if (isDeleted) {
                finalNode = this.nodesById.get(node.id);
                if (finalNode == null) {
                    throw new RuntimeException("local node doesn't exist with id=" + node.id);
                }

                // Collected before detaching so the whole subtree, including its top, is
                // deinitialized now and removed from the index later.
                subtree = new ArrayList();
                this.collectSubtree(finalNode, subtree);
                Iterator iterator;
                if (finalNode.getParent() != null) {
                    finalNode.getParent().remove(finalNode);
                }

                iterator = subtree.iterator();

                while(iterator.hasNext()) {
                    Node n = (Node)iterator.next();
                    n.deinitializeExternalReferences(this);
                }
            } else {
                finalNode = this.nodesById.get(node.id);
                if (finalNode == null) {
                    throw new RuntimeException("local node doesn't exist with id=" + node.id);
                }

                // When a different instance carries the update, its fields are copied onto the
                // indexed node and the old parentId is restored, so an update never moves a node;
                // moves go through reparentNode.
                if (finalNode != node) {
                    int oldParentId = finalNode.parentId;
                    finalNode.copyFromNode(node);
                    finalNode.parentId = oldParentId;
                }

                finalNode.initializeExternalReferences(this);
            }

            this.onNodeChanged(finalNode, isCreated, isDeleted);
        }

        // Listeners run without the lock; position is the requested index for creations and -1 for
        // the other cases.
        this.dispatch(new ListenerAction() {
            public void notify(TreeListener listener) {
                if (isCreated) {
                    listener.onNodeAdded(finalNode, position);
                } else if (isDeleted) {
                    listener.onNodeRemoved(finalNode.id);
                } else {
                    listener.onNodeUpdated(finalNode);
                }

            }
        }, notifyLocally, notifyRemotely);
        // Deleted ids leave the index only after dispatch returns, so listeners handling
        // onNodeRemoved can still look them up. dispatch catches listener failures, so this step
        // is always reached.
        synchronized(this) {
            Iterator iterator;
            Node n;
            if (isDeleted) {
                iterator = subtree.iterator();

                while(iterator.hasNext()) {
                    n = (Node)iterator.next();
                    this.nodesById.remove(n.id);
                }
            }

            return finalNode;
        }
    }

    /**
     * Both the node's id and parentId must be indexed. The listener call carries the previous
     * parentId; for example, moving node 7 from parent 3 to 5 sends onNodeReparented(node 7, 3).
     */
    protected Node reparentNode(Node node, int parentId, boolean notifyLocally, boolean notifyRemotely) {
        final Node thisParent;
        final Node finalNode;
        final int oldParentId;
        synchronized(this) {
            thisParent = this.nodesById.get(parentId);
            finalNode = this.nodesById.get(node.id);
            if (finalNode == null) {
                throw new RuntimeException("local node doesn't exist with id=" + node.id);
            }

            if (thisParent == null) {
                throw new RuntimeException("local parent node doesn't exist with id=" + parentId);
            }

            oldParentId = finalNode.parentId;
            // When the parent is unchanged, the node is not detached or re-added; only its fields
            // and references are refreshed.
            if (thisParent != finalNode.parent) {
                finalNode.parent.remove(finalNode);
                Node c;
                Iterator iterator;
                // moving a node under its own descendant: its children go up to the old parent first
                if (this.isDescendant(finalNode, thisParent)) {
                    iterator = finalNode.getCopiedListOfChildren().iterator();

                    while(iterator.hasNext()) {
                        c = (Node)iterator.next();
                        finalNode.parent.add(c);
                        this.onNodeChanged(c, false, false);
                    }

                    // Emptying the child list means that attaching the node under one of its
                    // former descendants creates no cycle.
                    finalNode.children = Node.EMPTY_LIST;
                }

                thisParent.add(finalNode);
            }

            // copyFromNode may overwrite parentId here; the next line sets it to the new parent.
            if (finalNode != node) {
                finalNode.copyFromNode(node);
            }

            finalNode.parentId = thisParent.id;
            finalNode.initializeExternalReferences(this);
            this.onNodeChanged(finalNode, false, false);
        }

        this.dispatch(new ListenerAction() {
            public void notify(TreeListener listener) {
                listener.onNodeReparented(finalNode, oldParentId);
            }
        }, notifyLocally, notifyRemotely);
        return finalNode;
    }

    public void notifyLocal(ListenerAction action) {
        this.dispatch(action, true, false);
    }

    public void notifyRemote(ListenerAction action) {
        this.dispatch(action, false, true);
    }

    public void notifyAllListeners(ListenerAction action) {
        this.dispatch(action, true, true);
    }

    public List<TreeListener> getRemoteListeners() {
        synchronized(this) {
            return new ArrayList(this.remoteListeners);
        }
    }

    /**
     * Null for a listener that was never notified remotely or was dropped after failing.
     */
    public Long getRemoteListenerTime(TreeListener listener) {
        return this.remoteListenerTimes.get(listener);
    }

    /**
     * Iterates over copies of the listener lists taken under the lock, so listeners can register
     * or unregister others and the calls run without holding the monitor. A local listener that
     * throws is only logged. A remote one that throws is logged and unregistered, and the
     * remaining listeners are still notified.
     */
    public void dispatch(ListenerAction action, boolean local, boolean remote) {
        Iterator iterator;
        TreeListener listener;
        if (local) {
            List iterationListeners;
            synchronized(this) {
                iterationListeners = new ArrayList(this.localListeners);
            }

            iterator = iterationListeners.iterator();

            while(iterator.hasNext()) {
                listener = (TreeListener)iterator.next();

                try {
                    action.notify(listener);
                } catch (Throwable e) {
                    this.logError("exception while notifying local tree-event listener", e);
                }
            }
        }

        if (remote) {
            List iterationListeners;
            synchronized(this) {
                iterationListeners = new ArrayList(this.remoteListeners);
            }

            iterator = iterationListeners.iterator();

            while(iterator.hasNext()) {
                listener = (TreeListener)iterator.next();

                try {
                    long dt = System.currentTimeMillis();
                    // Stamped before the call, so the value marks when sending began even if the
                    // call blocks or throws.
                    this.remoteListenerTimes.put(listener, dt);
                    action.notify(listener);
                } catch (Throwable e) {
                    this.logError("exception while notifying remote tree-event listener", e);
                    synchronized(this) {
                        // Searches by identity; if another thread already removed the listener,
                        // nothing changes.
                        Iterator remoteIterator = this.remoteListeners.iterator();

                        while(remoteIterator.hasNext()) {
                            TreeListener ul = (TreeListener)remoteIterator.next();
                            if (ul == listener) {
                                this.logDebug("\n\n--- REMOVING remote failing remote listener " + ul + "\n\n");
                                this.remoteListeners.remove(ul);
                                this.remoteListenerTimes.remove(listener);
                                break;
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Rebuilds the tree from a flat id map. Each node is attached to its indexed parent and
     * initialized, and a node with parentId -1 becomes the root. HardwareItems whose parent id is
     * unknown are collected and attached afterwards under the unplaced-devices folder, which is
     * created as the root's last child if it is missing. Other nodes with an unknown parent stay
     * detached but are still initialized.
     */
    public void loadNodes(Map<Integer, Node> nodesMap) {
        TopologyRoot uRoot = null;
        UnplacedDevicesFolder uUnplacedNodes = null;
        List<HardwareItem> uDelayedDevices = new ArrayList();
        // Skipped when the caller passes nodesById itself, because clearing it first would empty
        // the map being loaded.
        if (this.nodesById != nodesMap) {
            this.nodesById.clear();
            this.nodesById.putAll(nodesMap);
        }

        Iterator entryIterator = nodesMap.entrySet().iterator();

        while(entryIterator.hasNext()) {
            Map.Entry<Integer, Node> entry = (Map.Entry)entryIterator.next();
            Node uNode = entry.getValue();
            if (uRoot == null && uNode instanceof TopologyRoot) {
                uRoot = (TopologyRoot)uNode;
            }

            // Only a folder that is a direct child of an already-seen TopologyRoot counts. If the
            // map yields the folder before the root, it is missed and a second folder may be
            // created.
            if (uUnplacedNodes == null && uNode instanceof UnplacedDevicesFolder && uRoot != null && uNode.parentId == uRoot.id) {
                uUnplacedNodes = (UnplacedDevicesFolder)uNode;
            }

            // If several nodes have parentId -1, the last one iterated becomes the root.
            if (uNode.parentId == -1) {
                this.rootNode = uNode;
            } else {
                Node parent = this.nodesById.get(uNode.parentId);
                if (parent != null) {
                    // Uses add without a position, so siblings end up in the order the map yields
                    // them.
                    parent.add(uNode);
                } else if (uNode instanceof HardwareItem) {
                    // orphaned devices are attached after all nodes are loaded
                    uDelayedDevices.add((HardwareItem)uNode);
                    continue;
                }
            }

            uNode.initializeExternalReferences(this);
        }

        // Without a TopologyRoot, the collected devices stay detached and uninitialized.
        if (uDelayedDevices.size() > 0 && uRoot != null) {
            if (uUnplacedNodes == null) {
                uUnplacedNodes = new UnplacedDevicesFolder();
                // The new folder gets a fresh id and goes in through addChildQuietly, which also
                // tells both listener groups.
                uUnplacedNodes.setId(this.nextId());
                uUnplacedNodes.setParentId(uRoot.id);
                uUnplacedNodes.resetAllPositions();
                this.addChildQuietly(uUnplacedNodes, uRoot.getChildren().size());
            }

            Iterator deviceIterator = uDelayedDevices.iterator();

            while(deviceIterator.hasNext()) {
                HardwareItem uDevice = (HardwareItem)deviceIterator.next();
                this.logInfo("Warning: found a device node with no parent. Attaching to root Unplaced Devices. " + uDevice.toString());
                // The device is attached with setParent, and the change is then broadcast to both
                // listener groups as an update.
                uDevice.setParent(uUnplacedNodes);
                this.updateNodeQuietly(uDevice);
                uDevice.initializeExternalReferences(this);
            }
        }

    }

    /**
     * All four helpers write to LIBRARY_LOG at the matching level; subclasses can override them.
     */
    protected void logDebug(String message) {
        Loggers.LIBRARY_LOG.debug(message);
    }

    protected void logInfo(String message) {
        Loggers.LIBRARY_LOG.info(message);
    }

    protected void logWarn(String message) {
        Loggers.LIBRARY_LOG.warn(message);
    }

    protected void logError(String message, Throwable e) {
        Loggers.LIBRARY_LOG.error(message, e);
    }
}
