/*
 * Tab panel that first paints a 50-px light grey band across its top with a darker grey line below
 * it, resets the colour to white, and then runs the normal TabPanel drawing on top.
 */
package unnamed;

class RulerPainter extends TabPanel {
    
    final UserAccountView owner;
    
    RulerPainter(UserAccountView owner) {
        this.owner = owner;
    }

    @Override
    public void draw(GLPainter g) {
        g.setColor(GLColor.fromRgb(0xeaeaea));
        g.fillRect(bounds.x, bounds.getTop(), bounds.width, 50);
        g.setColor(GLColor.fromRgb(0xb2b2b2));
        g.drawLineInts(bounds.x, 50 + bounds.getTop(), bounds.getRight(), 50 + bounds.getTop());
        g.setColor(GLColor.WHITE);
        super.draw(g);
    }
    
}
