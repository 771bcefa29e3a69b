/*
 * Defines the base tree node: each node holds an integer id, its parent's id, a parent reference
 * and a list of children, and most behavior hooks (visibility, permissions, naming, properties)
 * return fixed defaults for subclasses to override. add and addAt link a child by setting its
 * parent reference and parentId, while the find, collect, count and dump helpers walk the children
 * lists recursively. Binary persistence writes and reads id, parentId and orderNo under fixed
 * field tags, and copying and cloning also go through BinaryCodec. A node whose id is 0 counts as
 * not yet saved.
 */
package com.alvavia.lib.tree;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import unnamed.BinaryCodec;
import unnamed.BinarySerializable;
import unnamed.Descriptor;
import unnamed.Loggers;
import unnamed.ModelVisitor;
import unnamed.PropertyHolder;
import unnamed.TreeManager;

/* 
 * Base node of the tree.
 *
 * Node can have child nodes and be used in tree
 */
public class Node implements PropertyHolder, BinarySerializable
{
    /**
     * Shared placeholder that a new node's children field points to until its first addAt, and
     * that clearChildrenList points back to; addAt recognizes it by identity (==), so it must stay
     * this exact instance.
     */
    public static final List<Node> EMPTY_LIST = new ArrayList<Node>();

    /**
     * Tags that mark each base field in the binary form; loadFromBinary reads with the same tags
     * saveAsBinary writes.
     */
    private static final int FIELD_id = 1;
    private static final int FIELD_parentId = 2;
    private static final int FIELD_orderNo = 3;

    /**
     * Permission kinds passed to hasPermission, which in this base class grants every kind.
     */
    public static final int PERM_TYPE_ADD = 1;
    public static final int PERM_TYPE_EDIT = 2;
    public static final int PERM_TYPE_REMOVE = 3;
    public static final int PERM_TYPE_VIEW = 4;

    ///////////////////////////////////////////////    

    @Expose
    public int id;

    /**
     * Set from parent.id by setParent and addAt; it is 0 with no parent, or when the parent still
     * had id 0 at the time of linking, and it is not updated if the parent's id changes later.
     */
    @Expose
    public int parentId;

    /**
     * The parent and children links are excluded from Jackson JSON, so only the ids carry the tree
     * shape there.
     */
    @JsonIgnore
    public Node parent;

    @JsonIgnore
    public List<Node> children = EMPTY_LIST;
    
    /**
     * Still written and read in the binary form under FIELD_orderNo, though excluded from Jackson
     * JSON.
     */
    @Deprecated
    @Expose
    @JsonIgnore
    public int orderNo;
    
    ///////////////////////////////////////////////    

    public boolean isVisible() {
        return true;
    }

    public boolean isDevice() {
        return false;
    }

    public void initializeExternalReferences(TreeManager manager) {
        // default implementation does nothing
    }

    public void initDefaults() {
        // default implementation does nothing
    }

    public void deinitializeExternalReferences(TreeManager manager) {
        // default implementation does nothing
    }

    /**
     * Returns a new mutable one-element list holding only this node.
     */
    public List<Node> getAsList() {
        List<Node> refreshNodeList = new ArrayList<Node>();
        refreshNodeList.add(this);
        return refreshNodeList;
    }

    public boolean isSaved() {
        // An id of 0 means the node has not been stored yet.
        return id != 0;
    }

    public void copyFromNode(Node sourceNode) {
        // Overwrites this node's state with sourceNode's through BinaryCodec rather than by field
        // assignment.
        BinaryCodec.copyInto(sourceNode, this);
    }

    @Override
    public void saveAsBinary(BinaryCodec h) {
        h.writeInt(id, FIELD_id);
        h.writeInt(parentId, FIELD_parentId);
        h.writeInt(orderNo, FIELD_orderNo);
    }

    public boolean isGroupRoot() {
        return false;
    }

