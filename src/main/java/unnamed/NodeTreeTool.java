/*
 * Provides a base tree panel for node tools. Subclasses supply refresh, move, add and depth-limit
 * behaviour. When the panel is attached, it sets a headerless single-select look with one name
 * column. It also adds a listener that opens an insert menu on context click, refreshes on item
 * click and forwards subdivision check changes.
 */
package unnamed;

import com.alvavia.ac.model.nodes.SubdivisionNode;
import com.alvavia.lib.glwidgets.Point;
import com.alvavia.lib.tree.Node;

import java.util.List;

public abstract class NodeTreeTool extends NodeTreePanel {

    /**
     * The server state is read once, when the tool is constructed, and passed to the name column's
     * icon renderer.
     */
    protected AbstractServerState owner = App.getServerState();

    public abstract void refreshNodes();

    public abstract void moveNodeTo(Node src, Node dst, int index);

    public abstract void addNode(Node node);

    public abstract void addNodes(List<Node> nodes);

    public abstract int getDepthLimit();

    /**
     * Called from onAdded, which the parent calls each time this is added, so columns and the
     * listener are added on every attach.
     */
    protected void initialize() {
        setShowHeader(false);
        setGridShown(false);
        setBackgroundColor(GLColor.fromRgb(0xdedede));
        setRowHeight(DEFAULT_ROW_HEIGHT);
        setMultiSelect(false);

        addColumn(new ColumnDef("nodeName", "Name", 1400).setVisible(true).setEnabled(true).setRenderer(new DeviceIconRenderer(owner)));
        setRootVisible(false);
        addListener(new NoOpSelectionListener() {
            @Override
            public void onItemContextMenu(TreeList treeList, Object o, Point position) {
                // The menu is built for the focused item, not the item under the pointer, and is
                // always opened with button 0.
                NodeTreeTool.this.showInsertMenu(position, 0);
            }

            @Override
            public void onItemClicked(TreeList treeList, Object item) {
                // Every click triggers a full refreshNodes in the subclass, whether or not the
                // selection changed.
                refreshNodes();
            }

            @Override
            public void onItemChecked(TreeList django, Object o, boolean v) {
                // Check changes on other node types are ignored.
                if (o instanceof SubdivisionNode) {
                    App.getInstance().getGroupsTracker().updateSubdivision((SubdivisionNode) o, v);
                }

            }
        });
    }

    @Override
    public void onAdded() {
        super.onAdded();
        initialize();
    }


    public void selectFirstNode() {
        // An empty model leaves expansion and selection unchanged.
        if (model.getCount() != 0) {
            Node root = (Node) model.getItem(0);
            expandNode(root);
            selectItem(root);
        }
    }

    private void showInsertMenu(Point p, int b) {
        if (getFocusedItem() == null) {
            Dialog.showWarning("Please, select at least one item", this);
            return;
        }
        setFocusedWidget(this);
        Menu menu = new Menu();
        // The subclass depth limit bounds which insert entries the application adds.
        App.getInstance().buildMenu(this, menu, null, getDepthLimit());
        // If no entries apply, no menu is shown.
        if (menu.getItemCount() != 0) {
            menu.openFrom(this, p, b);
        }
    }
}
