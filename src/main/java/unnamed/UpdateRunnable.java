package unnamed;

/**
 * Posted by refresh: lays the view out again and repaints it.
 */
class UpdateRunnable implements Runnable {
    final FullscreenCanvasView owner;

    UpdateRunnable(FullscreenCanvasView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.markNeedsLayout();
        owner.onInvalidate();
    }
}
