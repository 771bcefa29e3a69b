package unnamed;

import java.util.List;

/**
 * Places each child by its {@link Attachment}: filling the container less the margins, or at its
 * measured size against an edge, corner or the centre. A child without layout data fills the
 * container.
 */
public class AttachLayout extends Layout {

    @Override
    public void layoutChildren(GLPainter painter, List<Widget> children) {
        Rect area = container.getBounds();
        if (area == null) {
            return;
        }
        for (Widget child : children) {
            if (!child.isEnabled()) {
                continue;
            }
            child.setBounds(place(child, area, painter));
            child.layout(painter);
        }
    }

    /**
     * The bounds the child gets inside area.
     */
    public static Rect place(Widget child, Rect area, GLPainter painter) {
        Object data = child.getLayoutData();
        if (!(data instanceof Attachment)) {
            return new Rect(area);
        }
        Attachment a = (Attachment) data;
        if (a.margins != null) {
            return area.inset(a.margins);
        }
        Size size = child.measure(new Size(area.width, area.height), painter);
        if (size == null) {
            size = child.getBounds() != null ? new Size(child.getWidth(), child.getHeight()) : new Size(0, 0);
        }
        if (a.position != null) {
            return new Rect(area.x + a.position.x, area.y + a.position.y, size.width, size.height);
        }
        int x, y;
        switch (a.anchor) {
            case Attachment.TOP_LEFT:
            case Attachment.BOTTOM_LEFT:
            case Attachment.LEFT:
                x = area.x + a.offsetX;
                break;
            case Attachment.TOP_RIGHT:
            case Attachment.BOTTOM_RIGHT:
            case Attachment.RIGHT:
                x = area.getRight() - size.width - a.offsetX;
                break;
            default:
                x = area.getOffsetX(size.width) + a.offsetX;
        }
        switch (a.anchor) {
            case Attachment.TOP_LEFT:
            case Attachment.TOP_RIGHT:
            case Attachment.TOP:
                y = area.y + a.offsetY;
                break;
            case Attachment.BOTTOM_LEFT:
            case Attachment.BOTTOM_RIGHT:
            case Attachment.BOTTOM:
                y = area.getBottom() - size.height - a.offsetY;
                break;
            default:
                y = area.getOffsetY(size.height) + a.offsetY;
        }
        return new Rect(x, y, size.width, size.height);
    }

    @Override
    public Size measure(Size constraint, GLPainter painter) {
        Size result = new Size(0, 0);
        for (Widget child : container.getChildWidgets()) {
            Size size = child.measure(constraint, painter);
            if (size == null) {
                continue;
            }
            Object data = child.getLayoutData();
            if (data instanceof Attachment) {
                Attachment a = (Attachment) data;
                size = a.margins != null ? size.withPadding(a.margins) : new Size(size.width + a.offsetX, size.height + a.offsetY);
            }
            result.width = Math.max(result.width, size.width);
            result.height = Math.max(result.height, size.height);
        }
        return result;
    }

    @Override
    public void dispose() {
    }
}
