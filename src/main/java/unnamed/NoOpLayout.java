package unnamed;

import java.util.List;

/**
 * Leaves children where they are and reports no size.
 */
public class NoOpLayout extends Layout {
    public NoOpLayout() {
    }

    @Override
    public void layoutChildren(Graphics2 mm, List<EffectWidget> children) {
    }

    @Override
    public IntSize measure(IntSize hint, Graphics2 mm) {
        return null;

    }

    @Override
    public void dispose() {
    }
}
