/*
 * Draws outlines around children whose layout-data tag is the selected or hovered object, and
 * turns pointer events into a selection. handleEvent tracks hover and a press through the pressed
 * flag, and when the press ends it fires an ActionEvent carrying the selected tag. drawChildren
 * reads the same fields to draw the outlines.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

public class SelectionHighlighter extends DiagramBuilder {
    public static final GLColor lightGray = new GLColor(0.7f, 0.7f, 0.7f);
    public static final GLColor darkGray = new GLColor(0.3f, 0.3f, 0.3f);
    private Object selected;
    private Object hovered;
    private boolean pressed;

    @Override
    public void drawChildren(GLPainter painter) {
        super.drawChildren(painter);

        for (Widget child : children) {
                LayoutConstraint constraint = (LayoutConstraint) child.getLayoutData();

                // Tags are compared by identity, so only the exact selected or hovered object is
                // outlined; children of type 4 are never outlined or hit.
                if (constraint.tag != this.selected && constraint.tag != this.hovered) continue;
                if (constraint.type == 4) continue;

                Rect bounds = new Rect(child.getBounds());
                // The outline sits 2 pixels outside the child on every side.
                int margin = 2;
                bounds.x -= margin;
                bounds.y -= margin;
                bounds.width += 2*margin;
                bounds.height += 2*margin;

                // Selection wins when an item is both selected and hovered, with a 2-wide dark
                // stroke; hover alone gets a 1-wide light one. The width goes back to 1 for later
                // drawing.
                painter.setLineWidth(constraint.tag == this.selected ? 2 : 1);
                painter.setColor(constraint.tag == this.selected ? darkGray : lightGray);
                painter.strokeRect(bounds);
                painter.setLineWidth(1);
            }
    }

    public Object itemAt(Point point) {
        for (Widget child : children) {
            Rect bounds = child.getBounds();
            if (bounds != null && !bounds.contains(point)) continue;
            LayoutConstraint constraint = (LayoutConstraint) child.getLayoutData();
            if (constraint.type == 4) continue;
            // The first matching child in child order wins.
            return constraint.tag;
        }
        return null;
    }

    private void updateHover(TouchEvent event) {
        this.hovered = this.itemAt(event.getPoint());
        this.setCursorType(this.hovered != null ? 1 : 0);
    }

    @Override
    protected boolean handleEvent(Event event) {
        // Type 20 selects the item under the point and attaches until type 22 releases it; while
        // pressed, type 21 leaves hover unchanged. Every case returns false.
        switch (event.type) {
            case 20:
                Object item = this.itemAt(((TouchEvent) event).getPoint());
                if (item != null) {
                    this.selected = item;
                    this.pressed = true;
                    this.attach();
                }
                this.invalidateView();
                break;
            case 21:
                if (!this.pressed) {
                    this.updateHover((TouchEvent) event);
                    this.invalidateView();
                }
                break;
            case 22:
                if (this.pressed) {
                    this.release();
                    this.pressed = false;
                    this.fireAction(new ActionEvent(this.selected));
                    this.updateHover((TouchEvent) event);
                    this.invalidateView();
                }
                break;
            case 28:
                this.setCursorType(0);
        }
        return false;
    }

    public Object getSelected() {
        return this.selected;
    }

    public void setSelected(Object selected) {
        this.selected = selected;
    }
}