    @Override
    public void loadFromBinary(BinaryCodec h) {
        id = h.readInt(FIELD_id);
        parentId = h.readInt(FIELD_parentId);
        orderNo = h.readInt(FIELD_orderNo);
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    ///////////////////////////////////////////////
    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    /**
     * Keeps parentId in step: null gives 0, otherwise the parent's id at this moment.
     */
    public void setParent(Node parent) {
        this.parent = parent;
        parentId = (parent != null) ? parent.id : 0;
    }

    public boolean canAddChild(Node child) {
        return false;
    }

    public boolean isEditable() {
        return false;
    }

    public boolean canBeRemoved(TreeManager treeManager) {
        return false;
    }

    public boolean hasPermission(int permType, TreeManager treeManager) {
        return true;
    }

    public String canRemoveNow(TreeManager treeManager) {
        return null;
    }

    ///////////////////////////////////////////////

    @SuppressWarnings("unchecked")
    public <T extends Node> T findNodeByClass(Class claz) {
        if (claz.isInstance(this)) {
            return (T) this;
        }
        for (Node node : children) {
            if (claz.isInstance(node)) {
                return (T) node;
            }
        }
        for (Node node : children) {
            Node foundMember = node.findNodeByClass(claz);
            if (foundMember != null)
                return (T) foundMember;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T extends Node> T findParentByClass(Class claz) {
        Node p = this;
        while (p != null) {
            if (claz.isInstance(p)) {
                return (T) p;
            }
            p = p.parent;
        }
        return null;
    }

    public <T> List<T> collectNodesByClass(Class claz) {
        List<T> foundNodes = new ArrayList<T>();
        // Pre-order walk that includes this node, so a match on the root is the first element.
        doCollectNodesByClass(claz, foundNodes);
        return foundNodes;
    }

    /**
     * Adds item and then its subtree in pre-order; the node this is called on is not used.
     */
    public void collectBranchNode(Node item, List<Node> nodeList) {
        nodeList.add(item);
        for (Node child : item.children) {
            collectBranchNode(child, nodeList);
        }
    }

    public List<Node> collectNodesByClassToNodeList(Class claz) {
        List<Node> foundNodes = new ArrayList<Node>();
        doCollectNodesByClass(claz, foundNodes);
        return foundNodes;
    }

    public int countChildren() {
        return children.size();
    }

    @SuppressWarnings("unchecked")
    public void doCollectNodesByClass(Class claz, List foundNodes) {
        if (claz.isInstance(this)) {
            foundNodes.add(this);
        }
        for (Node child : children) {
            child.doCollectNodesByClass(claz, foundNodes);
        }
    }

    /**
     * Always returns BinaryCodec.deepCopy of this node, whatever deep is.
     */
    public Node Clone(boolean deep) {
        return BinaryCodec.deepCopy(this);
    }

    @Override
    public Comparator createComparator(String column) {
        return null;
    }

    public String getNodeName() {
        return "";
    }

    public String getGenericNodeName() {
        return "unknown";
    }

    public void setNodeName(String nodeName) {
        // default noop
    }

    public boolean hasChildren() {
        return children.size() != 0;
    }

    /**
     * Unlike findParentByClass, this needs the exact class, so a subclass instance does not match,
     * and the walk starts at this node itself.
     */
    public boolean hasParentOfClass(Class calledClass) {
        Node p = this;
        while (p != null) {
            if (p.getClass().equals(calledClass)) {
                return true;
            }
            p = p.parent;
        }
        return false;
    }

    ///////////////////////////////////////////////////////////

    @Override
    public String toString() {
        String class_name = getClass().getSimpleName();
        // Example: a plain Node with id 5 and the default empty name gives "[Node: , id: 5]".
        return "[" + class_name + ": " + getNodeName() + ", id: " + id + "]";
    }

    //////////////////////////////////////////////////////
    @SuppressWarnings("unchecked")
    public <T extends Node> T add(T item) {
        // -1 tells addAt to append.
        return (T) addAt(item, -1);
    }

    /**
     * pos must be -1 or within 0..size, or ArrayList.add throws IndexOutOfBoundsException; the
     * item is not taken out of any earlier parent's list.
     */
    public Node addAt(Node item, int pos) {
        // the shared empty list is replaced by a real one on first insert
        if (children == EMPTY_LIST) {
            children = new ArrayList();
        }
        item.parent = this;
        if (pos == -1) {
            children.add(item);
        }
        else {
            children.add(pos, item);
        }

        // The child's parentId takes this node's current id, so children added to an unsaved
        // parent get 0.
        item.setParentId(this.id);

        return item;
    }

    public void clearChildrenList() {
        // Drops all children at once; their parent and parentId fields are left as they are.
        this.children = EMPTY_LIST;
    }

    public Node remove(Node item) {
        // Removing a node that is not a child, including from the shared empty list, changes
        // nothing and still returns item; its parent fields are not cleared either way.
        int index = children.indexOf(item);
        if (index == -1) {
            return item; //item not found
        }
        children.remove(index);
        return item;
    }

    @SuppressWarnings("unchecked")
    public <T extends Node> List<T> getChildren() {
        // Returns the live children list, not a copy; the visible-children variant returns the
        // same list here.
        return (List<T>) children;
    }
    
    @SuppressWarnings("unchecked")
    public <T extends Node> List<T> getVisibleChildren() {
        return (List<T>) children;
    }

    public void addVisibleChild(Node child) {
    }

    public void clearVisibleChildren() {
    }

    /**
     * A snapshot that callers can change, or iterate while the tree changes, without affecting
     * children.
     */
    public <T extends Node> List<T> getCopiedListOfChildren() {
        List<T> list = new ArrayList<T>();
        list.addAll((List<T>) children);
        return list;
    }

    public Node getParent() {
        return parent;
    }

    public String dump() {
        StringBuilder sb = new StringBuilder();
        dump(sb, "");
        return sb.toString();
    }

    /**
     * Each node goes on its own line, four more spaces deep per level, so the result starts with a
     * newline.
     */
    public void dump(StringBuilder sb, String indent) {
        sb.append("\n" + indent + toString());
        indent += "    ";
        for (Node child : children) {
            child.dump(sb, indent);
        }
    }

    @Override
    public Object getProperty(String property) {
        // Only "nodeName" is answered; any other name gives null, and property must not be null
        // because equals is called on it.
        if (property.equals("nodeName")) {
            return getNodeName();
        }
        return null;
    }

    @Override
    public String getPropertyAsText(String property) {
        Object propertyVal = getProperty(property);
        // A missing value becomes "" rather than null.
        return propertyVal != null ? propertyVal.toString() : "";
    }

    @Override
    public String getPropertyIcon(String property) {
        return null;
    }

    @Override
    public void setProperty(String property, Object value) {
        // nothing by default
    }

    @Override
    public boolean hasProperty(String property) {
        // Reports every property name as present, though getProperty answers only "nodeName".
        return true;
    }

    @Override
    public Descriptor getDescriptor(String property) {
        // only 1 type of property is supported now and it's name is always "nodeName"
        return null;
    }

    public static int nullSafeCompareStringsNoCase(String s1, String s2) {
        // Null sorts before any string and two nulls are equal: (null, "a") gives -1, ("a", null)
        // gives 1, ("A", "a") gives 0.
        if (s1 == null) {
            return s2 == null ? 0 : -1;
        }
        return s2 == null ? 1 : s1.compareToIgnoreCase(s2);
    }

    public void dbg(String msg) {
        Loggers.LIBRARY_LOG.debug(msg);
    }

    public void error(String msg, Throwable t) {
        Loggers.LIBRARY_LOG.error(msg);
    }

        
    /**
     * Double dispatch: the visitor receives this node typed as Node.
     */
    public <C> void accept(ModelVisitor<C> visitor, C context) {
        visitor.visit(this, context);
    }
    
    public void processAfterLoad() {
    }
    
    public void processBeforeSave() {
    }
}
