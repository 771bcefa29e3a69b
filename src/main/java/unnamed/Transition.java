/*
 * One cell's animated move during a swap: its start and end rects, its snapshot and size, and its
 * ribbon.
 */
package unnamed;

public class Transition {
	public Rect start;
	public Rect end;
	public GLPainter texture;
	public Size size;
	public ToolRibbon cell;
	
	protected Transition() {
		
	}
}
