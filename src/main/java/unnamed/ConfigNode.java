package unnamed;

import java.util.Map;
import java.util.TreeMap;

/**
 * Node in config tree
 */
public class ConfigNode {
    static final String ROOT_NAME = "root";

    /**
     * Children are kept sorted. Decimal names compare as numbers, so "2" comes before "10", while
     * string order would put "10" first. If either name is not decimal, plain string order
     * applies.
     */
    protected final Map<String, ConfigNode> children = new TreeMap<>((s1, s2) -> {
        // Compare digits as numbers
        if (BoardConfigUtils.isDecimalString(s1) && BoardConfigUtils.isDecimalString(s2)) {
            return BoardConfigUtils.compareInts(Integer.valueOf(s1), Integer.valueOf(s2));
        }
        return s1.compareTo(s2);
    });
    protected final ConfigNode parent;
    protected String name;
    protected String value;

    ConfigNode(final String name, final ConfigNode parent) {
        this.name = name;
        this.parent = parent;
    }

    /**
     * @return true if this is a root node
     */
    public boolean isRoot() {
        // Any node named "root" counts as root, whatever its parent is.
        return getName().equals(ROOT_NAME);
    }

    /**
     * @return true if this node has sub-nodes
     */
    public boolean hasChildren() {
        return children.size() > 0;
    }

    /**
     * @param name name of the child
     * @return child with the given name
     */
    public ConfigNode getChild(final String name) {
        return children.get(name);
    }

    /**
     * @param name name of the child
     * @return true, if the child of the given name exists in this node
     */
    public boolean hasChild(final String name) {
        return children.containsKey(name);
    }

    /**
     * @return parent of this
     */
    public ConfigNode getParent() {
        return parent;
    }

    /**
     * @return name of this config item
     */
    public String getName() {
        return name;
    }

    /**
     * @return value of this config item
     */
    public String getValue() {
        return value;
    }

    /**
     * @param value value to set
     */
    public void setValue(final String value) {
        // Stores the argument as given, including null.
        this.value = value;
    }

    /**
     * @param value int value to set
     */
    public void setIntValue(int value) {
        this.value = "" + value;
    }

    /**
     * @param value string value to set
     */
    public void setStringValue(String value) {
        // A null argument is stored as the text "null", unlike setValue, which stores null.
        this.value = "" + value;
    }

    /**
     * Adds a new subnode to this node, replacing any subnode with the same name.
     *
     * @param name name of the subnode
     * @return newly created ConfigNode
     */
    public ConfigNode addChild(final String name) {
        ConfigNode child = new ConfigNode(name, this);
        // A child with the same name is replaced, and its whole subtree is dropped.
        children.put(name, child);
        return child;
    }

    /**
     * Removes a subnode from this node.
     *
     * @param name name of the node to remove
     * @return true on success
     */
    public boolean removeChild(final String name) {
        if (children.containsKey(name)) {
            children.remove(name);
            return true;
        }
        return false;
    }

    /**
     * Returns the int value of the name (stored as string).
     * This can be useful to get the index in a list of subconfigs like interfaces.
     *
     * @return name as int if it is an int, otherwise -1
     */
    public int getNameAsInt() {
        if (BoardConfigUtils.isDecimalString(getName())) {
            return Integer.valueOf(getName());
        }
        return -1;
    }

    /**
     * @return maximum child index
     */
    public int getMaxChildIndex() {
        // Starts at 0, so a node with no decimal-named children returns 0, the same as one whose
        // highest index is 0.
        int max = 0;
        for (String childIndexString : children.keySet()) {
            if (BoardConfigUtils.isDecimalString(childIndexString)) {
                int childIndex = Integer.valueOf(childIndexString);
                if (childIndex > max) {
                    max = childIndex;
                }
            }
        }
        return max;
    }
}
