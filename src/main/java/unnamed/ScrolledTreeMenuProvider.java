package unnamed;

import com.alvavia.lib.glwidgets.Point;
import com.alvavia.lib.tree.Node;

/**
 * Context menu with Remove and Add entries for the clicked node of the second tree on the test
 * suite's Trees page, the one in a scroll pane.
 */
class ScrolledTreeMenuProvider extends NoOpSelectionListener {
    
    final AirControlTestSuite owner;
    
    ScrolledTreeMenuProvider(AirControlTestSuite owner) {
        this.owner = owner;
    }
    
    @Override
    public void onItemContextMenu(TreeList view, Object item, Point points) {
        // The item must be a Node, or the cast throws.
        Node node = (Node) item;
        Menu menu = new Menu();
        menu.addItem("Remove", new ScrolledTreeRemoveNodeListener(this, node, view));
        menu.addItem("Add", new ScrolledTreeAddDummyNodeListener(this, node, view));
        menu.openAt(view, points);
    }
    
}
