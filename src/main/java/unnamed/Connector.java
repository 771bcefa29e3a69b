/*
 * Joins two widgets with an optional tag and color; TableLayout fills in bounds, one connector for
 * each label/value pair it places.
 */
package unnamed;

public class Connector {

    public Widget first;
    public Widget second;
    public Rect bounds;
    public Object tag;

    public GLColor color;

    /**
     * Null until a TableLayout pass assigns it.
     */
    public Rect getBounds() {
        return bounds;
    }

    public Connector(Widget first, Widget second) {
        this.first = first;
        this.second = second;
    }

    public Connector(Widget first, Widget second, Object data) {
        this.first = first;
        this.second = second;
        tag = data;
    }
}
