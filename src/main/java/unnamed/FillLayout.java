/*
 * Gives the container's first child the whole container bounds, inset by the size-hint margins,
 * and reports that child's measured size padded by the same margins; further children are neither
 * placed nor measured.
 */
package unnamed;

import java.util.List;

public class FillLayout extends Layout {
    @Override
    public void layoutChildren(GLPainter painter, List<Widget> children) {
        if (this.container.getChildWidgets().size() == 0) return;

        Rect bounds = this.container.getBounds();
        Margins margins = this.container.getSizeHint();
        if (margins != null) {
            if (bounds == null) {
                Layout.log("oops");
            }
            bounds = bounds.inset(margins);
        }

        Widget child = this.firstChild();
        child.setBounds(bounds);
        child.layout(painter);
    }

    private Widget firstChild() {
        return container.getChildWidgets().get(0);
    }

    @Override
    public Size measure(Size size, GLPainter painter) {
        // No children, or a first child that measures to null, yields null instead of a size.
        if (this.container.getChildWidgets().size() == 0) return null;

        Size childSize = this.firstChild().measure(size, painter);
        if (childSize == null) return null;

        Margins margins = this.container.getSizeHint();
        return margins == null ? childSize : childSize.withPadding(margins);
    }

    @Override
    public void dispose() {
    }
}
