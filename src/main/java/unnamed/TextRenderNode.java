/*
 * Widget that sets the colour to black, then hands drawing to its Painter, which may set its own
 * colour.
 */
package unnamed;

class TextRenderNode extends Widget
  {

	final RegexTester owner;
	Painter child;

	public TextRenderNode (final RegexTester owner, final Painter child) {
		super ();

		this.owner = owner;
		this.child = child;
	}

	
	@Override
	public void draw (final GLPainter mm) {
		mm.setColor (GLColor.BLACK);
		this.child.paint (mm);
	}
}
