/*
 * Despite its name, stores two-dimensional points, each with a value, in an unbalanced four-way
 * tree. insert compares a point with each node's two keys and descends into the child matching
 * whether each key is below the node's key, or equal to or above it. query walks only the children
 * whose region can overlap the query box and adds values of contained nodes to a caller's list. A
 * seen set keeps each value from being added twice. main is a timing run over random points and
 * boxes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IntervalTree<Key extends Comparable, Value> {
    private IntervalTreeNode root;

    public void clear() {
        root = null;
    }

    public boolean hasRoot() {
        return root != null;
    }

    public void insert(Key x, Key y, Value value) {
        root = insertNode(root, x, y, value);
    }

    /**
     * Keys equal to a node's key go to the high side. Example: with a node at (50, 50), the point
     * (50, 10) has x not below and y below, so it goes to xHighYLowChild. The four cases cover
     * every outcome, so exactly one branch runs.
     */
    private IntervalTreeNode insertNode(IntervalTreeNode node, Key x, Key y, Object value) {
        if (node == null)
            return new IntervalTreeNode(this, x, y, value);

        // Case 1
        if (isLess(x, (Key) node.keyX) && isLess(y, (Key) node.keyY)) {
            node.xLowYLowChild = insertNode(node.xLowYLowChild, x, y, value);
        }

        // Case 2
        else if (isLess(x, (Key) node.keyX) && !isLess(y, (Key) node.keyY)) {
            node.xLowYHighChild = insertNode(node.xLowYHighChild, x, y, value);
        }

        // Case 3
        else if (!isLess(x, (Key) node.keyX) && isLess(y, (Key) node.keyY)) {
            node.xHighYLowChild = insertNode(node.xHighYLowChild, x, y, value);
        }

        // Case 4
        else if (!isLess(x, (Key) node.keyX) && !isLess(y, (Key) node.keyY)) {
            node.xHighYHighChild = insertNode(node.xHighYHighChild, x, y, value);
        }

        return node;
    }

    public void query(Box<Key> box, List<Value> collector, Set<Value> seenSet) {
        collectMatches(root, box, collector, seenSet);
    }

    /**
     * A low child is visited only when the box's lower bound is strictly below the node key; a
     * high child is visited when the box's upper bound is not below it. Null values are skipped,
     * and any value already in the set is not added again, including values from earlier queries
     * that passed the same set.
     */
    private void collectMatches(IntervalTreeNode node, Box box, List list, Set set) {
        if (node == null)
            return;

        Comparable xLowQ = box.xRange.lower;
        Comparable yLowQ = box.yRange.lower;
        Comparable xHighQ = box.xRange.upper;
        Comparable yHighQ = box.yRange.upper;

        if (box.contains(node.keyX, node.keyY) && (node.value != null) && !set.contains(node.value)) {
            list.add(node.value);
            set.add(node.value);
        }

        // recurse left-left
        if (isLess((Key) xLowQ, (Key) node.keyX) && isLess((Key) yLowQ, (Key) node.keyY))
            collectMatches(node.xLowYLowChild, box, list, set);

        // recurse left-right
        if (isLess((Key) xLowQ, (Key) node.keyX) && !isLess((Key) yHighQ, (Key) node.keyY))
            collectMatches(node.xLowYHighChild, box, list, set);

        // recurse right-left
        if (!isLess((Key) xHighQ, (Key) node.keyX) && isLess((Key) yLowQ, (Key) node.keyY))
            collectMatches(node.xHighYLowChild, box, list, set);

        // recurse right-right
        if (!isLess((Key) xHighQ, (Key) node.keyX) && !isLess((Key) yHighQ, (Key) node.keyY))
            collectMatches(node.xHighYHighChild, box, list, set);
    }

    private boolean isLess(Key k1, Key k2) {
        return k1.compareTo(k2) < 0;
    }

    private boolean isEqual(Key k1, Key k2) {
        return k1.compareTo(k2) == 0;
    }

    /**
     * Expects two integer arguments: args[0] is the number of queries and args[1] the number of
     * points. Coordinates are random in [0, 100000), and each query box starts in the lower half
     * with sides up to half that range. Results are discarded; only the elapsed times are logged.
     */
    public static void main(String[] args) {
        int testCount = Integer.parseInt(args[0]);
        int size = Integer.parseInt(args[1]);
        IntervalTree<Integer, String> tree = new IntervalTree<>();

        long start = System.currentTimeMillis();
        Integer intervalSize = 100000;

        for (int i = 0; i < size; i++) {
            tree.insert((int) (intervalSize * Math.random()),
                    (int) (intervalSize * Math.random()),
                    "P" + i);
        }

        System.out.println("Done preprocessing " + size + " points");
        log("inserted " + size + " points in " + (System.currentTimeMillis() - start));

        start = System.currentTimeMillis();
        for (int i = 0; i < testCount; i++) {
            Integer xStart = (int) (intervalSize / 2 * Math.random());
            Integer yStart = (int) (intervalSize / 2 * Math.random());
            Integer xEnd = xStart + (int) (intervalSize / 2 * Math.random());
            Integer yEnd = yStart + (int) (intervalSize / 2 * Math.random());

            Interval xRange = new Interval(xStart, xEnd);
            Interval yRange = new Interval(yStart, yEnd);

            List<String> results = new ArrayList<>();
            Set<String> seenSet = new HashSet<>();

            tree.query(new Box(xRange, yRange), results, seenSet);
        }

        log("queried " + testCount + " queries in " + (System.currentTimeMillis() - start));
    }

    public static void log(String message) {
        Loggers.LIBRARY_LOG.debug(message);
    }
}
