/*
 * Tab container for DiscoveryPanel that paints a 50-pixel header band with a separator line under
 * it, then sets the colour to white before the tabs draw on top.
 */
package unnamed;

class ContentPanel extends TabPanel {

   final DiscoveryPanel panel;

   ContentPanel(DiscoveryPanel panel) {
      this.panel = panel;
   }

   @Override
   public void draw(GLPainter graphics) {
      graphics.setColor(GLColor.fromRgb(15395562));
      graphics.fillRect(this.bounds.x, this.bounds.getTop(), this.bounds.width, 50);
      graphics.setColor(GLColor.fromRgb(11711154));
      graphics.drawLineInts(this.bounds.x, this.bounds.getTop() + 50, this.bounds.getRight(), this.bounds.getTop() + 50);
      graphics.setColor(GLColor.WHITE);
      super.draw(graphics);
   }
}
