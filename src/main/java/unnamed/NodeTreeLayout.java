/*
 * Toolbar container that fills its clip with ROW_COLOR, draws its child buttons on top, then draws
 * HEADER_COLOR lines along its left and top edges, leaving the painter color set to white.
 */
package unnamed;

class NodeTreeLayout extends ContainerWidget {
    final AbstractNodeListPanel owner;

    NodeTreeLayout(AbstractNodeListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void draw(GLPainter p) {
        p.setColor(AbstractNodeListPanel.ROW_COLOR);
        p.fillRectFromClip(bounds);

        super.draw(p);

        p.setColor(AbstractNodeListPanel.HEADER_COLOR);
        p.drawLineInts(
                bounds.x, bounds.y,
                bounds.x, bounds.getBottom()
        );

        p.setColor(AbstractNodeListPanel.HEADER_COLOR);
        p.drawLineInts(
                bounds.x, bounds.y,
                bounds.getRight(), bounds.y
        );

        p.setColor(GLColor.WHITE);
    }

    @Override
    public Margins getSizeHint() {
        return new Margins(10, 10, 10, 10);
    }
}
