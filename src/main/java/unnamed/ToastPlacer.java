/*
 * Strategy that a Toast consults at each layout to obtain its bounds.
 */
package unnamed;

public interface ToastPlacer {

	Rect place(Toast toast, GLPainter gc);
}
