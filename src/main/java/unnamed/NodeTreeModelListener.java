/*
 * Tree panel that reloads its owner's nodes and refreshes the owner's content whenever the model
 * reports a change. It draws a left border after the tree content.
 */
package unnamed;

import com.alvavia.lib.tree.Node;

class NodeTreeModelListener extends NodeTreePanel {
    final AbstractNodeListPanel owner;

    NodeTreeModelListener(AbstractNodeListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onNodeRemoved(int pos) {
        // A removal reloads without preserving focus, so focus is cleared; additions, updates and
        // reparenting keep focus and the surviving selection.
        owner.refreshTree(false);
        owner.refreshContent();
    }

    @Override
    public void onNodeAdded(Node node, int pos) {
        owner.refreshTree(true);
        owner.refreshContent();
    }

    @Override
    public void onNodeUpdated(Node node) {
        owner.refreshTree(true);
        owner.refreshContent();
    }

    @Override
    public void onNodeReparented(Node node, int oldIndex) {
        owner.refreshTree(true);
        owner.refreshContent();
    }

    @Override
    public void draw(GLPainter p) {
        super.draw(p);

        // draw left border
        p.setColor(AbstractNodeListPanel.HEADER_COLOR);
        p.drawLineInts(
                bounds.x, bounds.y,
                bounds.x, bounds.getBottom()
        );
        p.setColor(GLColor.WHITE);
    }
}
