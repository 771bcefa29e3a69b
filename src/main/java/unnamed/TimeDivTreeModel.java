/*
 * Abstract tree model that splits a recent time range into TimeDivNode buckets for a TreeList. The
 * mode picks the range: today's hours, or the last 7, 30 or 90 days. In top-level view the buckets
 * are the rows and each expands into its children. Otherwise a single bucket covering the whole
 * range is the parent and its children are the rows. populate(true) rebuilds the buckets and must
 * run before rows are read in that single-bucket view, while populate(false) keeps the buckets but
 * drops their children and restores expansion and focus.
 */
package unnamed;

import com.alvavia.lib.glwidgets.treelist.TimeDivNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class TimeDivTreeModel implements TreeDataModel {

    /**
     * 3600 seconds, giving one bucket per hour in today mode.
     */
    public static final int HOUR_SECONDS = 4 * 15 * 60;
    /**
     * 86400 seconds, one day.
     */
    public static final int DAY_SECONDS = 4 * 60 * 60 * 6;
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy.MM.dd");
    public static final int MODE_TODAY = 1;
    public static final int MODE_WEEK = 2;
    public static final int MODE_MONTH = 3;
    public static final int MODE_THREE_MONTHS = 4;
    /**
     * Parallel to RANGE_KEYS: index i labels mode i + 1.
     */
    public static final String[] RANGE_LABELS = {"Today", "Week", "Month", "3 Months"};
    public static final Object[] RANGE_KEYS = {MODE_TODAY, MODE_WEEK, MODE_MONTH, MODE_THREE_MONTHS};
    protected List<TimeDivNode> nodes = new ArrayList<>();
    /**
     * Maps a child item to the bucket that holds it. getNode, indexOfItem and getChildCount read
     * it, and populate(true) clears it.
     */
    protected Map<Object, TimeDivNode> nodeMap = new HashMap<>();
    protected TreeList host;
    protected int mode;
    protected int count;
    protected boolean topLevel = true;
    /**
     * The single range bucket when topLevel is false, set by populate(true), and null in top-level
     * view.
     */
    protected TimeDivNode parentNode;
    protected boolean loaded;

    public TimeDivTreeModel(TreeList host) {
        this.host = host;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean isVisible(Object obj) {
        return true;
    }

    public void populate(boolean reset) {
        if (reset) {
            nodes.clear();
            nodeMap.clear();

            switch (mode) {
                case MODE_TODAY:
                    int timestamp = TimeUtil.todayStartTimestamp();
                    if (topLevel) {
                        int seconds = TimeUtil.nowSeconds();
                        int i = 0;
                        // Example: 2.5 hours after today's start, buckets begin 0, 3600 and 7200
                        // seconds in, since 7200 ≤ 9000. They are labelled 00:00, 01:00 and 02:00,
                        // and prepending leaves 02:00 first.
                        while (timestamp <= seconds) {
                            TimeDivNode node = new TimeDivNode(timestamp, HOUR_SECONDS, formatHour(i) + ":00");
                            nodes.add(0, node);
                            timestamp += HOUR_SECONDS;
                            i++;
                        }
                    } else {
                        addRangeNode(1);
                    }
                    break;
                case MODE_WEEK:
                    if (topLevel) {
                        addDayNodes(7);
                    } else {
                        addRangeNode(7);
                    }
                    break;
                case MODE_MONTH:
                    if (topLevel) {
                        addDayNodes(30);
                    } else {
                        addRangeNode(30);
                    }
                    break;
                case MODE_THREE_MONTHS:
                    if (topLevel) {
                        addDayNodes(90);
                    } else {
                        addRangeNode(90);
                    }
                    break;
            }
            // In the single-bucket view the range node added above is the only entry, so it
            // becomes the parent whose children are the rows.
            if (!topLevel)
                parentNode = nodes.get(0);
            else
                parentNode = null;
            host.resetCells();
            loaded = true;
        } else {
            // Bucket nodes are kept, so expanded ones can be found again after resetCells and
            // reopened through setPendingExpand. Nulling divChildren discards each bucket's loaded
            // children.
            List<Object> set = new ArrayList<>();
            Object selection = host.getFocusedItem();
            for (TimeDivNode node : nodes) {
                if (host.isExpandedItem(node))
                    set.add(node);
                node.divChildren = null;
            }
            host.resetCells();
            if (topLevel)
                host.setPendingExpand(set);
            // The focused item is restored in both views.
            host.setSingleSelection(selection);
        }
    }

    /**
     * Covers today plus the days - 1 before it. For 7 days it starts six days before today's start
     * and spans 604800 seconds, ending at tomorrow's start.
     */
    private void addRangeNode(int days) {
        nodes.add(new TimeDivNode(TimeUtil.todayStartTimestamp() - DAY_SECONDS * (days - 1), DAY_SECONDS * days, "root"));
    }

    private void addDayNodes(int days) {
        // Counting back whole days from tomorrow's start, 7 yields buckets from six days ago
        // through today, one per day and labelled by date. Prepending puts today first.
        int timestamp = TimeUtil.todayStartTimestamp() + DAY_SECONDS;
        int s = timestamp - DAY_SECONDS * days;
        while (s < timestamp) {
            TimeDivNode node = new TimeDivNode(s, DAY_SECONDS, DATE_FORMAT.format(TimeUtil.timestampToDate(s)));
            nodes.add(0, node);
            s += DAY_SECONDS;
        }
    }

    private String formatHour(int i) {
        return i < 10 ? "0" + i : String.valueOf(i);
    }

    @Override
    public int getCount() {
        // In the single-bucket view this reads parentNode, which only populate(true) sets.
        return topLevel ? nodes.size() : parentNode.getChildCount();
    }

    @Override
    public Object getItem(int i) {
        return topLevel ? nodes.get(i) : parentNode.divChildren.get(i);
    }

    @Override
    public boolean canSelect(Object node) {
        // In top-level view only buckets are selectable. In the single-bucket view every row is.
        return !topLevel || node instanceof TimeDivNode;
    }

    @Override
    public boolean isExpanded(Object obj) {
        // A bucket reports itself expanded once it has children. Nothing is expanded in the
        // single-bucket view.
        return topLevel && (obj instanceof TimeDivNode) && ((TimeDivNode) obj).hasDivChildren();
    }

    @Override
    public int getSubItemCount(Object node) {
        return topLevel && node instanceof TimeDivNode ? ((TimeDivNode) node).getChildCount() : 0;
    }

    @Override
    public Object getChild(Object node, int i) {
        // An argument that is not a bucket falls back to indexing the bucket list.
        return node instanceof TimeDivNode ? ((TimeDivNode) node).divChildren.get(i)
                : nodes.get(i);
    }

    @Override
    public Object getNode(Object node) {
        return nodeMap.get(node);
    }

    @Override
    public int indexOfItem(Object obj) {
        if (!topLevel)
            return parentNode.divChildren.indexOf(obj);
        if (obj instanceof TimeDivNode)
            return nodes.indexOf(obj);
        // An item whose bucket is not in nodeMap gets index 0.
        TimeDivNode parentNode = nodeMap.get(obj);
        return parentNode != null ? parentNode.divChildren.indexOf(obj) : 0;
    }

    @Override
    public int getChildCount(Object node) {
        // A bucket reports the number of top-level buckets. Any other item reports its bucket's
        // child count, or 0 when nodeMap has no bucket for it.
        if (node instanceof TimeDivNode)
            return nodes.size();
        TimeDivNode parentNode = nodeMap.get(node);
        return parentNode != null ? parentNode.divChildren.size() : 0;
    }

    @Override
    public Object getFirstChild(Object node) {
        // Requires a bucket with at least one child.
        return ((TimeDivNode) node).divChildren.get(0);
    }

    @Override
    public String getIcon(Object node, String columnType) {
        // Top-level buckets get a folder icon whose variant follows Widget.globalEnabled. Every
        // other row must be a PropertyHolder.
        if (topLevel && node instanceof TimeDivNode)
            return Widget.globalEnabled ? "artwork/ubntnew_icon_folder.png" : "artwork/folder.png";
        return ((PropertyHolder) node).getPropertyIcon(columnType);
    }

    @Override
    public String getText(Object node, String columnType) {
        // Buckets show their label only in the nodeName column and nothing in any other column.
        if (topLevel && node instanceof TimeDivNode)
            return columnType.equals("nodeName") ? ((TimeDivNode) node).getLabel() : null;
        return ((PropertyHolder) node).getPropertyAsText(columnType);
    }

    @Override
    public Object getProperty(Object node, String columnType) {
        if (topLevel && node instanceof TimeDivNode)
            return null;
        return ((PropertyHolder) node).getProperty(columnType);
    }

    @Override
    public void setListener(ColumnDef column) {

    }

    @Override
    public void onItemClick(Object node) {

    }

    @Override
    public void onItemPressed(Object node) {

    }

    @Override
    public void onItemReleased(Object node) {

    }

    @Override
    public void reset() {

    }

    public List<TimeDivNode> getNodes() {
        return nodes;
    }

    public void setNodes(List<TimeDivNode> nodes) {
        this.nodes = nodes;
    }

    /**
     * The newest bucket in top-level view, or the single range bucket otherwise. It throws when no
     * buckets exist.
     */
    public TimeDivNode getRootNode() {
        return nodes.get(0);
    }

    protected static void logDebug(String msg) {
        Loggers.LIBRARY_LOG.debug(msg);
    }

    public boolean isTopLevel() {
        return topLevel;
    }

    public void setTopLevel(boolean topLevel) {
        this.topLevel = topLevel;
    }
}
