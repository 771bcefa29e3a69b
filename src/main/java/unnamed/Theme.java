package unnamed;

/**
 * Look of a view, held by {@link FullscreenCanvasView}; it has no settings of its own yet.
 */
public class Theme {
}
