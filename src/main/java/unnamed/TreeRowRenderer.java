/*
 * Paints a button-like row over a hover or pressed background image. Each part is placed
 * horizontally by bounds.getOffsetX with its own width, and the flags, set at construction or by
 * the setters, choose which parts draw. primaryText shows only when expanded is true. setText and
 * getText act on secondaryText instead of the button's own text. measure reports offsetX by 44
 * whatever the content.
 */
package unnamed;

/**
 * Draws a tree row as a vertical stack: primary label, secondary widget, secondary text, then
 * arrow. Each item moves the y position down by its height plus spacing.
 */
public class TreeRowRenderer extends ButtonWidget {
    private boolean expanded;
    private Widget secondaryRenderer;
    private boolean hasSecondaryText;
    private boolean hasArrow;

    private String arrowIconPath = "artwork/ubnt_expand_down_arrow.png";
    private String pressedIconPath = "artwork/ubnt_stats_pressed.png";

    private String hiIconPath = "artwork/ubnt_stats_hi.png";
    private int level;

    private int spacing = 2;
    /**
     * Font index used while drawing the secondary text; draw puts the previous font back at the
     * end.
     */
    private int iconIndex = 3;
    private String secondaryText;
    private String primaryText;
    /**
     * The secondary text defaults to GLColor.GRAY, while the static GRAY below, at 0.4 in each
     * channel, colours the pressed outline.
     */
    private GLColor secondaryTextColor = GLColor.GRAY;

    private static final GLColor GRAY = new GLColor(0.4f, 0.4f, 0.4f);

    public TreeRowRenderer() {
    }

    /**
     * The last argument becomes offsetX, which measure returns as the width.
     */
    public TreeRowRenderer(boolean expanded,
                           Widget secondaryRenderer,
                           boolean secondaryText,
                           boolean hasArrow,
                           int x) {
       this.expanded = expanded;
       this.secondaryRenderer = secondaryRenderer;
       this.hasSecondaryText = secondaryText;
       this.hasArrow = hasArrow;
       this.offsetX = x;
    }

    @Override
    public void layout(GLPainter painter) {
       super.layout(painter);
    }

    @Override
    public void draw(GLPainter painter) {
       // The pressed image takes priority when the row is both hovered and pressed.
       if (this.hovered || this.pressed) {
          painter.setColor(GLColor.WHITE);
          painter.drawLabelInRect(this.pressed ? this.pressedIconPath : this.hiIconPath, this.bounds);
       }

       // Saved so the font switch for the secondary text does not carry over to later drawing.
       int oldFont = painter.getFontIndex();
       int y2 = this.bounds.y;
       // Example: when expanded and with a secondary widget, the label starts at bounds.y + 3, and
       // the widget starts 2 pixels below the label's bottom.
       if (this.expanded) {
          y2 += 3;
          Size textSize = painter.measureLabel(this.primaryText);
          painter.setColor(GLColor.WHITE);
          painter.drawLabel(this.primaryText, this.bounds.getOffsetX(textSize.width), y2);
          y2 += textSize.height + this.spacing;
       }

       if (this.secondaryRenderer != null) {
          Size preferredSize = this.secondaryRenderer.measure(null, painter);
          this.secondaryRenderer.setBounds(new Rect(this.bounds.getOffsetX(preferredSize.width), y2,
                                                      preferredSize.width, preferredSize.height));
          this.secondaryRenderer.draw(painter);
          // Advances by a fixed 14 plus spacing rather than by preferredSize.height.
          y2 += 14 + this.spacing;
       }

       if (this.hasSecondaryText) {
          painter.setFontIndex(this.iconIndex);
          painter.setColor(this.secondaryTextColor);
          Size obj = painter.measureTextBox(this.secondaryText);
          painter.drawText(this.secondaryText, this.bounds.getOffsetX(obj.width), y2);
          y2 += obj.height + this.spacing;
       }

       if (this.hasArrow) {
          Size arrowSize = painter.measureLabel(this.arrowIconPath);
          painter.setColor(GLColor.WHITE);
          painter.drawLabel(this.arrowIconPath, this.bounds.getOffsetX(arrowSize.width), y2);
          int y3 = y2 + (arrowSize.height + this.spacing);
       }

       painter.setColor(GRAY);
       // An outline is stroked only for a toggleable button while it is pressed.
       if (this.toggleable) {
          if (this.pressed) {
             painter.strokeRect(this.bounds);
          }
       }

       painter.setFontIndex(oldFont);
    }

    @Override
    public Size measure(Size size, GLPainter painter) {
       // Ignores both arguments; the height is always 44.
       return new Size(this.offsetX, 44);
    }

    public boolean isExpanded() {
       return this.expanded;
    }

    public void setExpanded(boolean expanded) {
       this.expanded = expanded;
    }

    public boolean hasSecondaryText() {
       return this.hasSecondaryText;
    }

    public void setSecondaryText(boolean secondaryText) {
       this.hasSecondaryText = secondaryText;
    }

    public boolean hasArrow() {
       return this.hasArrow;
    }

    public void setArrow(boolean arrow) {
       this.hasArrow = arrow;
    }

    public int getLevel() {
       return this.level;
    }

    public void setLevel(int level) {
       this.level = level;
    }

    /**
     * Returns the secondary text, the same field setText writes.
     */
    @Override
    public String getText() {
       return this.secondaryText;
    }

    @Override
    public ButtonWidget setText(String text) {
       this.secondaryText = text;
       return this;
    }

    public String getPrimaryText() {
       return this.primaryText;
    }

    public void setPrimaryText(String primaryText) {
       this.primaryText = primaryText;
    }
}
