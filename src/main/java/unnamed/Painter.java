/*
 * Callback contract for code that draws itself through a GLPainter.
 */
package unnamed;

public interface Painter {

	public void paint(GLPainter g);

}
