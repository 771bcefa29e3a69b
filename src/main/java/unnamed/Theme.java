package unnamed;

/**
 * Look of a view, held by {@link FullscreenCanvasView}.
 */
public class Theme {
}
