package unnamed;

/**
 * Replaces what a container shows by sliding the old view out sideways while the new one slides
 * in behind it; going back slides the other way. When the slide ends the new view is the
 * container's only child, laid out over all of it.
 */
public class SwapTransition implements AnimationTickListener {

    static final long DURATION = 300;

    private Widget from;
    private Widget to;
    private ContainerWidget parent;
    private boolean back;

    public void start(Widget from, Widget to, ContainerWidget parent, boolean back, boolean animate) {
        this.from = from;
        this.to = to;
        this.parent = parent;
        this.back = back;
        parent.disposeChildren();
        // Without bounds there is nothing to slide across yet.
        if (!animate || parent.getBounds() == null) {
            finish();
            return;
        }
        parent.setLayout(new NoOpLayout());
        parent.addChild(from);
        parent.addChild(to);
        place(0);
        AnimationManager.startAnimation(this, DURATION, 0, AnimationManager.FRAME_DELAY);
    }

    @Override
    public void onHandleAnimationTick(int type, int elapsedMillis, int remainingMillis, float progress, boolean lastTick) {
        if (lastTick) {
            finish();
        } else {
            place(progress);
        }
    }

    /** Moves both views by the progress (0 to 1) of the slide. */
    void place(float progress) {
        Rect r = parent.getBounds();
        int offset = (int) (r.width * Math.min(progress, 1f)) * (back ? 1 : -1);
        from.setBounds(new Rect(r.x + offset, r.y, r.width, r.height));
        to.setBounds(new Rect(r.x + offset + (back ? -r.width : r.width), r.y, r.width, r.height));
        from.markNeedsLayout();
        to.markNeedsLayout();
        parent.invalidateView();
    }

    void finish() {
        // the old view was disposed at the start; the new one stays alive, so it is not disposed
        parent.getChildWidgets().clear();
        parent.setLayout(new FillLayout());
        parent.addChild(to);
        // A view kept outside the container missed its enabling, e.g. by a tab folder that showed
        // the container meanwhile, so it takes the container's state.
        if (to.enabled != parent.enabled) {
            to.setEnabled(parent.enabled);
        }
        parent.markNeedsLayout();
        parent.invalidateView();
    }
}
