package unnamed;

/**
 * Repeats the scroll of a pressed scroll bar button or track every SCROLL_DELAY_MS while the press
 * lasts; the pane's release scrolls once more itself.
 */
class PollLoop implements Runnable {
    final ScrollPane pane;

    PollLoop(ScrollPane pane) {
        this.pane = pane;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(ScrollPane.SCROLL_DELAY_MS);
            while (pane.dragging) {
                pane.scrollForActivePart();
                pane.invalidateView();
                Thread.sleep(ScrollPane.SCROLL_DELAY_MS);
            }
        } catch (InterruptedException ignored) {
        }
    }
}
