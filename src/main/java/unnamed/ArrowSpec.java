/*
 * Plain holder for one arrow's start and end points, color and label, kept alongside the owning
 * app reference.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

class ArrowSpec {
    public Point start;
    public Point end;
    public GLColor color;
    public String label;
    final TestApp app;

    public ArrowSpec(TestApp app, Point start, Point end, GLColor color, String label) {
        this.app = app;
        this.start = start;
        this.end = end;
        this.color = color;
        this.label = label;
    }
}
