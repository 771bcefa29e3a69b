/*
 * Drives one open or close animation of a DrawerPanel: each tick stores an eased progress in the
 * panel and asks the parent for layout, and the last tick settles the open state, clears the
 * animation flags and fires the toggle action.
 */
package unnamed;

class DrawerAnimationListener
implements AnimationTickListener {
    final DrawerPanel panel;
    final boolean openTarget;

    DrawerAnimationListener(DrawerPanel panel, boolean willOpen) {
        this.panel = panel;
        this.openTarget = willOpen;
    }

    @Override
    public void onHandleAnimationTick(int type, int elapsedMillis, int remainingMillis, float progress, boolean lastTick) {
        float inv = 1.0f - progress;
        // Cubic ease-out: progress 0.5 gives 1 - 0.5³ = 0.875, so motion is fast at first and
        // slows near the end.
        float eased = 1.0f - inv * inv * inv;
        if (lastTick) {
            this.panel.animationProgress = null;
            this.panel.setOpen(this.openTarget);
            this.panel.closing = this.panel.opening = false;
            // A drawer dragged to 300 ends the next animation at 400.
            if (this.panel.height <= 400) {
                this.panel.height = 400;
            }
            this.panel.finishToggle();
            this.panel.setVsync(false);
        } else {
            this.panel.animationProgress = Float.valueOf(eased);
        }
        this.panel.getParent().markNeedsLayout();
    }
}
