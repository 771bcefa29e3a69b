/*
 * Leaves children where they are: layoutChildren and dispose do nothing, and measure reports no
 * size (null).
 */
package unnamed;

import java.util.List;

public class NoOpLayout extends Layout {
    public NoOpLayout() {
    }

    @Override
    public void layoutChildren(GLPainter mm, List<Widget> children) {
    }

    @Override
    public Size measure(Size hint, GLPainter mm) {
        return null;

    }

    @Override
    public void dispose() {
    }
}
