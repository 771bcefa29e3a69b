/*
 * Overlay widget that hands drawing to its HandleTool so the tool can paint its handles over the
 * scene.
 */
package unnamed;

class HandleDrawable extends Widget{
	final HandleTool owner;
	HandleDrawable(HandleTool owner){
		this.owner = owner;
	}
	@Override
	public void draw(GLPainter gc){
		owner.draw(gc);
	}
}
