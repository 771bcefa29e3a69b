package unnamed;

/**
 * A tile and the screen rectangle it is drawn in.
 */
public class ScreenTile {

    public final Tile tile;
    public final Rect rect;

    public ScreenTile(Tile tile, Rect rect) {
        this.tile = tile;
        this.rect = rect;
    }
}
