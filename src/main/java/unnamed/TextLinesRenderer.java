/*
 * Fills the owner's display with repeated lines of the printable ASCII set in font 2, stepping
 * down one font height per line until y reaches height minus 20.
 */
package unnamed;

class TextLinesRenderer implements Painter
  {
	final GLColor color;
	final RegexTester owner;
	
	TextLinesRenderer (final RegexTester owner, final GLColor color) {			
		this.owner = owner;
		this.color = color;
	}
	
	@Override
	public void paint (final GLPainter mm) {
		
		final int width = 260, height = 150;		
		
		mm.setColor (color);
		mm.setFontIndex (2);
		
		for (int y=0;  y<owner.display.getHeight() - 20; y+=mm.getFontHeight()) {
			mm.drawText (RegexTester.CHARSET, 0, y);
		}
	}
}
