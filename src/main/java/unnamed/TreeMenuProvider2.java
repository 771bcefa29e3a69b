package unnamed;

import com.alvavia.lib.glwidgets.Point;
import com.alvavia.lib.tree.Node;

/**
 * Context menu with Remove and Add entries for the clicked tree node.
 */
class TreeMenuProvider2 extends NoOpSelectionListener {
    
    final AirControlTestSuite owner;
    
    TreeMenuProvider2(AirControlTestSuite owner) {
        this.owner = owner;
    }
    
    @Override
    public void onItemContextMenu(TreeList view, Object item, Point points) {
        // The item must be a Node, or the cast throws.
        Node node = (Node) item;
        Menu menu = new Menu();
        menu.addItem("Remove", new RemoveNodeListener2(this, node, view));
        menu.addItem("Add", new AddDummyNodeListener2(this, node, view));
        menu.openAt(view, points);
    }
    
}
