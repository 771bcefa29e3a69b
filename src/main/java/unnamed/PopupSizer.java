/*
 * Invisible content of the timeline's popup scroll pane; the width it measures sets how far the
 * pane can scroll.
 */
package unnamed;

class PopupSizer extends Widget {
    final TimelineView timeline;

    PopupSizer(TimelineView timeline) {
        this.timeline = timeline;
    }

    @Override public void draw(GLPainter painter) {
    }

    @Override public Size measure(Size availableSize, GLPainter painter) {
        // Width is (nowSecondsWithSkew - maxLength) / pps. Example: 10000, 4000 and 2 give a
        // measured size of 3000 by 5.
        float pps = ((TimeScale) timeline.getFirstTrack()).getPixelsPerSecond();
        int totalWidth = (int) ((TimeUtil.nowSecondsWithSkew() - timeline.maxLength) / pps);
        return new Size(totalWidth, 5);
    }
}
