package unnamed;

/**
 * A link between two widgets; bounds is set by TableLayout to cover one label/value pair.
 */
public class Connector2 {

    public EffectWidget first;
    public EffectWidget second;
    public Rect bounds;
    public Object tag;

    public Color2 color;

    public Rect getBounds() {
        return bounds;
    }

    public Connector2(EffectWidget first, EffectWidget second) {
        this.first = first;
        this.second = second;
    }

    public Connector2(EffectWidget first, EffectWidget second, Object data) {
        this.first = first;
        this.second = second;
        tag = data;
    }
}
