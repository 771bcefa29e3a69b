/*
 * One point of an IntervalTree: its two keys, its value, its owning tree, and four children split
 * by whether each key falls below, or at or above, this node's key.
 */
package unnamed;

class IntervalTreeNode {
    Comparable keyX;
    Comparable keyY;
    IntervalTreeNode xLowYHighChild;
    IntervalTreeNode xHighYHighChild;
    IntervalTreeNode xHighYLowChild;
    IntervalTreeNode xLowYLowChild;
    Object value;
    final IntervalTree owner;

    IntervalTreeNode(IntervalTree owner, Comparable keyX, Comparable keyY, Object value) {
        this.owner = owner;
        this.keyX = keyX;
        this.keyY = keyY;
        this.value = value;
    }
}
