package unnamed;

/**
 * Computes the bounds a toast should occupy when laid out.
 */
public interface ToastPlacer {

	Bounds place(Toast toast, GLPainter gc);
}
